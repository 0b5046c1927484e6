/*
 * Lets the user pick a lower and an upper bound from two spinners and turns the pair into a
 * MaxMinMediator. Both spinners show one string array, chosen by the listValuesNames attribute.
 * Construction runs in a fixed order: inflate the layout, look up the views, read the styled
 * attributes, then attach the selection listener. Reading the attributes fills the title view and
 * the spinner adapters, so the views must already be found. Position 0 of either spinner means no
 * bound, and isEmpty, clearValue and getData all read it that way.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

import java.util.ArrayList;

public class MaxMinWidget extends BaseItemFilterWidget<MaxMinMediator> implements AdapterView.OnItemSelectedListener {

    /**
     * Name of the value set read from attribute index 6; only "probability" and "amount" give the
     * spinners an adapter.
     */
    private String listType;
    private Spinner spinnerSince;
    private Spinner spinnerTo;


    public MaxMinWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaxMinWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaxMinWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        li.inflate(R.layout.filter_maxmin_widget, this, true);
        findViews();
        setAttrs(context, attrs, defStyle);
        setListener();
    }

    /**
     * Builds the widget with no attributes, so setAttrs does nothing: this path assigns no title,
     * no spinner adapter and no filterKeyField.
     */
    public static MaxMinWidget getView(Context context) {
        return new MaxMinWidget(context);
    }

    private void setListener() {
        spinnerSince.setOnItemSelectedListener(this);
        spinnerTo.setOnItemSelectedListener(this);
    }

    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget, defStyle, 0);
            // 3: filterKey, 5: title, 6: listValuesNames
            if (!a.hasValue(3)) {
                logAttrMissing("FiltersWidget_filterKey");
                new RuntimeException("FiltersWidget_filterKey");
            }
            if (!a.hasValue(6)) {
                logAttrMissing("FiltersWidget_listValuesNames");
                new RuntimeException("FiltersWidget_listValuesNames");
            }
            // Any exception while reading is printed and swallowed. Recycling in finally returns
            // the TypedArray whether or not reading succeeded.
            try {
                String title = a.getString(5);
                if (!TextUtils.isEmpty(title)) {
                    // The title attribute holds a string key, which StringsManager resolves before
                    // it is stored in titleText and shown.
                    titleText = StringsManager.getString(context, title);
                    titleView.setText(titleText);
                }
                listType = a.getString(6);
                if (!TextUtils.isEmpty(listType)) setSpinnersInfo(listType);

                filterKeyField = a.getString(3);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Both spinners get the same adapter, so a position means the same item in each;
     * onItemSelected compares positions across the two spinners and relies on this. Any other
     * listType leaves the spinners without an adapter.
     */
    private void setSpinnersInfo(String listType) {
        ArrayAdapter<String> adapter = null;
        if ("probability".equals(listType)) {
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.filter_prob));
        } else if ("amount".equals(listType)) {
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.filter_amount));
        }
        if (adapter != null) {
            spinnerSince.setAdapter(adapter);
            spinnerTo.setAdapter(adapter);
        }
    }

    private void findViews() {
        titleView = findViewById(R.id.title_maxmin);
        spinnerSince = findViewById(R.id.spinner_since);
        spinnerTo = findViewById(R.id.spinner_to);
    }

    @Override
    public MaxMinMediator getData() throws FiltersException {
        // When both spinners are at position 0, the no-argument mediator is returned. Otherwise
        // both shown strings are sent, including the position-0 text of a spinner left unset.
        // Example: since at 0 and to at 3 gives a mediator built from the item-0 text and the
        // item-3 text.
        MaxMinMediator mediator = new MaxMinMediator();
        if (isSpinnersOn())
            mediator = new MaxMinMediator(String.valueOf(spinnerSince.getSelectedItem()), String.valueOf(spinnerTo.getSelectedItem()));
        return mediator;
    }

    @Override
    public void setData(MaxMinMediator values) {
        // Each bound is matched against the spinner items, ignoring case. An empty bound, or one
        // not found in the list, resets that spinner to position 0. A null mediator leaves both
        // spinners as they are.
        if (values != null) {
            if (!TextUtils.isEmpty(values.getMinValue()))
                findValueInSpinnerList(values.getMinValue(), spinnerSince);
            else spinnerSince.setSelection(0);
            if (!TextUtils.isEmpty(values.getMaxValue()))
                findValueInSpinnerList(values.getMaxValue(), spinnerTo);
            else spinnerTo.setSelection(0);
        }
    }

    @Override
    public boolean isEmpty() {
        return spinnerSince.getSelectedItemPosition() == 0 && spinnerTo.getSelectedItemPosition() == 0;
    }

    @Override
    public void clearValue() {
        spinnerSince.setSelection(0);
        spinnerTo.setSelection(0);
    }

    @Override
    public void onParentValueChanged(String parentValueId, ArrayList<String> valuesId) {

    }

    @Override
    public void initValues(ArrayList<String> parentValues) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the since position at or below the to position. Raising since above to moves to up
        // to it, and lowering to below since moves since down. Example: to at 2 and since chosen
        // at 4 sets to to 4.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spinner_since) {
            if (spinnerTo.getSelectedItemPosition() < spinnerSince.getSelectedItemPosition())
                spinnerTo.setSelection(spinnerSince.getSelectedItemPosition());
        } else if (spinner.getId() == R.id.spinner_to) {
            if (spinnerSince.getSelectedItemPosition() > spinnerTo.getSelectedItemPosition())
                spinnerSince.setSelection(spinnerTo.getSelectedItemPosition());
        }
        // Child 0 is the view that shows the current selection. It can be null, for example before
        // layout, hence the check. Position 0 is drawn in grey and any real value in the primary
        // text colour.
        TextView selectedText = (TextView) parent.getChildAt(0);
        if (selectedText != null) {
            if (spinner.getSelectedItemPosition() == 0)
                selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
            else selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public ListMediator getDependencyValue() {
        // This filter offers no dependency value to other widgets, so an empty ListMediator is
        // returned.
        return new ListMediator();
    }

    /**
     * True when at least one bound is chosen, that is, when either position is above 0.
     */
    private boolean isSpinnersOn() {
        return spinnerSince.getSelectedItemPosition() > 0 || spinnerTo.getSelectedItemPosition() > 0;
    }

    /**
     * Linear search by displayed text, ignoring case. The first match wins, and no match falls
     * back to position 0.
     */
    private void findValueInSpinnerList(String value, Spinner spinner) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if ((spinner.getItemAtPosition(i).toString()).equalsIgnoreCase(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        spinner.setSelection(0);
    }
}
