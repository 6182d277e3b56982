/*
 * Shows one or more images full screen in a swipeable pager, with each page a zoomable PhotoView
 * that Glide fills from a URI string. initItemList reads the image list, start position and title
 * from the Intent; a single "image" extra, when present, replaces the list. setUpToolbar also
 * looks up the pager and counter views, so it must run before setUpViewPagerAdapter, which in turn
 * needs the list from initItemList. A counter reading "current/total" follows scrolling, and
 * tapping a photo closes the screen.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.widget.CustomViewPager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowseBigPicActivity extends BaseCommonActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra keys. initItemList reads the single-image key by the literal "image", which
     * equals CONSTANT_IMAGE, and reads the title from a "name" extra.
     */
    public static final String CONSTANT_IMAGE ="image";
    public static final String CONSTANT_IMAGE_LIST = "list";
    public static final String CONSTANT_IMAGE_POSITION = "list_position";
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private CustomViewPager mViewPager;
    private TextView mTextView;
    /**
     * Zero-based page to open at, taken from CONSTANT_IMAGE_POSITION with a default of 0; the
     * counter shows it plus one.
     */
    private int position;
    private List<String> mStringList;
    /**
     * One bar shared by every page. Each instantiateItem shows it, and any finished or failed load
     * hides it. When neighbouring pages load at the same time, it can therefore disappear before
     * the visible page is ready.
     */
    private ProgressBar mUiProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_big_pic);
        mToolbarTitle = ButterKnife.findById(this, R.id.toolbar_main_center_tv);
        mToolbar = ButterKnife.findById(this, R.id.main_toolbar);
        mUiProgress=ButterKnife.findById(this,R.id.ui_progress_bar);
        setUpToolbar();
        initItemList();
        setUpViewPagerAdapter();
    }

    private void setUpToolbar() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.label_browse_big_pic);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_get_back);
        mViewPager = (CustomViewPager) findViewById(R.id.ui_view_view_pager);
        mTextView = (TextView) findViewById(R.id.ui_view_page_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public void initItemList() {
        mStringList = getIntent().getStringArrayListExtra(CONSTANT_IMAGE_LIST);
        position = getIntent().getIntExtra(CONSTANT_IMAGE_POSITION, 0);
        String name = getIntent().getStringExtra("name");
        // Overrides the label set in setUpToolbar; a missing "name" extra leaves the title empty.
        mToolbarTitle.setText(name);
        String image =getIntent().getStringExtra("image");
        // A single image takes precedence over any list extra.
        if(image!=null){
            mStringList=new ArrayList<>();
            mStringList.add(image);
        }

    }

    @SuppressLint("SetTextI18n")
    private void setUpViewPagerAdapter() {
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);
        // Needs a non-null list, so callers must pass either the list or the single image. The
        // counter starts at position + 1: position 2 of five images shows "3/5".
        mTextView.setText((position + 1) + "/" + mStringList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the leftmost visible page. Swiping from index 2 toward 3
        // keeps "3/n" until the page settles and then shows "4/n", while swiping back toward 1
        // shows "2/n" at once.
        mTextView.setText((position + 1) + "/" + mStringList.size());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return mStringList != null && mStringList.size() != 0 ? mStringList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their view, since instantiateItem returns the PhotoView it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(BrowseBigPicActivity.this).inflate(R.layout.list_item_photo_view, container, false);
            final PhotoView imageView = (PhotoView) v.findViewById(R.id.ui_view_zoom_image);
            Uri uri = Uri.parse(mStringList.get(position));
            // Only the PhotoView is added, not the inflated root. This works only when the
            // PhotoView is that root and so has no parent; destroyItem removes this same view.
            container.addView(imageView);
            mUiProgress.setVisibility(View.VISIBLE);
                // Both callbacks hide the shared bar and return false, so Glide still applies the
                // result or the error to the target itself.
                Glide.with(BrowseBigPicActivity.this).load(uri).listener(new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                mUiProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                mUiProgress.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imageView);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the photo closes the browser.
                    finish();
                }

                // PhotoView 1.2.4's listener has no outside-tap callback; kept as a plain method.
                public void onOutsidePhotoTap() {

                }
            });
            return imageView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
