/*
 * A LinearLayout that inflates a ClearableEditText, an optional upper hint label and an error
 * text, then configures them from XML attributes. Constructors inflate and find the child views
 * before init reads attributes, because init writes to those views. The view registers itself as
 * the edit text's clear callback, and each callback hides the error and can tell an
 * OnTextListenerState whether the field is empty. Showing an error depends on the errorDisabled
 * and native-error flags, and the underline is switched between error and normal state through
 * BackgroundLineChange unless the line is hidden.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.BackgroundLineChange;

/**
 * Class which implements an EditText but with a more controllable UI
 */
public class EditTextValidationView extends LinearLayout implements ClearableEditText.IClearEditText {

    private ClearableEditText edittext;
    private AppCompatTextView upperHint;
    private CustomTextView errorText;

    {
        // The instance initializer runs before any constructor body, so a view built without
        // attributes, or in edit mode, keeps errors disabled; init replaces this with the
        // attribute value, whose default is false.
        this.errorDisabled = true;
    }

    /**
     * An interface for use with callbacks from this class back to user context
     */
    public interface OnTextListenerState {
        /**
         * Called when the text becomes empty or not empty
         *
         * @param isEmpty Whether the text is empty
         */
        void isEmpty(boolean isEmpty);
    }

    private OnTextListenerState textListenerState;
    private String errorTextKey;
    private String hint;
    private boolean nativeHint;
    private boolean errorDisabled;
    private boolean isHorizontalLineHidden;
    private boolean isUpperHint;
    private boolean isNativeErrorActivated;
    private Drawable imgX;

    /********************** BASIC METHODS ********************/

    public EditTextValidationView(Context context) {
        super(context);
        // Must come before init, since init reads edittext, upperHint and errorText.
        this.inflateView(context);
        if (!this.isInEditMode()) {
            init(context, null);
        }
    }

    public EditTextValidationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflateView(context);
        if (!this.isInEditMode()) {
            init(context, attrs);
        }
    }

    public EditTextValidationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateView(context);
        if (!this.isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by position within the EditTextValidationView styleable.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextValidationView, 0, 0);


            imgX = a.getDrawable(10);
            if (imgX != null)
                edittext.clearableImage(imgX);

            isNativeErrorActivated = a.getBoolean(8, false);
            errorDisabled = a.getBoolean(0, false);
            isHorizontalLineHidden = a.getBoolean(1, false);
            nativeHint = a.getBoolean(9, false);
            isUpperHint = a.getBoolean(5, false);

            int inputType = a.getInt(3, InputType.TYPE_CLASS_TEXT);
            edittext.setInputType(inputType);

            if (!isUpperHint)
                upperHint.setVisibility(GONE);
            else
                upperHint.setVisibility(VISIBLE);

            // When errors are enabled the error view starts GONE; when disabled it is left as
            // inflated here.
            if (!errorDisabled)
                setErrorTextVisibility(GONE);

            if (isHorizontalLineHidden)
                BackgroundLineChange.hideLine(edittext);

            // The resolved hint is stored whenever a key exists, but it is shown on the upper
            // label or as the EditText hint only when nativeHint is false.
            String textKey = a.getString(7);
            if (!TextUtils.isEmpty(textKey)) {
                hint = StringsManager.getString(context, textKey);
                if (!nativeHint) {
                    if (isUpperHint)
                    {
                        upperHint.setText(hint);

                    }else
                        edittext.setHint(hint);
                }
            }

            String errorStringKey = a.getString(6);
            if (!TextUtils.isEmpty(errorStringKey)) {
                // Despite its name, errorTextKey holds the resolved string, which setErrorText2
                // later appends.
                errorTextKey = StringsManager.getString(context, errorStringKey);
                errorText.setVisibility(INVISIBLE);
                // With a hint, the message takes the form "<hint> : <error>", for example "Email : required".
                // It is set while hidden.
                setErrorText(TextUtils.isEmpty(hint) ? errorTextKey : hint + " : " + errorTextKey);
                // Besides hiding the message, this resets the underline to its normal state unless
                // the line is hidden.
                setErrorTextVisibility(INVISIBLE);
            }
            a.recycle();
        }
        // This also runs when there are no attributes, where the line flag is false, so the
        // underline is always restored then.
        if (!isHorizontalLineHidden)
            BackgroundLineChange.recoverState(edittext, -1);
    }


    public ClearableEditText getEdittext() {
        return edittext;
    }


    /**
     * Inflates the xml components to the widget
     *
     * @param context The ClearableEditText context
     */
    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_edittext_validation, this, true);
        findViews();
        setListeners();
    }

    /*************** METHODS FOR THIS WIDGET ***************/

    private void setListeners() {
        edittext.setiClearEditText(this);
    }

    private void findViews() {

        edittext = findViewById(R.id.edittext);
        upperHint = findViewById(R.id.upper_hint);
        errorText = findViewById(R.id.error_text);

    }

    public void setErrorText(String title) {
        errorText.setText(title);
    }

    /**
     * With a stored error string and title "Name", the text becomes "Name : " followed by that
     * string; with none, the title is shown alone.
     */
    public void setErrorText2(String title) {
        if (!TextUtils.isEmpty(errorTextKey)) {
            setErrorText(title + " : " + errorTextKey);
        } else setErrorText(title);
    }

    /**
     * If errors are disabled the message is always GONE whatever is asked; if the native error is
     * on, the message view is left unchanged. The underline still follows the requested value:
     * VISIBLE applies the error state and anything else restores it.
     */
    public void setErrorTextVisibility(int visibility) {
        if (!errorDisabled) {
            if (!isNativeErrorActivated)
                errorText.setVisibility(visibility);
        } else errorText.setVisibility(GONE);

        if (!isHorizontalLineHidden)
            if (visibility == View.VISIBLE)
                BackgroundLineChange.applyErrorState(edittext);
            else
                BackgroundLineChange.recoverState(edittext, -1);
    }

    /**
     * Trimming means a field of only spaces counts as empty in isEmpty.
     */
    public String getText() {
        return edittext.getText().toString().trim();
    }

    public void setText(String text) {
        // A null argument throws NullPointerException when trim is called.
        edittext.setText(text.trim());
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }

    @Override
    public void removeClearButton() {
        setErrorTextVisibility(View.INVISIBLE);
        edittext.removeClearButton();

        if (textListenerState != null)
            textListenerState.isEmpty(true);
    }

    @Override
    public void clearText() {
        setErrorTextVisibility(View.INVISIBLE);
        edittext.removeClearButton();
    }

    @Override
    public void addClearButton() {
        setErrorTextVisibility(View.INVISIBLE);
        edittext.addClearButton();

        if (textListenerState != null)
            textListenerState.isEmpty(false);
    }

    public String getHint() {
        return hint;
    }

    public void setTextListenerState(OnTextListenerState textListenerState) {
        // Only one listener is kept, so this replaces any earlier one; null stops notifications.
        this.textListenerState = textListenerState;
    }

}
