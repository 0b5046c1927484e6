/*
 * Static helpers for the dialog. They parse hex colors, accepting the short `#rgb` form, tint an
 * `EditText`'s cursor through reflection on private `TextView` fields, and report whether the
 * screen size class is large or extra large.
 */
package io.github.jalvizo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class Utils {

    /**
     * Reads the private cursor resource id and the editor's cursor drawable array, then replaces
     * the array with two tinted copies. Any failure, such as a missing field, is swallowed and
     * leaves the default cursor.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            Context context = editText.getContext();
            drawables[0] = ContextCompat.getDrawable(context, mCursorDrawableRes);
            drawables[1] = ContextCompat.getDrawable(context, mCursorDrawableRes);
            // SRC_IN keeps the drawable's shape and alpha but replaces its color.
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    public static int parseColor(String color) {
        // expand short "#rgb" form to "#rrggbb"
        if (color.length() == 4) {
            char c1 = color.charAt(0);
            char c2 = color.charAt(1);
            char c3 = color.charAt(2);
            char c4 = color.charAt(3);
            color = new String(new char[]{c1, c2, c2, c3, c3, c4, c4});
        }
        return Color.parseColor(color);
    }

    public static boolean isTablet(Context context) {
        if (context != null) {
            // 4 is the value of `SCREENLAYOUT_SIZE_XLARGE`. A null context returns false.
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }
        return false;

    }
}
