/*
 * Zoomable image view that stops its parent from taking touches while the image is zoomed in.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ImageViewTouchFM extends ImageViewTouch {
    public ImageViewTouchFM(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGenericProperties();
    }

    public ImageViewTouchFM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGenericProperties();
    }

    private void setupGenericProperties() {
        setOnTouchListener((v, event) -> {
            // At scale 2.0 the parent may not intercept, so drags pan the image; at 1.0 the parent
            // may scroll again. Returning false still lets ImageViewTouch handle the event.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
            return false;
        });
    }
}
