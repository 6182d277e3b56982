/*
 * Builds intro slides from resource ids. newInstance stores a layout id and a drawable id in the
 * fragment's arguments, and onCreateView reads both back to inflate the slide and set its picture.
 * Because they live in arguments rather than fields, a fragment recreated by the system gets the
 * same slide.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * One intro slide: the given layout with the given picture in its intro_image view.
 */
public class AppIntroFragment extends Fragment {

    private static final String ARG_LAYOUT = "layout_res";
    private static final String ARG_DRAWABLE = "drawable_res";

    /**
     * The layout must contain an ImageView with id intro_image. Otherwise findViewById returns
     * null and setImageResource throws.
     */
    public static AppIntroFragment newInstance(@LayoutRes int layoutRes, @DrawableRes int drawableRes) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutRes);
        args.putInt(ARG_DRAWABLE, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
        ImageView image = (ImageView) view.findViewById(R.id.intro_image);
        image.setImageResource(getArguments().getInt(ARG_DRAWABLE));
        return view;
    }
}
