/*
 * Runs a multi-step flow in a ViewPager, with a StepPagerControllerView for the buttons and circle
 * indicator. onCreate reads the pages from the host activity's intent extra "PAGES_ARG", so the
 * fragment must sit in a BaseStepsActivity. onViewCreated builds the subclass adapter over that
 * same list and wires the listeners. Controller button presses go to the current page's
 * PageChangeListener, and pages move the pager through onPageActionNext or onPageActionPrevious;
 * back presses act as a previous press. addOrReplaceLastPage changes the shared list at runtime
 * and refreshes the adapter.
 */
package com.veldatia.forcemanager.ui.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.IFragmentBackable;
import com.veldatia.forcemanager.ui.activity.base.BaseStepsActivity;
import com.veldatia.forcemanager.ui.widget.custom.ControllerPageChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.PageChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.StepPagerControllerView;

import java.util.ArrayList;

/**
 * A Steps Fragment with steps indicator.
 *
 * @see ViewPager
 */
public abstract class BaseStepsFragment<Adapter extends BaseStepsPagerAdapter> extends Fragment
                  implements PageChangeListener, ControllerPageChangeListener, ViewPager.OnPageChangeListener,
                             IFragmentBackable,
                             IFragmentStepsFirstPage, StepsPagerManager {
    private ViewPager pager;
    private StepPagerControllerView controller;
    /**
     * The same list instance is handed to getAdapter, so pages added here are seen by the
     * adapter's count.
     */
    private ArrayList<IBasePage> pages;
    /**
     * A fresh holder is created on every onCreate and shared with all pages through the adapter.
     */
    private EntityBreadCrumb dataHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHolder = new EntityBreadCrumb();
        recoverPages();
    }

    /**
     * From the parent Activity we need to receive the pages, this pages only can be recovered
     * throw a {@link android.content.Intent}.
     */
    private void recoverPages() {
        // Every link, from activity to intent to extras to the extra itself, must be non-null and
        // the activity must be a BaseStepsActivity. Otherwise onCreate fails with
        // IllegalArgumentException. The unchecked cast requires the extra to be an ArrayList of
        // IBasePage.
        if (getActivity() != null && getActivity().getIntent() != null &&
            getActivity().getIntent().getExtras() != null &&
            getActivity().getIntent().getExtras().get("PAGES_ARG") != null && getActivity() instanceof BaseStepsActivity) {
            pages = (ArrayList<IBasePage>) getActivity().getIntent().getExtras().get("PAGES_ARG");
            return;
        }
        throw new IllegalArgumentException("This Fragment must be used with " +
                                           BaseStepsActivity.class.getName() +
                                           "Couldn't recover the Pages");
    }

    @Override
    public void addOrReplaceLastPage(IBasePage page, boolean replace) {
        // Without replace, a page whose UUID is already present (compared ignoring case) is not
        // added again. With replace, the new page takes the last slot. For example, [A, B, C] with
        // D gives lastIndexPage 2, then [A, B, C, D], then removing index 2 leaves [A, B, D].
        if (pager.getAdapter() instanceof BaseStepsPagerAdapter) {
            /**
             * If the page (item) needs to replace the last one, the new page is added first
             * and then the previous last page is removed.
             */
            if (!replace) {
                if (!containsPage(page)) {
                    pages.add(page);
                }
            } else {
                final int lastIndexPage = pages.size() - 1;
                pages.add(page);
                pages.remove(lastIndexPage);
            }
        }
        //Always will have to call this method to restart the fragment that is associated to the item.
        pager.getAdapter().notifyDataSetChanged();
    }

    private boolean containsPage(IBasePage page) {
        for (IBasePage currentPage : pages) {
            if (currentPage.getPageUUId().equalsIgnoreCase(page.getPageUUId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFirstPage() {
        // True only while the pager shows index 0.
        return pager.getCurrentItem() == 0;
    }

    /**
     * User pressed the back button
     */
    @Override
    public void onBackPressed() {
        // The current page's listener decides what a back press does, exactly as for the
        // controller's previous button.
        onControllerViewPressPrevious();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_steps_container, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must be found before configViews, which dereferences them.
        pager = (ViewPager) view.findViewById(R.id.fragment_steps_container_pager);
        controller = (StepPagerControllerView) view.findViewById(R.id.fragment_steps_container_pager_controller);
        configViews();
    }

    /**
     * Configure the {@link StepPagerControllerView} and the {@link #pager} with the current{@link #getAdapter(ArrayList, EntityBreadCrumb)}
     */
    private void configViews() {
        // The adapter receives the fragment's own pages list and data holder. The initial buttons
        // come from the page at the current item, so pages must hold at least that page.
        pager.setAdapter(getAdapter(pages, dataHolder));
        controller.setPageChangeListener(this);
        controller.getCirclePageIndicator().setViewPager(pager);
        pager.addOnPageChangeListener(this);
        controller.renderButtons(pages.get(pager.getCurrentItem()).getLeftButton(),
                                 pages.get(pager.getCurrentItem()).getRightButton(), false);
    }

    @Override
    public void onControllerViewPressNext() {
        // Each page must have a PageChangeListener set, since presses are forwarded to it without
        // a null check.
        pages.get(pager.getCurrentItem()).getPageListener().onControllerViewPressNext();
    }

    @Override
    public void onControllerViewPressPrevious() {
        pages.get(pager.getCurrentItem()).getPageListener().onControllerViewPressPrevious();
    }

    @Override
    public void onPageActionNext() {
        // Moves one step forward with animation. For example, from item 1 of three pages it
        // requests item 2.
        pager.setCurrentItem(pager.getCurrentItem() < pages.size() ? pager.getCurrentItem() + 1 : pager.getCurrentItem(), true);
    }

    @Override
    public void onPageActionPrevious() {
        // From item 0 it stays on 0, so previous never asks for a negative index.
        pager.setCurrentItem(pager.getCurrentItem() > 0 ? pager.getCurrentItem() - 1 : pager.getCurrentItem(), true);
    }

    @Override
    public void onRightButtonEnabled(boolean enabled) {
        controller.setRightButtonEnabled(enabled);
    }

    @Override
    public void showRightButton() {
        controller.showRightButton();
    }

    @Override
    public void hideRightButton() {
        controller.hideRightButton();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ///We do not need to work with this state.
    }

    @Override
    public void onPageSelected(int position) {
        // Buttons are re-rendered for the newly selected page. That page's OnDataChangeListener is
        // then told it is shown, so every page needs one set.
        controller.renderButtons(pages.get(pager.getCurrentItem()).getLeftButton(),
                                 pages.get(pager.getCurrentItem()).getRightButton());
        pages.get(pager.getCurrentItem()).getOnDataChangeListener().onPageShown();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ///We do not need to work with this state.
    }


    /**
     * Returns the custom adapter to work with the viewPager.
     *
     * @param fragments
     * @param breadCrumbs
     */
    protected abstract Adapter getAdapter(ArrayList<IBasePage> fragments, EntityBreadCrumb breadCrumbs);

    protected abstract StepsFragmentManager getStepsFragmentManager();
}
