/*
 * Password edit text that passes each edit on to listeners and drives a show/hide toggle. A text
 * watcher sends the new text to an IPasswordChange, updates the toggle icon through OnIconsChange
 * and reports empty or non-empty text to an OnEmptyTextListener. showHidePassword swaps between
 * masked and plain transformation methods and flips isPasswordModeEnabled, where true means plain
 * text is shown. The disableTextWatcher flag silences the watcher while the toggle runs, and in
 * the non-normal mode an emptied field resets the toggle to masked.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.BackgroundLineChange;

public class PasswordClearableEditTextView extends ClearableEditText {

    /**
     * True while the text is shown unmasked; it starts false, which matches a masked field.
     */
    private boolean isPasswordModeEnabled = false;
    private IPasswordChange passwordChange;
    /**
     * Set to suppress watcher callbacks; afterTextChanged resets it to false on every call, so it
     * silences at most one edit cycle.
     */
    private boolean disableTextWatcher;
    private OnEmptyTextListener onEmptyTextListener;
    private OnIconsChange onIconsChange;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!disableTextWatcher) {
                if (passwordChange != null) {
                    passwordChange.onTextChanged(TextUtils.isEmpty(s) ? "" : s.toString());
                }
                // onIconsChange is called without a null check, so it must be set before any text
                // change while normalBehaviour is true. Empty text hides the toggle; otherwise the
                // icon follows the current mode.
                if (normalBehaviour) {
                    if (TextUtils.isEmpty(s.toString())) {
                        onIconsChange.onClear();
                    } else {
                        if (isPasswordModeEnabled) {
                            onIconsChange.onInvisible();
                        } else {
                            onIconsChange.onVisible();
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!disableTextWatcher) {
                if (onEmptyTextListener != null) {
                    if (TextUtils.isEmpty(s)) {
                        onEmptyTextListener.onTextEmpty();
                    } else {
                        onEmptyTextListener.onTextFull();
                    }
                }
                // In the non-normal mode, a field that becomes empty resets the toggle to its
                // masked state.
                if (TextUtils.isEmpty(s) && !normalBehaviour) {
                    clearText();
                }
            }
            disableTextWatcher = false;
        }
    };
    private boolean normalBehaviour = true;

    public PasswordClearableEditTextView(Context context) {
        super(context);
        configView();
    }

    public PasswordClearableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView();
    }

    public PasswordClearableEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configView();
    }

    @Override
    protected void clearText() {
        if (!disableTextWatcher) {
            resetStateHideShow();
        }
    }

    private void resetStateHideShow() {
        // Setting the flag to true first makes showHidePassword flip it to false, so the field
        // ends masked and shows the show icon.
        if (!normalBehaviour) {
            isPasswordModeEnabled = true;
            showHidePassword();
        }
    }

    private void configView() {
        addTextChangedListener(textWatcher);
        BackgroundLineChange.recoverState(this, -1);
    }

    /**
     * Switches to the mode where emptying the field resets the toggle and where icon updates on
     * typing are skipped.
     */
    public void setIsNotNormalBehaviour() {
        normalBehaviour = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void showHidePassword() {

        disableTextWatcher = true;
        boolean isPasswordOnToOff = isPasswordModeEnabled;
        isPasswordModeEnabled = !isPasswordModeEnabled;
        // Example: from plain text (true) the field becomes masked and shows the show icon; from
        // masked (false) it becomes plain and shows the hide icon.
        if (isPasswordOnToOff) {
            onIconsChange.onVisible();
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            onIconsChange.onInvisible();
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, so typing continues at the end after the
        // switch.
        setSelection(getText().length());
        disableTextWatcher = false;
    }

    public void setPasswordChange(IPasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }

    @Override
    public void setOnEmptyTextListener(OnEmptyTextListener onEmptyTextListener) {
        this.onEmptyTextListener = onEmptyTextListener;
    }

    public void setOnIconsChange(OnIconsChange onIconsChange) {
        this.onIconsChange = onIconsChange;
    }

    interface OnIconsChange {
        void onVisible();
        void onInvisible();
        void onClear();
    }

    public interface IPasswordChange {
        void onTextChanged(String text);
    }
}
