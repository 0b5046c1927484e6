/*
 * Restyles the RadioButton children once inflation finishes. Each button gets a two-state
 * background of rounded rectangles, loses its check circle, centres its text and gets a text color
 * that inverts when checked. A child's position in the group decides its corners, so only the
 * outer sides of the first and last children are rounded.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;

/**
 * RadioGroup drawn as a segmented control: its radio buttons lose their circle and become joined
 * segments, rounded at both ends, filled when checked.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Styling runs only here, so buttons added in code after inflation keep their default
        // look.
        styleSegments();
    }

    private void styleSegments() {
        int accent = ContextCompat.getColor(getContext(), R.color.actionMajor_500);
        int background = ContextCompat.getColor(getContext(), R.color.primary_white);
        float density = getResources().getDisplayMetrics().density;
        // Radius is 6 dp in pixels. The stroke is 1 dp rounded to whole pixels but never below 1:
        // density 1.5 gives radius 9 and stroke 2.
        float radius = 6 * density;
        int stroke = Math.max(1, Math.round(density));
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            // Corners use the child index and child count, and these count non-RadioButton
            // children too. With a single button, both sides are rounded.
            float left = i == 0 ? radius : 0;
            float right = i == count - 1 ? radius : 0;
            // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left.
            float[] corners = {left, left, right, right, right, right, left, left};
            StateListDrawable states = new StateListDrawable();
            // The checked state must be added before the empty state set. StateListDrawable uses
            // the first entry that matches, and the empty set matches everything.
            states.addState(new int[]{android.R.attr.state_checked}, segment(corners, accent, accent, stroke));
            states.addState(new int[]{}, segment(corners, background, accent, stroke));
            button.setBackground(states);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            // Checked text takes the background color on the accent fill; unchecked text takes the
            // accent color on the background.
            button.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{background, accent}));
        }
    }

    private static GradientDrawable segment(float[] corners, int fill, int strokeColor, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(corners);
        drawable.setColor(fill);
        drawable.setStroke(stroke, strokeColor);
        return drawable;
    }
}
