/*
 * A form field for picking an hour and minute through a 24-hour TimePickerDialog. It shows the
 * pick as HH:mm and returns it as a StringMediator whose pattern depends on sendTimeFormatType.
 * setData parses an epoch-millis string into both currentTime and currentDateFieldSelected. Clicks
 * on the text or arrow open the dialog, and timeListener merges the picked hour and minute into
 * the day held by currentDateFieldSelected, caps it at maxHourTime, and hands it to
 * setTimeTextView. That method stores currentTime, writes the text and notifies ITime, and the
 * resulting text change switches the clear and arrow buttons.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.crud.interfaces.ITime;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrudTimeView extends BaseCrudView<StringMediator> implements View.OnClickListener, TextWatcher {

    private CustomEditTextView timeView;
    private Calendar currentTime;
    /**
     * Upper bound in epoch milliseconds for a picked time; timeListener only applies it when it is
     * above zero, so both the default -1 and 0 leave picks uncapped.
     */
    private long maxHourTime = -1;
    private ITime iTime;
    private String hint;
    private int sendTimeFormatType;
    private ImageButton arrowRightView;

    /**
     * Only the ordinals are used, compared against sendTimeFormatType: 0 HH_MM, 1 HH_MM_SS, 2
     * DATE_DD_MM_YYYY_HH_MM_SS, 3 ISO_8601.
     */
    private enum TIME_FORMAT_TYPE {
        HH_MM,
        HH_MM_SS,
        DATE_DD_MM_YYYY_HH_MM_SS,
        ISO_8601,
    }

    public CrudTimeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudTimeView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set, 0);
    }

    public CrudTimeView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init(context, set, defStyle);
    }

    /**
     * For views built in code there is no AttributeSet, so setAttrs returns at once and the send
     * format comes only from this argument.
     */
    public static CrudTimeView getView(Context context, int sendTimeFormatType) {
        CrudTimeView crud = new CrudTimeView(context);
        crud.setSendTimeFormatType(sendTimeFormatType);
        return crud;
    }

    public void setSendTimeFormatType(int sendTimeFormatType) {
        this.sendTimeFormatType = sendTimeFormatType;
    }

    public void setITime(ITime iTime) {
        this.iTime = iTime;
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_date;
    }

    @Override
    protected void configViews() {
        super.configViews();
        timeView.setHint(getHint());
        clearView.setVisibility(GONE);
        readOnlyView.setVisibility(GONE);
        // Starts the value at the current moment, so getInitData has a time to format even before
        // any pick or setData.
        currentTime = Calendar.getInstance();
    }

    private String getHint() {
        if (hint == null)
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_text_field);
        return hint;
    }

    @Override
    protected void setListener() {
        clearView.setOnClickListener(this);
        // A read-only field only wires the clear button; the text, arrow and text watcher stay
        // inactive.
        if (!readOnly) {
            timeView.setOnClickListener(this);
            arrowRightView.setOnClickListener(this);
            timeView.addTextChangedListener(this);
        }
    }

    @Override
    protected void setAttrs(Context context, AttributeSet set, int defStyle) {
        if (set == null) return;
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.crudTime, defStyle, 0);

        // The indexes 0 to 5 are positions in the crudTime styleable; 5 and 4 are mandatory, and
        // these throws sit outside the try so the catch below cannot swallow them.
        if (!ta.hasValue(5)) {
            logAttrMissing("crudTime_server_field");
            throw new RuntimeException("Attribute missing: crudTime_server_field");
        }
        if (!ta.hasValue(4)) {
            logAttrMissing("crudTime_sendTimeFormat");
            throw new RuntimeException("Attribute missing: crudTime_sendTimeFormat");
        }

        try {
            String titleKey = ta.getString(2);
            if (!TextUtils.isEmpty(titleKey)) {
                titleText = StringsManager.getString(context, titleKey);
                titleView.setText(titleText);
            }
            String serverField = ta.getString(5);
            if (!TextUtils.isEmpty(serverField))
                setServerField(serverField);

            String copilotId = ta.getString(0);
            if (!TextUtils.isEmpty(copilotId))
                setCopilotId(copilotId);

            // The -1 default leaves the divider as it is when the attribute is absent or holds any
            // value other than VISIBLE or GONE.
            int visibility = ta.getInt(1, -1);
            if (visibility == View.VISIBLE) {
                dividerView.setVisibility(View.VISIBLE);
            } else if (visibility == View.GONE) {
                dividerView.setVisibility(View.GONE);
            }

            boolean required = ta.getBoolean(3, false);
            setRequired(required);
            // A missing value defaults to 0, the HH_MM ordinal.
            sendTimeFormatType = ta.getInt(4, 0);
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void findViews() {
        timeView = findViewById(R.id.dateview);
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        readOnlyView = findViewById(R.id.read_only);
        titleView = findViewById(R.id.title);
        clearView = findViewById(R.id.clear);
        arrowRightView = findViewById(R.id.arrow_right);
    }

    @Override
    public void setData(StringMediator data) {
        if (data != null) {
            String dateString = data.getText();
            // The text is parsed as epoch milliseconds; an empty text leaves the previous time
            // untouched. Setting currentDateFieldSelected too keeps that day when the user later
            // picks a new hour.
            if (!TextUtils.isEmpty(dateString)) {
                currentTime = Calendar.getInstance();
                currentTime.setTimeInMillis(FormatsUtils.parseLong(dateString));
                currentDateFieldSelected = currentTime;
                setTimeTextView(currentTime);
            }
        }
        updateContentDescriptionText();
    }

    @Override
    public void setData(String id, String dataAux) {

    }

    @Override
    protected boolean hasMandatoryException() {
        return required && isEmpty();
    }
    @Override
    public boolean isEmpty() {
        // Returns false when getText() is null, so only a non-null empty text counts as empty.
        return this.timeView.getText() != null && TextUtils.isEmpty(this.timeView.getText().toString());
    }

    @Override
    public StringMediator getData(boolean validate) throws ValueCrudException {
        if (validate) {
            // Validation checks the displayed HH:mm text, while the returned value is always
            // formatted from currentTime.
            checkConditions(this.timeView.getText().toString());
        }
        return getInitData();
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {

        // The dd_MM_yyyy_HH_mm_ss pattern is the fallback: sendTimeFormatType 2
        // (DATE_DD_MM_YYYY_HH_MM_SS) and any unmatched value, such as 7, keep it, while 0, 1 and 3
        // replace it.
        String dateString = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss).format(currentTime.getTimeInMillis());
        if (sendTimeFormatType == TIME_FORMAT_TYPE.HH_MM.ordinal()) {
            dateString = new SimpleDateFormat(UtilsFunctions.HH_mm).format(currentTime.getTimeInMillis());
        }else if (sendTimeFormatType == TIME_FORMAT_TYPE.HH_MM_SS.ordinal()) {
            dateString = new SimpleDateFormat(UtilsFunctions.HH_mm_ss).format(currentTime.getTimeInMillis());
        }else if (sendTimeFormatType == TIME_FORMAT_TYPE.ISO_8601.ordinal()) {
            dateString = new SimpleDateFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss).format(currentTime.getTimeInMillis());
        }

        return new StringMediator(dateString);
    }
    public long getDataLong() {
        // Returns -1 only while currentTime has not yet been set by configViews, setData, a pick
        // or clearValue.
        if (currentTime != null) {
            return currentTime.getTimeInMillis();
        } else {
            return -1;
        }
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    protected void setParticularDefaultValue(String text) {
        timeView.setText(text);
    }

    @Override
    protected void setParticularReadOnly(boolean isReadOnly) {
        timeView.setEnabled(!isReadOnly);
        if (isReadOnly) {
            clearView.setVisibility(GONE);
            readOnlyView.setVisibility(VISIBLE);
        } else {
            readOnlyView.setVisibility(GONE);
            // An empty field or a required field hides the clear button and shows the arrow; only
            // a filled, optional field swaps the arrow for the clear button.
            if (timeView.getText() != null && TextUtils.isEmpty(timeView.getText().toString())) {
                clearView.setVisibility(GONE);
                arrowRightView.setVisibility(VISIBLE);
            } else if (isRequired()) {
                clearView.setVisibility(GONE);
                arrowRightView.setVisibility(VISIBLE);
            } else {
                clearView.setVisibility(VISIBLE);
                arrowRightView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void clearValue() {
        // Resets to now rather than null, so getInitData after a clear still returns the current
        // time. currentDateFieldSelected is not changed, so the next pick keeps the earlier day.
        currentTime = Calendar.getInstance();
        timeView.setText("");
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so the clear, text and arrow views must have distinct ids.
        if (v.getId() == clearView.getId()) {
            clearValue();
        } else if (v.getId() == timeView.getId() || v.getId() == arrowRightView.getId()) {
            openDateDialog();
        }
    }
    private void openDateDialog() {
        TimePickerDialog dialog = new TimePickerDialog(getContext(), timeListener,
                currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), true);
        dialog.show();
        // The dialog's buttons are only created once it is shown, so they are looked up after
        // show() and null-checked.
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (buttonPositive != null)
            buttonPositive.setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (buttonNegative != null)
            buttonNegative.setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
    }

    /**
     * Holds the day that picks are applied to; it starts as now and is replaced only by setData.
     */
    private Calendar currentDateFieldSelected = Calendar.getInstance();
    private TimePickerDialog.OnTimeSetListener timeListener = (view, hourOfDay, minute) -> {

        // For example, with currentDateFieldSelected at 09:00 on some day and a pick of 17:30, the
        // result is 17:30 on that day. If maxHourTime is 12:00 of that day, the result is clamped
        // to 12:00. Seconds and milliseconds carry over from the base calendar.
        Calendar timeSelected = Calendar.getInstance();
        if (currentDateFieldSelected != null) {
            timeSelected.setTimeInMillis(currentDateFieldSelected.getTimeInMillis());
        }
        timeSelected.set(Calendar.HOUR_OF_DAY, hourOfDay);
        timeSelected.set(Calendar.MINUTE, minute);
        if (maxHourTime > 0) {
            if (timeSelected.getTimeInMillis() > maxHourTime) {
                timeSelected.setTimeInMillis(maxHourTime);
            }
        }
        setTimeTextView(timeSelected);
        notifyInteraction();
    };
    /**
     * The display is always HH_mm, whatever the send format. The listener receives the field title
     * and the new epoch millis.
     */
    private void setTimeTextView(Calendar timeSelected) {
        currentTime = timeSelected;
        String dateStartReviewText = new SimpleDateFormat(UtilsFunctions.HH_mm).format(timeSelected.getTime());
        timeView.setText(dateStartReviewText);
        if(iTime != null) {
            iTime.hourChanged(getTitle(), currentTime.getTimeInMillis());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!readOnly) {
            // Only a non-empty editable field runs the style reset in this branch; setDefaultStyle
            // is then called again at the end.
            if (TextUtils.isEmpty(s.toString().trim())) {
                clearView.setVisibility(GONE);
            } else {
                if (!isRequired()) {
                    clearView.setVisibility(VISIBLE);
                    arrowRightView.setVisibility(GONE);
                } else {
                    clearView.setVisibility(GONE);
                    arrowRightView.setVisibility(VISIBLE);
                }
                setDefaultStyle();
            }
        }
        // In read-only mode both buttons are hidden on every text change, overriding the layout
        // chosen in setParticularReadOnly.
        if (readOnly) {
            arrowRightView.setVisibility(GONE);
            clearView.setVisibility(GONE);
        }
        setDefaultStyle();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setMaxHourTime(long maxHourTime) {
        this.maxHourTime = maxHourTime;
    }

    /**
     * Only the text view's click listener is removed; the arrow keeps its listener.
     */
    public void blockCrud() {
        timeView.setOnClickListener(null);
        clearView.setVisibility(GONE);
    }
}
