/*
 * Abstract base for a detail header row that inflates a subclass-chosen layout into itself and
 * acts as the view side of a BaseEntityPresenter. Subclasses return the layout from getLayout and
 * call init from their constructors. onFinishInflate then binds the loading view that showProgress
 * and hideProgress toggle. Most presenter callbacks do nothing here, and hasPermission always
 * grants access.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;

public abstract class DetailTopRowWidget extends RelativeLayout implements View.OnClickListener, BaseEntityViewPresenter {

    protected View loadingView;
    protected BaseEntityPresenter baseEntityPresenter;

    public DetailTopRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailTopRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailTopRowWidget(Context context) {
        super(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views to this widget, so findViewById on the widget
        // finds them.
        inflater.inflate(getLayout(), this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both progress methods dereference this field, so the layout must contain layout_loading
        // and this must run before either is called.
        loadingView = findViewById(R.id.layout_loading);
    }

    @Override
    public void showError(Exception ex) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void objectDelete(IModel object) {

    }

    @Override
    public void permissionDenied(IModel object) {

    }

    @Override
    public boolean hasPermission(IModel object) {
        return true;
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(VISIBLE);

    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(GONE);
    }

    protected void checkIfIsSync(View view, IModel entityObject) {
        if (view != null) {
            // Any non-zero CRUD status shows the given view and 0 hides it; a null view is
            // skipped, but entityObject must not be null.
            if (entityObject.getCRUDStatus() != 0) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    protected abstract int getLayout();

}
