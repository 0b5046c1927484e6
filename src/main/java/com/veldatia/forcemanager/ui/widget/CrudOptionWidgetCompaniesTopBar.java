/*
 * Top-bar version of the company status option: the whole view is the click target, and a click
 * opens CrudValueListViewActivity for a result instead of showing a picker in place. The chosen
 * ValueList comes back through onActivityResult. That method saves the new state on the model,
 * rebinds the view, recomputes the background and records the id as recently used for tableName.
 * setReadOnly and setEnabled attach or detach the click listener so that a locked widget ignores
 * taps.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class CrudOptionWidgetCompaniesTopBar extends CrudOptionWidgetCompanies {

    public CrudOptionWidgetCompaniesTopBar(Context context) {
        super(context);
    }

    public CrudOptionWidgetCompaniesTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudOptionWidgetCompaniesTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_field_detail_options_toolbar;
    }

    @Override
    protected void setListener() {
        // The view itself handles clicks, so the toolbar layout needs no separate button listener.
        this.setOnClickListener(this);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        // A read-only widget drops its listener, so taps do nothing until setReadOnly(false)
        // re-attaches it.
        this.setOnClickListener(readOnly ? null : this);
        disableButtons();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Mirrors setReadOnly with the flag inverted: a disabled widget gets a null listener.
        this.setOnClickListener(enabled ? this : null);
        disableButtons();
    }

    @Override
    protected void showDialog() {
        // startActivityForResult needs the hosting activity, so with no activityContext the click
        // is ignored.
        if (activityContext != null) {
            // The list passed on is the parent-filtered values run through filter(). The model is
            // cast to Company, so this widget must be bound to a Company or the cast throws.
            Intent intent = CrudValueListViewActivity.newInstanceFromEntityDetail(getContext(),
                    filter(getValuesListFilteredByParent()),
                    StringsManager.getString(getContext(), getTitleKey()), false, tableName,
                    getWorkflowBundle(), getStateIdsWithMandatoryExtraFieldsDependencies(),
                    (Company) model);

            // requestCode is not checked in onActivityResult, so any RESULT_OK reply carrying a
            // "position" ValueList is taken as the selection.
            activityContext.startActivityForResult(intent, 2030);
            FMExtensionsKt.pushFromRight(activityContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the model and view untouched.
        if(resultCode == Activity.RESULT_OK) {
            if(data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                ValueList valueList = bundle.getParcelable("position");
                if(valueList != null) {
                    saveNewState(valueList.getDescription(), valueList.getId());
                    // Re-applying the same model refreshes the view from the state just saved.
                    setModel(model);
                    setBackgroundResource(getBackgroundResource());
                    // updateRecentValuesMap takes a list, so the single chosen id is wrapped in
                    // one.
                    List<Integer> ids = new ArrayList<>();
                    ids.add(valueList.getId());
                    ValuesListManager.updateRecentValuesMap(getContext(), tableName, ids);
                }
            }
        }
    }
}
