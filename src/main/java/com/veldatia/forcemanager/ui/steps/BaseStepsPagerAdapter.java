/*
 * Feeds a ViewPager one Fragment per step page, keeping a fragments list in which index i serves
 * page i. The constructor gives each page the shared controller listener, data holder, pager
 * manager and main presenter. When the FragmentManager is empty, it creates each page's fragment
 * through StepsFragmentManager. Otherwise it reuses the FragmentManager's existing fragments and
 * rebinds them to the pages in order. notifyDataSetChanged first appends fragments for pages whose
 * UUID has no fragment, so pages added to the shared list get one. getCount follows pages, while
 * getItem reads fragments.
 */
package com.veldatia.forcemanager.ui.steps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.widget.custom.ControllerPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStepsPagerAdapter<Presenter> extends FragmentStatePagerAdapter {

    /**
     * Stored by reference, so additions made by the owning fragment are reflected in getCount.
     */
    private final ArrayList<IBasePage<Presenter>> pages;
    /**
     * Either built fresh or copied from the FragmentManager. addPage appends to it later.
     */
    private List<Fragment> fragments;
    private final EntityBreadCrumb dataHolder;
    private final ControllerPageChangeListener controllerPageChangeListener;
    private final StepsFragmentManager manager;
    private final Presenter baseStepsPresenter;
    private final StepsPagerManager stepsPagerManager;

    public BaseStepsPagerAdapter(FragmentManager fragmentManager, ArrayList pages, ControllerPageChangeListener controllerPageChangeListener, EntityBreadCrumb dataHolder, StepsFragmentManager manager, Presenter baseStepsPresenter, StepsPagerManager stepsPagerManager) {
        super(fragmentManager);
        this.pages = pages;
        fragments = new ArrayList<>();
        this.dataHolder = dataHolder;
        this.controllerPageChangeListener = controllerPageChangeListener;
        this.manager = manager;
        this.baseStepsPresenter = baseStepsPresenter;
        this.stepsPagerManager = stepsPagerManager;
        prepareFragments(fragmentManager);
    }

    private void prepareFragments(FragmentManager fragmentManager) {
        int index = 0;
        // A non-empty FragmentManager means fragments already exist, so they are reused rather
        // than recreated.
        if (!fragmentManager.getFragments().isEmpty()) {
            fragments = new ArrayList<>(fragmentManager.getFragments());
        }
        // The null checks run inside the loop, so an empty pages list skips them and builds no
        // fragments.
        for (IBasePage<Presenter> page : pages) {
            if (controllerPageChangeListener == null) {
                throw new IllegalArgumentException("This Base Adapter Needs --- >" + ControllerPageChangeListener.class.getName());
            } else if (dataHolder == null) {
                throw new IllegalArgumentException("This Base Adapter Needs --- >" + EntityBreadCrumb.class.getName());
            } else if (baseStepsPresenter == null) {
                throw new IllegalArgumentException("This Base Adapter Needs --- > MainPresenter");
            } else if (stepsPagerManager == null) {
                throw new IllegalArgumentException("This Base Adapter Needs --- > stepsPagerManager");
            } else {
                page.setControllerListener(controllerPageChangeListener);
                page.setDataHolder(dataHolder);
                page.setStepsPagerManager(stepsPagerManager);
                page.setMainPresenter(baseStepsPresenter);
                if (fragmentManager.getFragments().isEmpty()) {
                    fragments.add(this.manager.getFragment(page));
                } else {
                    // In the reuse case, every fragment at these indexes must be a
                    // PageBaseFragment listed in page order, and there must be at least as many as
                    // pages.
                    PageBaseFragment currentFragment = (PageBaseFragment) this.fragments.get(index);
                    currentFragment.setPage((BasePage) page);
                    index++;
                }
            }
        }
    }




    @Override
    public void notifyDataSetChanged() {
        // Missing fragments are added before the base refresh so that getItem can serve every
        // position getCount reports.
        addMissingPages();
        super.notifyDataSetChanged();
    }

    private void addMissingPages() {
        for (IBasePage<Presenter> page : pages) {
            addPage(page);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the kept instance instead of creating one, and position must be below the
        // fragments size.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Applies the same wiring as the constructor, but only to a page with no matching fragment.
     */
    private void addPage(IBasePage page) {
        if (!containsPage(page)) {
            page.setControllerListener(controllerPageChangeListener);
            page.setDataHolder(dataHolder);
            page.setStepsPagerManager(stepsPagerManager);
            page.setMainPresenter(baseStepsPresenter);
            this.fragments.add(this.manager.getFragment(page));
        }
    }

    private boolean containsPage(IBasePage page) {
        // Entries that are not PageBaseFragment are skipped. UUIDs are matched ignoring case.
        for (Fragment fragmentCurrent : this.fragments) {
            if (fragmentCurrent instanceof PageBaseFragment) {
                if (((PageBaseFragment) fragmentCurrent).page.getPageUUId().equalsIgnoreCase(page.getPageUUId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
