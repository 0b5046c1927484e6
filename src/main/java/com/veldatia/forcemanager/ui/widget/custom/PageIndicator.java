/*
 * Declares a page indicator that follows a ViewPager's page changes and can be attached, refreshed
 * and moved to a page.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
    void setCurrentItem(int item);
}
