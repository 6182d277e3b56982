/*
 * Shows the passenger's coupons in a list and, when opened for selection, returns the tapped
 * coupon's id to the caller. onCreate builds the content presenter that switches the container
 * between loading, empty, error and content states, then sets up the toolbar and adapter and
 * starts one server request. The intent's action and filter extra, read once in initData, decide
 * whether the whole list or a type-filtered list is fetched and whether item taps return a result.
 * Retry and empty-view taps repeat the same request, and each request's subscription goes to
 * addSubscriptionToList.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.content.ContentPresenter;
import support.ui.content.EmptyView;
import support.ui.content.ErrorView;
import support.ui.content.ReflectionContentPresenterFactory;
import support.ui.content.RequiresContent;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.CouponApi;
import tech.talberex.apps.android.ykxing.passengers.model.Coupon;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.CouponViewHolder;

/**
 * 描述：优惠券列表页
 */
@RequiresContent
public class CouponActivity extends BaseActivity implements ErrorView.OnErrorViewClickListener, EmptyView
        .OnEmptyViewClickListener, EasyViewHolder.OnItemClickListener {

    private CouponApi mApi;
    /**
     * Each successful load calls appendAll on this adapter and nothing here clears it before a
     * reload, so results are added to whatever it already holds.
     */
    private EasyRecyclerAdapter mAdapter;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.coupon_rv)
    RecyclerView mCouponRv;
    @Bind(R.id.support_ui_content_container)
    FrameLayout mSupportUiContentContainer;

    ContentPresenter contentPresenter;
    /**
     * Built during field initialization, before onCreate, from this activity's runtime class,
     * which carries the RequiresContent annotation; initView asks it for the presenter.
     */
    ReflectionContentPresenterFactory factory = ReflectionContentPresenterFactory.fromViewClass(getClass());
    /**
     * The launching intent's action: null when opened through the one-argument startCoupon, which
     * sets none, and CHOOSE_COUPON when opened for selection.
     */
    private String ACTION;
    /**
     * Intent action that puts the page into selection mode, where tapping a coupon returns a
     * result.
     */
    private static final String CHOOSE_COUPON = "choose_coupon";
    /**
     * Extra key for the coupon type filter; when the extra is missing, initData reads it as -1.
     */
    private static final String FILTER_FLAG = "flag_filter";
    /**
     * Result extra key under which the chosen coupon's id goes back to the caller.
     */
    private static final String FLAG_DATA = "flag_data";
    /**
     * Negative means load every coupon; zero or above is passed to the server as the type filter.
     */
    private int filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // initView works on the views of R.layout.activity_coupon, so it must run after
        // setContentView.
        initView();
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.activity_coupon_title);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The presenter gets the container to draw its state views in and the RecyclerView to show
        // once content is ready; the two listeners send error and empty taps back to this
        // activity.
        contentPresenter = factory.createContentPresenter();
        contentPresenter.onCreate(this);
        contentPresenter.attachContainer(mSupportUiContentContainer);
        contentPresenter.attachContentView(mCouponRv);
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.setOnEmptyViewClickListener(this);
        contentPresenter.buildEmptyImageView(R.drawable.ic_placeholder_empty_coupon);
        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        // Only the default title: a failed request replaces it with a request-failure title and
        // the server's message.
        contentPresenter.buildErrorTitle("网络连接错误");
        // initData runs last because it starts the request, whose doOnSubscribe immediately asks
        // the presenter for the loading view.
        initToolbar();
        initData();
    }

    private void initData() {
        ACTION = getIntent().getAction();
        // Example: startCoupon(activity, 7, 2) stores 2 here, so loadFilterData(2) runs; the
        // one-argument starter sets no extra, so -1 is read and loadAllData runs.
        filterType = getIntent().getIntExtra(FILTER_FLAG, -1);
        mApi = RxApiService.getCouponApi();
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.setOnClickListener(this);
        mAdapter.bind(Coupon.class, CouponViewHolder.class);
        mCouponRv.setHasFixedSize(true);
        mCouponRv.setAdapter(mAdapter);
        if (filterType < 0) {
            loadAllData();
        } else {
            loadFilterData(filterType);
        }
    }

    /**
     * Same flow as loadAllData but with a type filter.
     */
    private void loadFilterData(int filterType) {
        // The first subscribeOn(io) is nearest the source, so the network call runs on an io
        // thread; the later subscribeOn(main) decides where doOnSubscribe runs, so the loading
        // view is shown on the main thread, and observeOn brings results back there too.
        Subscription s = mApi.getCouponListFromServerByType(filterType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        contentPresenter.displayLoadView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Coupon>>() {
                    @Override
                    public void call(List<Coupon> couponList) {
                        // The empty check is made on the adapter after appending, so the empty
                        // view appears only when neither this response nor an earlier one put any
                        // item in the adapter.
                        mAdapter.appendAll(couponList);
                        if (mAdapter.isEmpty()) {
                            contentPresenter.displayEmptyView();
                        } else {
                            contentPresenter.displayContentView();
                        }
                    }
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError responseError) {
                        // ErrorAction hands over a ResponseError; its message becomes the subtitle
                        // under the failure title.
                        contentPresenter.buildErrorTitle("网络请求失败");
                        contentPresenter.buildErrorSubtitle(responseError.message);
                        contentPresenter.displayErrorView();
                    }
                });
        addSubscriptionToList(s);
    }

    private void loadAllData() {
        // Same thread split as loadFilterData: the request runs on io, while the loading view and
        // the results are handled on the main thread.
        Subscription s = mApi.getCouponListFromServer()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        contentPresenter.displayLoadView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Coupon>>() {
                    @Override
                    public void call(List<Coupon> couponList) {
                        mAdapter.appendAll(couponList);
                        if (mAdapter.isEmpty()) {
                            contentPresenter.displayEmptyView();
                        } else {
                            contentPresenter.displayContentView();
                        }
                    }
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError responseError) {
                        contentPresenter.buildErrorTitle("网络请求失败");
                        contentPresenter.buildErrorSubtitle(responseError.message);
                        contentPresenter.displayErrorView();
                    }
                });
        // The list request is registered with addSubscriptionToList, like the filtered one.
        addSubscriptionToList(s);
    }

    /**
     * Retry reloads the list initData chose: the filtered one when filterType is zero or above.
     */
    @Override
    public void onErrorViewClick(View v) {
        if (filterType < 0) {
            loadAllData();
        } else {
            loadFilterData(filterType);
        }
    }

    @Override
    public void onEmptyViewClick(View v) {
        // Makes the same choice as onErrorViewClick, so an empty list is refetched with the same
        // filter it was loaded with.
        if (filterType < 0) {
            loadAllData();
        } else {
            loadFilterData(filterType);
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Taps are ignored unless the page was opened with the CHOOSE_COUPON action;
        // TextUtils.isEmpty also covers the null action left by the plain starter.
        if (!TextUtils.isEmpty(ACTION) && ACTION.equals(CHOOSE_COUPON)) {
            // Only a Coupon at the tapped position produces a result; any other object leaves the
            // page open.
            Object object = mAdapter.get(position);
            if (object != null && object instanceof Coupon) {
                Coupon coupon = (Coupon) object;
                Intent intent = new Intent();
                // Only the coupon's id goes back, under FLAG_DATA, answering the requestCode given
                // to the three-argument startCoupon.
                intent.putExtra(FLAG_DATA, coupon.id);
                setResult(RESULT_OK, intent);
                // The result is set before finishing so the caller receives RESULT_OK with the id.
                ActivityCompat.finishAfterTransition(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coupon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The coupon_summary item opens the rule page; every other item goes to the base class,
        // whose return value is passed through.
        switch (item.getItemId()) {
            case R.id.coupon_summary:
                CouponRuleDescActivity.startCouponRule(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /***
     * 启动优惠券页面
     */
    public static void startCoupon(Activity activity) {
        Intent intent = new Intent(activity, CouponActivity.class);
        // SINGLE_TOP reuses this page when it is already on top instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    /***
     * 启动优惠券页面 选择优惠券
     *
     * @param filterType 若 filterType<0 则查询优惠券 全部列表
     */
    public static void startCoupon(Activity activity, int requestCode, int filterType) {
        Intent intent = new Intent(activity, CouponActivity.class);
        // This action is what makes item taps return a result; the one-argument starter leaves it
        // unset.
        intent.setAction(CHOOSE_COUPON);
        intent.putExtra(FILTER_FLAG, filterType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started for a result so the chosen coupon id comes back to the caller with requestCode.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }
}
