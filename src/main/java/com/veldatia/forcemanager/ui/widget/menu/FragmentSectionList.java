/*
 * Holds a menu section's tabs as three parallel lists: titles, fragments and tab types.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentSectionList {
    /**
     * The three lists stay the same length because each put appends to all of them. Index i in
     * every list describes the same tab.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<FragmentsMenuSection.TYPE> fragmentListType = new ArrayList<>();

    public FragmentSectionList() {

    }

    public List<String> getTitleList() {
        // The getters return the internal lists themselves, so anything added through them
        // bypasses put and its alignment.
        return titleList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public List<FragmentsMenuSection.TYPE> getFragmentListType() {
        return fragmentListType;
    }

    public void put(String title, Fragment fragment) {
        titleList.add(title);
        fragmentList.add(fragment);
        // A put without a type records LIST_TYPE for the tab.
        fragmentListType.add(FragmentsMenuSection.TYPE.LIST_TYPE);

    }

    public void put(String title, Fragment fragment, FragmentsMenuSection.TYPE type) {
        titleList.add(title);
        fragmentList.add(fragment);
        fragmentListType.add(type);

    }

}
