package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayoutServerField extends BaseDetailView {

    public LinearLayoutServerField(Context context) {
        super(context);
    }

    public LinearLayoutServerField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutServerField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 is never a valid resource id, so this view supplies no layout of its own.
     */
    @Override
    public int getLayout() {
        return 0;
    }

    /**
     * Always reported as permitted.
     */
    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
