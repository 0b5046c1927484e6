/*
 * Uploads one document into a folder, first making sure that folder has a server id.
 * uploadDocument stores the parameters, shows a cancellable progress UI and a notification, then
 * calls uploadOrSyncPendingCrud. The root folder uploads at once. Any other folder is looked up in
 * the entity cache; if its id is still a local one, a single pending-CRUD sync runs and the lookup
 * repeats. upload hands the file to DocumentsManager and keeps the open connection so that cancel
 * can disconnect it. When the server returns a path and an id, they are matched to a pending
 * image, which is then stored as synced. The fields sqlId, idNode and syncedPendingCrud carry
 * state between these steps.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.FMNotificationManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class DocumentsPresenter {
    /**
     * One notification id serves for progress and success and is cleared when the upload ends.
     * Upload errors are posted under 110, so they remain after this one is cleared.
     */
    private static final int ID_NOTIFICATION = 100;
    /**
     * Resolved through Koin; the manager instance is obtained only when upload first calls
     * getValue.
     */
    private final Lazy<DocumentsManager> documentsManagerLazy;
    private Context context;
    private String TAG = getClass().getSimpleName();
    private DocumentEntry document;
    private String idNode;
    private String docName;
    /**
     * -1 means no local row is known yet, so getDocument looks the folder up by idNode instead.
     */
    private long sqlId = -1;
    /**
     * Set once this upload has synced the pending CRUD to give its folder a server id.
     */
    private boolean syncedPendingCrud;
    /**
     * Set from onConnected during upload; the cancel action reads it to abort the transfer.
     */
    private HttpURLConnection connection;
    private DocumentsViewPresenter documentsViewPresenter;
    /**
     * Filled by callers. After each upload, the entry whose file equals the returned path gets the
     * server id and is removed from the list.
     */
    public List<IModel> pendingImages;
    public IModel pendingImage;
    private Uri uri;
    private String relatedEntityType;
    private String relatedEntityTypeId;

    public DocumentsPresenter(Context context, DocumentsViewPresenter documentsViewPresenter) {
        documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);
        this.pendingImages = new ArrayList<>();
        this.context = context;
        this.documentsViewPresenter = documentsViewPresenter;
        DebugLog.d(TAG, "InitPresenter");
    }

    public void uploadDocument(Uri uri, String docName, String idNode, String relatedEntityType, String relatedEntityTypeId) {

        saveParams(uri, docName, idNode, relatedEntityType, relatedEntityTypeId);
        // Reset for each upload so that every upload may trigger at most one pending-CRUD sync.
        syncedPendingCrud = false;

        documentsViewPresenter.showUploadDocumentProgress(docName, () -> {

            // The field is cleared before disconnecting so a second cancel does nothing. The
            // disconnect runs on a new thread so the cancel callback does not wait on the
            // connection.
            DocumentsManager.setIsUploading(false);
            HttpURLConnection openConnection = connection;
            if (openConnection != null) {

                connection = null;
                new Thread(() -> {
                    openConnection.disconnect();
                }).start();
            }
            this.documentsViewPresenter.cancelDocumentUpload();
        });
        FMNotificationManager.notifyNotification(this.context, ID_NOTIFICATION, StringsManager.getString(context, R.string.key_title_documents), StringsManager.getString(context, R.string.key_helptext_import_uploading), "", null);

        uploadOrSyncPendingCrud();
    }

    private void uploadOrSyncPendingCrud() {
        DebugLog.d(TAG, "uploadOrSyncPendingCrud--->" + this);

        // An idNode of "-1" marks the root folder, which needs no lookup.
        if (isRootDirectory()) {
            upload();
        }
        else {
            document = getDocument();
            // If the first lookup misses, it retries by the id that EntitiesCache.getNotFakeId
            // maps sqlId to.
            if (document == null) document = (DocumentEntry) EntitiesCache.getById(context, 11, String.valueOf(EntitiesCache.getNotFakeId(context, 11, sqlId)));
            if (document != null) {
                // Remembering the local row key makes the lookup after a sync use sqlId rather
                // than the old idNode.
                this.sqlId = document.getSqlId();
                // Ids from this value up are local ids of entities not yet synchronized
                if (document.getId() < 1000000000L) {
                    // The folder already has a server id, for example 523, so the upload targets
                    // "523". idNode is passed to the manager before upload returns, so resetting
                    // it and sqlId afterwards only prepares for the next call.
                    idNode = String.valueOf(document.getId());
                    upload();
                    idNode = null;
                    sqlId = -1;
                }
                else  {

                    // A sync is tried only with a data connection and only once per upload;
                    // otherwise the upload ends with an error.
                    if(Util.isDataConnectionEnabled(this.context) && !syncedPendingCrud){

                        // The sync's callback always reports success, so the folder lookup runs
                        // once more after one sync. A folder still without a server id then ends
                        // with an error.
                        syncedPendingCrud = true;
                        SyncPendingCrudManager.doPendingCrud(context, true, aBoolean -> uploadOrSyncPendingCrud());
                    } else {

                        // Error path for a folder still holding a local id: it resets sqlId,
                        // closes the progress UI and notification, and reports one failed file.
                        sqlId = -1;
                        documentsViewPresenter.hideUploadDocumentProgress();
                        FMNotificationManager.clear(context,ID_NOTIFICATION);
                        this.documentsViewPresenter.showErrorUploadingDocument(StringsManager.getString(context, R.string.key_error_uploading_files, "1"), docName);
                    }
                }
            }
            else {
                // The folder was not found by either lookup, so the upload ends with the same
                // one-file error.
                sqlId = -1;
                documentsViewPresenter.hideUploadDocumentProgress();
                FMNotificationManager.clear(context,ID_NOTIFICATION);
                this.documentsViewPresenter.showErrorUploadingDocument(StringsManager.getString(context, R.string.key_error_uploading_files, "1"), docName);
            }
        }
    }

    private boolean isRootDirectory() {
        return "-1".equals(idNode);
    }

    private DocumentEntry getDocument() {

        // When sqlId is unset, idNode must be numeric, because Integer.valueOf throws on anything
        // else.
        if (sqlId == -1) return (DocumentEntry) EntitiesCache.getById(context, 11, Integer.valueOf(idNode).intValue());
        else return (DocumentEntry) EntitiesCache.getById(context, 11, String.valueOf(sqlId));
    }

    private void upload() {
        DebugLog.d(TAG, "upload--->" + this);

        // A null or empty related id becomes null; any other value must parse as an integer.
        var relatedEntityTypeIdFixed = this.relatedEntityTypeId != null && !this.relatedEntityTypeId.isEmpty() ? Integer.valueOf(this.relatedEntityTypeId) : null;

        this.documentsManagerLazy.getValue().startUploadFileProcess(this.context, uri, docName, relatedEntityType, relatedEntityTypeIdFixed, idNode, new Callback.DocumentUpload() {
            @Override
            public void onConnected(HttpURLConnection connection) {
                DocumentsPresenter.this.connection = connection;
            }

            @Override
            public void onProgressChanged(int currentProgress, int totalProgress) {

                DocumentsPresenter.this.documentsViewPresenter.refreshDocumentProgress(currentProgress, totalProgress);
            }

            @Override
            public void completion(boolean success, Exception exception) {

                DocumentsPresenter.this.documentsViewPresenter.hideUploadDocumentProgress();
                FMNotificationManager.clear(context,ID_NOTIFICATION);

                // A failure with no exception only closes the progress UI and the notification; no
                // message is shown.
                if (!success) {

                    if (exception != null) {

                        DebugLog.d(TAG, "upload--Error->" + exception);

                        FMNotificationManager.notifyNotification(context,110, StringsManager.getString(context, R.string.key_error_uploading_files),
                                                                 exception.getMessage(), "", null);
                        DocumentsPresenter.this.documentsViewPresenter.showErrorUploadingDocument(exception.getMessage(), docName);
                    }
                }
                else {

                    DebugLog.d(TAG, "upload--OK->" + this);

                    FMNotificationManager.notifyNotification(context,ID_NOTIFICATION, StringsManager.getString(context, R.string.key_title_documents), StringsManager.getString(context,
                                                                         R.string.key_message_upload_file_successfull), "", null);
                }
            }
        }, (success, result) -> {

            // The second callback gets a Pair holding the uploaded file's path and its server id,
            // both as strings.
            if (success) {
                var pathAndIdPair = (Pair<String, String>) result;

                if (this.pendingImages != null) {

                    IModel model = null;
                    for (var image : this.pendingImages) {
                        // A pending image matches when its file equals the returned path; the
                        // first match wins.
                        if (((EntityDocument) image).getFile().equals(pathAndIdPair.first)) {
                            model = image;
                            break;
                        }
                    }
                    if (model != null) {

                        // The image takes the server id and CRUD status 0, is saved to the cache,
                        // and leaves the pending list so it is not matched again.
                        model.setId(Long.parseLong(pathAndIdPair.second));
                        model.setCRUDStatus(0);
                        EntitiesCache.createEntity(this.context, model, true);
                        this.pendingImages.remove(model);
                    }
                }
            }
        });
    }

    private void saveParams(Uri uri, String docName, String idNode, String relatedEntityType, String relatedEntityTypeId) {
        this.uri = uri;
        this.docName = docName;
        this.idNode = idNode;
        this.relatedEntityType = relatedEntityType;
        this.relatedEntityTypeId = relatedEntityTypeId;
    }

    @Override
    public String toString() {
        // Used by the debug log lines in this class to show the current folder state.
        return "DocumentsPresenter{" +
                " " +
                " sqlId=" + sqlId +
                ", idNode='" + idNode + '\'' +
                ", docName='" + docName + '\'' +
                ", document=" + document +
                '}';
    }
}
