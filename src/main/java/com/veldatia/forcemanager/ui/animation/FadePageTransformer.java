/*
 * Cross-fades ViewPager pages: opacity falls linearly with distance from centre, while scrolling
 * cancels the page's slide so content fades in place.
 */
package com.veldatia.forcemanager.ui.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    public void transformPage(View view, float position) {
        view.setAlpha(1 - Math.abs(position));

        if (position < 0) {
            view.setScrollX((int)((float)view.getWidth() * position));
        } else if (position > 0) {
            // Width 1000, position 0.25: alpha 0.75 and scrollX 250.
            view.setScrollX(-(int)((float)view.getWidth() * -position));
        } else
            view.setScrollX(0);
    }
}
