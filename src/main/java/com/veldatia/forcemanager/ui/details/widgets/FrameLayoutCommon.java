/*
 * Reads one string attribute, the server field key, from XML while the view is constructed and
 * returns it from getServerFieldKey. setAttrs looks up the attribute using the styleable array and
 * index given by the two overridable getters.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.veldatia.forcemanager.R;

/**
 * FrameLayout counterpart of LinearLayoutCommon: reads the server field key from XML.
 */
public class FrameLayoutCommon extends FrameLayout implements IServerFieldKey {

    protected String serverField;

    /**
     * A view built in code has no attributes, so its key stays null.
     */
    public FrameLayoutCommon(Context context) {
        super(context);
    }

    public FrameLayoutCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs, 0);
    }

    public FrameLayoutCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs, defStyleAttr);
    }

    /**
     * This runs from the constructor, so an override of the two getters must not rely on subclass
     * fields, which are not set yet.
     */
    private void setAttrs(AttributeSet attrs, int defStyleAttr) {
        // When there are no attributes, or the view is in the layout editor, nothing is read.
        if (attrs != null && !isInEditMode()) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, getServerFieldStyleable(), defStyleAttr, 0);
            try {
                this.serverField = typedArray.getString(getServerFieldStyleableKey());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * Subclasses override this and the key index together.
     */
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiCommons;
    }

    protected int getServerFieldStyleableKey() {
        // Position of the key inside the array above; change it together with
        // getServerFieldStyleable.
        return 4;
    }

    @Override
    public String getServerFieldKey() {
        return serverField;
    }
}
