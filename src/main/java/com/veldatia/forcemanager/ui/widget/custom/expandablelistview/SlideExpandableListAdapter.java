/*
 * Finds the toggle and expandable views in each row by the two ids given at construction. If a row
 * lacks either id, the lookup returns null and the base class leaves that row without expansion.
 */
package com.veldatia.forcemanager.ui.widget.custom.expandablelistview;

import android.view.View;
import android.widget.ListAdapter;

/**
 * Slide-expandable adapter whose toggle and expandable part are found in each row by id.
 */
public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    private final int toggleButtonId;
    private final int expandableViewId;

    public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        super(wrapped);
        this.toggleButtonId = toggleButtonId;
        this.expandableViewId = expandableViewId;
    }

    @Override
    public View getExpandToggleButton(View parent) {
        return parent.findViewById(toggleButtonId);
    }

    @Override
    public View getExpandableView(View parent) {
        return parent.findViewById(expandableViewId);
    }
}
