// Stand-in for the support-ui library's ContentPresenter, which no registry here serves: written
// from this app's calls. Switches a container between a loading spinner, the empty view, the
// error view and the content, any of them again at any time.
package support.ui.content;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ContentPresenter {

    private Context context;
    private ViewGroup container;
    private View contentView;
    private View loadView;
    private EmptyView emptyView;
    private ErrorView errorView;
    private EmptyView.OnEmptyViewClickListener emptyListener;
    private ErrorView.OnErrorViewClickListener errorListener;

    public void onCreate(Context context) {
        this.context = context;
    }

    /** The FrameLayout in which the loading, empty and error views are laid over the content. */
    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * The view hidden while another state shows. Without one, the container's own children are
     * the content.
     */
    public void attachContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOnEmptyViewClickListener(EmptyView.OnEmptyViewClickListener listener) {
        emptyListener = listener;
    }

    public void setOnErrorViewClickListener(ErrorView.OnErrorViewClickListener listener) {
        errorListener = listener;
    }

    public void buildEmptyImageView(int drawableResId) {
        emptyView().setImage(drawableResId);
    }

    public void buildEmptyTitle(String title) {
        emptyView().setTitle(title);
    }

    public void buildErrorImageView(int drawableResId) {
        errorView().setImage(drawableResId);
    }

    public void buildErrorTitle(String title) {
        errorView().setTitle(title);
    }

    public void buildErrorSubtitle(String subtitle) {
        errorView().setSubtitle(subtitle);
    }

    public void displayLoadView() {
        if (loadView == null) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.WHITE);
            frame.setClickable(true);
            frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadView = frame;
        }
        display(loadView);
    }

    public void displayEmptyView() {
        display(emptyView());
    }

    public void displayErrorView() {
        display(errorView());
    }

    public void displayContentView() {
        display(null);
    }

    public void onDestroy() {
        container = null;
        contentView = null;
        loadView = null;
        emptyView = null;
        errorView = null;
        emptyListener = null;
        errorListener = null;
    }

    private EmptyView emptyView() {
        if (emptyView == null) {
            emptyView = new EmptyView(context);
            emptyView.setOnClickListener(v -> {
                if (emptyListener != null) {
                    emptyListener.onEmptyViewClick(v);
                }
            });
        }
        return emptyView;
    }

    private ErrorView errorView() {
        if (errorView == null) {
            errorView = new ErrorView(context);
            errorView.setOnClickListener(v -> {
                if (errorListener != null) {
                    errorListener.onErrorViewClick(v);
                }
            });
        }
        return errorView;
    }

    /** Shows state (the content when null) and hides everything else in the container. */
    private void display(View state) {
        if (state != null && state.getParent() == null) {
            container.addView(state, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == loadView || child == emptyView || child == errorView) {
                child.setVisibility(child == state ? View.VISIBLE : View.GONE);
            } else if (contentView == null) {
                child.setVisibility(state == null ? View.VISIBLE : View.GONE);
            }
        }
        if (contentView != null) {
            contentView.setVisibility(state == null ? View.VISIBLE : View.GONE);
        }
    }
}
