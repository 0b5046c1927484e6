/*
 * A form field that holds one calendar value, lets the user pick a date (and, when includeTime is
 * set, a time) through dialogs, and returns it as a string formatted for the web services. Values
 * arrive as a millisecond string through setData, as a date string through
 * setParticularDefaultValue, or from the pickers. Non-empty values go through setDateTextView,
 * which stores currentDate, writes the display text and calls notifyChange. getData and
 * getInitData format currentDate, but only when the edit text is non-empty, so the text is what
 * marks the field as set. The text watcher swaps the clear button and the arrow as the text
 * changes.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrudDateView extends BaseCrudView<StringMediator> implements View.OnClickListener, TextWatcher {

    /**
     * The ordinals (0 to 4 in declaration order) are compared against the int read from the
     * crudDate_sendDateFormat attribute or passed to setSendFormatType. Reordering or inserting
     * constants changes which format existing layouts send.
     */
    public enum DATE_FORMAT_TYPE {
        DATE_DD_MM_YYYY,
        DATE_DD_MM_YYYY_HH_MM_SS,
        DATE_YYYY_MM_DD,
        DATE_DD_MM_YYYY_HH_MM,
        ISO_8601
    }

    public CrudDateView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Builds a field in code rather than from XML, so setAttrs receives no attributes and the send
     * format and time flag are set here after construction.
     */
    public static CrudDateView getView(Context con, int sendFormatType, boolean includeTime) {
        CrudDateView dateView = new CrudDateView(con);
        dateView.setSendFormatType(sendFormatType);
        dateView.setIncludeTime(includeTime);
        return dateView;
    }

    public void setSendFormatType(int sendDateFormatType) {
        this.sendDateFormatType = sendDateFormatType;
    }

    @Override
    protected void configViews() {
        // currentDate starts as the current moment, so the pickers and getData always have a
        // non-null calendar even before any value is set.
        super.configViews();
        dateView.setHint(getHint());
        clearView.setVisibility(View.GONE);
        readOnlyView.setVisibility(View.GONE);
        arrowRight.setVisibility(View.VISIBLE);
        currentDate = Calendar.getInstance();
    }

    private String getHint() {
        // Loaded once and cached, so later calls do not hit StringsManager again.
        if (hint == null) {
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_date_field);
        }
        return hint;
    }

    @Override
    protected void setListener() {
        // The clear button is wired in every mode, but the picker triggers and the text watcher
        // are wired only if readOnly is false when this runs.
        clearView.setOnClickListener(this);
        if (!readOnly) {
            dateView.setOnClickListener(this);
            arrowRight.setOnClickListener(this);
            dateView.addTextChangedListener(this);
        }
    }

    @Override
    protected void setAttrs(final Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudDate, defStyle, 0);
            // Both checks are outside the try, so a missing server field or send format aborts
            // inflation with a RuntimeException instead of being logged.
            if (!a.hasValue(R.styleable.crudDate_crudText_server_field)) {
                logAttrMissing("crudText_server_field");
                throw new RuntimeException("Attribute missing: crudText_server_field");
            }
            if (!a.hasValue(R.styleable.crudDate_crudDate_sendDateFormat)) {
                logAttrMissing("crudDate_sendDateFormat");
                throw new RuntimeException("Attribute missing: crudDate_sendDateFormat");
            }
            try {
                String text = a.getString(R.styleable.crudDate_crudText_title);
                if (!TextUtils.isEmpty(text)) {
                    titleText = StringsManager.getString(context, text);
                    titleView.setText(titleText);
                }

                text = a.getString(R.styleable.crudDate_crudText_server_field);
                if (!TextUtils.isEmpty(text)) {
                    setServerField(text);
                }

                text = a.getString(R.styleable.crudDate_crudText_copilot);
                if (!TextUtils.isEmpty(text)) {
                    setCopilotId(text);
                }

                // 0 and 8 are the values of View.VISIBLE and View.GONE. The default -1, or any
                // other value, leaves the divider as the layout defines it.
                int visibility = a.getInt(R.styleable.crudDate_crudText_divider_visibility, -1);
                if (visibility == 0) {
                    dividerView.setVisibility(View.VISIBLE);
                } else if (visibility == 8) {
                    dividerView.setVisibility(View.GONE);
                }

                sendDateFormatType = a.getInt(R.styleable.crudDate_crudDate_sendDateFormat, DATE_FORMAT_TYPE.DATE_DD_MM_YYYY.ordinal());

                // The cap is the moment the view is inflated, not the moment the dialog opens.
                if (a.getBoolean(R.styleable.crudDate_crudDate_maxCurrentDate, false)) {
                    maxDate = Calendar.getInstance();
                }
                setRequired(a.getBoolean(R.styleable.crudDate_crudDate_required, false));

            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void findViews() {
        dateView = this.findViewById(R.id.dateview);
        dividerView = this.findViewById(R.id.divider);
        copilotView = this.findViewById(R.id.divider_copilot);
        readOnlyView = this.findViewById(R.id.read_only);
        titleView = this.findViewById(R.id.title);
        clearView = this.findViewById(R.id.clear);
        arrowRight = this.findViewById(R.id.arrow_right);
    }

    @Override
    public void setData(StringMediator object) {
        // The text must be milliseconds since the epoch. A null or empty mediator leaves the
        // previous value and text in place rather than clearing them, but the content description
        // is refreshed either way.
        if (object != null && !TextUtils.isEmpty(object.getText())) {
            currentDate = Calendar.getInstance();
            currentDate.setTimeInMillis(FormatsUtils.parseLong(object.getText()));
            setDateTextView(currentDate);
        }
        updateContentDescriptionText();
    }

    @Override
    protected boolean hasMandatoryException() {
        // A required field fails only when the visible text is empty; currentDate is not
        // consulted.
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(dateView.getText().toString());
    }

    @Override
    public StringMediator getData(boolean onlyModifiedFields) throws ValueCrudException {
        if (onlyModifiedFields) {
            // This condition check runs before the emptiness test, so a cleared field is checked
            // against whatever currentDate holds, which is the moment it was cleared.
            checkConditions(FMExtensionsKt.toStringFormat(currentDate.getTimeInMillis(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true));
        }
        if (!TextUtils.isEmpty(dateView.getText().toString())) {
            String date;

            // DD_MM_YYYY is the fallback kept when no branch matches, e.g. DATE_DD_MM_YYYY_HH_MM
            // (ordinal 3) without includeTime. includeTime takes precedence over every type except
            // ISO_8601. For example, includeTime with DATE_YYYY_MM_DD sends DD_MM_YYYY_HH_MM.
            date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY);

            if (includeTime && !(sendDateFormatType == DATE_FORMAT_TYPE.ISO_8601.ordinal())) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.DATE_DD_MM_YYYY_HH_MM_SS.ordinal()) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.DATE_DD_MM_YYYY.ordinal()) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.DATE_YYYY_MM_DD.ordinal()) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.YYYY_MM_DD);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.ISO_8601.ordinal()) {
                date = FMExtensionsKt.toStringFormat(currentDate.getTimeInMillis(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false);
            }
            return new StringMediator(date);
        }
        return new StringMediator("");
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {

        String date;
        if (!TextUtils.isEmpty(dateView.getText().toString())) {

            // The branch order differs from getData. DATE_DD_MM_YYYY is tested first, so with
            // includeTime it still yields the date alone. includeTime with any other type except
            // ISO_8601 yields DD_MM_YYYY_HH_MM_SS here rather than DD_MM_YYYY_HH_MM.
            date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY);

            if (sendDateFormatType == DATE_FORMAT_TYPE.DATE_DD_MM_YYYY.ordinal()) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.DATE_DD_MM_YYYY_HH_MM_SS.ordinal() || includeTime) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.DATE_YYYY_MM_DD.ordinal()) {
                date = FormatManager.getDateToSendToWebServices(getContext(), currentDate.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.YYYY_MM_DD);
            } else if (sendDateFormatType == DATE_FORMAT_TYPE.ISO_8601.ordinal()) {
                SimpleDateFormat formatter = new SimpleDateFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
                date = formatter.format(currentDate.getTimeInMillis());
            }
            return new StringMediator(date);
        } else {
            return new StringMediator("");
        }
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {
        // The pattern depends on includeTime at the moment of the call, so setIncludeTime must
        // come first for a default that carries a time.
        SimpleDateFormat sdf = getSimpleDateFormat();
        Calendar calendar = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(defaultValue)) {
                calendar.setTime(sdf.parse(defaultValue));
                setDateTextView(calendar);
            } else {
                dateView.setText(defaultValue);
            }
        } catch (Exception de) {
            DebugLog.e(getClass().getSimpleName(), de.getMessage());
            dateView.setText(defaultValue);
        }
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        dateView.setEnabled(!readOnly);
        // In editable mode the clear button appears only when there is a value, mirroring
        // onTextChanged, except that the required flag is not checked here.
        if (!readOnly) {
            readOnlyView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dateView.getText().toString())) {
                clearView.setVisibility(View.VISIBLE);
                this.arrowRight.setVisibility(View.GONE);
            } else {
                clearView.setVisibility(View.GONE);
                arrowRight.setVisibility(View.VISIBLE);
            }
        } else {
            arrowRight.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
            readOnlyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(String objectName, String jsonData) {
        try {
            // objectName is not used. The JSON date is converted to milliseconds and passed
            // through the StringMediator overload, so it is displayed and notified like any other
            // value. Errors are logged and leave the field unchanged.
            if (!TextUtils.isEmpty(jsonData)) {

                String data = String.valueOf(
                        FMExtensionsKt.toMillis(
                                jsonData,
                                -1L
                        )
                );
                setData(new StringMediator(data));
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void clearValue() {
        // Resetting to now makes the next picker open on today. The empty text fires
        // onTextChanged, which swaps the clear button back to the arrow. No change notification is
        // sent.
        currentDate = Calendar.getInstance();
        dateView.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == clearView.getId()) {
            clearValue();
        } else if (v.getId() == dateView.getId() || v.getId() == arrowRight.getId()) {
            // The cast requires the view to live in an Activity context; any other context throws
            // ClassCastException here.
            UtilsFunctions.hideKeyboard((Activity) getContext());
            openDateDialog();
        }
    }

    private SimpleDateFormat getSimpleDateFormat() {
        // Used only to parse default values; display text is built by FormatManager in
        // setDateTextView.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if (includeTime) {
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        }
        return sdf;
    }

    private void openDateDialog() {
        // Date.getYear counts from 1900, hence the +1900. getMonth is zero-based, which matches
        // what DatePickerDialog expects.
        DatePickerDialog dateDialog = new MyDatePickerDialog(getContext(), dateListener, currentDate.getTime().getYear() + 1900, currentDate.getTime().getMonth(), currentDate.getTime().getDate());
        Window window = dateDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        // Limits what the picker offers. dateListener still clamps the result, because maxDate
        // also carries a time of day.
        if (maxDate != null) {
            dateDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dateDialog.show();
    }

    private void openHourDialog() {
        // Seeded from pendingDate, which dateListener sets just before calling this. The final
        // true selects a 24-hour clock.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, timeListener, pendingDate.get(Calendar.HOUR_OF_DAY), pendingDate.get(Calendar.MINUTE), true);
        Window window = timePickerDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        timePickerDialog.show();
        // The buttons are looked up after show and null-checked before their colour is changed.
        Button bOk = timePickerDialog.getButton(TimePickerDialog.BUTTON_POSITIVE);
        if (bOk != null) {
            bOk.setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        }
        Button cancel = timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        }
    }

    private void setDateTextView(Calendar calendar) {
        // Keeps the passed calendar itself, so later changes to that object (such as timeListener
        // on pendingDate) also change currentDate. The hours are added as HH:mm after
        // FormatManager style 2, so the display format is independent of the send format.
        currentDate = calendar;
        if (includeTime) {
            String date = FormatManager.getDateFormatted(getContext(), currentDate.getTimeInMillis(), 2);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String hour = sdf.format(currentDate.getTime());
            dateView.setText(date + " " + hour);
        } else {
            String date = FormatManager.getDateFormatted(getContext(), currentDate.getTimeInMillis(), 2);
            dateView.setText(date);
        }
        notifyChange(calendar.getTimeInMillis());
    }

    @Override
    protected Object getValueSelectedForDynamismOrDependency() {
        // Returns currentDate even when the text is empty, so dependents then see the moment of
        // configuration or clearing.
        return currentDate.getTimeInMillis();
    }

    public void setIncludeTime(boolean includeTime) {
        this.includeTime = includeTime;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!readOnly) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                clearView.setVisibility(View.GONE);
                arrowRight.setVisibility(View.VISIBLE);
            } else {
                // A required field never shows the clear button, so its value can be replaced
                // through the picker but not emptied.
                if (!isRequired()) {
                    clearView.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.GONE);
                    arrowRight.setVisibility(View.VISIBLE);
                }
                setDefaultStyle();
            }
        }
        // Read-only mode hides both buttons whatever the text is, and the default style is
        // reapplied on every change.
        if (readOnly) {
            arrowRight.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
        }
        setDefaultStyle();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void blockCrud() {
        // Only the text's click listener is removed; the clear button keeps its listener, and the
        // arrow is hidden rather than unwired.
        dateView.setOnClickListener(null);
        arrowRight.setVisibility(View.GONE);
    }

    /**
     * Non-null after configViews; replaced on every picked, loaded or cleared value.
     */
    private Calendar currentDate;
    /**
     * Set only by dateListener when includeTime is on, and read by openHourDialog and
     * timeListener. If the time dialog is cancelled, nothing is committed.
     */
    private Calendar pendingDate;
    private CustomEditTextView dateView;
    private DatePickerDialog.OnDateSetListener dateListener = (datePicker, year, monthOfYear, dayOfMonth) -> {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Hour and minute carry over from the current value, while seconds and milliseconds stay
        // at the moment of the pick. For example, a value at 14:30 and a newly picked day yield
        // that day at 14:30.
        calendar.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
        if (this.maxDate != null) {
            // A pick after maxDate is replaced by a copy of maxDate.
            if (calendar.getTime().after(this.maxDate.getTime())) {
                // A clone, so the time dialog's later edits to pendingDate cannot shift maxDate
                // itself.
                calendar = (Calendar) this.maxDate.clone();
            }
        }
        // With time included, the text and the notifications wait for the time dialog; only
        // the pending date is kept here.
        if (this.includeTime) {
            pendingDate = calendar;
            openHourDialog();
        } else {
            setDateTextView(calendar);
            notifyInteraction();
        }
    };

    private TimePickerDialog.OnTimeSetListener timeListener = (view, hourOfDay, minute) -> {
        // The chosen time overwrites hour and minute on the pending date before it is committed
        // and the user interaction is reported.
        pendingDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pendingDate.set(Calendar.MINUTE, minute);
        setDateTextView(pendingDate);
        notifyInteraction();
    };

    /**
     * Read each time text is built, a default is parsed, data is formatted or a pick is made.
     * Changing it does not rewrite text already shown.
     */
    private boolean includeTime;
    private ImageButton arrowRight;
    private int sendDateFormatType;
    private Calendar maxDate;
    private String hint;

    /**
     * Applies the datepicker style and recolours both buttons once the dialog is shown, when they
     * exist.
     */
    static class MyDatePickerDialog extends DatePickerDialog {
        public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            super(context, R.style.datepicker, listener, year, monthOfYear, dayOfMonth);
            updateTitle(year, monthOfYear, dayOfMonth);
            setOnShowListener(dialog -> {
                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.actionMajor_500));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.actionMajor_500));
            });
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            updateTitle(year, month, day);
        }

        private void updateTitle(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_date;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

}
