/*
 * Lets the user pick one sort order for a filter screen from a radio group, and keeps the choice
 * as a numeric order id plus a display label. configView gives each button its label and a click
 * listener that records the id and text, then resets to defaults. setEntityType hides buttons that
 * do not apply to the current entity type. setData checks the button that matches a stored id, and
 * getData writes the id and text back into the filter model for that entity type.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetOrderByFiltersBinding;
import com.veldatia.forcemanager.ui.widget.custom.CustomRadioButton;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;

public class OrderByWidget extends BaseFilterWidget<BaseFilterModel, WidgetOrderByFiltersBinding> {

    /**
     * Order id returned through getData. It is 0 after initViews, and otherwise whatever the last
     * checked button's listener stored.
     */
    private int idSelected = 0;
    private String selectedText = "";
    /**
     * Stays 0 until setEntityType is called, so none of the entity-specific branches below fire
     * before then.
     */
    private int entityType;
    public CustomRadioButton mOrderByCreatedDate;

    public OrderByWidget(Context context, boolean value) {
        super(context, value);
    }

    public OrderByWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderByWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected WidgetOrderByFiltersBinding createViewBinding(LayoutInflater inflater) {
        return WidgetOrderByFiltersBinding.inflate(inflater, this, true);
    }

    @Override
    protected void bindView() {
        // Assigned before super.bindView so the field is already set when configView and
        // setEntityType use it.
        mOrderByCreatedDate = binding.radioOrderByCreatedDate;
        super.bindView();
    }

    @Override
    public BaseFilterModel getData() {
        // The model is fetched from App for this entity type and filled in place. If a setter
        // throws, the error is logged and the model is returned with whatever was set before the
        // failure.
        BaseFilterModel model = App.getBaseFilterModel(entityType);
        try {
            model.setIdOrderBy(idSelected);
            model.setOrderByText(selectedText);
            // setData reads this flag, so a stored order is restored only after getData has
            // written one.
            model.setOrderByEnabled(true);
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "getData--> " + e.getMessage());
        }
        return model;
    }

    @Override
    protected void addFilterItemViews() {

    }

    @Override
    protected void configView() {
        super.configView();
        binding.radioDistance.setText(getString(R.string.key_label_distance));
        binding.radioAlphabetic.setText(getString(R.string.key_label_alphabetically));
        binding.radioByDate.setText(getString(R.string.key_label_date_update));
        binding.radioForecastDate.setText(getString(R.string.key_label_sales_forecast));
        mOrderByCreatedDate.setText(getString(R.string.key_label_date_created));

        binding.radioDistance.setOnClickListener(view -> {
            // Each listener stores values only when the clicked button ends up checked.
            if (((RadioButton) view).isChecked()) {
                idSelected = Integer.parseInt("1");
                selectedText = getString(R.string.key_label_distance);
            }
        });

        binding.radioAlphabetic.setOnClickListener(view -> {
            if (((RadioButton) view).isChecked()) {
                idSelected = FormatsUtils.parseInt("2");
                selectedText = getString(R.string.key_placeholder_alphabetical);
            }
        });

        binding.radioByDate.setOnClickListener(view -> {
            if (((RadioButton) view).isChecked()) {
                // For these two entity types, date ordering uses id 0 instead of 3.
                // getSelectedRadioButton maps 0 back to this button, so the choice survives a
                // getData/setData round trip.
                if (entityType == 2 || entityType == 1150) {
                    idSelected = FormatsUtils.parseInt("0");
                } else {
                    idSelected = FormatsUtils.parseInt("3");
                }
                selectedText = getString(R.string.key_label_date_update);
            }
        });

        binding.radioForecastDate.setOnClickListener(view -> {
            if (((RadioButton) view).isChecked()) {
                idSelected = FormatsUtils.parseInt("5");
                selectedText = getString(R.string.key_label_sales_forecast);
            }
        });

        binding.radioOrderByCreatedDate.setOnClickListener(view -> {
            if (((RadioButton) view).isChecked()) {
                idSelected = Integer.parseInt("101");
                selectedText = getString(R.string.key_label_date_created);
            }
        });

        // Runs after all listeners are attached, so each configView call ends with id 0 and the
        // distance label.
        initViews();
    }

    private void initViews() {
        selectedText = getString(R.string.key_label_distance);
        idSelected = 0;
    }

    @Override
    public void setData(BaseFilterModel data) {
        // When the flag is off, the current selection is left untouched.
        if (data.isOrderByEnabled()) {
            this.idSelected = data.getIdOrderBy();
            this.selectedText = data.getOrderByText();
            binding.radiogroupOrder.check(getSelectedRadioButton());
        }
    }

    /**
     * Maps idSelected to a button id. 0 gives by-date, 2 alphabetic, 3 by-date, 101 created-date.
     * 5 gives forecast only for entity types 3 and 1300, and distance otherwise. Any other value,
     * such as 1, gives distance.
     */
    private int getSelectedRadioButton() {
        if (this.idSelected != 0) {
            if (this.idSelected == 5) {
                if (entityType == 3 || entityType == 1300)
                    return R.id.radio_forecast_date;
                else return R.id.radio_distance;
            } else if (this.idSelected == 101) {
                return R.id.radio_order_by_created_date;
            } else if (this.idSelected == 2) {
                return R.id.radio_alphabetic;
            } else if (this.idSelected == 3) {
                return  R.id.radio_by_date;
            } else {
                return R.id.radio_distance;
            }
        } else {
            return R.id.radio_by_date;
        }
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
        // Visibility is only ever set to GONE here, so a later call with another type never brings
        // a button back. The binding must already exist when this is called.
        if ((entityType == 3 || entityType == 1300) && !Settings.getAllowOpportunityGeolocation(getContext())) {
            binding.radioDistance.setVisibility(GONE);
        }
        if (entityType == 2 || entityType == 1150) {
            binding.radioDistance.setVisibility(GONE);
        }
        if (entityType != 3 && entityType != 1300) {
            binding.radioForecastDate.setVisibility(GONE);
        }

        // The created-date button stays visible only for types 1 and 3.
        if ((entityType != 1 && entityType != 3)
                && (mOrderByCreatedDate != null)) {
            mOrderByCreatedDate.setVisibility(GONE);
        }
    }

}
