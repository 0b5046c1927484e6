/*
 * Compound toolbar that inflates widget_toolbar into itself. Once inflated from XML, it binds its
 * Toolbar and SlidingTabLayout and styles the tabs with fixed indicator, divider and title colors.
 * Callers reach both child widgets through the two getters.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;

public class ForceManagerToolBar extends LinearLayout {
    private Toolbar toolbar;
    private SlidingTabLayout mSlidingTabLayout;

    public ForceManagerToolBar(Context context) {
        super(context);
        configView(context);
    }

    public ForceManagerToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView(context);
    }

    public ForceManagerToolBar(Context context,
                               AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configView(context);
    }


    private void configView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_toolbar, this, true);
    }

    /**
     * Android calls this only when the view is inflated from a layout; a ForceManagerToolBar made
     * with new never runs it, so both getters then return null and the tabs stay unstyled.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        // Every tab position gets the same indicator color, and dividers use a transparent color
        // so they do not show; colors are resolved from the context on each call.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(ForceManagerToolBar.this.getContext(), R.color.actionMajor_500);
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(ForceManagerToolBar.this.getContext(), android.R.color.transparent);
            }
        });
        mSlidingTabLayout.setCustomTabView(R.layout.title_sliding_tab_layout, android.R.id.text1, R.id.textfixed);
        mSlidingTabLayout.setTitleColor(ContextCompat.getColor(getContext(), R.color.text_primary));

        mSlidingTabLayout.setDistributeEvenly(true);

    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return mSlidingTabLayout;
    }
}
