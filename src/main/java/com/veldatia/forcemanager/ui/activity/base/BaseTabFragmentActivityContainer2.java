/*
 * Shows a set of subclass-supplied fragments as swipeable tabs inside a ViewPager2, with a sliding
 * tab strip and an add button. onCreate inflates base_tabs, looks up the views, configures them,
 * builds the pager adapter from getInfoTabs, and wires the add button. The order matters, because
 * setFragment needs viewPager and setListener needs addButton to be found first. search and
 * changeFilters fan out to every tab fragment that implements InterfaceFragmentEntity. The
 * selection mode is read from the launching intent.
 */
package com.veldatia.forcemanager.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.ui.adapters.TabsPagerAdapter;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.widget.SlidingTabLayout;

import java.util.List;

public abstract class BaseTabFragmentActivityContainer2 extends BaseFragmentActivityContainer2 implements View.OnClickListener, BaseListFragmentCallBack {

    private RelativeLayout mFilterInformationView;
    protected TabsPagerAdapter tabsPagerAdapter;
    protected ImageButton addButton;
    private ViewPager2 viewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private ImageButton buttonDismiss;

    public static final String SELECT = "SELECT_PARAM";
    public static final String MULI_SELECT = "SELECT_PARAM";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_tabs);
        findViews();
        configViews();
        setFragment();
        setListener();
    }

    @Override
    protected void search(String query) {
        for (int i = 0; i < tabsPagerAdapter.getItemCount(); i++) {
            // For each position, the fragment comes from the adapter's createFragment, and it
            // receives the query only if it implements InterfaceFragmentEntity.
            Fragment cactorfragmentfetch = tabsPagerAdapter.createFragment(i);
            if (cactorfragmentfetch instanceof InterfaceFragmentEntity) {
                ((InterfaceFragmentEntity) cactorfragmentfetch).search(query);
            }
        }
    }

    @Override
    protected void changeFilters(EntityBreadCrumb filters) {
        for (int i = 0; i < tabsPagerAdapter.getItemCount(); i++) {
            Fragment cactorfragmentfetch = tabsPagerAdapter.createFragment(i);
            if (cactorfragmentfetch instanceof InterfaceFragmentEntity) {
                ((InterfaceFragmentEntity) cactorfragmentfetch).changeFilter(filters);
            }
        }
    }

    private void findViews() {
        mFilterInformationView = (RelativeLayout) findViewById(R.id.relativelayout_filter_information);
        addButton = (ImageButton) findViewById(R.id.add_button);
        viewPager = (ViewPager2) findViewById(R.id.fragment_container);
        mSlidingTabLayout = findViewById(R.id.sliding_tabs);

        // The filter banner is optional in the layout, so buttonDismiss stays null when the banner
        // is absent.
        if (mFilterInformationView != null)
            buttonDismiss = (ImageButton) mFilterInformationView.findViewById(R.id.imagebutton_dismiss_filter_information);

        // The add button is shown only when a create action exists for the current entity and the
        // user has permission to create it. Otherwise it is hidden.
        if (MenuDataFactory.crudCreate(getCurrentEntity(), this, getFilter()) != null) {
            if (PermissionsManager.createEntity(this, getCurrentEntity())) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        addButton.setOnClickListener(this);
    }

    /**
     * Pairs a tab's fragment with its strip title. It is an inner class, so instances are created
     * through an activity instance.
     */
    public class InfoTab {
        Fragment fragment;
        String title;

        public InfoTab(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    private void setFragment() {
        // A fresh adapter is built on each call, and tabs are added in the order getInfoTabs
        // returns them, with an empty third argument.
        tabsPagerAdapter = new TabsPagerAdapter(this);
        for (InfoTab tab : getInfoTabs()) {
            tabsPagerAdapter.setFragmentList(tab.fragment, tab.title, "");
        }
        viewPager.setAdapter(tabsPagerAdapter);
        // The tab strip is bound only after the pager has its adapter, so the strip sees the
        // populated tabs.
        mSlidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected String getActionBarTitle() {
        // The title is the translated name of the current entity rather than a fixed string.
        return ForceManagerEntityManager.getCrudTranslationString(this, getCurrentEntity());
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here. Clicks from other views that use this listener are
        // ignored.
        if (addButton.getId() == v.getId()) {
            addEntity();
        }
    }

    @Override
    public boolean isSelect() {
        // This is false when there is no intent or the SELECT extra is missing.
        return getIntent() != null && getIntent().getBooleanExtra(SELECT, false);
    }

    @Override
    public boolean isMultiSelect() {
        return getIntent() != null && getIntent().getBooleanExtra(SELECT, false);
    }

    protected abstract List<InfoTab> getInfoTabs();

    @Override
    public void onBack() {

    }
}
