/*
 * Static Android helpers in a class that cannot be instantiated: one hides the soft keyboard for
 * an activity, the other checks whether a package is installed.
 */
package com.veldatia.forcemanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidHelper {

    private AndroidHelper() {
    }

    /**
     * Does nothing when the activity is null, nothing has focus or the input service is missing,
     * because the keyboard is closed through the focused view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A failed lookup returns false instead of throwing; only NameNotFoundException is caught.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
