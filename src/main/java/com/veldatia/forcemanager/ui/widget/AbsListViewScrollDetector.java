/*
 * RecyclerView scroll listener that compares the first visible item position at each scroll-state
 * change and calls the abstract onScrollUp or onScrollDown hook. Both callbacks are also passed on
 * to an optional parent listener. setListView must be called before the first state change,
 * because it supplies the layout manager read there, and that layout manager must be a
 * LinearLayoutManager or the cast fails.
 */
package com.veldatia.forcemanager.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

abstract class AbsListViewScrollDetector extends RecyclerView.OnScrollListener {
    private RecyclerView mListView;
    private int mScrollThreshold;
    /**
     * First visible position seen at the previous state change; it starts at 0.
     */
    int previousItem = 0;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener listener;

    protected AbsListViewScrollDetector() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int currentFirstVisibleItem;
        super.onScrollStateChanged(recyclerView, newState);
        currentFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // A smaller position calls onScrollDown. A larger one calls onScrollUp only when the new
        // position is at least mScrollThreshold, which is an absolute position, not a distance.
        // Example: with threshold 3, going from 0 to 2 calls nothing, and going from 2 to 4 calls
        // onScrollUp.
        if (previousItem > currentFirstVisibleItem) {
            onScrollDown();
        } else if (previousItem < currentFirstVisibleItem) {
            boolean isSignificantDelta = currentFirstVisibleItem >= mScrollThreshold;
            if (isSignificantDelta) {
                onScrollUp();
            }
        }
        // Updated in every case, so the next comparison starts from this position.
        previousItem = currentFirstVisibleItem;
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

    /**
     * Sets the list view to operate on.
     * @param listView the list view.
     */
    public void setListView(RecyclerView listView) {
        mListView = listView;
        layoutManager = (LinearLayoutManager) listView.getLayoutManager();
    }

    /**
     * Sets the parent listener to inherit the override listeners.
     * @param listener the parent listener.
     */
    public void setParentListener(RecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    abstract void onScrollUp();

    abstract void onScrollDown();
}
