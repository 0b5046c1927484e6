/*
 * A collapsible map filter panel that pages through filter widgets in a ViewPager2, with a title
 * and a dot indicator, and starts hidden. setBaseInfoMapWidgetFilters builds the adapter and a
 * page callback. On each page change the callback sets the title, tells the listener the position
 * and animates this view's height to fit that page. Every filter gets this widget as its callback,
 * so filter changes come back through onChangeFilter and restartPager. changeFilter and
 * buildFilterWithWidgetsConfig pass the crumb to every filter. setBaseInfoMapWidgetFilters must
 * run first, because it creates both the adapter and pageCallback that restartPager relies on.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FilterMapWidget extends FrameLayout implements BaseInfoMapWidgetFilter.IBaseInfoMapWidgetFilter {

    /**
     * Arrow rotation duration in milliseconds; the height animation uses its own 200 ms.
     */
    public static final long TIME = 250L;
    private FilterMapAdapter pageAdapter;
    /**
     * Holds the caller's list by reference after setBaseInfoMapWidgetFilters, and restartPager
     * clears and refills that same object, so the caller sees the filtering too.
     */
    private List<BaseInfoMapWidgetFilter> baseInfoMapWidgetFilters = new ArrayList<>();
    private ImageView arrow_up;
    private TextView textView;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private ViewPager2 pager;
    private CirclePageIndicator circlePageIndicator;
    private IFilterMapWidgetListener iFilterMapWidgetListener;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean showToolTips = true;

    public boolean isShowToolTips() {
        return showToolTips;
    }

    public void setShowToolTips(boolean showToolTips) {
        this.showToolTips = showToolTips;
    }

    /**
     * Returns the live list rather than a copy, so edits by callers change what the pager and
     * callbacks read.
     */
    public List<BaseInfoMapWidgetFilter> getBaseInfoMapWidgetFilters() {
        return baseInfoMapWidgetFilters;
    }

    public FilterMapWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configView(context);
    }

    public FilterMapWidget(@NonNull Context context) {
        super(context);
        configView(context);
    }

    public FilterMapWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configView(context);
    }

    /**
     * All three constructors share this; the layout is attached to this view, the child lookups
     * need it inflated first, and the widget stays GONE until a non-empty filter list arrives.
     */
    private void configView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_map_filter2, this, true);
        findViews();
        setVisibility(GONE);
    }

    /**
     * Rotates around its own centre: up goes from 0 to 180 degrees and down from 180 to 0.
     * setFillAfter keeps the final angle after the animation ends, so the arrow stays flipped.
     */
    private static class IndicatorAnimation extends RotateAnimation {

        private static final float UP = 0;
        private static final float DOWN = 180.0f;

        public IndicatorAnimation(boolean up) {
            super(
                    up ? UP : DOWN,
                    up ? DOWN : UP,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            setFillAfter(true);
            setDuration(TIME);
        }
    }

    /**
     * The callback is built before it is registered or handed to the indicator, and it reads the
     * field, so it always sees the list stored here. With an empty list, visibility is left
     * unchanged.
     */
    public void setBaseInfoMapWidgetFilters(List<BaseInfoMapWidgetFilter> baseInfoMapWidgetFilters) {
        this.baseInfoMapWidgetFilters = baseInfoMapWidgetFilters;
        configPageCallback();
        pageAdapter = new FilterMapAdapter(baseInfoMapWidgetFilters);
        pager.setAdapter(pageAdapter);
        pager.registerOnPageChangeCallback(pageCallback);
        pageAdapter.notifyDataSetChanged();
        circlePageIndicator.setViewPager2(pager);
        circlePageIndicator.setMPageChangeCallback(pageCallback);
        circlePageIndicator.setCurrentItem(0);
        circlePageIndicator.setMDefaultFillColor(ContextCompat.getColor(getContext(), R.color.actionMinor_500));
        circlePageIndicator.setMDefaultPageColor(ContextCompat.getColor(getContext(), R.color.grey_200));
        // The callback is called directly so the title, listener and height match page 0 at once.
        // The emptiness guard matters because get(0) would throw on an empty list.
        if (!baseInfoMapWidgetFilters.isEmpty()) {
            pageCallback.onPageSelected(0);
            setVisibility(VISIBLE);
        }
        // Each filter gets this widget as its callback, which routes its changes to onChangeFilter
        // and restartPager.
        for (BaseInfoMapWidgetFilter baseInfoMapWidgetFilter : baseInfoMapWidgetFilters) {
            baseInfoMapWidgetFilter.setInfoMapWidgetFilter(this);
        }
        // Dots are hidden for zero or one page and shown from two pages up.
        if (baseInfoMapWidgetFilters.size() <= 1) {
            circlePageIndicator.setVisibility(GONE);
        } else {
            circlePageIndicator.setVisibility(VISIBLE);
        }

    }

    private void configPageCallback() {
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                textView.setText(baseInfoMapWidgetFilters.get(position).getTitle().toUpperCase());
                if (iFilterMapWidgetListener != null)
                    iFilterMapWidgetListener.setSelectedWidgetPosition(position);
                // The target height is the row height plus the indicator height plus the
                // per-filter height times getTotalFilter(). Each dimension is truncated to int
                // before the multiplication, so 48, 8 and 40 px with 3 filters give 48+8+120 = 176
                // px.
                int toHeight = (int) getResources().getDimension(R.dimen.row_filter_height);
                toHeight += (int) getResources().getDimension(R.dimen.filter_map_indicator_height);
                toHeight += (int) getResources().getDimension(R.dimen.filter_map_height2) * baseInfoMapWidgetFilters.get(position).getTotalFilter();
                // The animation starts from the current measured height, which is 0 before the
                // first layout, so the panel grows from whatever is on screen.
                int fromHeight = getMeasuredHeight();
                ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
                // Each frame writes the height into the layout params and sets them back, which
                // triggers relayout; this needs the widget to already have layout params from its
                // parent.
                animator.addUpdateListener(valueAnimator -> {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = FilterMapWidget.this.getLayoutParams();
                    layoutParams.height = animatedValue;
                    FilterMapWidget.this.setLayoutParams(layoutParams);
                });
                animator.setDuration(200);
                animator.start();
            }
        };

    }

    private void findViews() {
        pager = findViewById(R.id.frame_viewpager);
        textView = findViewById(R.id.info_content2);
        arrow_up = findViewById(R.id.arrow_up);
        circlePageIndicator = findViewById(R.id.number_indicator_spinner_content);
    }

    public void setiFilterMapWidgetListener(IFilterMapWidgetListener iFilterMapWidgetListener) {
        this.iFilterMapWidgetListener = iFilterMapWidgetListener;
    }

    /**
     * Each call starts a fresh 180-to-0 rotation on the arrow, replacing any rotation still
     * running there.
     */
    public void collapseArrow() {
        arrow_up.startAnimation(new IndicatorAnimation(false));
    }

    public void expandArrow() {
        arrow_up.startAnimation(new IndicatorAnimation(true));
    }

    /**
     * Pushes the crumb to every filter, then reports the current page again so the listener stays
     * in step after the filters change.
     */
    public void changeFilter(EntityBreadCrumb crumb) {
        for (BaseInfoMapWidgetFilter baseInfoMapWidgetFilter : baseInfoMapWidgetFilters) {
            baseInfoMapWidgetFilter.changeFilter(crumb);
        }
        if (iFilterMapWidgetListener != null)
            iFilterMapWidgetListener.setSelectedWidgetPosition(pager.getCurrentItem());
    }

    public void buildFilterWithWidgetsConfig(EntityBreadCrumb crumb) {
        for (BaseInfoMapWidgetFilter baseInfoMapWidgetFilter : getBaseInfoMapWidgetFilters()) {
            baseInfoMapWidgetFilter.buildFilterWithWidgetsConfig(crumb);
        }
    }

    /**
     * The boolean is not used; the listener always gets the whole filter list, not just the filter
     * that changed.
     */
    @Override
    public void onChangeFilter(BaseInfoMapWidgetFilter baseInfoMapWidgetFilter, boolean b) {
        if (iFilterMapWidgetListener != null) {
            iFilterMapWidgetListener.changeMapFilterPins(baseInfoMapWidgetFilters);
        }
    }

    /**
     * Runs only once an adapter with a non-empty list exists. Filters whose showView is false are
     * dropped and the rest keep their order. The survivors are collected first, then copied back
     * into the same list object, and the pager gets a new adapter. Any exception is logged by
     * message only.
     */
    @Override
    public void restartPager() {
        try {
            if (pageAdapter != null && pageAdapter.getList() != null && !pageAdapter.getList().isEmpty()) {
                List<BaseInfoMapWidgetFilter> filters = new ArrayList<>();
                for (BaseInfoMapWidgetFilter baseInfoMapWidgetFilter : baseInfoMapWidgetFilters) {
                    if (baseInfoMapWidgetFilter.showView)
                        filters.add(baseInfoMapWidgetFilter);
                }
                baseInfoMapWidgetFilters.clear();
                baseInfoMapWidgetFilters.addAll(filters);
                pageAdapter = new FilterMapAdapter(baseInfoMapWidgetFilters);
                pager.setAdapter(pageAdapter);
                pageAdapter.notifyDataSetChanged();
                // An empty result hides the whole widget; otherwise page 0 is selected again to
                // reset the title and height.
                if (baseInfoMapWidgetFilters.isEmpty()) {
                    setVisibility(GONE);
                } else {
                    pageCallback.onPageSelected(0);
                }
                if (baseInfoMapWidgetFilters.size() <= 1) {
                    circlePageIndicator.setVisibility(GONE);
                } else {
                    circlePageIndicator.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            DebugLog.d("FilterMapWidget", e.getMessage());
        }
    }

    /**
     * changeMapFilterPins receives the full filter list; setSelectedWidgetPosition receives the
     * pager index.
     */
    public interface IFilterMapWidgetListener {
        void changeMapFilterPins(List<BaseInfoMapWidgetFilter> baseInfoMapWidgetFilters);

        void setSelectedWidgetPosition(int position);
    }

}
