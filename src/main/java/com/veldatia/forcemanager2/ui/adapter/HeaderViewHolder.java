/*
 * Holds a header row and keeps the view with android.R.id.content inside it as parent, which is
 * null when the row has no such view.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.view.View;

import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder;

/**
 * Header holder for {@link androidx.recyclerview.widget.RecyclerView}
 */
public class HeaderViewHolder extends DragableViewHolder {

    /**
     * Header variants: none, toolbar, or toolbar with tabs, each with or without a filter, plus
     * tabs-with-folder and embedded-search forms.
     */
    public enum SIZE {
        NONE, TOOLBAR, TOOLBAR_TABS, NONE_WITHFILTER, TOOLBAR_WITHFILTER, TOOLBAR_TABS_WITHFILTER,
        TABS_SEARCH_WITH_FOLDER, SEARCH_EMBBEDD
    }

    public View parent;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        parent = itemView.findViewById(android.R.id.content);
    }
}
