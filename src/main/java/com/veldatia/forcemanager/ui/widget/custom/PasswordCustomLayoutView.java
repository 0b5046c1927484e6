/*
 * Wraps a PasswordClearableEditTextView with a show/hide button, an optional upper hint, an error
 * label, an underline and three strength bars. Construction inflates the layout and finds the
 * children; outside the layout editor it also reads styled attributes and wires the inner field's
 * icon, text and empty-text callbacks back into this view. Each edit calls onTextChanged, which
 * clears the error state and recolours the strength bars from a length check and character-class
 * checks. validateInput and getData apply only the length check and show the error state when it
 * fails.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.BackgroundLineChange;

public class PasswordCustomLayoutView extends LinearLayout implements PasswordClearableEditTextView.IPasswordChange, View.OnClickListener {

    private AppCompatTextView upperHint;

    private PasswordClearableEditTextView passwordEditTextView;

    private boolean isHorizontalLineHidden;

    private ImageView showHideImg;
    private View lineSeparator;

    private Drawable showPassImg;
    private Drawable hidePassImg;
    private Drawable imgX;

    private TextView errorText;
    private View passwordInformationLayout;
    /**
     * When true, onTextChanged leaves the strength bars unchanged.
     */
    private boolean disabledPasswordInformation = false;

    private View restriction1;
    private View restriction2;
    private View restriction3;

    /**
     * Starts true, so the error label stays hidden when no attributes are given; init replaces it
     * with the attribute value.
     */
    private boolean errorDisabled = true;
    private boolean isUpperHint;
    /**
     * Read from attributes. When true, the inner field runs in its non-normal mode, the toggle
     * stays visible on empty text and the separator line follows empty and non-empty text.
     */
    private boolean shouldInvertButtons;
    private boolean nativeHint;

    public PasswordCustomLayoutView(Context context) {
        super(context);
        inflateView(null);
    }

    public PasswordCustomLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(attrs);
    }

    public PasswordCustomLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(attrs);
    }

    public void inflateView(AttributeSet attrs) {
        inflate(getContext(), R.layout.widget_password, this);
        findViews();
        // Skipped in the layout editor, so there only the inflated layout is shown and no
        // attributes or listeners are applied.
        if (!isInEditMode()) {
            init(attrs);
            configViews();
        }
    }

    private void configViews() {
        showHideImg.setOnClickListener(PasswordCustomLayoutView.this);
        passwordEditTextView.setOnIconsChange(new PasswordClearableEditTextView.OnIconsChange() {
            @Override
            public void onVisible() {
                showHideImg.setVisibility(VISIBLE);
                showHideImg.setImageDrawable(showPassImg);
            }

            @Override
            public void onInvisible() {
                showHideImg.setVisibility(VISIBLE);
                showHideImg.setImageDrawable(hidePassImg);
            }

            // With inverted buttons the toggle stays visible on empty text; otherwise it is hidden
            // but keeps its space.
            @Override
            public void onClear() {
                if (!shouldInvertButtons) {
                    showHideImg.setVisibility(View.INVISIBLE);
                }
            }
        });
        // This view receives every edit that is not suppressed, through onTextChanged.
        passwordEditTextView.setPasswordChange(PasswordCustomLayoutView.this);
    }

    private void findViews() {
        showHideImg = findViewById(R.id.showHidePassword);
        upperHint = findViewById(R.id.upper_hint);
        passwordEditTextView = findViewById(R.id.edittext_password);
        errorText = findViewById(R.id.errorText);
        passwordInformationLayout = findViewById(R.id.layout_pass_information);
        restriction1 = findViewById(R.id.restriction1);
        restriction2 = findViewById(R.id.restriction2);
        restriction3 = findViewById(R.id.restriction3);
        lineSeparator = findViewById(R.id.line_separator);
    }

    private void init(AttributeSet attrs) {
        // Without attributes every drawable field stays null and the flags keep their defaults.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextValidationView, 0, 0);
            if (typedArray != null) {
                // A drawable given in the attributes is passed to the inner field; a missing one
                // falls back to a tinted built-in icon.
                this.showPassImg = typedArray.getDrawable(11);
                if (showPassImg != null) {
                    passwordEditTextView.clearableImage(showPassImg);
                } else {
                    showPassImg = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_visibility, R.color.actionMinor_500);
                }
                this.hidePassImg = typedArray.getDrawable(2);
                if (hidePassImg != null) {
                    passwordEditTextView.clearableImage(hidePassImg);
                } else {
                    hidePassImg = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_visibility_off, R.color.actionMinor_500);
                }
                // imgX has no fallback and stays null when it is not given.
                this.imgX = typedArray.getDrawable(10);
                if (imgX != null) {
                    passwordEditTextView.clearableImage(imgX);
                }

                isUpperHint = typedArray.getBoolean(5, false);
                if (!isUpperHint) {
                    upperHint.setVisibility(GONE);
                } else {
                    upperHint.setVisibility(VISIBLE);
                }
                shouldInvertButtons = typedArray.getBoolean(4, false);
                if (shouldInvertButtons) {
                    passwordEditTextView.setIsNotNormalBehaviour();
                }
                // The separator starts hidden; with inverted buttons the empty-text listener shows
                // it again once the field has text.
                lineSeparator.setVisibility(GONE);
                // The toggle starts hidden unless buttons are inverted; the icon callbacks show it
                // once text is typed.
                showHideImg.setVisibility(shouldInvertButtons ? VISIBLE : GONE);
                nativeHint = typedArray.getBoolean(9, false);
                errorDisabled = typedArray.getBoolean(0, false);
                isHorizontalLineHidden = typedArray.getBoolean(1, false);
                if (isHorizontalLineHidden) {
                    BackgroundLineChange.hideLine(passwordEditTextView);
                }

                // Called after errorDisabled and isHorizontalLineHidden are read, so the initial
                // error state follows both.
                setErrorTextVisibility(View.GONE);

                // The hint attribute is resolved through StringsManager first, and configHint then
                // decides where it goes.
                final String hint = typedArray.getString(7);
                if (!TextUtils.isEmpty(hint)) {
                    configHint(StringsManager.getString(getContext(), hint), true);
                }


                passwordEditTextView.setOnEmptyTextListener(new OnEmptyTextListener() {
                    @Override
                    public void onTextEmpty() {
                        if (shouldInvertButtons) {
                            lineSeparator.setVisibility(INVISIBLE);
                        }
                    }

                    @Override
                    public void onTextFull() {
                        if (shouldInvertButtons) {
                            lineSeparator.setVisibility(VISIBLE);
                        }
                    }
                });
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With inverted buttons the inner field gets an end margin from resources and the toggle
        // loses its margins. Both layout params are cast to FrameLayout params, so those children
        // must sit in a FrameLayout. The margins are set after measuring, on every measure pass.
        if (shouldInvertButtons) {
            ((FrameLayout.LayoutParams)passwordEditTextView.getLayoutParams()).setMargins(((FrameLayout.LayoutParams)passwordEditTextView.getLayoutParams()).leftMargin, ((FrameLayout.LayoutParams)passwordEditTextView.getLayoutParams()).topMargin, (int) getResources().getDimension(R.dimen.widget_password_margin_end_clear_btn), ((FrameLayout.LayoutParams)passwordEditTextView.getLayoutParams()).bottomMargin);
            ((FrameLayout.LayoutParams)showHideImg.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

    }

    /**
     * With validateInput false the raw text is returned unchecked. Otherwise a failed length check
     * shows the error state and throws ValueCrudException with an empty message.
     */
    public String getData(boolean validateInput) throws ValueCrudException {
        if (validateInput) {
            if (!validateInput()) {
                setErrorTextVisibility(View.VISIBLE);
                throw new ValueCrudException("");
            } else {
                return passwordEditTextView.getText().toString();
            }
        } else {
            return passwordEditTextView.getText().toString();
        }
    }

    public void configHint(String hint, boolean shouldClearInlineHint) {
        // Order of precedence: a native hint clears the inline hint and ignores the text;
        // otherwise an upper hint takes the text and can also clear the inline hint; otherwise the
        // text becomes the inline hint.
        if (nativeHint) {
            passwordEditTextView.setHint(null);
        } else if (isUpperHint) {
            upperHint.setText(hint);
            if (shouldClearInlineHint) {
                passwordEditTextView.setHint(null);
            }
        } else {
            passwordEditTextView.setHint(hint);
        }
    }

    public void clearHint(){
        // Passing null clears whichever hint configHint would otherwise set.
        configHint(null, true);
    }

    @Override
    public void onTextChanged(String text) {
        // Any edit removes a shown error before the bars are recomputed.
        setErrorTextVisibility(GONE);

        if (!disabledPasswordInformation) {
            // The bars reset to the first state on every edit, so empty text leaves them red,
            // grey, grey, and each later check overwrites the colours. Example: "abcdefgh" passes
            // only the length check and ends with two focus-coloured bars, while "Abcdefg1!"
            // passes every check and ends with three positive bars.
            readyRestriction1();

            if (!TextUtils.isEmpty(text)) {
                // The bar layout is made visible only here and is not hidden again when the text
                // becomes empty.
                passwordInformationLayout.setVisibility(VISIBLE);

                if(restriction2(text)){
                    readyRestriction2();
                }

                if(restriction3(text)){
                    readyRestriction3();
                }
            }
        }
    }

    private void readyRestriction1() {
        restriction1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.negative_500));
        restriction2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_500));
        restriction3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_500));
    }

    private void readyRestriction2() {
        restriction1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.focus_500));
        restriction2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.focus_500));
        restriction3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_500));
    }

    private void readyRestriction3() {
        restriction1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.positive_500));
        restriction2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.positive_500));
        restriction3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.positive_500));
    }

    private boolean restriction2(String text) {
        // Length check: the text needs at least eight characters.
        return text.length() >= 8;
    }

    private boolean restriction3(String s) {
        // Needs the length check plus a digit, an uppercase letter, one of the listed symbols and
        // a lowercase letter, each anywhere in the text.
        return restriction2(s) &&
                s.matches(".*\\d.*") &&
                s.matches(".*[A-Z].*") &&
                s.matches(".*[!@#$%^*()_+}{:;?.,].*") &&
                s.matches(".*[a-z].*");
    }

    public boolean validateInput() {
        setErrorTextVisibility(View.GONE);
        // Accepts any text of at least eight characters; the character-class checks do not apply
        // here. The error state is cleared first, so a passing value leaves none behind.
        if (!TextUtils.isEmpty(passwordEditTextView.getText().toString()) && restriction2(passwordEditTextView.getText().toString())) {
            return true;
        } else {
            setErrorTextVisibility(View.VISIBLE);
            return false;
        }
    }

    public void disablePasswordInformation(boolean disabledPasswordInformation) {
        // Hides the bar layout whatever value is passed; only the flag decides whether later edits
        // change the bars.
        this.disabledPasswordInformation = disabledPasswordInformation;
        passwordInformationLayout.setVisibility(GONE);
    }

    public PasswordClearableEditTextView getPasswordEditTextView() {
        return passwordEditTextView;
    }

    public Editable getText() {
        return passwordEditTextView.getText();
    }

    public void setText(String restorePassword) {
        passwordEditTextView.setText(restorePassword);
    }

    public void setErrorTextVisibility(int visibility) {
        // When errors are disabled the label stays gone, but the underline below still follows the
        // requested visibility.
        if (!errorDisabled) {
            errorText.setVisibility(visibility);
        } else {
            errorText.setVisibility(View.GONE);
        }
        if (!isHorizontalLineHidden) {
            // Any visibility other than VISIBLE restores the normal underline; VISIBLE applies the
            // error underline.
            if (visibility != View.VISIBLE) {
                BackgroundLineChange.recoverState(passwordEditTextView, -1);
            } else {
                BackgroundLineChange.applyErrorState(passwordEditTextView);
            }
        }
    }

    public void setErrorText(String errorText) {
        this.errorText.setText(errorText);
    }

    @Override
    public void onClick(View view) {
        // The toggle button flips the inner field between masked and plain text.
        passwordEditTextView.showHidePassword();
    }

    public void setClearVisibility(int visible) {

    }

    public void checkSpecialCharacters(boolean checkSpecialCharacters) {
        // Only the false case changes anything: the field becomes a text-password input, while
        // true leaves the input type as it is.
        if (!checkSpecialCharacters) {
            passwordEditTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
