/*
 * Lists document entries of entity type 11 and lets the user browse folders, open links, open
 * signature reminders, and download or open files. Subclasses build their arguments through
 * getFilterConfig and supply tracking and empty-screen resources. A content observer is registered
 * on the Documents URI in onViewCreated and removed in onDestroyView. It calls onChange, which
 * re-runs the presenter's cache filter. iModelList holds the folders entered so far, from
 * outermost to current, and drives the breadcrumb text. The filter's FOLDER_ID selects the folder
 * being listed, with -1 as the top level.
 */
package com.veldatia.forcemanager.ui.fragments.documents;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Documents;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.ReminderSignatureListActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.interfaces.DocumentListener;
import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.DocumentCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.DocumentViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class DocumentsBaseListFragment extends EntitiesListFragment
        implements CacheContentObserver.OnChangeView {
    /**
     * Folder id of the top level; getFilterConfig starts every list here and onDestroyView resets
     * to it.
     */
    private static final int ROOT_FOLDER = -1;
    /**
     * Path of opened folders: listItemClick appends a folder on entry, and DocumentsListFragment
     * removes the last one when going back.
     */
    protected List<IModel> iModelList = new ArrayList<>();
    /**
     * configView sets this fragment as the observer's listener, so cache changes reach onChange.
     */
    private final CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());
    private ProgressBar progressBar;
    private View layoutProgressbar;

    private ImageView downloadImage;
    private CustomTextView downloadText;
    private CustomTextView downloadHardcodedText;

    /**
     * Example: an input with key 31 set to 42 and no key 5 gives activityId "-2", salesOrderId 42,
     * FOLDER_ID -1 and no orderBy. Keys 5, 31 and 4 are tested on filterConfigCopy, but their
     * values are read from filterConfig.
     */
    protected static EntityBreadCrumb getFilterConfig(EntityBreadCrumb filterConfig) {
        EntityBreadCrumb filterConfigCopy = new EntityBreadCrumb(filterConfig);
        filterConfigCopy.setCurrentEntity(11);

        if (!filterConfigCopy.containsKey(5))
            filterConfigCopy.put("activityId", "-2");

        if (filterConfigCopy.containsKey(31))
            filterConfigCopy.put("salesOrderId", filterConfig.getInt(31).intValue());

        if (filterConfigCopy.containsKey(4))
            filterConfigCopy.put("productId", filterConfig.getInt(4).intValue());

        // String.valueOf(5) is "5", so isDocument is set only when ENTITY_TYPE_FROM holds exactly
        // that string.
        if (String.valueOf(5).equals(filterConfig.getString("ENTITY_TYPE_FROM")))
            filterConfigCopy.put("isDocument", "1");

        filterConfigCopy.put(EntityBreadCrumb.FOLDER_ID, ROOT_FOLDER);

        filterConfigCopy.remove("orderBy");

        return filterConfigCopy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Watches the Documents URI including descendants for each view. onDestroyView unregisters it.
        Uri viewUri = CacheOpenHelper.getContentUri(Documents.getInstance().getName());
        getActivity().getContentResolver().registerContentObserver(viewUri, true, viewContentObserver);
    }

    @Override
    protected View getInflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_fragment_documentos, null);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);

        progressBar = view.findViewById(R.id.download_documents_progress_bar);
        layoutProgressbar = view.findViewById(R.id.ll_doc_download);

        downloadImage = view.findViewById(R.id.document_image_download);
        downloadText = view.findViewById(R.id.document_text);

        downloadHardcodedText = view.findViewById(R.id.text_download);
    }

    @Override
    protected void configView() {
        super.configView();
        downloadHardcodedText.setTextKey(R.string.key_wait_downloading);
        viewContentObserver.setLister(this);
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new DocumentCursorAdapter2(getActivity(), addEmbeddedSearch, getFilter());
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        return true;
    }

    @Override
    protected boolean onContextItemSelectedUpdate(int position, ViewModel viewModel) {
        return true;
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Starts with empty breadcrumb text, which matches the top-level folder that
        // getFilterConfig selects.
        listViewAnimate.setBreadCrumbText("");
    }

    @Override
    public void search(String searchText) {
        // An empty query first clears the search stored on the filter, then the base search runs.
        if (TextUtils.isEmpty(searchText) && getFilter() != null) {
            getFilter().clearSearch();
        }

        super.search(searchText);
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the view is destroyed, so changes stop reaching onChange.
        // After super runs, the folder goes back to the top level and the path is emptied, so a
        // recreated view starts at the top with no breadcrumb entries.
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        super.onDestroyView();
        getFilter().put(EntityBreadCrumb.FOLDER_ID, ROOT_FOLDER);
        iModelList = new ArrayList<>();
    }

    @Override
    public void onChange() {
        entitiesListPresenter.refreshCacheFilter();
    }

    @Override
    public void listItemClick(RecyclerView recyclerView, View v, int position, ViewModel viewModel) {

        final FragmentActivity activity = getActivity();

        // The toolbar is shown on every callback, whether or not the model was resolved.
        viewModel.getModel(activity, (success, iModel, error) -> {
            if (activity instanceof EventListener) {


                EventListener eventListener = (EventListener) activity;
                eventListener.showToolbar(true);

            }

            if (success) {
                final DocumentEntry documentEntry = (DocumentEntry) iModel;


                // Entering a folder shows the loading placeholder and the breadcrumb progress, and
                // pushes the folder id into the filter before changeFilter applies it.
                if (isFolder(documentEntry)) {
                    setPlaceHolderDataVisibility(true, true);
                    listViewAnimate.showBreadCrumbProgress(true);

                    boolean mustAddModel = true; //We check if the model already exist in the list

                    // A folder counts as already in the path when its description matches ignoring
                    // case, or when its id matches. In that case the text and the path stay as
                    // they are, but the folder is still listed.
                    for (int i = 0; i < iModelList.size(); ++i) {
                        if (iModelList.get(i).getDesc().equalsIgnoreCase(documentEntry.getDesc()) || iModelList.get(i).getId() == documentEntry.getId()) {
                            mustAddModel = false;
                            break;
                        }
                    }

                    // Appends "/ " plus the formatted name. From empty text, opening A then B
                    // gives "/ A/ B" when formatting leaves the names unchanged.
                    if (mustAddModel)
                        listViewAnimate.setBreadCrumbText(listViewAnimate.getBreadCrumbText() + "/ " + StringUtils.formatVisualString(documentEntry.getDesc()));

                    // getFolderId turns the entry id into a string, so id 57 becomes "57";
                    // subclasses may override it.
                    getFilter().put(EntityBreadCrumb.FOLDER_ID, getFolderId(documentEntry));

                    if (activity instanceof MainDashBoardActivity) {
                        final MainDashBoardActivity mainDashBoardActivity = (MainDashBoardActivity) activity;
                        mainDashBoardActivity.updateAddFloatingActionButtonFilter(getFilter());
                    }

                    if (activity instanceof EventListener) {
                        EventListener eventListener = (EventListener) activity;
                        eventListener.refreshFilter(filter);
                    }

                    // Both the dashboard button and the activity's listener receive the new filter
                    // before changeFilter is called.
                    changeFilter(getFilter());

                    // The folder is added after changeFilter, so during that call the path does
                    // not yet include it.
                    if (mustAddModel) iModelList.add(documentEntry);
                } else {


                    // In selection mode, any non-folder entry is returned to the caller instead of
                    // being opened.
                    if (isSelect()) {
                        returnSelectedModel(viewModel);
                    } else {
                        if (documentEntry.getIsLink()) {
                            String url = documentEntry.getLink();

                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }

                            activity.startActivity(
                                    new Intent(Intent.ACTION_VIEW)
                                            .setData(Uri.parse(url))
                            );
                        } else if (documentEntry.getDocumentState() == DocumentEntry.DOC_STATE.SENT || documentEntry.getDocumentState() == DocumentEntry.DOC_STATE.ERROR) {
                                // SENT and ERROR documents open the signature reminder list for
                                // type 11 and the file's provider identifier, instead of the file
                                // itself.
                                activity.startActivity(ReminderSignatureListActivity.newInstance(activity, 11, documentEntry.getProviderIdentifierFile()));
                        } else {
                            // Only entries with an id other than -1 and a non-empty description
                            // are opened or downloaded; any other entry is ignored.
                            if (documentEntry.getId() != -1L && !TextUtils.isEmpty(documentEntry.getDesc())) {

                                // A file that is already stored opens from internal storage.
                                // Otherwise the download row shows the name and the type icon, and
                                // the download reports its progress to progressBar.
                                if (documentEntry.existsDocumentPath()) {
                                    EntitiesManager.openDocumentFromInternalDir(getContext(), documentEntry);
                                } else {
                                    downloadText.setText(documentEntry.getDesc());
                                    downloadImage.setImageDrawable(ContextCompat.getDrawable(activity, documentEntry.getDocumentImage()));

                                    EntitiesManager.getInstance().downloadDocumentEntity(activity, documentEntry, progressBar, new DocumentListener() {
                                        @Override
                                        public void onDocumentStarted(DocumentEntry doc, int varianteProgress) {
                                            // The progress row and bar are null-checked because
                                            // findView may not have found them in the layout.
                                            if (layoutProgressbar != null) {
                                                layoutProgressbar.setVisibility(View.VISIBLE);
                                                layoutProgressbar.bringToFront();
                                            }

                                            if (progressBar != null) {
                                                progressBar.setProgress(0);
                                                progressBar.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onDocumentFinished(DocumentEntry doc, int intentFlag) {
                                            if (layoutProgressbar != null)
                                                layoutProgressbar.setVisibility(View.GONE);

                                            // After marking the tapped row's view model as cached,
                                            // the adapter refreshes row intentFlag minus one; for
                                            // example, 5 refreshes row 4.
                                            if (viewModel instanceof DocumentViewModel) {
                                                DocumentViewModel documentViewModel = (DocumentViewModel) viewModel;
                                                documentViewModel.isInCache = true;
                                            }

                                            adapter.notifyItemChanged(intentFlag-1);
                                        }
                                    }, position);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The cast is unchecked, so every model passed here must be a DocumentEntry.
     */
    protected boolean isFolder(IModel iModel) {
        return ((DocumentEntry) iModel).getIsFolder();
    }

    protected String getFolderId(IModel documentEntry) {
        return String.valueOf(documentEntry.getId());
    }

    /**
     * setUserVisibleHint sends this event when the page becomes visible; null means nothing is
     * tracked.
     */
    protected abstract TrackedIdEvent getTrackIdEvent();

    @Override
    public void setData(List<IModel> values) {
        super.setData(values);
        // The breadcrumb progress shows only for a non-null empty result; a null or non-empty
        // result hides it.
        listViewAnimate.showBreadCrumbProgress(values != null && values.isEmpty());
        setUpBreadCrumb();
    }

    private void setUpBreadCrumb() {
        // Skipped when listViewAnimate is null. Subclasses whose shouldShowBreadCrumb returns
        // false never get the widget.
        if (listViewAnimate != null && shouldShowBreadCrumb()) {
            listViewAnimate.setAddBreadCrumbWidget(true);
            listViewAnimate.showFilterContent();
        }
    }

    protected boolean shouldShowBreadCrumb() {
        return true;
    }

    @Override
    public void showEmptyValues() {
        super.showEmptyValues();
        // An empty screen also stops the breadcrumb progress that folder navigation started.
        listViewAnimate.showBreadCrumbProgress(false);
    }

    public void showUploadDocumentProgress(String text, DocumentUploadRowWidget.ICancelUpload cancelUpload) {
        // The icon comes from DocumentEntry.getDocumentImage32dp for the same text shown in the
        // row.
        listViewAnimate.setDocumentUploadWidget(text, DocumentEntry.getDocumentImage32dp(text, false), cancelUpload);
        listViewAnimate.setDocumentUploadWidgetVisible();
    }

    public void cancelDocumentUpload() {
        listViewAnimate.setDocumentUploadWidgetInvisible("", true);
    }

    public void refreshDocumentProgress(int progress, int position) {
        listViewAnimate.setProgress(progress, position);
    }

    public void hideUploadDocumentProgress() {
        // Hides the upload row, then calls onRefresh so the list is loaded again.
        listViewAnimate.setDocumentUploadWidgetInvisible("", false);
        onRefresh();
    }

    public void showErrorUploadingDocument(String tittle, String error) {
        listViewAnimate.setDocumentUploadWidgetInvisible(tittle, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking happens only on becoming visible, and only when the subclass supplies an event.
        if (isVisibleToUser) {
            TrackedIdEvent trackedIdEvent = getTrackIdEvent();
            if (trackedIdEvent != null)
                TrackerGlobalManager.trackEvent(getContext(), trackedIdEvent,
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        }
    }

    @Override
    public int getCurrentEntityType() {
        return 11;
    }

    @Override
    public int getSizeItemsRange() {
        // Item range for document lists; DocumentsFavoriteListFragment raises it to 5000.
        return 500;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }
}
