/*
 * Receives the item moves and dismissals that a touch-helper callback reports.
 */
package com.veldatia.forcemanager.ui.widget.touchlistview;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
