/*
 * Serves a fixed list of ready-made fragments to a ViewPager, one page per element. The list is
 * held by reference. Returning POSITION_NONE makes every page be rebuilt when notifyDataSetChanged
 * is called.
 */
package com.veldatia.forcemanager.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ListFragmentAdapter extends FragmentStatePagerAdapter {

    List<Fragment> signupList;

    public ListFragmentAdapter(FragmentManager fragmentManager, List<Fragment> signupList) {
        super(fragmentManager);
        this.signupList = signupList;
    }

    @Override
    public Fragment getItem(int position) {
        return signupList.get(position);
    }

    public int getCount() {
        return signupList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so the pager destroys and re-requests
        // them all on each data change.
        return POSITION_NONE;
    }

}
