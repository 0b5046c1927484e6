/*
 * Yes/no form field backed by a SwitchCompat, whose value is stored as "1" or "0". setData accepts
 * "1" or "true" in any case, while user toggles update valueSelected and notify listeners through
 * onCheckedChanged. getData and getInitData both report the current valueSelected. The required
 * marker is an asterisk appended to the switch label rather than a separate view.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

public class CrudSwitchView extends BaseCrudView<StringMediator> implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat switchView;
    /**
     * The value reported by getData; it only changes through setData with non-empty text or a user
     * toggle.
     */
    private boolean valueSelected;

    public CrudSwitchView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public static CrudSwitchView getView(Context context) {
        return new CrudSwitchView(context);
    }

    @Override
    protected void configViews() {
        super.configViews();
        switchView.setText(titleText + (required ? " *" : ""));
        switchView.setTextOn(StringsManager.getString(getContext(), R.string.key_common_yes));
        switchView.setTextOff(StringsManager.getString(getContext(), R.string.key_common_no));
    }

    @Override
    protected void setListener() {
        // The listener is attached only if the field is not read-only when this is called, so a
        // read-only switch never reports changes.
        if (!readOnly) {
            switchView.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Requires the server field attribute (index 4) whenever attributes are given, and throws
        // if it is missing. Title, copilot id, divider visibility (0 visible, 8 gone, anything
        // else leaves it alone) and required flag are optional; an error while reading them is
        // logged and the rest are skipped.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudSwitch, defStyleAttr, 0);
            if (a.hasValue(4)) {
                try {
                    String t = a.getString(2);
                    if (!TextUtils.isEmpty(t)) {
                        titleText = StringsManager.getString(context, t);
                        switchView.setText(titleText);
                    }

                    t = a.getString(4);
                    if (!TextUtils.isEmpty(t)) {
                        setServerField(t);
                    }

                    t = a.getString(0);
                    if (!TextUtils.isEmpty(t)) {
                        setCopilotId(t);
                    }

                    int visibility = a.getInt(1, -1);
                    switch (visibility) {
                        case 0:
                            dividerView.setVisibility(View.VISIBLE);
                            break;

                        case 8:
                            dividerView.setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }

                    setRequired(a.getBoolean(3, false));
                } catch (Exception e) {
                    DebugLog.e(getClass().getSimpleName(), e.getMessage());
                } finally {
                    a.recycle();
                }
            } else {
                logAttrMissing("crudText_server_field");

                throw new RuntimeException("Attribute missing: crudText_server_field");
            }
        }
    }

    @Override
    protected void findViews() {
        switchView = (SwitchCompat) findViewById(R.id.switch_button);
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        readOnlyView = findViewById(R.id.read_only);
    }

    @Override
    public void setData(StringMediator data) {
        // Null or empty text leaves the previous state. Any other text counts as checked only for
        // "1" or "true", so "yes" or "0" give unchecked.
        if (data != null) {
            String t = data.getText();
            if (!TextUtils.isEmpty(t)) {
                valueSelected = "1".equalsIgnoreCase(t) || "true".equalsIgnoreCase(t);
                switchView.setChecked(valueSelected);
            }
        }

        updateContentDescriptionText();
    }

    @Override
    public void setData(String valueId, String valueText) {
        // Only the id is used; the display text is ignored.
        setData(new StringMediator(valueId));
    }

    @Override
    public StringMediator getData(boolean canUseDefaultValue) throws ValueCrudException {
        // canUseDefaultValue has no effect here; an untouched switch reports "0".
        return new StringMediator(valueSelected ? "1" : "0");
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        return new StringMediator(valueSelected ? "1" : "0");
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {
        setData(new StringMediator(defaultValue));
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        switchView.setEnabled(!readOnly);
        readOnlyView.setVisibility(readOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_switch2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        valueSelected = isChecked;
        // Listeners receive the value as the integer 1 or 0, matching
        // getValueSelectedForDynamismOrDependency.
        notifyChange(valueSelected ? 1 : 0);
        notifyInteraction();
    }

    @Override
    protected Object getValueSelectedForDynamismOrDependency() {
        return valueSelected ? 1 : 0;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    // el asterisco de obligatorio se añade al texto del switch
    @Override
    public void setRequired(boolean required) {
        this.required = required;
        switchView.setText(titleText + (this.required ? " *" : ""));
    }

    @Override
    public void clearValue() {
        // no hay nada que limpiar
    }


    public void setChecked(boolean value){
        this.switchView.setChecked(value);
    }

    public boolean getValueSelected() {
        return valueSelected;
    }
}
