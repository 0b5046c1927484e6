/*
 * Header row whose title is set to the localized share-with label as soon as the layout is
 * inflated.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ShareAllRowWidget extends FrameLayout {
    public ShareAllRowWidget(Context context) {
        super(context);
    }

    public ShareAllRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareAllRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the row layout without attaching it and returns the view found by its id.
     */
    public static ShareAllRowWidget getView(final LayoutInflater inflater, final ViewGroup parent) {
        View view = inflater.inflate(R.layout.widget_share_all_row, parent, false);
        return view.findViewById(R.id.widget_share_all_row);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView title = findViewById(R.id.widget_share_all_row_title);
        // Sets the text here rather than in the layout, so it comes from StringsManager like the
        // other share labels.
        title.setText(StringsManager.getString(getContext(), R.string.key_label_share_with));
    }
}
