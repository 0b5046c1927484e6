/*
 * Date-range filter widget: two text views open date pickers, and the chosen days are kept as
 * epoch milliseconds in valueSince and valueTo, where -1 means unset. The start listener snaps to
 * the start of the picked day and the end listener snaps to the end of it. Each dialog is bounded
 * by the other stored value, and each listener can also move the opposite value. getData turns the
 * two longs into strings inside a MaxMinMediator, and setData parses such strings back and
 * refreshes the labels.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

import java.util.ArrayList;
import java.util.Calendar;

public class MaxMinDateWidget extends BaseItemFilterWidget<MaxMinMediator> implements View.OnClickListener {
    private CustomTextView dateSince;
    private CustomTextView dateTo;

    /**
     * -1 marks a side as unset: isEmpty checks for -1, while isSpinnersOn and the dialogs only
     * count values above 0 as set.
     */
    private long valueSince = -1;
    private long valueTo = -1;

    // Start of the picked day; if the end date is earlier, it is moved to the end of the same day
    private final DatePickerDialog.OnDateSetListener dateListenerSince = (datePicker, year, month, day) -> {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // DatePickerDialog reports months from 0, the same base Calendar.MONTH uses, so the value
        // is passed through unchanged.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        dateSince.setText(FormatManager.getDateFormatted(getContext(), c.getTimeInMillis(), 3, -1));
        dateSince.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        valueSince = c.getTimeInMillis();
        // An unset end (-1) is always lower than a real start, so picking a start date with no end
        // also fills the end. For example, with valueTo = -1 and a picked day D, valueTo becomes D
        // at 23:59:59. Only the time fields change here, because c still holds the picked year,
        // month and day.
        if (valueTo < valueSince) {
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 59);
            valueTo = c.getTimeInMillis();
            dateTo.setText(FormatManager.getDateFormatted(getContext(), valueTo, 3, -1));
            dateTo.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }
    };

    // End of the picked day
    private final DatePickerDialog.OnDateSetListener dateListenerTo = (datePicker, year, month, day) -> {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // As in the start listener, the picker's 0-based month goes straight into Calendar.MONTH.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 59);
        dateTo.setText(FormatManager.getDateFormatted(getContext(), c.getTimeInMillis(), 3, -1));
        dateTo.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        valueTo = c.getTimeInMillis();
        // Runs only when a start is already set later than the picked end; the start is then moved
        // back to the start of the picked day.
        if (valueTo < valueSince) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            valueSince = c.getTimeInMillis();
            dateTo.setText(FormatManager.getDateFormatted(getContext(), valueSince, 3, -1));
            dateTo.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }
    };

    public MaxMinDateWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaxMinDateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaxMinDateWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The layout must be inflated before findViews can locate its children. findViews must run
     * before setAttrs, which writes to titleView, and click listeners are attached last, once the
     * views exist.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_maxmin_date_widget, this, true);
        findViews();
        setAttrs(context, attrs, defStyle);
        setListeners();
    }

    private void setListeners() {
        dateSince.setOnClickListener(this);
        dateTo.setOnClickListener(this);
    }

    public static MaxMinDateWidget getView(Context c) {
        return new MaxMinDateWidget(c);
    }

    /**
     * Attributes are read only when inflated from XML; the context-only constructor used by
     * getView passes null, leaving the title and filter key untouched.
     */
    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget, defStyle, 0);
            // index 3: filter key
            if (!a.hasValue(3)) {
                // A missing filter key is logged, and reading continues.
                logAttrMissing("FiltersWidget_filterKey");
                new RuntimeException("FiltersWidget_filterKey");
            }
            // Any exception while reading attributes is printed and swallowed, and finally
            // recycles the TypedArray on every path.
            try {
                // index 5: title
                String nameTitle = a.getString(5);
                if (!TextUtils.isEmpty(nameTitle)) {
                    titleText = StringsManager.getString(context, nameTitle);
                    titleView.setText(titleText);
                }
                filterKeyField = a.getString(3);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    private void findViews() {
        titleView = findViewById(R.id.title_maxmin);
        dateSince = findViewById(R.id.dateSince);
        dateTo = findViewById(R.id.dateTo);
    }

    @Override
    public MaxMinMediator getData() throws FiltersException {
        // With neither side above 0, the no-argument mediator is returned.
        MaxMinMediator daterData = new MaxMinMediator();
        // If only one side is set, the other is still sent as "-1"; for example, valueSince = X
        // and valueTo = -1 give ("X", "-1").
        if (isSpinnersOn()) {
            String dateFrom = String.valueOf(valueSince);
            String dateTo = String.valueOf(valueTo);
            daterData = new MaxMinMediator(dateFrom, dateTo);
        }
        return daterData;
    }

    @Override
    public void setData(MaxMinMediator data) {
        // A null mediator leaves the current values and labels as they are.
        if (data != null) {
            // An empty min keeps the previous valueSince rather than resetting it; a non-numeric
            // string makes Long.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(data.getMinValue())) {
                valueSince = Long.valueOf(data.getMinValue());
                dateSince.setText(FormatManager.getDateFormatted(getContext(), valueSince, 3, -1));
                dateSince.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            }
            if (!TextUtils.isEmpty(data.getMaxValue())) {
                valueTo = Long.valueOf(data.getMaxValue());
                dateTo.setText(FormatManager.getDateFormatted(getContext(), valueTo, 3, -1));
                dateTo.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            }
            // After both values are applied, any side still at -1 shows the grey placeholder.
            if (valueSince == -1 ) {
                dateSince.setText(StringsManager.getString(getContext(), R.string.key_placeholder_date));
                dateSince.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
            }
            if (valueTo == -1 ) {
                dateTo.setText(StringsManager.getString(getContext(), R.string.key_placeholder_date));
                dateTo.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return valueSince == -1 && valueTo == -1;
    }

    @Override
    public void clearValue() {
        // The labels go back to the grey placeholder first, then both values return to the -1
        // unset marker.
        setEmptyValues();
        valueSince = -1;
        valueTo = -1;
    }

    private void setEmptyValues() {
        dateSince.setText(StringsManager.getString(getContext(), R.string.key_placeholder_date));
        dateTo.setText(StringsManager.getString(getContext(), R.string.key_placeholder_date));
        dateSince.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
        dateTo.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
    }

    /**
     * Treats 0 and -1 alike as unset, so getData returns a ranged mediator once either side holds
     * a positive timestamp.
     */
    private boolean isSpinnersOn() {
        return valueSince > 0 || valueTo > 0;
    }

    /**
     * This widget has no activity result, initial value list or parent dependency to react to;
     * getDependencyValue returns a fresh empty ListMediator on each call.
     */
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

    /**
     * The dialog opens on the stored start day, or on today when no start is set. A set end caps
     * the selectable maximum, so the start cannot be picked after it.
     */
    private void showDatePickerDialogSince() {
        Calendar calendar = Calendar.getInstance();
        if (valueSince > 0) {
            calendar.setTimeInMillis(valueSince);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, dateListenerSince, year, month, day);
        if (valueTo > 0) {
            datePickerDialog.getDatePicker().setMaxDate(valueTo);
        }
        datePickerDialog.setOnShowListener((dialog) -> {
            datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
            datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        });
        datePickerDialog.show();
        // AlertDialog buttons exist only once the dialog has been shown, so the colors are applied
        // after show().
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
    }

    /**
     * Mirrors the start dialog: it opens on the stored end day or today, and a set start becomes
     * the minimum selectable date.
     */
    private void showDatePickerDialogTo() {
        Calendar calendar = Calendar.getInstance();

        if (valueTo > 0) {
            calendar.setTimeInMillis(valueTo);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, dateListenerTo, year, month, day);
        if (valueSince > 0) {
            datePickerDialog.getDatePicker().setMinDate(valueSince);
        }
        datePickerDialog.show();
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));

    }

    @Override
    public void onClick(View v) {
        // The click is routed by comparing view ids; a view matching neither id opens nothing.
        if (v.getId() == dateTo.getId()) {
            showDatePickerDialogTo();
        } else if (v.getId() == dateSince.getId()) {
            showDatePickerDialogSince();
        }
    }
}
