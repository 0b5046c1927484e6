/*
 * Integer range filter that matches the decimal widget, but compares ends as longs. Users type
 * "from" and "to" values into two edit texts. getData accepts both empty or both filled with "to"
 * not below "from", and otherwise throws a FiltersException with a localized message. setData
 * fills the fields and the valueSince/valueTo strings behind isEmpty.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

import java.util.ArrayList;

public class MaxMinIntegerWidget extends BaseItemFilterWidget<MaxMinMediator> {
    private CustomEditTextView mEditTextFrom;
    private CustomEditTextView mEditTextTo;

    /**
     * Updated only by setData, so isEmpty reports the last mediator applied rather than the
     * current field text.
     */
    private String valueSince = "";
    private String valueTo = "";

    public MaxMinIntegerWidget(Context context) {
        super(context);
        init(context);
    }

    public MaxMinIntegerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxMinIntegerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The integer layout must be inflated before findViews can find the edit texts.
     */
    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_maxmin_integer_widget, this, true);
        findViews();
    }

    public static MaxMinIntegerWidget getView(Context c) {
        return new MaxMinIntegerWidget(c);
    }

    private void findViews() {
        mEditTextFrom = findViewById(R.id.max_min_edittext_from);
        mEditTextTo = findViewById(R.id.max_min_edittext_to);

        mEditTextFrom.setHint(StringsManager.getString(getContext(),R.string.key_placeholder_insert_value));
        mEditTextTo.setHint(StringsManager.getString(getContext(),R.string.key_placeholder_insert_value));
    }

    @Override
    public MaxMinMediator getData() throws FiltersException {
        String from = mEditTextFrom.getText().toString();
        String to = mEditTextTo.getText().toString();
        boolean isEmptyFrom = (TextUtils.isEmpty(from));
        from = isEmptyFrom ? "" : from;
        boolean isEmptyTo = (TextUtils.isEmpty(to));
        to = isEmptyTo ? "" : to;
        // Two empty fields mean no filter and yield empty strings; a single empty field throws,
        // since both bounds are required.
        if(isEmptyFrom && isEmptyTo){
            return new MaxMinMediator(from, to);
        }else if(isEmptyFrom || isEmptyTo){
            throw new FiltersException(StringsManager.getString(getContext(),R.string.key_error_range_both_values_mandatory));
        }else if (FormatsUtils.parseLong(to, Long.MAX_VALUE) < FormatsUtils.parseLong(from, Long.MAX_VALUE)){
            throw new FiltersException(StringsManager.getString(getContext(),R.string.key_error_minium_maximum));
        }else{
            return new MaxMinMediator(from, to);
        }

    }

    @Override
    public void setData(MaxMinMediator data) {
        // A null mediator is ignored; an empty value is stored but does not clear the matching
        // field.
        if (data != null) {
            valueSince = data.getMinValue();
            if (!valueSince.isEmpty()) {
                mEditTextFrom.setText(valueSince+"");
            }
            valueTo = data.getMaxValue();
            if (!valueTo.isEmpty()) {
                mEditTextTo.setText(valueTo+"");
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return valueSince.isEmpty() && valueTo.isEmpty();
    }

    @Override
    public void clearValue() {
        // setData writes only non-empty values into the fields, so both fields are also emptied
        // directly.
        MaxMinMediator data = new MaxMinMediator();
        setData(data);
        mEditTextFrom.setText("");
        mEditTextTo.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void initValues(ArrayList<String> values) {
    }

    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator();
    }

    @Override
    public void onParentValueChanged(String parentValue, ArrayList<String> data) {
    }
}
