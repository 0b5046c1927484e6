/*
 * Holds one of two hide modes and maps it to the matching Android view visibility constant.
 */
package com.veldatia.forcemanager.ui.utils;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VisibilityMode {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIEW_GONE, VIEW_INVISIBLE})
    public @interface VisibilityModeDef {}

    public static final int VIEW_GONE = 0;
    public static final int VIEW_INVISIBLE = 1;

    int mode;

    public VisibilityMode(int mode) {
        this.mode = mode;
    }

    public int getAndroidVisibility() {
        // VIEW_INVISIBLE gives View.INVISIBLE; any other value, including out-of-range ones, gives
        // View.GONE.
        return mode == VIEW_INVISIBLE? View.INVISIBLE : View.GONE;
    }

    public void setVisibilityMode(int mode) {
        this.mode = mode;
    }
}
