/*
 * Rounds the corners of a CustomImageView by giving it an outline provider with a rounded
 * rectangle and clipping drawing to that outline.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * CustomImageView whose corners are rounded (8dp).
 */
public class RoundCornerImageView extends CustomImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to px once, at construction: at density 2.0 the radius is 16px.
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current size each time the outline is requested, so the rounding
                // follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline only shapes shadows and the image would still draw square
        // corners.
        setClipToOutline(true);
    }
}
