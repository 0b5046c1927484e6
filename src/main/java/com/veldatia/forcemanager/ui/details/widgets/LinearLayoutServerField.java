/*
 * BaseDetailView subclass with no layout or view binding of its own. getLayout returns 0 and
 * createViewBinding returns null. hasPermission always returns true, and initPresenter does
 * nothing.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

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

    public int getLayout() {
        return 0;
    }

    @Override
    protected ViewBinding createViewBinding(LayoutInflater inflater) {
        return null;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
