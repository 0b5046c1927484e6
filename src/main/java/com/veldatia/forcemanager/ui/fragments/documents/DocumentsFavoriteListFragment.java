/*
 * Lists favourite documents: entries filtered by isFollowed "1", isFolder "0" and isFavoriteDocs
 * 1, with no folder id. Because shouldShowBreadCrumb returns false, it shows no breadcrumb. All
 * three factories share one private newInstance, and they differ only in the
 * ARG_ADD_EMBEDDED_SEARCH flag. onCreate applies the favourite settings again to the live filter.
 * The cursor loader id is offset by 150, where the plain list uses 50.
 */
package com.veldatia.forcemanager.ui.fragments.documents;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.model.TrackedIdEvent;

public class DocumentsFavoriteListFragment extends DocumentsBaseListFragment {
    public static Fragment newInstanceWithToolbarTabs(EntityBreadCrumb filterConfig) {
        return newInstance(filterConfig, false);
    }

    public static DocumentsFavoriteListFragment newInstanceWithSearchVisible(EntityBreadCrumb filterConfig) {
        return newInstance(filterConfig, true);
    }

    public static DocumentsFavoriteListFragment newInstanceWithToolbar(EntityBreadCrumb filterConfig) {
        return newInstance(filterConfig, false);
    }

    private static DocumentsFavoriteListFragment newInstance(EntityBreadCrumb filterConfig, boolean addEmbeddedSearch) {
        final DocumentsFavoriteListFragment fragment = new DocumentsFavoriteListFragment();
        final Bundle args = new Bundle();

        // getFilterConfig sets FOLDER_ID to -1, and that key is removed again just below, so
        // favourites are not limited to one folder.
        filterConfig = getFilterConfig(filterConfig);
        filterConfig.put("isFollowed", "1");
        filterConfig.put("isFolder", "0");
        filterConfig.remove(EntityBreadCrumb.FOLDER_ID);
        filterConfig.put("isFavoriteDocs", 1);

        args.putParcelable("ARG_FILTER", filterConfig);

        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The argument changes are repeated on filter after super.onCreate, so the filter in use
        // has no FOLDER_ID and carries isFavoriteDocs 1.
        super.onCreate(savedInstanceState);
        filter.remove(EntityBreadCrumb.FOLDER_ID);
        filter.put("isFavoriteDocs", 1);
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_doc_fav;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_fav_desc;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_documents2;
    }

    @Override
    protected TrackedIdEvent getTrackIdEvent() {
        return TrackedIdEventsManager.getAccessFavoriteEvent("documents");
    }

    /**
     * With false here, setUpBreadCrumb never adds the breadcrumb widget to this list.
     */
    @Override
    protected boolean shouldShowBreadCrumb() {
        return false;
    }

    /**
     * Ten times the 500 used by the base document list.
     */
    @Override
    public int getSizeItemsRange() {
        return 5000;
    }

    @Override
    protected int getCursorLoaderId() {
        return super.getCursorLoaderId() + 150;
    }

    @Override
    protected void trackComeFromTabsFragment() {
        // Intentionally empty: no come-from-tabs tracking for this screen.
    }
}
