/*
 * Edit text whose initial text and hint are string keys from the textviewCommons attributes,
 * resolved through StringsManager. It can clear focus when back is pressed while the keyboard is
 * showing, and setMaxChars both caps input with a length filter and lets onTextChanged tell an
 * IMaximumCharacters listener to show or hide a too-long label. Attribute reading is skipped in
 * the layout editor preview.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.interfaces.IMaximumCharacters;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class CustomEditTextView extends AppCompatEditText {

    /**
     * -1 means no limit; only positive values enable the too-long label.
     */
    protected int mMaxChars = -1;
    private IMaximumCharacters iMaximumCharacters;
    private Boolean keyboardAction = false;

    public CustomEditTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context, null, -1);
        }
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs, -1);
        }
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.textviewCommons, defStyleAttr, 0);
            try {
                // Indexes into the textviewCommons styleable: 3 is the text key, 2 the hint key, 4
                // the back-key flag.
                String text = arr.getString(3);
                String placeHolder = arr.getString(2);
                keyboardAction = arr.getBoolean(4, false);
                if (!TextUtils.isEmpty(text)) {
                    setText(StringsManager.getString(context, text));
                }
                if (!TextUtils.isEmpty(placeHolder)) {
                    setHint(StringsManager.getString(context, placeHolder));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                arr.recycle();
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees back before the keyboard handles it; focus is cleared and the event
        // still goes to super, so it is not consumed here.
        if (keyboardAction && keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (iMaximumCharacters != null) {
            // The length filter stops input at the limit, so the label appears when length reaches
            // it exactly: with a limit of 10, typing the tenth character shows it.
            if (mMaxChars > 0 && text.toString().length() >= mMaxChars) {
                String message = StringsManager.getString(getContext(), R.string.key_error_text_too_long, String.valueOf(mMaxChars));
                iMaximumCharacters.showMaximumCharactersLabel(message);
            } else {
                iMaximumCharacters.hideMaximumCharactersLabel();
            }
        }
    }

    public void setMaxChars(int mMaxChars) {
        this.mMaxChars = mMaxChars;
        // Replaces any filters already set; a limit of 0 blocks all input while the label logic
        // stays off.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxChars)});
    }

    public void setiMaximumCharacters(IMaximumCharacters iMaximumCharacters) {
        this.iMaximumCharacters = iMaximumCharacters;
    }
}
