/*
 * Serves a fixed, caller-owned list of fragments to a ViewPager, one page per element. Unlike
 * ListFragmentAdapter, it keeps the default item-position behaviour, so existing pages are not
 * rebuilt on data changes.
 */
package com.veldatia.forcemanager.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class SignupAdapter extends FragmentStatePagerAdapter {

    List<Fragment> signupList;

    public SignupAdapter(FragmentManager fragmentManager, List<Fragment> signupList) {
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

}
