/*
 * An EditText that shows a clear icon at its end while it holds text and is not read-only, and
 * empties itself when that icon is tapped. init reads the icon and a hide flag from styled
 * attributes. Only when the icon is enabled does it register the touch listener and add itself as
 * text watcher, so manageViewActionButtons re-evaluates the icon after every edit. Showing and
 * hiding the icon goes through an IClearEditText delegate when one is set, otherwise through this
 * view's own addClearButton and removeClearButton.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.OnEmptyTextListener;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class ClearableEditText extends CustomEditTextView implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Optional delegate that takes over the clear, add and remove calls when set.
     */
    protected IClearEditText iClearEditText;
    /**
     * Hint text restored when focus is lost; captured from the XML hint in init.
     */
    public String defaultValue = "";
    private Drawable imgX;
    public boolean isReadOnly = false;
    /**
     * Starts true, so a view built without attributes never sets up the clear icon; with
     * attributes it defaults to false.
     */
    private boolean removeImageVisibility = true;
    private int colorFilter = R.color.actionMajor_500;
    private OnEmptyTextListener onEmptyTextListener;

    public void setOnEmptyTextListener(OnEmptyTextListener onEmptyTextListener) {
        this.onEmptyTextListener = onEmptyTextListener;
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode())
            init(attrs);
    }


    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode())
            init(attrs);
    }

    public ClearableEditText(Context context) {
        super(context);
        if(!isInEditMode())
            init(null);
    }

    protected void init(AttributeSet attrs){
        setCompoundDrawablePadding(15);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClereableEditText, 0, 0);
            if (a != null) {
                // Missing attributes leave imgX null and the hide flag false, which falls back to
                // the tinted close icon below.
                imgX = a.getDrawable(0);
                removeImageVisibility = a.getBoolean(1, false);
                a.recycle();
            }
        }
        if (!removeImageVisibility) {
            if (imgX == null)
                imgX = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_close, R.color.grey_500);

            // Bounds come from the intrinsic size; the touch hit test below uses the same
            // intrinsic width.
            imgX.setBounds(0, 0, imgX.getIntrinsicWidth(), imgX.getIntrinsicHeight());
            manageViewActionButtons();
            setOnTouchListenerCustom();

            addTextChangedListener(this);
            if(getHint() != null)
                defaultValue = getHint().toString();
        }
    }

    private void setOnTouchListenerCustom(){
        this.setOnTouchListener((v, event) -> {
            // Index 2 is the right-hand drawable; with no icon showing, touches pass through
            // untouched.
            if (getCompoundDrawables()[2] == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onTouchListener(event, ClearableEditText.this);
                // Hit test for the icon area: with width 400, end padding 20 and a 48-pixel icon,
                // taps with x above 332 clear the text.
                if (event.getX() > getWidth() - getPaddingEnd() - imgX.getIntrinsicWidth()) {
                    if(!TextUtils.isEmpty(getText().toString())) {
                        this.setText("");
                        if(iClearEditText != null)
                            iClearEditText.clearText();
                        // After clearing, the delegate callback runs, then the subclass hook, then
                        // the icon is refreshed, which removes it because the text is now empty.
                        clearText();
                        manageViewActionButtons();
                    }
                }
            }
            // Always false, so the EditText still handles the touch as usual.
            return false;
        });
    }

    /**
     * Subclass hook called on each ACTION_UP while the icon is shown, before the hit test.
     */
    protected void onTouchListener(MotionEvent event, ClearableEditText control){ };


    protected void clearText() { }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back or search while focused hides the keyboard and drops focus; returning true keeps
        // the key from being passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            ClearableEditText.this.clearFocus();
            return true;
        }
        return false;
    }

    public void setReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
        // Going read-only removes the icon at once. Leaving read-only adds it back even when the
        // text is empty, until the next text change re-evaluates it.
        if (isReadOnly) {
            if(iClearEditText != null)
                iClearEditText.removeClearButton();
            else
                removeClearButton();
        }
        else {
            if(iClearEditText != null)
                iClearEditText.addClearButton();
            else
                addClearButton();
        }
    }

    public void manageViewActionButtons() {
        // The icon shows only for non-empty text on an editable field.
        if(!this.getText().toString().equals("") && !isReadOnly) {
            if(iClearEditText != null)
                iClearEditText.addClearButton();
            else
                addClearButton();
        }
        else{
            if(iClearEditText != null)
                iClearEditText.removeClearButton();
            else
                removeClearButton();
        }
    }

    public void clearableImage(Drawable image){
        imgX = image;
        imgX.setBounds(0, 0, imgX.getIntrinsicWidth(), imgX.getIntrinsicHeight());
        setOnTouchListenerCustom();
    }

    public void setiClearEditText(IClearEditText iClearEditText) {
        this.iClearEditText = iClearEditText;
    }

    public void addClearButton() {
        // The tint is reapplied each time the icon is shown.
        if(imgX != null)
            if (colorFilter != -1)
            {
                DrawableCompat.setTint(imgX, ContextCompat.getColor(getContext(), colorFilter));
            }
            else
                imgX.setTint(ContextCompat.getColor(getContext(), R.color.actionMajor_500));

        // Replaces only the end slot and reuses the other three current drawables.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                imgX,
                getCompoundDrawables()[3]);
    }

    public void removeClearButton() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                null,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is cleared while the field has focus and restored from defaultValue afterwards.
        if(hasFocus){
            setHint("");
        } else {
            setHint(defaultValue);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.manageViewActionButtons();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called on every edit, not only on transitions, and reports each one as empty or
        // non-empty.
        if(onEmptyTextListener != null){
            if(TextUtils.isEmpty(s)){
                onEmptyTextListener.onTextEmpty();
            }
            else{
                onEmptyTextListener.onTextFull();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public interface IClearEditText{
        void clearText();
        void addClearButton();
        void removeClearButton();
    }
}
