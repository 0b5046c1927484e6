/*
 * Shows a document list limited to recent documents. The factory methods pass the caller's filter
 * through getFilterConfig, drop its folder id, set isFolder to 0 and isRecents to 1, and store it
 * under ARG_FILTER with the embedded-search flag. Once the fragment is created, onCreate adds an
 * orderBy of "3" and reapplies the recents settings on the inherited filter. The remaining
 * overrides supply this list's loader id, empty-screen resources and tracking event.
 */
package com.veldatia.forcemanager.ui.fragments.documents;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.model.TrackedIdEvent;

public class DocumentsRecentListFragment extends DocumentsBaseListFragment {
    public static Fragment newInstanceWithToolbarTabs(EntityBreadCrumb filter) {
        // Passes false for the embedded search, so this yields the same setup as
        // newInstanceWithToolbar.
        return newInstance(filter, false);
    }

    public static DocumentsRecentListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter) {
        return newInstance(filter, true);
    }

    public static DocumentsRecentListFragment newInstanceWithToolbar(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    private static DocumentsRecentListFragment newInstance(EntityBreadCrumb filter, boolean addEmbeddedSearch) {
        DocumentsRecentListFragment fragment = new DocumentsRecentListFragment();
        Bundle arguments = new Bundle();
        EntityBreadCrumb localFilter = getFilterConfig(filter);

        // Removing the folder id keeps the list from being tied to the folder the caller was
        // browsing.
        localFilter.remove(EntityBreadCrumb.FOLDER_ID);
        localFilter.put("isFolder", 0);
        localFilter.put("isRecents", 1);

        arguments.putParcelable("ARG_FILTER", localFilter);
        arguments.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied only after super.onCreate returns, so these entries take precedence over
        // whatever the inherited filter holds for orderBy, isRecents and the folder id.
        filter.put("orderBy", "3");
        filter.put("isRecents", 1);
        filter.remove(EntityBreadCrumb.FOLDER_ID);
    }

    @Override
    protected TrackedIdEvent getTrackIdEvent() {
        return TrackedIdEventsManager.getAccessRecentEvent("documents");
    }

    @Override
    protected int getCursorLoaderId() {
        // Offsets the base loader id so this list gets its own cursor loader; a base id of N gives
        // N + 250.
        return super.getCursorLoaderId() + 250;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return (R.string.key_label_empty_screen_doc_rec);
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_documents3;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return (R.string.key_label_empty_screen_doc_rec_desc);
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    @Override
    protected boolean shouldShowBreadCrumb() {
        // The recent list spans folders, so no breadcrumb is shown.
        return false;
    }
}
