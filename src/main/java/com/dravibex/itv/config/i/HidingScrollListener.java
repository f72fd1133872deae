/*
 * A scroll listener for a list driven by a LinearLayoutManager. It tells subclasses when to hide
 * or show controls and when the end of the list has been reached. Scrolling toward the other state
 * adds up, and once it passes 20 px the state flips and the total resets. onLoadMore fires once
 * and then stays locked until setLoading(false).
 */
package com.dravibex.itv.config.i;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private boolean loading = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The total is tested before this event's dy is added, so the flip comes one event after
        // the threshold is passed. For example, dy 15 then 10 reaches 25, and onHide fires on the
        // next event.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement toward the other state counts; movement the other way is ignored, not
        // subtracted.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }

        // The cast fails if the list uses any other kind of layout manager.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        // Fires once the last item is visible and never for an empty list. loading stays true
        // until the subclass calls setLoading(false), typically when its page has arrived; until
        // then no further load is asked for.
        if (!loading && count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            loading = true;
            onLoadMore();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore();
}
