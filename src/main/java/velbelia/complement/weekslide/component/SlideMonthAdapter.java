/*
 * Supplies the pager with a fixed number of week pages, each a new SlideMonthFragment given its
 * week offset from the middle page and the current date-selection listener.
 */
package velbelia.complement.weekslide.component;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import velbelia.complement.weekslide.utils.OnDateSelectedListener;

/**
 * Adapter creating one week page per position, with the middle page as the starting week
 */
public class SlideMonthAdapter extends FragmentStatePagerAdapter {

    private int num_pages;
    private OnDateSelectedListener listener;

    public SlideMonthAdapter(FragmentManager fm, int num_pages) {
        super(fm);
        this.num_pages = num_pages;
    }

    public SlideMonthAdapter(FragmentManager fm, int num_pages, OnDateSelectedListener listener) {
        super(fm);
        this.num_pages = num_pages;
        this.listener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Centres the offsets on the middle page: with 50 pages, position 0 is week -25, 25 is
        // week 0 and 49 is week 24.
        bundle.putInt("week", position - num_pages / 2);
        SlideMonthFragment slid = new SlideMonthFragment();
        slid.setArguments(bundle);
        slid.setOnDateSelectedListener(this.listener);
        return slid;
    }

    @Override
    public int getCount() {
        return num_pages;
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged recreate every page, so new loads,
     * settings and listeners appear.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
