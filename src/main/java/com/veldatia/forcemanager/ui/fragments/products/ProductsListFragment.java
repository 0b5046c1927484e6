/*
 * Shows a product list that can be browsed like a folder tree, opening a product's detail,
 * returning it as a selection, or picking several products at once. The factory methods put a
 * filter breadcrumb into the fragment arguments. Tapping a folder row pushes it onto iModelList,
 * extends the breadcrumb text and reloads with that folder's id. Tapping the breadcrumb pops the
 * last folder and reloads its parent, or the root (-1) when none remain. Before every reload, the
 * filter model for the current filter type fills the filter unless filter configuration is
 * avoided.
 */
package com.veldatia.forcemanager.ui.fragments.products;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.activity.ProductDetailActivity;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.ProductCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.ProductMultiCursorAdapter;
import com.veldatia.forcemanager2.ui.model.ProductoViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductModel;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

public class ProductsListFragment extends EntitiesListFragment implements IBreadCrumbView, ShareEntityActivity.ISelectItems {
    /**
     * Stack of folders entered so far, root side first, whose last element is the folder being
     * shown. goBackFolder uses it to find the parent, and listItemClick uses it to avoid pushing a
     * folder that is already on the path.
     */
    private final List<IModel> iModelList = new ArrayList<>();
    /**
     * Only read and written through getIdFolder and setIdFolder; nothing in this class filters by
     * it.
     */
    private String idFolder = "-1";

