package com.veldatia.forcemanager.ui.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragmentListener;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.menu.MenuManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider;
import com.veldatia.forcemanager.utils.ModelUtils;

/**
 * Detail screen that hosts the fragment of getFragment()/loadFragment() in R.id.fragment_container.
 * The fragment hands its model back through setData; until then a placeholder is shown.
 * Ids come from the extras "ARG_ID" and "ARG_SQL_ID" (or "ARG_SQLID").
 */
public abstract class BaseDetailActivity extends BaseActionBarFragmentActivity implements
        BaseDetailFragmentListener, ActivityDefault, EntityOptionsActionProvider.OnMenuTargetSelectedListener {

    protected static final String ARG_ID = "ARG_ID";
    protected static final String ARG_SQL_ID = "ARG_SQL_ID";
    private static final String ARG_SQLID = "ARG_SQLID";

    protected IModel model;
    protected Fragment fragment;
    protected boolean showActionBarButton = true;

    private long id;
    private long sqlId;
    private View placeholder;

    protected abstract int getCurrentEntityType();

    @Override
    public abstract void setData(IModel model);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFilters();
        getData();
        setContentView(getLayout());
        configViews();
        if (showPlaceholder()) {
            showLoading();
        } else {
            hiddenLoading();
        }
        fragment = getFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    protected int getLayout() {
        return R.layout.activity_tabs_detail_base;
    }

    protected void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        id = extras.getLong(ARG_ID);
        sqlId = extras.containsKey(ARG_SQL_ID) ? extras.getLong(ARG_SQL_ID) : extras.getLong(ARG_SQLID);
    }

    protected void configViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = getActionBarTitle();
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        placeholder = findViewById(R.id.placeholder_detail_layout);
    }

    protected String getActionBarTitle() {
        return "";
    }

    protected Fragment getFragment() {
        return loadFragment();
    }

    protected Fragment loadFragment() {
        return null;
    }

    protected boolean showPlaceholder() {
        return true;
    }

    protected boolean mustDisplayOptionsMenu() {
        return model != null;
    }

    protected void setModel(IModel model) {
        this.model = model;
    }

    public long getId() {
        return id;
    }

    public long getSqlId() {
        return sqlId;
    }

    protected void addOptionMenu(MenuItem item, boolean isEnabled) {
        MenuDataFactory.addOptionMenu(item, isEnabled, this);
    }

    public void showToolbarShareButton() {
        showActionBarButton = true;
        invalidateOptionsMenu();
    }

    public void hideToolbarShareButton() {
        showActionBarButton = false;
        invalidateOptionsMenu();
    }

    @Override
    public void showLoading() {
        if (placeholder != null && showPlaceholder()) {
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hiddenLoading() {
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBack() {
        handleOnBackPressed();
    }

    @Override
    public void onMenuTargetSelected(MenuManager.IMenuData menu) {
        menu.doAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleOnBackPressed();
            return true;
        }
        if (model != null && fragment instanceof IBreadCrumbFilter) {
            if (item.getItemId() == R.id.action_edit) {
                EntityBreadCrumb crumb = ((IBreadCrumbFilter) fragment).getFilter();
                crumb.put(crumb.getCurrentEntityType(), crumb.getCurrentEntityID());
                ModelUtils.modifyEntity(this, crumb, model);
            } else if (item.getItemId() == R.id.action_delete) {
                ModelUtils.deleteEntity(this, model);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
