/*
 * Base widget that reads a server field key from XML attributes and gates its own visibility.
 * Constructors given an AttributeSet read the key through setAttrs, using a styleable array and
 * index that subclasses may override; the Context-only constructor leaves the key null. After
 * setLockedByConfig(true), every later setVisibility call is ignored, and without hasPermission
 * the view is forced to GONE. shouldHideView lets subclasses hide on empty text unless
 * avoidHidingOnEmpty was set.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.interfaces.ILockedVisibilityByConfigFile;

public abstract class LinearLayoutCommon extends BaseWidget implements IServerFieldKey, ILockedVisibilityByConfigFile {

    protected String serverField;
    protected boolean avoidHidingOnEmpty = false;
    protected boolean isLockedByConfig = false;

    public LinearLayoutCommon(Context context) {
        super(context);
    }

    public LinearLayoutCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
    }

    public LinearLayoutCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs);
    }

    public LinearLayoutCommon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAttrs(attrs);
    }

    private void setAttrs(AttributeSet attrs) {
        // Skipped in the layout editor preview and when there are no attributes, leaving
        // serverField null.
        if (attrs != null && !isInEditMode()) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, getServerFieldStyleable(), -1, 0);
            // recycle runs in finally, so the TypedArray is released even when reading fails. A
            // caught exception is only printed and leaves serverField as it was.
            try {
                this.serverField = typedArray.getString(getServerFieldStyleableKey());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    protected int[] getServerFieldStyleable() {
        return R.styleable.uiCommons;
    }

    protected int getServerFieldStyleableKey() {
        // Index into the array returned by getServerFieldStyleable. A subclass that overrides that
        // array must override this index to match.
        return 4;
    }

    @Override
    public String getServerFieldKey() {
        return this.serverField;
    }

    public void avoidHidingOnEmpty(boolean avoidHidingOnEmpty) {
        this.avoidHidingOnEmpty = avoidHidingOnEmpty;
    }

    protected boolean shouldHideView(String str) {
        // Example: "" with avoidHidingOnEmpty false gives true (hide), "" with it true gives
        // false, and "5" always gives false.
        return TextUtils.isEmpty(str) && !avoidHidingOnEmpty;
    }

    @Override
    public void setLockedByConfig(boolean isLockedByConfig) {
        this.isLockedByConfig = isLockedByConfig;
    }

    @Override
    public void setVisibility(int visibility) {
        // The lock is checked before permission, so a locked view keeps whatever visibility it
        // already had, even without permission.
        if (isLockedByConfig) {
            return;
        } else if (!hasPermission()) {
            visibility = GONE;
        }

        super.setVisibility(visibility);
    }
}
