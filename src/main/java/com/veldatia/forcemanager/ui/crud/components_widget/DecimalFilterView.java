/*
 * Decimal variant of NumberFilterView that shows the selected min and max as a decimal range.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class DecimalFilterView extends NumberFilterView {

    public DecimalFilterView(Context context, FieldEntry fieldEntry, MaxMinMediator mData) {
        super(context, fieldEntry, mData);
    }

    public DecimalFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecimalFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setText(MaxMinMediator filterValueSelected) {
        // Both bounds are parsed with the same second argument to parseDouble, so the min and max
        // texts are handled the same way.
        double start = FormatsUtils.parseDouble(filterValueSelected.getMinValue(), 9.223372036854776E18);
        double end = FormatsUtils.parseDouble(filterValueSelected.getMaxValue(), 9.223372036854776E18);

        // The range title also depends on the field's data type, read from its FieldEntry.
        textView.setText(UtilsFunctions.getDecimalRangeTitle(start, end, getFieldEntry().getmDataType()));
    }
}
