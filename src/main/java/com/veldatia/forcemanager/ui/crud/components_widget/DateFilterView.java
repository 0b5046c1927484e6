/*
 * Date-range filter view whose MaxMinMediator holds the start and end dates as millisecond text in
 * its min and max values. A value chosen in another screen comes back through onActivityResult
 * under ARG_FILTER_VALUE_SELECTED, the same key that setCurrentValue writes, and setData then
 * stores it and shows it as a date title.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

public class DateFilterView extends GenericFilterView<MaxMinMediator> implements View.OnClickListener {

    public DateFilterView(Context context, FieldEntry fieldEntry, MaxMinMediator mData) {
        super(context, fieldEntry);
        // Stores the starting value without calling setData, so the label and colour are not
        // refreshed here.
        currentValue = mData;
    }

    public DateFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this view's request code that carries extras is used; other results
        // are left alone.
        if (requestCode == requestCode() && data != null && data.getExtras() != null) {
            MaxMinMediator filterValueSelected = data.getExtras().getParcelable("ARG_FILTER_VALUE_SELECTED");
            setData(filterValueSelected);
        }
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // Clearing stores an empty mediator through setData, so the colour and hint follow its
        // hasData result.
        setData(new MaxMinMediator());
    }

    @Override
    public MaxMinMediator getFilterValue() {
        return currentValue;
    }

    @Override
    protected Intent setCurrentValue(Intent intent) {
        return intent.putExtra("ARG_FILTER_VALUE_SELECTED", getFilterValue());
    }

    @Override
    public MaxMinMediator getData() throws FiltersException {
        // Returns a new empty mediator each time, not currentValue; getFilterValue is the method
        // that returns the current selection.
        return new MaxMinMediator();
    }

    @Override
    public void setData(IMediator object) {
        // Any non-null object that is not a MaxMinMediator throws ClassCastException here.
        MaxMinMediator maxMinMediator = (MaxMinMediator) object;
        boolean mediatorExists = object != null;
        // A null argument keeps the previous value but still recolours the view as having no data.
        if (mediatorExists) {
            currentValue = maxMinMediator;
        }
        boolean hasData = mediatorExists && maxMinMediator.hasData();
        if (hasData) {
            long start = FormatsUtils.parseLong(maxMinMediator.getMinValue());
            long end = FormatsUtils.parseLong(maxMinMediator.getMaxValue());
            // The min and max values are parsed as millisecond longs and passed as the start and
            // end of the date title.
            textView.setText(UtilsFunctions.getDateTitle("", start, end));
        }

        changeColorAndHint(hasData);
    }
}
