/*
 * Hosts a paged strip of weeks. onCreateView builds a SlideMonthAdapter with NUM_PAGES pages and
 * opens the middle page, which the adapter maps to week offset zero. Display settings and the
 * selected date go to static setters in Global, and per-day loads go into the static loadInfo
 * list. Each SlideMonthFragment reads both when its view is created, so changes show only on pages
 * built later or rebuilt by notifyDataSetChanged. When the pager settles on a different page, the
 * scroll listener is told whether it moved back or forward.
 */
package velbelia.complement.weekslide.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import velbelia.complement.weekslide.R;
import velbelia.complement.weekslide.utils.Global;
import velbelia.complement.weekslide.utils.LoadCalendar;
import velbelia.complement.weekslide.utils.OnDateSelectedListener;
import velbelia.complement.weekslide.utils.OnPageScrollListener;
import velbelia.complement.weekslide.utils.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SlideFragment extends Fragment {

    private WrapContentHeightViewPager mPager;
    private SlideMonthAdapter mPagerAdapter;
    private OnPageScrollListener mPagerScrollerListener;

    /**
     * Read only in onCreateView. With 50 pages the pager starts at position 25, which leaves 25
     * weeks back and 24 forward.
     */
    public static int NUM_PAGES = 50;

    /**
     * Static, so every instance and every page shares one list. SlideMonthFragment scans it while
     * drawing day numbers.
     */
    public static ArrayList<LoadCalendar> loadInfo = new ArrayList<>();

    public static ArrayList<LoadCalendar> getLoadInfo() {
        return loadInfo;
    }

    public WrapContentHeightViewPager getPager() {
        return mPager;
    }

    public void setPager(WrapContentHeightViewPager mPager) {
        this.mPager = mPager;
    }

    public SlideMonthAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    public void setPagerAdapter(SlideMonthAdapter mPagerAdapter) {
        this.mPagerAdapter = mPagerAdapter;
    }

    public OnPageScrollListener getPagerScrollerListener() {
        return mPagerScrollerListener;
    }

    public void setPagerScrollerListener(OnPageScrollListener mPagerScrollerListener) {
        this.mPagerScrollerListener = mPagerScrollerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_slide, container, false);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.pager);

        // A listener set before the view existed had no adapter to reach, so it is handed to the
        // new adapter here.
        if (listener == null)
            mPagerAdapter = new SlideMonthAdapter(getChildFragmentManager(), NUM_PAGES);
        else mPagerAdapter = new SlideMonthAdapter(getChildFragmentManager(), NUM_PAGES, listener);
        mPager.setAdapter(mPagerAdapter);

        setPagerScrollListener();

        mPager.setCurrentItem(NUM_PAGES / 2);


        mPager.requestLayout();
        mPager.invalidate();

        return rootView;
    }

    protected OnDateSelectedListener listener;

    public OnDateSelectedListener getListener() {
        return listener;
    }

    /**
     * Before onCreateView mPagerAdapter is null, so the exception is swallowed and onCreateView
     * passes the stored listener on later. After that, the notify rebuilds the pages so existing
     * ones get the listener.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        try {
            mPagerAdapter.setOnDateSelectedListener(listener);
            mPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any entry for the same day, month and year, and adds one only when load is
     * positive, so a load of 0 or below clears the date. Pages match the month against
     * Calendar.MONTH values when they draw. Pages already shown change only after
     * notifyDataSetChanged.
     */
    public void setDateLoad(int d, int m, int y, int load) {
        LoadCalendar mLoadInfo = new LoadCalendar(y, m, d, load);
        for (int i = 0; i < loadInfo.size(); i++) {
            if (loadInfo.get(i).getDay() == mLoadInfo.getDay() && loadInfo.get(i).getMonth() == mLoadInfo.getMonth() && loadInfo.get(i).getYear() == mLoadInfo.getYear()) {
                loadInfo.remove(i);
                break;
            }
        }
        if (load > 0) loadInfo.add(mLoadInfo);
    }

    /**
     * When UIThread is false the adapter is notified directly on the calling thread; when it is
     * true the notify is posted to the UI thread, and nothing happens if the fragment has no activity.
     */
    public void notifyDataSetChanged(boolean UIThread) {

        try {
            if (UIThread && getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPagerAdapter.notifyDataSetChanged();
                    }
                });
            else if (!UIThread)
                mPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ArrayList<LoadCalendar> getSlideLoadInfo() {
        return loadInfo;
    }

    public void setCustomLocale(Locale locale) {
        Global.setCustomLocale(locale);
    }

    public void setFirstDayOfWeek(int first_day_of_week) {
        Global.setFirstDayOfWeek(first_day_of_week);
    }

    /**
     * Months are zero-based as in Calendar, and the time of day stays that of now. Pages compare
     * only day, month and year.
     */
    public void setSelectedDate(int day_of_month, int month, int year){
        Calendar c = Calendar.getInstance();
        c.set(year, month, day_of_month);
        Global.setSelected(c);
    }

    public void setSelectedColor(int color){
        Global.setSelectedColor(color);
    }

    public void setDayNumberColor(int color){
        Global.setDayNumberColor(color);
    }

    public void setDayNameColor(int color){
        Global.setDayNameColor(color);
    }

    public void setStartDay(Calendar c){
        Global.setInitDay(c);
    }

    /**
     * Turns pager events into OnPageScrollListener calls. The start of a drag reports (false,
     * true). Settling on a different page reports whether the index went down, then moves the
     * baseline. Example: with baseline 25, settling on 24 gives (true, false), and settling on the
     * same page reports nothing.
     */
    private void setPagerScrollListener() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // A value of -1 means there is no baseline yet. Whichever comes first, onPageSelected
            // or an idle state, records the page without reporting.
            private int lastPage = -1;
            private int currentPage = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    // The first argument is true when the pager moved back to an earlier week.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (lastPage == -1) lastPage = currentPage;
                        else {
                            if (lastPage == currentPage) return;

                            mPagerScrollerListener.onPageScrolled((lastPage > currentPage), false);
                            lastPage = currentPage;
                        }
                    } else if (state == ViewPager.SCROLL_STATE_DRAGGING)
                        mPagerScrollerListener.onPageScrolled(false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (lastPage == -1) lastPage = position;
            }
        });
    }
}
