/*
 * Shows analytics items of entity type 47 as a list that can be browsed by folder. Tapping a
 * folder pushes it onto iModelList, adds its title to the breadcrumb text and refilters the list
 * by that folder's id. Tapping any other item fetches a dashboard URL and opens it. A breadcrumb
 * click pops the stack through goBackFolder, which refilters by the parent folder's id or returns
 * to the root folder id -1. iModelList and the filter's folder-id entry together hold the browsing
 * position, so the two must be changed together.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.ForceBIWebViewActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.adapter.AnalyticsCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.managers.AnalyticsDashboardManager;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsListFragment extends EntitiesListFragment
        implements IBreadCrumbView {
    // Folders opened so far, in breadcrumb order
    private List<IModel> iModelList = new ArrayList<>();
    private String idFolder = "-1";

    public AnalyticsListFragment() {
    }

    public static AnalyticsListFragment newInstance() {
        return new AnalyticsListFragment();
    }

    /**
     * Registers this fragment as the breadcrumb view so that breadCrumbClicked is called, and
     * starts the breadcrumb text at the root label.
     */
    protected void setListener() {
        super.setListener();
        this.listViewAnimate.setIBreadCrumbView(this);
        this.listViewAnimate.setBreadCrumbText(StringsManager.getString(R.string.key_label_metrics_and_reports));
    }

    /**
     * Resets the folder id only when the filter already has that key, and empties the stack, so a
     * rebuilt view starts at the root.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (getFilter().containsKey(EntityBreadCrumb.FOLDER_ID)) {
            getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
        }

        this.iModelList = new ArrayList<>();
    }

    public static AnalyticsListFragment newInstanceWithToolbar(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    public static AnalyticsListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter) {
        return newInstance(filter, true);
    }

    /**
     * Mutates the given filter before it is parcelled. For example, newInstanceWithToolbar on a
     * filter with no "isFolder" key sets the folder id to -1. newInstanceWithSearchVisible instead
     * sets isFolder to 0 and leaves the folder id as it was.
     */
    private static AnalyticsListFragment newInstance(EntityBreadCrumb filter, boolean addEmbeddedSearch) {
        AnalyticsListFragment fragment = newInstance();
        filter.setCurrentEntity(47);

        if (!filter.containsKey("isFolder") && !addEmbeddedSearch)
            filter.put(EntityBreadCrumb.FOLDER_ID, -1);
        if(addEmbeddedSearch)
            filter.put("isFolder", 0);
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filter);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With the stack [A, B], this removes B and filters by A's folder id. With [A], the stack
     * becomes empty and the list goes back to root -1 with the root label.
     */
    private void goBackFolder() {
        if (this.iModelList.size() > 0) {
            this.listViewAnimate.showBreadCrumbProgress(true);
            this.setPlaceHolderDataVisibility(true, true);
            this.iModelList.remove(this.iModelList.size() - 1);
            // The empty check runs first, so get(size - 1) is never called on an empty list.
            if (this.iModelList.size() <= 0 || this.getFolderId(this.iModelList.get(this.iModelList.size() - 1)) == null) {
                this.getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
                this.changeFilter(this.getFilter());
                this.listViewAnimate.setBreadCrumbText(StringsManager.getString(R.string.key_label_metrics_and_reports));
                this.iModelList.clear();
            } else {
                // The parent folder id is stored as the string from getFolderId, which is built
                // from getMId rather than getId.
                this.getFilter().put(EntityBreadCrumb.FOLDER_ID, this.getFolderId(this.iModelList.get(this.iModelList.size() - 1)));
                this.changeFilter(this.getFilter());
                // The view is left to shorten its own breadcrumb text here; on the root branch the
                // text is set again instead.
                this.listViewAnimate.onBreadcrumbBackPressed();
            }
        } else {
            // Going back from the root closes the hosting activity.
            this.getActivity().finish();
        }

    }

    protected BaseIModelAdapter getCursorAdapter() {
        return new AnalyticsCursorAdapter(this.getActivity());
    }

    public void listItemClick(RecyclerView parent,
                              View view, int position, ViewModel viewModel) {
        final FragmentActivity context = getActivity();
        // The model loads through a callback; when success is false nothing happens.
        viewModel.getModel(context, (success, modelLoaded, exception) -> {
            if (success) {
                Analytics item = (Analytics) modelLoaded;
                if (this.isFolder(item)) {
                    this.setPlaceHolderDataVisibility(true, true);
                    this.listViewAnimate.showBreadCrumbProgress(true);
                    boolean folderNotInBreadcrumb = true;

                    // A folder counts as already in the breadcrumb if any entry has a description
                    // equal to its title, ignoring case, or the same id. In that case the text is
                    // not extended and nothing is pushed, but the list is still refiltered.
                    for (int i = 0; i < this.iModelList.size(); ++i) {
                        if (this.iModelList.get(i).getDesc().equalsIgnoreCase(item.getTitle()) || this.iModelList.get(i).getId() == item.getId()) {
                            folderNotInBreadcrumb = false;
                            break;
                        }
                    }

                    if (folderNotInBreadcrumb) {
                        this.listViewAnimate.setBreadCrumbText(this.listViewAnimate.getBreadCrumbText() + "/ " + StringUtils.formatVisualString(item.getTitle()));
                    }

                    // This writes to the filter field, while goBackFolder writes through
                    // getFilter().
                    this.filter.put(EntityBreadCrumb.FOLDER_ID, (int) item.getId());
                    this.changeFilter(this.filter);
                    if (folderNotInBreadcrumb) {
                        this.iModelList.add(item);
                    }
                } else {
                    if (Util.isDataConnectionEnabled(context)) {
                        // The fetch runs on the io scheduler and the result is handled on the main
                        // thread. Errors are only logged.
                        AnalyticsDashboardManager.INSTANCE.getAnalyticsDashboard2(item.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(urlResponse -> {
                                    // URLs containing "fmbusinessintelligence" open in
                                    // ForceBIWebViewActivity; all other URLs open in a custom tab.
                                    if (urlResponse.getUrl().contains("fmbusinessintelligence")) {
                                        context.startActivity(ForceBIWebViewActivity.getIntent(context, urlResponse.getUrl()));
                                    } else {
                                        IntentManager.launchCustomTab(context, Uri.parse(urlResponse.getUrl()));
                                    }
                                }, throwable -> DebugLog.e(getClass().getSimpleName(), throwable.getMessage()));
                    } else {
                        // When there is no data connection, a toast shows the online-only message
                        // with the label of entity 47.
                        ToastUtils.showErrorInfo(
                                context,
                                StringsManager.getString(context, R.string.key_label_entity_only_online, ForceManagerEntityManager.getEntityLabel(context, 47)));
                    }
                }
            }
        });
    }

    protected boolean isFolder(IModel model) {
        Analytics dashboard = (Analytics) model;
        // Any positive isFolder value marks a folder. A model that is not Analytics throws
        // ClassCastException.
        return dashboard.isFolder() > 0L;
    }

    protected String getFolderId(IModel model) {
        Analytics dashboard = (Analytics) model;
        // Returns the decimal string of getMId, for example 12 becomes "12".
        return Long.toString(dashboard.getMId());
    }

    public void breadCrumbClicked() {
        this.goBackFolder();
    }

    public void setData(List<IModel> data) {
        super.setData(data);
        // The breadcrumb progress stays visible while the data is non-null but empty, and is
        // hidden for null or non-empty data.
        this.listViewAnimate.showBreadCrumbProgress(data != null && data.isEmpty());
        // The breadcrumb widget is added only when embedded search is off.
        this.listViewAnimate.setAddBreadCrumbWidget(!this.addEmbeddedSearch);
        this.listViewAnimate.showFilterContent();
    }

    public void showEmptyValues() {
        super.showEmptyValues();
        // An empty result stops the breadcrumb progress, which setData would otherwise leave
        // showing.
        this.listViewAnimate.showBreadCrumbProgress(false);
    }

    public void setIdFolder(String idFolder) {
        this.idFolder = idFolder;
    }

    public String getIdFolder() {
        return this.idFolder;
    }

    public void showProgress() {
        this.setPlaceHolderDataVisibility(true, true);
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    public int getCurrentEntityType() {
        // The same entity type is set in newInstance and used for the offline label.
        return 47;
    }

    protected int getEmptyScreenTitleRes() {
        // The title and description of the empty screen use the same string resource.
        return R.string.key_label_analytics_pro_no_content;
    }

    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_analytics_pro_no_content;
    }

    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_reports;
    }

    public boolean showFilterButton() {
        // The filter button is hidden for this list.
        return false;
    }

    public int getSizeItemsRange() {
        return 60;
    }
}
