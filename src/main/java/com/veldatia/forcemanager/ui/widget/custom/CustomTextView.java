/*
 * A text view that, outside the layout editor, reads its XML attributes to set its text through
 * StringsManager, keep the server-field and related-views keys that its two key interfaces return,
 * switch focusable and selectable together, and tint its compound drawables. Its helper methods
 * hide the view or make it invisible depending on its current text.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.IReleatedViewsKey;
import com.veldatia.forcemanager.ui.details.widgets.IServerFieldKey;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class CustomTextView extends AppCompatTextView implements IServerFieldKey, IReleatedViewsKey {
    protected final String TAG = getClass().getSimpleName();
    protected String serverField;
    protected String relatedViews;


    public CustomTextView(Context context) {
        super(context);
        // The layout editor preview skips init, so attributes are ignored there and both keys stay
        // null.
        if (!this.isInEditMode()) {
            init(context, null, 0);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            init(context, attrs, 0);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            init(context, attrs, defStyle);
        }
    }

    public void setTextKey(String key) {
        setText(StringsManager.getString(getContext(), key));
    }

    public void setTextKey(int key) {
        setText(StringsManager.getString(getContext(), key));
    }

    public void setTextKey(int key, String... args) {
        setText(StringsManager.getString(getContext(), key, args));
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // Values are read by position within the textviewCommons styleable, so reordering that
            // styleable changes which attribute each index reads.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textviewCommons, defStyle, 0);
            try {
                // The attribute value is passed to StringsManager as a key; a missing or empty
                // value leaves whatever text the superclass constructor set.
                String text = a.getString(3);
                if (!TextUtils.isEmpty(text))
                    this.setText(StringsManager.getString(context, text));

                this.serverField = a.getString(6);
                this.relatedViews = a.getString(5);

                // One flag drives both focusable and text selection, and it defaults to false.
                boolean isFocusable = a.getBoolean(7, false);
                this.setFocusable(isFocusable);
                this.setTextIsSelectable(isFocusable);

                // When the attribute is absent, no tint is applied.
                int drawableColor = a.getInt(1, -1);
                // Because of this check, the -1 default is never used as a tint.
                if(a.hasValue(1)) {
                    setTextViewDrawableColor(drawableColor);
                }

            } catch (Exception e) {
                // An exception stops the remaining attributes from being read, and the finally
                // block still recycles the TypedArray.
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Only drawables already set when this runs are tinted; getCompoundDrawables returns four
     * slots (start, top, end, bottom) with null for empty ones, and SRC_IN paints the colour over
     * each drawable's own shape.
     */
    private void setTextViewDrawableColor(int color) {
        Drawable[] drawables = this.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }
    /**
     * A null or empty text hides the view with GONE, which frees its space; any other text also
     * makes a previously hidden view visible again.
     */
    public void setTextOrHide(String text) {
        if (TextUtils.isEmpty(text)) {
            this.setVisibility(GONE);
        } else {
            this.setText(text);
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getServerFieldKey() {
        return serverField;
    }

    @Override
    public String getRelatedViewsKey() {
        return relatedViews;
    }

    /**
     * It only ever hides; a later non-empty text does not show the view again.
     */
    public void hideIfEmpty() {
        if (TextUtils.isEmpty(getText().toString())) {
            setVisibility(GONE);
        }
    }
    public void invisibleIfEmpty() {
        if (TextUtils.isEmpty(getText().toString())) {
            setVisibility(INVISIBLE);
        }
    }

}
