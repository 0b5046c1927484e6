/*
 * Generic base for detail views: subclasses pick the binding type B and the model type T, and fill
 * the views in setData. It has no presenter and reports permission unconditionally, so a subclass
 * that must hide itself has to override hasPermission.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;

/**
 * Whole-entity detail view: a ViewBinding-based widget filled with one model.
 */
public abstract class DetailWidget<T, B extends ViewBinding> extends BaseWidget<B> {

    public DetailWidget(Context context) {
        super(context);
    }

    public DetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(T model);

    @Override
    public void initPresenter() {
    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}
