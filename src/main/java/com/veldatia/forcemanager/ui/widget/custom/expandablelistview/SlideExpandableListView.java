/*
 * A ListView that, when given a SlideExpandableListAdapter, lets callers collapse the open item
 * and expand rows by clicking them. It also keeps the adapter's expanded state through
 * instance-state save and restore by nesting the list's own state inside the adapter's saved
 * state.
 */
package com.veldatia.forcemanager.ui.widget.custom.expandablelistview;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SlideExpandableListView extends ListView {
    /**
     * Set only by setAdapter, and null whenever the current adapter is of another type. While it
     * is null, collapse and state saving fall back to plain behaviour.
     */
    private SlideExpandableListAdapter adapter;

    //region Constructors
    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof SlideExpandableListAdapter) {
            this.adapter = ((SlideExpandableListAdapter)adapter);
        } else {
            this.adapter = null;
        }
    }

    /**
     * Returns the adapter's result of collapsing the last opened item, or false when no slide
     * adapter is set.
     */
    public boolean collapse() {
        if (adapter != null) {
            return adapter.collapseLastOpen();
        }
        return false;
    }

    public void enableExpandOnItemClick() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each click looks up the clicked row's expand toggle and clicks it, so tapping a
                // row behaves like tapping its toggle.
                SlideExpandableListAdapter adapter = (SlideExpandableListAdapter)getAdapter();
                View toggle = adapter.getExpandToggleButton(view);
                toggle.performClick();
            }
        });
    }

    //region Keep expanded state across instance state save/restore
    @Override
    public Parcelable onSaveInstanceState() {
        if (adapter!=null) {
            return adapter.onSaveInstanceState(super.onSaveInstanceState());
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof AbstractSlideExpandableListAdapter.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        AbstractSlideExpandableListAdapter.SavedState ss = (AbstractSlideExpandableListAdapter.SavedState)state;
        // The list restores only its own nested state, while the wrapper carrying the
        // expanded-item data goes to the adapter.
        super.onRestoreInstanceState(ss.getSuperState());

        adapter.onRestoreInstanceState(ss);

    }
    //endregion
}
