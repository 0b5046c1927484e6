/*
 * Tints the underline drawable of a chip's EditText with a color filter and records the current
 * tint in the view's tag as "<color resource id>-<PorterDuff mode name>". applyLineLogic refreshes
 * that tag on each focus change. applyErrorState copies the tag into the static map before
 * painting the line red, and recoverState later parses the saved string to reapply that tint.
 * applyErrorState must run before recoverState for the map to hold the pre-error value, and
 * releaseMemory drops a row's entry.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips.lib;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.HashMap;

/**
 * Tints the underline of chip EditTexts. The static map keeps the pre-error tag for each EditText
 * until its focus changes or releaseMemory removes it.
 */
public class BackgroundLineChange {
    /**
     * Keyed by the EditText itself. A null value means no usable tag was saved, so recoverState
     * rereads the tag.
     */
    private static HashMap<EditText, String> colorFilter = new HashMap<>();

    public static void applyLineLogic(ViewGroup itemView) {
        try {
            // setOnFocusChangeListener replaces any listener already on this EditText. Any
            // exception here, including a missing EditText, is printed and leaves the view without
            // focus tinting.
            EditText textView = UtilsFunctions.findEditText(itemView);
            textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    try {
                        int color = b ? R.color.actionMajor_500 : R.color.grey_200;
                        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
                        textView.getBackground().setColorFilter(ContextCompat.getColor(view.getContext(), color), mode);
                        // Mode.toString() yields the enum name, so PorterDuff.Mode.valueOf can
                        // parse it back in recoverState.
                        textView.setTag(color + "-" + mode);
                        // Dropping the saved entry makes the next recoverState read this fresh tag
                        // instead of a pre-error one.
                        colorFilter.remove(textView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyErrorState(EditText textView) {
        saveColorFilter(textView);
        textView.getBackground().setColorFilter(ContextCompat.getColor(textView.getContext(), R.color.negative_500), PorterDuff.Mode.SRC_ATOP);
    }

    public static void hideLine(EditText editText) {
        // MULTIPLY with transparent makes the line invisible. No tag is written, so a later
        // recoverState reapplies the last recorded tint.
        editText.getBackground().setColorFilter(ContextCompat.getColor(editText.getContext(), android.R.color.transparent), PorterDuff.Mode.MULTIPLY);
    }

    private static void saveColorFilter(EditText textView) {
        try {
            // A tag that is not a String throws ClassCastException, and the catch stores null
            // instead.
            colorFilter.put(textView, (String) textView.getTag());
        } catch (Exception e) {
            colorFilter.put(textView, null);

        }
    }

    public static void recoverState(EditText textView, @ColorRes int colorDefault) {
        // A colorDefault of -1 selects grey_200. The fallback color is used only when the saved or
        // current tag cannot be parsed.
        if (colorDefault == -1)
            colorDefault = R.color.grey_200;

        try {
            // Only a missing or null entry is refilled from the tag. An entry saved by
            // applyErrorState is reused and stays in the map.
            if (colorFilter.get(textView) == null)
                colorFilter.put(textView, (String) textView.getTag());

            // A tag "<id>-SRC_ATOP" splits into the color id and "SRC_ATOP". A null tag, a
            // non-numeric first part or an unknown mode name throws, and the catch applies
            // colorDefault with SRC_ATOP.
            String[] colorData = colorFilter.get(textView).split("-");
            int color = Integer.parseInt(colorData[0]);
            PorterDuff.Mode mode = PorterDuff.Mode.valueOf(colorData[1]);
            textView.getBackground().setColorFilter(ContextCompat.getColor(textView.getContext(), color), mode);
        } catch (Exception e) {
            textView.getBackground().setColorFilter(ContextCompat.getColor(textView.getContext(), colorDefault), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void releaseMemory(ViewGroup itemView) {
        try {
            EditText textView = UtilsFunctions.findEditText(itemView);
            // Exceptions are ignored here, so cleanup never fails for a row.
            colorFilter.remove(textView);

        } catch (Exception e) {
        }
    }
}
