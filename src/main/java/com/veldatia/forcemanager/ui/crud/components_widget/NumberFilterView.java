/*
 * Base for numeric range filters that hold a MaxMinMediator. The current range goes to the
 * selection screen under ARG_FILTER_VALUE_SELECTED and comes back under the same key in
 * onActivityResult. There setData stores it and switches the row between its filled and
 * placeholder look. Subclasses format the text.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

public abstract class NumberFilterView extends GenericFilterView<MaxMinMediator>
        implements View.OnClickListener {

    public NumberFilterView(Context context, FieldEntry fieldEntry, MaxMinMediator maxMinMediator) {
        super(context, fieldEntry);
        // Stored without rendering; setData is needed to update the text and color.
        currentValue = maxMinMediator;
    }

    public NumberFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void setText(MaxMinMediator maxMinMediator);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes, or without extras, are ignored.
        if (requestCode == requestCode()) {
            if (data != null && data.getExtras() != null) {
                MaxMinMediator maxMinMediator =
                        data.getExtras().getParcelable("ARG_FILTER_VALUE_SELECTED");
                setData(maxMinMediator);
            }
        }
    }

    @Override
    protected Intent setCurrentValue(Intent intent) {
        return intent.putExtra("ARG_FILTER_VALUE_SELECTED", getFilterValue());
    }

    /**
     * Returns a fresh empty mediator, not currentValue; the selected range is read through
     * getFilterValue.
     */
    @Override
    public MaxMinMediator getData() throws FiltersException {
        return new MaxMinMediator();
    }

    @Override
    public void setData(IMediator data) {
        MaxMinMediator maxMinMediator = (MaxMinMediator) data;

        // Null keeps currentValue and shows the placeholder. A non-null mediator always replaces
        // currentValue, but the text is set only if hasData() is true.
        boolean changeColorAndHint = maxMinMediator != null;

        if (changeColorAndHint) {
            currentValue = maxMinMediator;
        }

        changeColorAndHint = changeColorAndHint && maxMinMediator.hasData();

        if (changeColorAndHint) {
            setText(maxMinMediator);
        }

        changeColorAndHint(changeColorAndHint);

    }

    @Override
    public void clearValue() {
        // Empties the text, then resets currentValue to a new mediator whose hasData() picks the
        // look.
        super.clearValue();
        setData(new MaxMinMediator());
    }

    @Override
    public MaxMinMediator getFilterValue() {
        return currentValue;
    }

}
