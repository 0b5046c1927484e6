/*
 * Lists reports and report folders and lets the user walk down into folders and back out through a
 * breadcrumb. A folder click appends the folder name to the breadcrumb text, pushes the folder
 * onto iModelList, writes its id into the filter and reloads through changeFilter. A breadcrumb
 * click pops that stack and reloads the parent folder, or the root (-1), or finishes the activity
 * when the stack is already empty. Other reports either fetch a dashboard URL off the main thread
 * and open it, or show the row options sheet. setData and showEmptyValues turn off the breadcrumb
 * progress that navigation turns on.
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
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.ForceBIWebViewActivity;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.ReportCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.managers.AnalyticsDashboardManager;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportsListFragment extends EntitiesListFragment implements IBreadCrumbView {

    private IModel entityObject;
    /**
     * Stack of opened folder reports, outermost first; the last entry is the folder on screen and
     * goBackFolder pops it, so its order must match the breadcrumb segments.
     */
    private List<IModel> iModelList = new ArrayList<>();
    /**
     * Set to true whenever a folder move asks for a reload and set back to false in setData once
     * the new rows arrive.
     */
    private boolean showFilterContentListItemClicked;

    /**
     * Only stored and returned through the IBreadCrumbView accessors below; the folder actually
     * loaded is the one kept in the filter.
     */
    private String idFolder = "-1";

    public static ReportsListFragment newInstanceWithToolbar(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    public static ReportsListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter) {
        return newInstance(filter, true);
    }

    /**
     * Changes the filter it is given (current entity, folder keys) instead of building a new one.
     * Without embedded search and without an "isFolder" key, the folder id becomes -1 so the list
     * opens at the root. With embedded search, "isFolder" is set to 0 and no folder id is added.
     * Example: newInstanceWithToolbar on a filter with no "isFolder" gives FOLDER_ID -1 and
     * ARG_ADD_EMBEDDED_SEARCH false.
     */
    private static ReportsListFragment newInstance(EntityBreadCrumb filter, boolean showEmbeddedSearch) {
        final ReportsListFragment f = newInstance();
        filter.setCurrentEntity(9);

        // isFolder
        if (!filter.containsKey("isFolder") && !showEmbeddedSearch) {
            filter.put(EntityBreadCrumb.FOLDER_ID, -1);
        }
        if (showEmbeddedSearch) {
            filter.put("isFolder", 0);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_FILTER", filter);
        bundle.putBoolean("ARG_ADD_EMBEDDED_SEARCH", showEmbeddedSearch);
        f.setArguments(bundle);
        return f;
    }

    public static ReportsListFragment newInstance() {
        return new ReportsListFragment();
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registering this fragment routes breadcrumb taps to breadCrumbClicked; the text starts
        // as the root label, which goBackFolder restores on reaching the root.
        listViewAnimate.setIBreadCrumbView(this);
        listViewAnimate.setBreadCrumbText(StringsManager.getString(R.string.key_label_metrics_and_reports));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The folder id is reset only if the key already exists, so a filter built for embedded
        // search gets no folder id. The stack is dropped too, so a recreated view starts at the
        // root, matching the root breadcrumb text set again in setListener.
        if (getFilter().containsKey(EntityBreadCrumb.FOLDER_ID)) {
            getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
        }
        iModelList = new ArrayList<>();
    }

    private void goBackFolder() {
        // 1. Mostramos la vista de progreso dentro del breadcrumb y los shimmers (no los desloaders)
        // 2. Si hay mas de un breadcrumb, lo sacamos (el ultimo de la atomic list) del array y de la variable reports folder id sabiendo los ids de cada uno en el array.
        // 3. Una vez sacado, si hay mas de 1 elemento, volvemos a cargar con el ultimo, y si no borramos todo

        if (iModelList.size() > 0) { // Eliminamos el breadcrumb actual visualmente
            listViewAnimate.showBreadCrumbProgress(true);
            setPlaceHolderDataVisibility(true, true);

            // Trace with stack [A, B] and B on screen: B is removed, A's id is put in the filter,
            // the list reloads and onBreadcrumbBackPressed trims the text. With stack [A], A is
            // removed and the root path below runs.
            iModelList.remove(iModelList.size() - 1);

            // A null folder id for the new last entry is handled like an empty stack: the list
            // goes back to the root and the whole stack is cleared.
            if (iModelList.size() > 0 && getFolderId(iModelList.get(iModelList.size() - 1)) != null) { // Recargamos con folder id si es que hay que recargar
                getFilter().put(EntityBreadCrumb.FOLDER_ID, getFolderId(iModelList.get(iModelList.size() - 1)));
                changeFilter(getFilter());
                listViewAnimate.onBreadcrumbBackPressed();
                showFilterContentListItemClicked = true;
                // Returning early skips the flag assignment at the end, so the flag is set just
                // above instead.
                return;
            } else {
                getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
                changeFilter(getFilter());
                listViewAnimate.setBreadCrumbText(StringsManager.getString(R.string.key_label_metrics_and_reports));
                iModelList.clear(); // borramos toda la array lista
            }
        } else {
            // An empty stack means the user is already at the root, so going back leaves the
            // screen.
            getActivity().finish();
        }
        showFilterContentListItemClicked = true;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new ReportCursorAdapter2(getActivity());
    }

    @Override
    public void listItemClick(RecyclerView parent, View view, int position, final ViewModel viewModel) {

        // The filter may be null. In that case click tracking and the provider 3 path are skipped,
        // and the options sheet gets an empty EntityBreadCrumb.
        final EntityBreadCrumb filter = getFilter();

        if (filter != null) { // Trackeamos que se ha clickado en las metricas
            TrackedIdEventsManager.getTrackReportClicked(TrackerMixPanelManager.getAnalyticsIdFromEntityType(filter.getInt("ENTITY_TYPE_FROM")));
        }

        final FragmentActivity act = getActivity();

        // The model is loaded through a callback; when loading fails nothing happens and no
        // message is shown.
        viewModel.getModel(act, (success, model, exception) -> {

            if (success) {
                Report item = (Report) model;
                // This path needs a filter and a data connection; offline, an error toast is shown
                // and nothing opens. The request uses the entity type stored under
                // "ENTITY_TYPE_FROM" and the id stored in the filter under that type as key.
                if (item.getIdProvider() == 3 && filter != null) {
                    if (!Util.isDataConnectionEnabled(act)) {
                        ToastUtils.showErrorInfo(act, StringsManager.getString(act, R.string.key_label_entity_only_online, ForceManagerEntityManager.getEntityLabel(act, 9)));
                        return;
                    }
                    int entityType = filter.getInt("ENTITY_TYPE_FROM");
                    int entityId = filter.getInt(entityType);
                    // The request runs on the IO scheduler and its result is observed on the main
                    // thread, so the custom tab launch runs on the UI thread; failures are only
                    // logged.
                    AnalyticsDashboardManager.INSTANCE.getAnalyticsDashboard(item.getId(), ForceManagerEntityManager.getNameFromEntityId(entityType), entityId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(dashboard -> IntentManager.launchCustomTab(act, Uri.parse(dashboard.getUrl())), e -> DebugLog.e(getClass().getSimpleName(), e.getMessage()));

                } else {


                    // CLICKEO EN UNA CARPETA
                    if (isFolder(item)) {
                        boolean createNewSubfolder = true;
                        setPlaceHolderDataVisibility(true, true);
                        listViewAnimate.showBreadCrumbProgress(true);

                        // A folder counts as already opened if a stacked entry's description
                        // equals its name ignoring case, or if the ids are equal. Example:
                        // breadcrumb "…/ Sales" with Sales stacked; tapping Sales again reloads it
                        // without adding a second "/ Sales".
                        for (int i = 0; i < iModelList.size(); i++) { // Comprobamos si ya hemos clickado una carpeta anteriormente
                            if (iModelList.get(i).getDesc().equalsIgnoreCase(item.getNombre())
                                    || iModelList.get(i).getId() == item.getId()) {
                                createNewSubfolder = false;
                                break;
                            }
                        }

                        if (createNewSubfolder) {
                            // Creamos breadcrumb nuevo
                            listViewAnimate.setBreadCrumbText(listViewAnimate.getBreadCrumbText() + "/ " + StringUtils.formatVisualString(item.getNombre()));
                        }

                        showFilterContentListItemClicked = true;
                        // Writes the folder id into the fragment's filter field, not the local
                        // copy read at the start of the click, then reloads with it.
                        this.filter.put(EntityBreadCrumb.FOLDER_ID, getFolderId(item));
                        changeFilter(this.filter);
                        // Guardamos en la lista los datos para formar en caso de back
                        if (createNewSubfolder) {
                            iModelList.add(item);
                        }
                        return;
                    }

                    // Checked without looking at the filter or the connection. URLs containing
                    // "fmbusinessintelligence" open in the in-app web view; any other URL opens in
                    // a custom tab.
                    if (item.getIdProvider() == 4) {

                        AnalyticsDashboardManager.INSTANCE.getAnalyticsDashboard2(item.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(dashboardUIModel -> {
                                    if (dashboardUIModel.getUrl().contains("fmbusinessintelligence")) {
                                        act.startActivity(ForceBIWebViewActivity.getIntent(act, dashboardUIModel.getUrl()));
                                    } else {
                                        IntentManager.launchCustomTab(act, Uri.parse(dashboardUIModel.getUrl()));
                                    }
                                }, e -> DebugLog.e(getClass().getSimpleName(), e.getMessage()));
                    }

                    // INFORMES NORMALES
                    else if (act != null && ((item).isCrystal() || canStartDetailActivity())) {

                        // Reached only with a live activity and a report that is crystal or
                        // allowed to open detail; anything else does nothing.
                        if (filter == null)
                            BottomSheetDialogManager.showReportRowOptions(act, item, new EntityBreadCrumb());
                        else
                            BottomSheetDialogManager.showReportRowOptions(act, item, filter);
                    }
                }
            }
        });
    }

    protected boolean isFolder(IModel item) {
        // The item must be a Report; any positive isFolder value marks a folder.
        return ((Report) item).isFolder() > 0;
    }

    protected String getFolderId(IModel model) {
        // Can return null, which goBackFolder treats as having no folder to reload.
        return Report.getIdReportFromTheMask(model.getId());
    }

    @Override
    public void breadCrumbClicked() {
        // Clickamos en el breadcrumb, lo actualizamos y mostramos contenido necesario.
        goBackFolder();
    }

    @Override
    public void setData(List<IModel> data) {
        super.setData(data);

        // The breadcrumb progress stays on only for a non-null empty list; a null or non-empty
        // result hides it.
        listViewAnimate.showBreadCrumbProgress(data != null && data.isEmpty());
        // The breadcrumb widget is added only when embedded search is off.
        listViewAnimate.setAddBreadCrumbWidget(!addEmbeddedSearch);
        listViewAnimate.showFilterContent();

        showFilterContentListItemClicked = false;
    }

    @Override
    public void showEmptyValues() {
        super.showEmptyValues();
        // Hides the breadcrumb progress that a folder move may have left on when the result is
        // empty.
        listViewAnimate.showBreadCrumbProgress(false);
    }

    @Override
    public void setIdFolder(String idFolder) {
        this.idFolder = idFolder;
    }

    @Override
    public String getIdFolder() {
        return idFolder;
    }

    @Override
    public void showProgress() {
        // Progress is shown through the placeholder rows only, not the breadcrumb progress.
        setPlaceHolderDataVisibility(true, true);
    }

    @Override
    public int getCurrentEntityType() {
        return 9;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_reports_desc;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_reports;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_reports;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    public int getSizeItemsRange() {
        return 60;
    }

}