    /**
     * Writes into a new EntityBreadCrumb built from the argument, setting entity 4, root folder -1
     * and active-only. When isDetail is true, the filter model kept under 1650 is cleared with an
     * empty breadcrumb before the arguments are stored. ignore becomes ARG_AVOID_FILTER_CONFIG.
     */
    public static ProductsListFragment newInstanceWithToolbar(EntityBreadCrumb entityBreadCrumb, boolean ignore, boolean isDetail) {
        ProductsListFragment fragment = newInstance();

        EntityBreadCrumb filter = new EntityBreadCrumb(entityBreadCrumb);
        filter.setCurrentEntity(4);
        filter.put(EntityBreadCrumb.FOLDER_ID, -1);
        filter.put("isActive", "1"); // Validate only active products
        if (isDetail) {
            EntityBreadCrumb filterRemove = new EntityBreadCrumb();
            App.getBaseFilterModel(1650).clearFilter(filterRemove);
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_FILTER", filter);
        arguments.putBoolean("isDetail", isDetail);
        arguments.putBoolean("ARG_AVOID_FILTER_CONFIG", ignore);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static ProductsListFragment newInstanceWithFoldersWithToolbar(final EntityBreadCrumb entityBreadCrumb) {
        ProductsListFragment fragment = newInstance();
        getFragmentFoldersParams(fragment, entityBreadCrumb, false);
        return fragment;
    }

    public static ProductsListFragment newInstanceWithFolders(final EntityBreadCrumb entityBreadCrumb, final boolean ignore) {
        ProductsListFragment fragment = newInstance();
        getFragmentFoldersParams(fragment, entityBreadCrumb, ignore);
        return fragment;
    }

    /**
     * Unlike newInstanceWithToolbar, this writes straight into the caller's breadcrumb and also
     * adds getNormalList=1, so the caller's object keeps these keys afterwards. isDetail is not
     * put into the arguments.
     */
    private static void getFragmentFoldersParams(ProductsListFragment fragment, EntityBreadCrumb entityBreadCrumb, boolean ignore) {
        entityBreadCrumb.setCurrentEntity(4);
        entityBreadCrumb.put("getNormalList", 1);
        entityBreadCrumb.put(EntityBreadCrumb.FOLDER_ID, -1);
        entityBreadCrumb.put("isActive", "1"); // Validate only active products
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_FILTER", entityBreadCrumb);
        arguments.putBoolean("ARG_AVOID_FILTER_CONFIG", ignore);
        fragment.setArguments(arguments);
    }

    public static ProductsListFragment newInstance() {
        return new ProductsListFragment();
    }

    /**
     * In detail mode the shared 1650 filter model is cleared on every creation, so filters from an
     * earlier detail list don't carry over.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clear entity detail filter
        if (isDetail)
            ((FilterProductModel) App.getBaseFilterModel(1650)).clearFilter();
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        // restartFilters, getFilterHeaderList and fillFilterFromFilters look up the shared filter
        // model by this value, while getCurrentEntityType stays 4 in both modes.
        return isDetail ? 1650 : 4;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // The multi-select adapter is seeded from the host activity's "list" parcelable extra.
        // search and onSelectItems cast adapter to whichever type this picks, so both must follow
        // isMultiSelect in the same way.
        return !isMultiSelect() ?
                new ProductCursorAdapter(getActivity()) :
                new ProductMultiCursorAdapter(getActivity(), getActivity().getIntent().getParcelableArrayListExtra("list"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registers this fragment so breadcrumb taps reach breadCrumbClicked. The empty text marks
        // the root folder.
        listViewAnimate.setIBreadCrumbView(this);
        listViewAnimate.setBreadCrumbText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view starts at the root folder; iModelList itself is only emptied in
        // goBackFolder and onDestroy.
        getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
    }

    @Override
    protected void restartFilters() {
        // Drops the saved filter model for the current type before the base class resets its own
        // filters.
        App.setBaseFilterModel(getCurrentEntityTypeForFilter(), null);
        super.restartFilters();
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return avoidFilterConfiguration() ? new ArrayList<Chip>() : App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
    }

    /**
     * Does nothing when the stack is empty. With stack [A, B], B is popped and A's id is loaded
     * while the breadcrumb view removes its last segment. With stack [A], A is popped, the root -1
     * is loaded, and both the text and the stack are emptied.
     */
    private void goBackFolder() {
        if (iModelList.size() > 0) {
            listViewAnimate.showBreadCrumbProgress(true);
            setPlaceHolderDataVisibility(true, true); //Show progress
            iModelList.remove(iModelList.size() - 1);
            if ((iModelList.size() > 0) && (this.getFolderId(iModelList.get(iModelList.size() - 1)) != null)) {
                getFilter().put(EntityBreadCrumb.FOLDER_ID, this.getFolderId(iModelList.get(iModelList.size() - 1)));
                changeFilter(getFilter());
                listViewAnimate.onBreadcrumbBackPressed();
            } else {
                getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
                changeFilter(getFilter());
                listViewAnimate.setBreadCrumbText("");
                iModelList.clear();
            }
        }
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int position, final ViewModel vModel) {
        final FragmentActivity activity = getActivity();
        // The product arrives through getModel's callback. When the host implements EventListener,
        // the toolbar and filter content are shown again whether or not loading succeeded.
        vModel.getModel(activity, (success, entity, message) -> {
            boolean componentStop = activity instanceof EventListener;
            if (componentStop) {
                ((EventListener) activity).showToolbar(true);
                listViewAnimate.showFilterContent();
            }
            if (success) {
                Producto producto = (Producto) entity;
                if (isFolder(producto)) {
                    setPlaceHolderDataVisibility(true, true); //Show progress
                    boolean isAddPath = true;
                    listViewAnimate.showBreadCrumbProgress(true);
                    // With a non-empty path the folder is appended, so "Tools" plus folder
                    // "Drills" gives "Tools/ Drills". A folder is skipped if one on the stack has
                    // the same description (ignoring case) or the same id. A skipped folder is
                    // also kept off the stack, although the list still reloads with its id. With
                    // an empty path the text is replaced and the folder is always pushed.
                    if (!TextUtils.isEmpty(listViewAnimate.getBreadCrumbText())) {
                        for (int i = 0; i < iModelList.size(); i++) {
                            if (iModelList.get(i).getDesc().equalsIgnoreCase(producto.getDesc()) || iModelList.get(i).getId() == producto.getId()) {
                                isAddPath = false;
                                break;
                            }
                        }
                        if (isAddPath)
                            listViewAnimate.setBreadCrumbText(listViewAnimate.getBreadCrumbText() + "/ " + StringUtils.formatVisualString(producto.getFolderName()));
                    } else {
                        listViewAnimate.setBreadCrumbText(StringUtils.formatVisualString(producto.getFolderName()));
                    }
                    getFilter().put(EntityBreadCrumb.FOLDER_ID, getFolderId(producto));
                    // The key only exists while search() holds a non-empty query, so an active
                    // search follows the newly entered folder.
                    if (getFilter().containsKey("folderIdSearch"))
                        getFilter().put("folderIdSearch", getFolderId(producto));
                    changeFilter(getFilter());
                    if (isAddPath)
                        iModelList.add(producto);
                } else {
                    // Lists opened from an order CRUD open the detail with an extra "1" argument
                    // through the activity result manager, under CRUD_ACTION and request code
                    // 2005. If the host doesn't implement IActivityResultHandler, nothing is
                    // launched.
                    if (getFilter().containsKey(EntityBreadCrumb.FROM_ORDER_CRUD)) {
                        Intent intent = ProductDetailActivity
                                .newInstance(activity, producto.getId(), producto.getSqlId(), producto.getIdParentFolder(), "1");
                        if (activity instanceof IActivityResultHandler) {
                            ((ActivityResultManagerProvider) activity).getActivityResultManager().launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION,
                                    intent.putExtra("arg_request_code", 2005));
                            FMExtensionsKt.pushFromRight(activity);
                        }
                    } else {
                        // In select mode the tapped view model is handed back instead of opening
                        // its detail.
                        if (isSelect()) {
                            returnSelectedModel(vModel);
                        } else {
                            launchEntityDetailActivity(ProductDetailActivity
                                    .newInstance(activity, producto.getId(), producto.getSqlId(), producto.getIdParentFolder()));
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void trackRowClicked(final ViewModel vModel) {
        // Taps on folder rows are not passed to the base tracking; every other row is.
        if (vModel instanceof ProductoViewModel) {
            final ProductoViewModel productoViewModel = (ProductoViewModel) vModel;
            if (productoViewModel.isProductFolder)
                return;
        }
        super.trackRowClicked(vModel);
    }

    protected boolean isFolder(Producto producto) {
        return producto.isProductFolder();
    }

    protected String getFolderId(IModel iModel) {
        return String.valueOf(iModel.getId());
    }

    @Override
    public void search(String query) {
        // A non-empty query stores the current folder id as folderIdSearch to scope the search,
        // and an empty query removes it. The adapter then shows folder information only while a
        // query is present.
        if (getFilter() != null) {
            if (TextUtils.isEmpty(query))
                getFilter().remove("folderIdSearch");
            else
                getFilter().put("folderIdSearch", getFilter().getInt(EntityBreadCrumb.FOLDER_ID).intValue());
        }
        super.search(query);
        if (!isMultiSelect())
            ((ProductCursorAdapter) adapter).setShowFolder(!TextUtils.isEmpty(query));
        else
            ((ProductMultiCursorAdapter) adapter).setShowFolder(!TextUtils.isEmpty(query));
    }

    @Override
    public void breadCrumbClicked() {
        goBackFolder();
    }

    @Override
    public String getIdFolder() {
        return idFolder;
    }

    @Override
    public void setIdFolder(String idFolder) {
        this.idFolder = idFolder;
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public void setData(List<IModel> iModelList) {
        super.setData(iModelList);
        // The breadcrumb progress stays visible only when a non-null empty list arrives; any other
        // result hides it.
        listViewAnimate.showBreadCrumbProgress(iModelList != null && iModelList.isEmpty());
        listViewAnimate.setAddBreadCrumbWidget(true);
        listViewAnimate.showFilterContent();
    }

    @Override
    public void setServerData(List<IModel> iModelList) {
        super.setServerData(iModelList);
        listViewAnimate.showBreadCrumbProgress(iModelList != null && iModelList.isEmpty());
        listViewAnimate.setAddBreadCrumbWidget(true);
        listViewAnimate.showFilterContent();
    }

    @Override
    public void showEmptyValues() {
        super.showEmptyValues();
        // With no rows to show, the breadcrumb progress started by a folder change is stopped
        // here.
        listViewAnimate.showBreadCrumbProgress(false);
    }

    @Override
    protected int getCursorLoaderId() {
        // Offsets the base loader id so this list uses its own loader id.
        return super.getCursorLoaderId() + 130;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The folder path is discarded with the fragment.
        if (this.iModelList != null) {
            this.iModelList.clear();
        }
    }

    @Override
    public void changeFilter(EntityBreadCrumb key) {
        fillFilterFromFilters();
        super.changeFilter(getFilter());
    }

    @Override
    public void changeFilter(EntityBreadCrumb key, boolean isForSearchOnServer) {
        fillFilterFromFilters();
        super.changeFilter(getFilter(), isForSearchOnServer);
    }

    private void fillFilterFromFilters() {
        // When configuration is not avoided, the filter model for the current type writes its
        // values into the live filter through getData.
        if (!avoidFilterConfiguration()) {
            App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(getFilter());
        }
    }


    @Override
    public void onSelectItems() {
        // Only the multi-select adapter tracks a selection; with the single adapter the call does
        // nothing.
        if (adapter instanceof ProductMultiCursorAdapter)
            returnSelectedMultiModel(((ProductMultiCursorAdapter) adapter).getItemsSelected());
    }

    @Override
    public void showProgress() {
        // Shows the loading placeholder in place of the list data.
        setPlaceHolderDataVisibility(true, true);
    }

    @Override
    public int getCurrentEntityType() {
        return 4;
    }

    @Override
    public int getSizeItemsRange() {
        return 500;
    }

    @Override
    public boolean showFilterButton() {
        return true;
    }
}
