package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;

import java.util.List;

public class BaseCrudStatView<T> extends LinearLayout implements IDependenciesDynamicsViews, EntitiesListViewPresenter<T> {


    public BaseCrudStatView(Context context) {
        super(context);
    }

    public BaseCrudStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCrudStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EntityBreadCrumb getFilter() {
        // A new empty breadcrumb is built on each call, so callers get no entity type or
        // dependency values from it.
        return new EntityBreadCrumb();
    }

    @Override
    public boolean isExtraField() {
        return false;
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String spinnerPropertyName, Object newID, boolean isParticularDefaultValue, boolean clearData) {
    }

    @Override
    public void parentVisibilityChanged_UpdateVisibility(BaseCrudView parentSpinner, boolean isParticularDefaultValue, boolean isVisible, boolean clearData, boolean isDefaultValue, boolean isAPendingDynamic) {

    }

    @Override
    public void parentDataChanged_UpdateVisibility(BaseCrudView parentSpinner, Object newObjectIdValueMediator, boolean isVisible, boolean notifyChange) {

    }

    @Override
    public int getCurrentEntityType() {
        // 0 is returned as the entity type, since this view is not tied to any entity.
        return 0;
    }

    @Override
    public void setData(List<T> data) {

    }

    @Override
    public void setServerData(List<T> data) {

    }

    @Override
    public void setNoConnectionVisibility(boolean showNoConnection, int connectionErrorType) {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showError(Exception error) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void setTotalRows(int totalRows) {

    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    public void showNoThereAreMoreValues() {

    }

    @Override
    public void showThereAreMoreValues() {

    }

    @Override
    public void finishSync() {

    }

    @Override
    public void onInterceptValues(List<T> modelsInserted) {

    }
}
