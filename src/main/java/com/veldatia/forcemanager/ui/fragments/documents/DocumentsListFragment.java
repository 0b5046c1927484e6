/*
 * Main document list with folder navigation. It registers itself as the breadcrumb view, so a tap
 * on the breadcrumb goes back one folder through goBackFolder. The path lives in the inherited
 * iModelList and the current folder in the filter's FOLDER_ID, which getIdFolder reads with "-1"
 * as fallback. After each cache change it checks whether the last folder's id is 1000000000 or
 * more. If so, it puts the id of the cached entry with the same sql id into FOLDER_ID.
 */
package com.veldatia.forcemanager.ui.fragments.documents;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;

public class DocumentsListFragment extends DocumentsBaseListFragment implements IBreadCrumbView {

    public static Fragment newInstanceWithToolbarTabs(EntityBreadCrumb filterConfig) {
        return newInstance(filterConfig, false);
    }

    public static DocumentsListFragment newInstanceWithSearchVisible(EntityBreadCrumb filterConfig) {
        return newInstance(filterConfig, true);
    }

    public static DocumentsListFragment newInstanceWithToolbar(EntityBreadCrumb filterConfig) {
        return newInstance(filterConfig, false);
    }

    private static DocumentsListFragment newInstance(EntityBreadCrumb filterConfig, boolean addEmbeddedSearch) {
        final DocumentsListFragment fragment = new DocumentsListFragment();
        final Bundle args = new Bundle();

        filterConfig = getFilterConfig(filterConfig);

        args.putParcelable("ARG_FILTER", filterConfig);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registering here lets breadcrumb taps call breadCrumbClicked and lets the widget read
        // and set the folder id.
        listViewAnimate.setIBreadCrumbView(this);
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_doc;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_doc_desc;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_documents1;
    }

    @Override
    protected boolean shouldShowBreadCrumb() {
        return true;
    }

    @Override
    protected TrackedIdEvent getTrackIdEvent() {
        return null;
    }

    @Override
    protected void trackComeFromTabsFragment() {
        // Intentionally empty: no come-from-tabs tracking for this screen.
    }

    @Override
    protected int getCursorLoaderId() {
        // Offset by 50; the favourites list uses 150.
        return super.getCursorLoaderId() + 50;
    }

    @Override
    public void showProgress() {
        setPlaceHolderDataVisibility(true, true);
    }

    @Override
    public void onChange() {
        super.onChange();
        // Runs after the base refresh. It only updates FOLDER_ID and does not call changeFilter.
        updateFilter();
    }

    private void updateFilter() {
        // isEmptyList is checked first because isFakeId and getUpdatedObject both read the last
        // path entry.
        if (!isEmptyList() && isFakeId()) {
            IModel updatedModel = getUpdatedObject();
            if (updatedModel != null) {
                setIdFolder(String.valueOf(updatedModel.getId()));
            }
        }
    }

    private IModel getUpdatedObject() {
        // Looks up an entity of type 11 by the last folder's sql id; when the result is null,
        // FOLDER_ID is left unchanged.
        return EntitiesCache.getById(getActivity(), 11, String.valueOf(iModelList.get(iModelList.size() - 1).getSqlId()));
    }

    private boolean isFakeId() {
        // For example, 1000000005 counts and 999999999 does not.
        long id = iModelList.get(iModelList.size() - 1).getId();
        return id >= 1000000000L;
    }

    @Override
    public void breadCrumbClicked() {
        goBackFolder();
    }

    @Override
    public String getIdFolder() {
        // A null filter, or a missing or empty FOLDER_ID, gives "-1"; otherwise the stored value
        // is returned.
        return getFilter() != null ? (!TextUtils.isEmpty(getFilter().getString(EntityBreadCrumb.FOLDER_ID)) ? getFilter().getString(EntityBreadCrumb.FOLDER_ID) : "-1") : "-1";
    }

    @Override
    public void setIdFolder(String id) {
        if (getFilter() != null)
            getFilter().put(EntityBreadCrumb.FOLDER_ID, id);
    }

    private boolean isEmptyList() {
        return iModelList == null || iModelList.isEmpty();
    }

    private void goBackFolder() {
        // Does nothing when the path is empty. Dropping the last entry makes its parent the
        // current folder: path [A, B] becomes [A], A's id is listed, and the text shows only A's
        // formatted name. Dropping the only entry returns to -1 with empty text and an empty path.
        if (iModelList.size() > 0) {
            listViewAnimate.showBreadCrumbProgress(true);
            setPlaceHolderDataVisibility(true, true);
            iModelList.remove(iModelList.size() - 1);
            if(iModelList.size()>0 && getFolderId(iModelList.get(iModelList.size() - 1)) != null){
                getFilter().put(EntityBreadCrumb.FOLDER_ID, getFolderId(iModelList.get(iModelList.size() - 1)));
                changeFilter(getFilter());
                listViewAnimate.setBreadCrumbText(StringUtils.formatVisualString(iModelList.get(iModelList.size() - 1).getDesc()));
            }else {
                getFilter().put(EntityBreadCrumb.FOLDER_ID, -1);
                changeFilter(getFilter());
                listViewAnimate.setBreadCrumbText("");
                iModelList.clear();
            }

        }
    }
}
