package com.veldatia.forcemanager.ui.widget.lists;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;

/**
 * No-connection message shown in place of a list that could not be loaded.
 */
public class NoConnectionListWidget extends NoInternetConnectionWidget {

    public NoConnectionListWidget(Context context) {
        super(context);
    }

    public NoConnectionListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConnectionListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
