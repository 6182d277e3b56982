/*
 * Calls the abstract onLoadMore when a RecyclerView stops scrolling with its last item visible
 * after a forward scroll. onScrolled sets a flag for each movement, and onScrollStateChanged
 * checks that flag along with the manager's last visible position once scrolling goes idle.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class RecycleOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingToLast = false;
    private LinearLayoutManager manager;

    public RecycleOnScrollListener(LinearLayoutManager manager) {

        this.manager = manager;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            int lastVisibleItem = manager.findLastVisibleItemPosition();
            int totalItemCount = manager.getItemCount();

            if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Any positive dx or dy counts as moving toward the end, while backward or zero movement
        // clears the flag.
        if (dx > 0 || dy > 0)
            isSlidingToLast = true;
        else
            isSlidingToLast = false;
    }

    public abstract void onLoadMore();
}
