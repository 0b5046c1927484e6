/*
 * Integer range filter that formats the stored min and max as an integer range title.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class IntegerFilterView extends NumberFilterView {

    public IntegerFilterView(Context context, FieldEntry enabledColumn,
                             MaxMinMediator currentValue) {
        super(context, enabledColumn, currentValue);
    }

    public IntegerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegerFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setText(MaxMinMediator maxMinMediator) {

        // Each bound is parsed with Long.MAX_VALUE as the fallback given to
        // FormatsUtils.parseLong. Both longs then go to UtilsFunctions.getIntegerRangeTitle, which
        // builds the shown text.
        long min = FormatsUtils.parseLong(maxMinMediator.getMinValue(), Long.MAX_VALUE);
        long max = FormatsUtils.parseLong(maxMinMediator.getMaxValue(), Long.MAX_VALUE);

        textView.setText(UtilsFunctions.getIntegerRangeTitle(min, max));
    }
}
