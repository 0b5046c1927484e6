/*
 * Binds the view pager, tab layout and fragment container of a detail fragment from its root view,
 * and throws at bind time if any of them is missing or has the wrong type. unbind sets all three
 * fields to null and may be called only once.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;

public class BaseDetailFragment3_ViewBinding implements Unbinder {
    private BaseDetailFragment3 target;

    public BaseDetailFragment3_ViewBinding(BaseDetailFragment3 target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.materialup_viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.materialup_tabs, "field 'tabLayout'", TabLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseDetailFragment3 target = this.target;
        // A null target means unbind already ran, so a repeat call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.fragmentContainer = null;
    }
}
