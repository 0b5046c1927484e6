/*
 * Base for toolbar screens that keep one entity filter and pass search and filter changes to
 * abstract hooks. onCreate loads filters, and subclasses then call configViews to build the
 * toolbar. A SearchView listener calls search on submit, or when the text is cleared. The filter
 * button checks for a data connection and launches a filter screen through the activity result
 * manager. Its FILTER result replaces the shared filter and is pushed to changeFilters, which
 * getFilter, isDetail, addEntity and isRelations then read.
 */
package com.veldatia.forcemanager.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public abstract class BaseFragmentActivityContainer2 extends BaseActionBarFragmentActivity implements
        ActivityDefault,
        SearchView.OnQueryTextListener, IBreadCrumbFilter {

    /**
     * Null until a subclass assigns it, for example in addSearchView of the list container.
     */
    protected SearchView searchView;

    /**
     * Assigned in configViews and null before that runs.
     */
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the rest of a subclass onCreate, so later steps such as findViews, which
        // reads getFilter(), come after it.
        this.getFilters();
    }

    protected abstract String getActionBarTitle();

    protected abstract void search(String query);

    protected abstract void changeFilters(EntityBreadCrumb filter);

    protected abstract int getCurrentEntity();

    /**
     * Needs a layout that holds R.id.toolbar, so call it after setContentView. The home indicator
     * is only replaced when mustShowToolbarIcon() is true, using the drawable from
     * getActionBarIcon().
     */
    protected void configViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getActionBarTitle());
            if (mustShowToolbarIcon()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, getActionBarIcon()));
            }
        }
    }

    protected void setToolbarSubtitle(String subtitle) {
        // A null or empty subtitle is ignored, so any earlier subtitle stays in place.
        if (!TextUtils.isEmpty(subtitle)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    protected int getActionBarIcon() {
        return R.drawable.ic_arrow_back;
    }

    protected boolean mustShowToolbarIcon() {
        return true;
    }

    @Override
    public EntityBreadCrumb getFilter() {
        return filter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns true and skips super. The filter item runs addFilter and then still falls
        // through to super.
        switch (item.getItemId()) {

            case android.R.id.home:
                handleOnBackPressed();
                return true;

            case R.id.action_fast_filter:
                // Only shows a debug toast; no filtering happens for this item.
                ToastUtils.makeTextAndShowLongSafeDebug(this, "fast filter!");
                break;

            case R.id.action_filter:
                addFilter();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String request) {
        // The keyboard is hidden before searching, and any exception from search is printed and
        // swallowed.
        try {
            UtilsFunctions.hideKeyboard(this);

            this.search(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false lets SearchView also run its own default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Only an empty query triggers a search, so clearing the field resets the results
            // while typed text waits for submit.
            if (TextUtils.isEmpty(newText)) {
                this.search(newText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Default no-ops that subclasses can override to show progress.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hiddenLoading() {
    }


    @Override
    public void onActivityResultReceived(@NonNull ActivityResultContractManager.ActivityResultKey key, @NonNull ActivityResult result) {
        try {
            // A FILTER result with no data falls to the else branch and reaches super. A result
            // whose extras lack "filter" is dropped and leaves the current filter unchanged.
            if (key == ActivityResultContractManager.ActivityResultKey.FILTER && result.getData() != null) {

                Bundle bundle = result.getData().getExtras();

                if (bundle != null && bundle.containsKey("filter")) {
                    // The shared filter is replaced before changeFilters, so getFilter() already
                    // returns the new value inside that hook.
                    this.filter = (EntityBreadCrumb) bundle.getParcelable("filter");

                    changeFilters(this.filter);
                }

            } else {
                super.onActivityResultReceived(key, result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no data connection, only a warning dialog appears. With a connection, the filter screen
     * is launched only if this activity implements ActivityResultManagerProvider and returns a
     * non-null manager; otherwise nothing happens. The outcome comes back through
     * onActivityResultReceived with key FILTER.
     */
    protected void addFilter() {
        boolean isDataConnection = Util.isDataConnectionEnabled(this);

        if (!isDataConnection) {
            DialogManager.createDialog(this,
                    StringsManager.getString(this, R.string.key_title_app_name_capital),
                    StringsManager.getString(this, R.string.key_warning_data_service_required),
                    false,
                    StringsManager.getString(this, R.string.key_label_accept),
                    "",
                    "",
                    null, null, null, null,
                    -1,
                    null, null, null).show();
        } else {

            if (this instanceof ActivityResultManagerProvider) {
                ActivityResultContractManager activityResultManager = ((ActivityResultManagerProvider) this).getActivityResultManager();

                if (activityResultManager != null) {
                    Intent intent = this.getFilterActivityIntent();
                    activityResultManager.launchIntent(ActivityResultContractManager.ActivityResultKey.FILTER, intent);
                }
            }
        }
    }

    @Nullable
    protected Intent getFilterActivityIntent() {
        // Carries the current filter and entity type, plus an isDetail flag derived from that same
        // filter.
        Intent intent = IntentManager.startActivityFilter(this, getFilter(), getCurrentEntity());

        intent.putExtra("isDetail", this.isDetail());

        return intent;
    }

    /**
     * True only when a filter exists and contains the key ARG_WILL_SHOW_SELECT_ITEM_LIST; a null
     * filter gives false.
     */
    protected boolean isDetail() {
        EntityBreadCrumb filter = getFilter();

        if (filter != null) {
            return filter.containsKey("ARG_WILL_SHOW_SELECT_ITEM_LIST");
        }

        return false;
    }

    protected void addEntity() {
        // Hands creation to EntitiesManager with the current entity type and the shared filter.
        EntitiesManager.getInstance().addEntity(this, getCurrentEntity(), filter);
    }

    /**
     * && binds tighter than ||, so this reads (type != 12 and getInt(12) != 1) or (type != 1 and
     * getInt(1) != 1). Example: type 12 with getInt(1) = 0 fails the first pair but passes the
     * second, so the result is true. Needs a non-null filter.
     */
    protected boolean isRelations() {
        return filter.getCurrentEntityType() != 12
                && filter.getInt(12) != 1 || filter.getCurrentEntityType() != 1
                && filter.getInt(1) != 1;
    }
}
