package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.BooleanMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

/**
 * Define un Widget simple para utilizar filtros de tipo Booleanos.
 *
 */

public class BooleanFilterView extends GenericFilterView<Boolean> implements View.OnClickListener {

    /**
     * Construye un BooleanFilterView optimo para ser utilizado en CRUD
     *
     * @param ctx
     * @param field     Entidad que contiene la información para generar el filtro a mostrar.
     * @param safeValue
     */
    public BooleanFilterView(Context ctx, FieldEntry field, boolean safeValue) {
        // safeValue becomes the starting value, so getFilterValue and getData return it before any
        // selection is made.
        super(ctx, field);
        this.currentValue = safeValue;
    }

    public BooleanFilterView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public BooleanFilterView(Context ctx, AttributeSet attrs, int default_style) {
        super(ctx, attrs, default_style);
    }

    @Override
    public Boolean getFilterValue() {
        return currentValue;
    }

    @Override
    protected Intent setCurrentValue(Intent intent) {
        // This extra key must match the one that onActivityResult reads back.
        return intent.putExtra("ARG_FILTER_VALUE_SELECTED",
                getFilterValue());
    }

    /**
     * Method that returns the data that has the filter
     *
     * @return A BooleanMediator instance witch have the data for the widget
     */
    @Override
    public BooleanMediator getData() throws FiltersException {
        return new BooleanMediator(this.currentValue);
    }

    /**
     * Set the value of widget view
     *
     * @param filter that have the filter data with the selected values
     */
    @Override
    public void setData(IMediator filter) {
        // Any other IMediator type makes this cast throw ClassCastException. A null filter is
        // ignored and leaves the value and label unchanged.
        BooleanMediator value = (BooleanMediator)filter;
        if (value != null) {

            currentValue = value.getValue();
            // The label shows the localized yes or no for the stored value.
            super.textView.setText(
                    StringsManager.getString(getContext(),
                            (currentValue ? R.string.key_common_yes : R.string.key_common_no)));
        }
    }

    /**
     * This event is called once the selecion has been finished
     *  @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class has already seen the result. Only this widget's own request code is
        // handled here.
        if (requestCode == requestCode()) {
            if (data != null) {
                //Check if exists some value
                if (data.getExtras() != null) {
                    //Get back the value
                    boolean value = data.getExtras().getBoolean("ARG_FILTER_VALUE_SELECTED", false);
                    // A missing key reads as false, so a result without the value sets the filter
                    // to no. A result with no extras keeps the current value.
                    setData(new BooleanMediator(value));
                }
            }
        }
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // After the base clear, the value is reset to false and the label shows no.
        setData(new BooleanMediator(false));
    }
}
