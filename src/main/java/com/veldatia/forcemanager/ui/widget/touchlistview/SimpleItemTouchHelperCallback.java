/*
 * Lets the user reorder RecyclerView rows by dragging them up or down. ItemTouchHelper asks
 * getMovementFlags which holders may be dragged and asks onMove whether a hovered holder is a
 * valid drop target. When a target is accepted it calls onMoved, which passes both adapter
 * positions to the ItemTouchHelperAdapter. Holders whose view type equals
 * VIEW_HOLDER_DRAGGING_LOCKED are excluded on both sides. The reordered flag marks that at least
 * one move reached the adapter, until the owner resets it.
 */
package com.veldatia.forcemanager.ui.widget.touchlistview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.utils.DebugLog;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Log tag.
     **/
    private static final String TAG = "SimpleItemTouchHelperCallback";

    /**
     * The view type of a holder that cannot be dragged.
     **/
    public static final int VIEW_HOLDER_DRAGGING_LOCKED = 1;

    /**
     * The flag of application of the reorder list action.
     **/
    private boolean reordered = false;

    /**
     * The adapter of the target list.
     **/
    private ItemTouchHelperAdapter mAdapter;

    /**
     * The long press option flag.
     **/
    private boolean enableLongPress;


    /**
     * Default constructor, setup the custom touch adapter.
     *
     * @param adapter The target adapter.
     */
    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean enableLongPress) {
        mAdapter = adapter;
        this.enableLongPress = enableLongPress;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return enableLongPress;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        DebugLog.d(TAG, "moving row " + viewHolder.getAdapterPosition());
        // Locked holders return 0, so they can be neither dragged nor swiped; every other type may
        // only be dragged up or down.
        if (viewHolder.getItemViewType() != VIEW_HOLDER_DRAGGING_LOCKED) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            return 0;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        DebugLog.d(TAG, "moved row from position " + source.getAdapterPosition() +" to position " + target.getAdapterPosition());
        // Accepting requires that neither holder is locked, so a dragged row cannot pass over a
        // locked one; only a true result leads to onMoved.
        if (source.getItemViewType() != VIEW_HOLDER_DRAGGING_LOCKED && target.getItemViewType() != VIEW_HOLDER_DRAGGING_LOCKED) {
            return true;
        }
        return false;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        DebugLog.d(TAG, "onMoved " + fromPos + " to position " + toPos);
        // Positions come from the holders, not from fromPos and toPos, and the adapter's boolean
        // result is ignored.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        reordered = true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        DebugLog.d(TAG, "onSwiped");
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Once a move sets it, it stays true until setReordered(false) is called.
     */
    public boolean isReordered() {
        return reordered;
    }

    public void setReordered(boolean reordered) {
        this.reordered = reordered;
    }
}
