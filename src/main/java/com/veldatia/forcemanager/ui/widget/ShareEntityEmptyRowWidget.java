/*
 * Placeholder row from its own layout, inflated without attaching it to the parent;
 * SelectShareWidget.setActivity appends one after the share sections.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldatia.forcemanager.R;

public class ShareEntityEmptyRowWidget extends FrameLayout {
    public ShareEntityEmptyRowWidget(Context context) {
        super(context);
    }

    public ShareEntityEmptyRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareEntityEmptyRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent only supplies layout parameters; the caller adds the returned view itself.
     */
    public static ShareEntityEmptyRowWidget getView(final LayoutInflater inflater, final ViewGroup parent) {
        View view = inflater.inflate(R.layout.widget_share_empty_entity_row, parent, false);
        return view.findViewById(R.id.widget_share_entity_row);
    }
}
