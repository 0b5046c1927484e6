/*
 * Manages documents and images attached to records: it writes pending entries to the local cache,
 * queries rows still waiting to sync, opens and downloads files, and uploads new files. Each
 * upload takes two steps. First a server request returns an upload location and file id, then
 * UploadDocumentAmazonClient sends the file URI there, with the static isUploading flag raised for
 * the whole span. Deletes of documents and folders go through SoapManager behind progress and
 * confirmation dialogs. Camera and picker results from the tabbed documents screen pass through an
 * optional naming dialog to DocumentsPresenter.uploadDocument, and signature-reminder calls run on
 * one shared background thread, with results handed back on the caller's thread through a Handler.
 */
package com.veldatia.forcemanager.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.BinaryDownloadDocumentClient;
import com.veldatia.forcemanager.client.cache.SoapCacheFollowEntity;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.client.task.UploadDocumentAmazonClient;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.DocumentAmazon;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.EmailAttachmentUploadBody;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.SignaturePendingUser;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Documents;
import com.veldatia.forcemanager.model.cache.tables.EntityDocumentsTable;
import com.veldatia.forcemanager.model.documents.FileCreationBody;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ImagesListFragment;
import com.veldatia.forcemanager.ui.interfaces.DocumentListener;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.presenter.DocumentsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.FmApi;
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs;
import com.veldatia.forcemanager2.ui.model.DocumentViewModel;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;
import com.veldatia.forcemanager2.ui.views.widgets.IDocumentIdView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Besides the AccountManager, which only getEmailAttachmentUrl reads, an instance holds just the
 * download client reference; the upload flag and the background executor are static and shared by
 * every instance. Most public methods return at once and report later through callbacks, so a
 * caller must not assume the cache, the server or the UI has changed when the call returns.
 */
public class DocumentsManager {

    public static final int SELECT_FILE_TO_UPLOAD = 6542;
    public static final int SELECT_PHOTO_TO_UPLOAD = 6543;
    public static final int SELECT_PHOTO_TO_ATTACH = 6544;
    /**
     * Single-thread executor shared by every instance. getRemindersUsers and sendSignatureReminder
     * queue their SoapManager calls here, so those calls run one at a time in submission order,
     * never in parallel with each other. Being public and static, other code may queue on it too.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Static flag raised at the start of each of the three startUpload methods and lowered on each
     * of their completion paths: location failure, upload success and upload error. It is a
     * boolean, not a count, so with two uploads in flight the first to finish lowers it while the
     * second still runs.
     */
    private static boolean isUploading = false;
    /**
     * Only getEmailAttachmentUrl reads this, for its reactive FmApi.
     */
    private AccountManager accountManager;
    /**
     * Resolved through Koin on the first getValue() call, which happens in the getAmazonUrl
     * family, not at construction; the three location requests share this one instance.
     */
    private Lazy<FmApi> fmApi = KoinJavaComponent.inject(FmApi.class);
    /**
     * The download in progress. Each downloadDocument call overwrites it, and its listener sets it
     * back to null after reporting success or error. It is package-visible, so code in the same
     * package can read it.
     */
    BinaryDownloadDocumentClient binaryDownloadDocumentClient;

    public DocumentsManager(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Reads the shared static flag, so it answers for uploads started from any DocumentsManager
     * instance.
     */
    public static boolean isUploading() {
        return isUploading;
    }

    /**
     * Lets outside code force the flag. The upload methods also write the field directly, so a
     * value set here is overwritten by the next upload start or completion.
     */
    public static void setIsUploading(boolean isUploading) {
        DocumentsManager.isUploading = isUploading;
    }

    /**
     * Converts each attachment into a DocumentEntry tied to idGestion and the form id, then writes
     * it to the local cache. The folder id and CRUDStatus are set after conversion, so they
     * override whatever convertToDocumentEntry filled in. CRUDStatus 1 meets the CRUDStatus > 0
     * part of getPendingAttachmentFiles' filter. An empty list writes nothing, and each call adds
     * one row per attachment.
     */
    public void setPendingAttachmentImages(Context context, List<AttachmentImage> attachments, Long idGestion, int gestionEntityFormId) {
        for (AttachmentImage attachment : attachments) {
            DocumentEntry documentEntry = attachment.convertToDocumentEntry(context, idGestion, gestionEntityFormId);
            documentEntry.setFolderId(-1000);
            documentEntry.setCRUDStatus(1);
            EntitiesCache.createEntity(context, documentEntry, true);
        }
    }

    /**
     * Image twin of setPendingAttachmentImages, writing EntityDocument rows instead.
     * convertToEntityDocument takes the form id first and then idGestion, the reverse of
     * convertToDocumentEntry above; swapping them would tie the image to the wrong record. The
     * same folder id and CRUDStatus 1 are forced, matching the CRUDStatus > 0 filter in
     * getPendingAttachmentImages.
     */
    public void setPendingEntityDocumentImages(Context context, List<AttachmentImage> attachments, Long idGestion, int gestionEntityFormId) {
        for (AttachmentImage attachment : attachments) {
            EntityDocument documentEntry = attachment.convertToEntityDocument(context, gestionEntityFormId, idGestion);
            documentEntry.setFolderId(-1000);
            documentEntry.setCRUDStatus(1);
            EntitiesCache.createEntity(context, documentEntry, true);
        }
    }

    /**
     * Unlike the two image methods, nothing is converted: the caller's own DocumentEntry objects
     * are changed in place, getting idGestion and CRUDStatus 1 before insertion, and their folder
     * id is left as given. The caller sees these changes on its list after the call.
     */
    public void setPendingAttachmentDocuments(Context context, List<DocumentEntry> attachments, Long idGestion) {
        for (DocumentEntry attachment : attachments) {
            attachment.setIdGestion(idGestion);
            attachment.setCRUDStatus(1);
            EntitiesCache.createEntity(context, attachment, true);
        }
    }


    /**
     * Reads every Documents row with a CRUDStatus above zero whose account, activity, opportunity
     * and entity-form ids are below 1000000000, and whose contact id is either below that value or
     * null. contactId is the only column the filter lets be null. Each row is deserialized with
     * the same cursor helper id, 11, that supplies the projection. The method never returns null;
     * an empty list means either no matching rows or an early failure.
     */
    public List<DocumentEntry> getPendingAttachmentFiles(Context context) {

        final String where = "CRUDStatus >? AND accountId<? AND (contactId<? or contactId is null ) AND activityId<? AND opportunityId<? " + " AND entityFormId<? ";

        // One value per placeholder, in order: 0 for CRUDStatus, then 1000000000 for each of the
        // five id comparisons. Adding a condition to where needs a matching value here at the same
        // position.
        String[] args = {String.valueOf(0), String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000), String.valueOf(1000000000)};
        List<DocumentEntry> entities = new ArrayList<>();
        try {
            Uri uri = CacheOpenHelper.getContentUri(Documents.getInstance().getName());
            ContentResolver contentResolver = context.getContentResolver();
            // The projection here and the deserialize call below must use the same helper id, or
            // columns would be read under the wrong layout.
            Cursor cursor = contentResolver.query(uri, BaseCursorHelper.getCursorHelper(11).getProjection(), where, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    IModel entity = EntitiesCache.deserialize(cursor, 11);
                    // Rows that deserialize to null are skipped; the scan goes on.
                    if (entity != null) {
                        entities.add((DocumentEntry) entity);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            DebugLog.e(EntitiesCache.class.getName(), e.getMessage());
        }
        return entities;
    }

    /**
     * Same pattern as getPendingAttachmentFiles for EntityDocumentsTable: rows with CRUDStatus
     * above zero and activityId below 1000000000, read and deserialized with helper id 28. The
     * filter places no limit on any other id column.
     */
    public List<EntityDocument> getPendingAttachmentImages(Context context) {

        final String where = "CRUDStatus >? AND activityId<?";

        String[] args = {String.valueOf(0), String.valueOf(1000000000)};
        List<EntityDocument> entities = new ArrayList<>();
        try {
            Uri uri = CacheOpenHelper.getContentUri(EntityDocumentsTable.getInstance().getName());
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, BaseCursorHelper.getCursorHelper(28).getProjection(), where, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    IModel entity = EntitiesCache.deserialize(cursor, 28);
                    if (entity != null) {
                        entities.add((EntityDocument) entity);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            DebugLog.e(EntitiesCache.class.getName(), e.getMessage());
        }
        return entities;
    }


    /**
     * Reports the open to the server in the background and then, without waiting for that, opens
     * the local file. getMimeType() is passed to MimeTypeMap as a file extension, so it must hold
     * a bare extension: "pdf" maps to "application/pdf". An unknown value or a full MIME type
     * yields null, and that null is passed on to FileUtils.openFile as the type.
     */
    public void openDocument(Context ctx, DocumentEntry documentEntry) {

        logDocumentOpen(ctx, String.valueOf(documentEntry.getId()));

        String fileExtension = documentEntry.getMimeType();

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(fileExtension);
        FileUtils.openFile(ctx, FileUtils.getFile(documentEntry), type);
    }

    /**
     * Fire-and-forget. A local AsyncTask makes the SoapManager call only when a data connection is
     * available, and nothing is reported back to the caller. Exceptions are printed and otherwise
     * ignored, so a failed log never affects opening the document.
     */
    public void logDocumentOpen(final Context ctx, final String idDocument) {
        class LogStackTraceTask extends AsyncTask<Void, Void, Void> {

            WebServiceStatus error;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The connection check runs inside the background task, so an offline device
                    // just skips the log, and nothing is queued for later.
                    if (Util.isDataConnectionEnabled(ctx)) {
                        error = new WebServiceStatus();
                        SoapManager.logDocumentosImagenesAbiertos(ctx, error, idDocument);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        LogStackTraceTask logStackTraceTask = new LogStackTraceTask();
        logStackTraceTask.execute();
    }

    /**
     * With a data connection, starts a BinaryDownloadDocumentClient on the shared BasePresenter
     * executors and maps its listener events onto the optional ProgressBar and the completion
     * callback. Without one, it shows a toast and calls completion(false, ...) synchronously,
     * before returning, with an exception whose message is "_NETWORK_ERROR", so callers can tell
     * this case apart. completion must not be null on either path.
     */
    public void downloadDocument(Context context, DocumentEntry documentEntry, ProgressBar progressBar, Callback.SuccessException completion) {
        if (Util.isDataConnectionEnabled(context)) {
            binaryDownloadDocumentClient = new BinaryDownloadDocumentClient(context, BasePresenter.threadExecutor,
                    BasePresenter.mainThread, documentEntry);
            binaryDownloadDocumentClient.setListener(new BaseClient.BaseClientListener() {

                @Override
                public void initClient(BaseClient baseClient) {
                    // progressBar is optional in every listener method; a null value just turns
                    // off progress display.
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }
                }

                @Override
                public void successClient(BaseClient baseClient, Object result) {
                    // completion runs before the field is cleared, so code inside the callback
                    // still sees this client in binaryDownloadDocumentClient.
                    completion.completion(true, null);
                    binaryDownloadDocumentClient = null;
                }

                @Override
                public void errorClient(BaseClient baseClient, Exception exception) {
                    completion.completion(false, exception);
                    binaryDownloadDocumentClient = null;
                }

                @Override
                public void progressClient(BaseClient baseClient, int progress, int total) {
                    if (progressBar != null) {
                        // Max is set before progress, so each update is measured against the
                        // latest total: progress 512 of total 2048 shows a bar a quarter full.
                        progressBar.setMax(total);
                        progressBar.setProgress(progress);
                    }
                }
            });
            binaryDownloadDocumentClient.execute();
        } else {
            ToastUtils.makeText(context, StringsManager.getString(context, R.string.key_warning_data_service_required), Toast.LENGTH_SHORT).show();
            completion.completion(false, new Exception("_NETWORK_ERROR"));
        }
    }

    /**
     * Writes the entry's current values over the cached Documents row whose serverId equals
     * documentEntry.getId(), with ContentValues built by the entry's own cursor helper. It only
     * updates: if no row matches, nothing is inserted. Both zero rows and several rows updated are
     * only logged, and the caller gets no result.
     */
    public void saveDocumentEntry(Context context, DocumentEntry documentEntry) {
        int rowsUpdated = 0;

        Uri uri = CacheOpenHelper.getContentUri(Documents.getInstance().getName());
        BaseCursorHelper baseCursorHelper = documentEntry.getBaseCursorHelper();

        ContentValues values = baseCursorHelper.setValues(documentEntry);

        final String where = "serverId=?";

        String whereArgs[] = new String[]{String.valueOf(documentEntry.getId())};

        rowsUpdated = context.getContentResolver().update(uri, values, where, whereArgs);

        if (rowsUpdated != 1) {
            DebugLog.e(DocumentsManager.class.getSimpleName(), "Object not found in database while trying to update. Id: " + documentEntry.getId());
        }
    }


    /**
     * Same update-only rule as saveDocumentEntry, applied to EntityDocumentsTable and matching
     * serverId against the EntityDocument's getId().
     */
    public void saveDocumentEntryImage(Context context, EntityDocument documentEntry) {
        int rowsUpdated = 0;

        Uri uri = CacheOpenHelper.getContentUri(EntityDocumentsTable.getInstance().getName());
        BaseCursorHelper baseCursorHelper = documentEntry.getBaseCursorHelper();

        ContentValues values = baseCursorHelper.setValues(documentEntry);

        final String where = "serverId=?";

        String whereArgs[] = new String[]{String.valueOf(documentEntry.getId())};

        rowsUpdated = context.getContentResolver().update(uri, values, where, whereArgs);

        if (rowsUpdated != 1) {
            DebugLog.e(DocumentsManager.class.getSimpleName(), "Object not found in database while trying to update. Id: " + documentEntry.getId());
        }
    }

    /**
     * Two-step upload into a record's folder. getAmazonUrl asks the server for an upload location
     * and file id, then UploadDocumentAmazonClient sends the file URI there. On success, callback
     * receives Pair(fileName, documentId) and uploadCallback is then told completion(true, null);
     * on an upload error both receive the exception. If the location request fails, only callback
     * is told and uploadCallback hears nothing. The shared flag is lowered before any callback
     * runs.
     */
    public void startUploadFileProcess(Context context, final Uri fileUri, String fileName, final String gestionEntityFormId, final Integer idGestion, String idFolder, final Callback.DocumentUpload uploadCallback, final Callback.SuccessObject callback) {
        // Raised before the asynchronous request, so isUploading() already reads true when this
        // method returns.
        isUploading = true;
        FileCreationBody newFileBody = new FileCreationBody();
        newFileBody.setName(fileName);
        newFileBody.setEntity(gestionEntityFormId);
        newFileBody.setEntityId(idGestion);
        // With a null idFolder the body carries no folder id.
        if (idFolder != null)
            newFileBody.setFolderId(idFolder);
        getAmazonUrl(context, newFileBody, (success, data, error) -> {
            // The location request passes a non-null empty DocumentAmazon on failure, so the
            // success flag is what decides this branch; data != null alone would not.
            if (success && data != null) {
                final String documentId = data.getIdFile();

                // uploadCallback is handed to the client and is also used by the listener below,
                // which checks it for null before each use.
                UploadDocumentAmazonClient uploadDocumentAmazonClient = new UploadDocumentAmazonClient(context,
                        BasePresenter.threadExecutor,
                        BasePresenter.mainThread,
                        fileUri,
                        data.getUrl(), documentId, fileName, uploadCallback);
                uploadDocumentAmazonClient.setListener(new BaseClient.BaseClientListener() {
                    @Override
                    public void initClient(BaseClient baseClient) {
                    }

                    @Override
                    public void successClient(BaseClient baseClient, Object baseJsonEntity) {
                        isUploading = false;
                        // Android's Pair: first is the name sent to the server, second is the id
                        // the server assigned.
                        callback.completion(true, new Pair<>(fileName, documentId));
                        if (uploadCallback != null) {
                            uploadCallback.completion(true, null);
                        }
                    }

                    @Override
                    public void progressClient(BaseClient baseClient, int progress, int total) {
                        if (uploadCallback != null) {
                            uploadCallback.onProgressChanged(progress, total);
                        }
                    }

                    @Override
                    public void errorClient(BaseClient baseClient, Exception exception) {
                        isUploading = false;
                        callback.completion(false, exception);
                        if (uploadCallback != null) {
                            uploadCallback.completion(false, exception);
                        }
                    }
                });
                uploadDocumentAmazonClient.execute();

            } else {
                // The flag is cleared here as well, because on this path no upload client exists
                // to call back.
                isUploading = false;
                callback.completion(false, error);
            }

        });
    }


    /**
     * Same two steps as startUploadFileProcess, with no folder id and no progress reporting. On
     * success, callback receives the DocumentAmazon itself, which holds the upload URL and the
     * server file id, in place of a Pair. On either failure it receives the exception.
     */
    public void startUploadDocumentProcessNew(Context context, final Uri fileUri, String fileName, final String gestionEntityFormId, final Integer idGestion, final Callback.SuccessObject callback) {
        isUploading = true;
        FileCreationBody newFileBody = new FileCreationBody();
        newFileBody.setName(fileName);
        newFileBody.setEntity(gestionEntityFormId);
        newFileBody.setEntityId(idGestion);

        getAmazonUrlNew(context, newFileBody, (success, data, error) -> {
            if (success && data != null) {
                final String documentId = data.getIdFile();

                UploadDocumentAmazonClient uploadDocumentAmazonClient = new UploadDocumentAmazonClient(context,
                        BasePresenter.threadExecutor,
                        BasePresenter.mainThread,
                        fileUri,
                        data.getUrl(), documentId, fileName, new Callback.DocumentUpload() {
                    @Override
                    public void onProgressChanged(int progress, int total) {
                    }

                    @Override
                    public void completion(boolean isSuccess, Exception exception) {
                    }

                    @Override
                    public void onConnected(HttpURLConnection conn) {
                    }
                });
                uploadDocumentAmazonClient.setListener(new BaseClient.BaseClientListener() {
                    @Override
                    public void initClient(BaseClient baseClient) {
                    }

                    @Override
                    public void successClient(BaseClient baseClient, Object baseJsonEntity) {
                        isUploading = false;
                        callback.completion(true, data);
                    }

                    @Override
                    public void progressClient(BaseClient baseClient, int progress, int total) {
                    }

                    @Override
                    public void errorClient(BaseClient baseClient, Exception exception) {
                        isUploading = false;
                        callback.completion(false, exception);
                    }
                });
                uploadDocumentAmazonClient.execute();

            } else {
                isUploading = false;
                callback.completion(false, error);
            }

        });
    }


    /**
     * Uploads an email attachment through the same two steps. The first request goes to the email
     * attachment endpoint and carries only the file name, so the file is tied to no record or
     * folder. Progress is discarded as in startUploadDocumentProcessNew, and callback receives the
     * DocumentAmazon on success.
     */
    public void startUploadFileEmail(Context context, final Uri fileUri, String fileName, final Callback.SuccessObject callback) {
        isUploading = true;
        EmailAttachmentUploadBody attachmentUploadBody = new EmailAttachmentUploadBody();
        attachmentUploadBody.setFilename(fileName);

        getAmazonUrlEmail(context, attachmentUploadBody, (success, data, error) -> {
            if (success && data != null) {
                // documentId is only needed to build the client; callback receives it inside data.
                final String documentId = data.getIdFile();

                UploadDocumentAmazonClient uploadDocumentAmazonClient = new UploadDocumentAmazonClient(context,
                        BasePresenter.threadExecutor,
                        BasePresenter.mainThread,
                        fileUri,
                        data.getUrl(), documentId, fileName, new Callback.DocumentUpload() {
                    @Override
                    public void onProgressChanged(int progress, int total) {
                    }

                    @Override
                    public void completion(boolean isSuccess, Exception exception) {
                    }

                    @Override
                    public void onConnected(HttpURLConnection conn) {
                    }
                });
                uploadDocumentAmazonClient.setListener(new BaseClient.BaseClientListener() {
                    @Override
                    public void initClient(BaseClient baseClient) {
                    }

                    @Override
                    public void successClient(BaseClient baseClient, Object baseJsonEntity) {
                        isUploading = false;
                        callback.completion(true, data);
                    }

                    @Override
                    public void progressClient(BaseClient baseClient, int progress, int total) {
                    }

                    @Override
                    public void errorClient(BaseClient baseClient, Exception exception) {
                        isUploading = false;
                        callback.completion(false, exception);
                    }
                });
                uploadDocumentAmazonClient.execute();

            } else {
                isUploading = false;
                callback.completion(false, error);
            }

        });
    }

    /**
     * Requests an upload location for a new file. The JSON body must carry "locator", used as the
     * upload URL, and "id", used as the file id. Failures reach the callback with a non-null
     * empty DocumentAmazon.
     */
    private void getAmazonUrl(Context context, FileCreationBody newFileBody, Callback.SuccessObjectException<DocumentAmazon> callback) {
        // The call is enqueued, so this method returns at once and the callback runs later on
        // Retrofit's callback thread, which on Android is the main thread by default.
        fmApi.getValue().getDocumentCreationUrl(
                Settings.getAPITokenPlusBearer(context),
                newFileBody).
                enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The body is read once as a string. A missing "locator" or "id"
                                // makes getString throw JSONException, and a read error throws
                                // IOException; both go to the failure path. A body such as
                                // {"id":"7","locator":"..."} yields url "..." and idFile "7".
                                JSONObject jsonRES = new JSONObject(response.body().string());
                                final String url = jsonRES.getString("locator");
                                final String documentId = jsonRES.getString("id");

                                DocumentAmazon doc = new DocumentAmazon();
                                doc.setUrl(url);
                                doc.setIdFile(documentId);
                                callback.completion(true, doc, null);
                            } catch (JSONException | IOException exception) {
                                exception.printStackTrace();
                                callback.completion(false, new DocumentAmazon(), exception);
                            }
                        } else {
                            // Every non-2xx status, 401 and 404 included, gets this same message,
                            // so the real status code never reaches the caller.
                            callback.completion(false, new DocumentAmazon(), new Exception("Error 500"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        // The Throwable is wrapped because the callback takes an Exception;
                        // getCause() on the wrapper returns it.
                        callback.completion(false, new DocumentAmazon(), new Exception(t));
                    }
                });
    }


    /**
     * Sends the same request as getAmazonUrl, but also reports failures. Any unsuccessful
     * response, whatever its status code, reaches the callback as an exception with the fixed text
     * "Error 500". A network failure wraps the Throwable, and a parse failure passes its exception.
     * Every failure path passes a non-null empty
     * DocumentAmazon, so callers have to check the success flag, not only whether data is null.
     */
    private void getAmazonUrlNew(Context context, FileCreationBody newFileBody, Callback.SuccessObjectException<DocumentAmazon> callback) {
        // Used by startUploadDocumentProcessNew. Its request and parsing match getAmazonUrl step
        // for step, so a change to the response format has to be made in both.
        fmApi.getValue().getDocumentCreationUrl(
                        Settings.getAPITokenPlusBearer(context),
                        newFileBody).
                enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonRES = new JSONObject(response.body().string());
                                final String url = jsonRES.getString("locator");
                                final String documentId = jsonRES.getString("id");

                                DocumentAmazon doc = new DocumentAmazon();
                                doc.setUrl(url);
                                doc.setIdFile(documentId);
                                callback.completion(true, doc, null);
                            } catch (JSONException | IOException exception) {
                                exception.printStackTrace();
                                callback.completion(false, new DocumentAmazon(), exception);
                            }
                        } else {
                            callback.completion(false, new DocumentAmazon(), new Exception("Error 500"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        callback.completion(false, new DocumentAmazon(), new Exception(t));
                    }
                });
    }

    /**
     * Same parsing as getAmazonUrl but against the email attachment endpoint, whose response
     * carries the upload location under "url" in place of "locator"; the file id is still read
     * from "id".
     */
    private void getAmazonUrlEmail(Context context, EmailAttachmentUploadBody attachmentUploadBody, Callback.SuccessObjectException<DocumentAmazon> callback) {
        fmApi.getValue().getEmailAttachmentUploadUrl(
                        Settings.getAPITokenPlusBearer(context),
                        attachmentUploadBody).
                enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonRES = new JSONObject(response.body().string());
                                final String url = jsonRES.getString("url");
                                final String documentId = jsonRES.getString("id");

                                DocumentAmazon doc = new DocumentAmazon();
                                doc.setUrl(url);
                                doc.setIdFile(documentId);
                                callback.completion(true, doc, null);
                            } catch (JSONException | IOException exception) {
                                exception.printStackTrace();
                                callback.completion(false, new DocumentAmazon(), exception);
                            }
                        } else {
                            callback.completion(false, new DocumentAmazon(), new Exception("Error 500"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        callback.completion(false, new DocumentAmazon(), new Exception(t));
                    }
                });
    }


    /**
     * Creates a folder locally and then starts a sync. The entry is flagged as a folder with
     * CRUDStatus 1, tied to the record through both the type and id setters and
     * setIdToRelatedEntity, and stamped with the current time and the signed-in user id. The
     * folder name is stored with setIdNode and the parent folder id with setDescription, so code
     * that reads folders must look for them there. Nothing is sent to the server directly;
     * SyncManager picks the row up.
     */
    public void createFolder(final Activity context, String folderName, int entity, Long idGestion, String idFolder) {
        // Formats in the device's default locale and time zone, using the pattern held in
        // UtilsFunctions.dd_MM_yyyy_HH_mm_ss.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);


        DocumentEntry folder = new DocumentEntry();
        folder.setIdNode(folderName);
        folder.setRelatedEntityType(entity);
        folder.setRelatedEntityId(idGestion);
        folder.setIdToRelatedEntity(entity, idGestion);
        folder.setDescription(idFolder);
        folder.setCRUDStatus(1);
        folder.setIsFolder(true);
        folder.setFecha(sdf.format(Calendar.getInstance().getTime()));
        folder.setUserCreado(String.valueOf(Settings.getUserId(context)));
        // Inserted before the sync call, so syncPendingCrud finds the new row.
        EntitiesCache.createEntity(context, folder, true);
        SyncManager.syncPendingCrud(context);
    }

    /**
     * Renames a cached DocumentEntry. It is looked up asynchronously through a breadcrumb with
     * entity 11; on success it gets the new name through setDescription, a fresh modification time
     * and user, and CRUDStatus 1, and is then saved and synced. On failure nothing happens and
     * nothing is reported. The loaded model is cast to DocumentEntry, so the lookup must return
     * one.
     */
    public void updateDocumentOrdFolder(final Context context, long idInternalGestion, long idSqlGestion, final String name) {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntity(11);
        // Both ids go into the breadcrumb: the internal id under the "currentEntityId" key and the
        // SQL id through setCurrentSqlId.
        entityBreadCrumb.put("currentEntityId", String.valueOf(idInternalGestion));
        entityBreadCrumb.setCurrentSqlId(String.valueOf(idSqlGestion));

        EntitiesManager.getInstance().getModelBySqlId(context, entityBreadCrumb, (success, data, error) -> {
            if (success) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);

                DocumentEntry w = (DocumentEntry) data;
                w.setFecha(sdf.format(Calendar.getInstance().getTime()));
                w.setUserModificado(String.valueOf(Settings.getUserId(context)));
                w.setDescription(name);
                w.setCRUDStatus(1);
                // Saved first and synced second, in the same order as createFolder.
                EntitiesCache.createEntity(context, w, true);
                SyncManager.syncPendingCrud(context);
            }
        });
    }

    /**
     * Asks the Documents table whether the folder node has content and delivers the boolean on the
     * calling thread through a Handler created here, so the caller must run on a thread with a
     * Looper. Any error from the table query is dropped: the callback always receives null as its
     * exception.
     */
    public void isFolderEmpty(final Context context, String idFolderNode, final Callback.SuccessException isFolderEmpty) {
        final Handler handler = new Handler();
        Documents.getInstance().isFolderEmpty(context, idFolderNode, (isEmpty, error) -> Callback.handleCallback(handler, isFolderEmpty, isEmpty, null));
    }

    /**
     * Changes the follow state of a document. Once the model is loaded, a follow request is built
     * and queued as pending SOAP for the entity type and SQL id, then the local copy's followed
     * flag is set to 1 or 0 and saved. The body runs whatever the load reports; any exception,
     * including one caused by null or non-DocumentEntry data, is logged and ends the update.
     */
    public void setFollowed(final boolean finalIsFollowed, final Context context, DocumentViewModel documentViewModel) {

        documentViewModel.getModel(context, (success, data, error) -> {
            try {
                SoapCacheFollowEntity request = SoapManager.doFollowEntity(String.valueOf(documentViewModel.getEntityType()), finalIsFollowed, String.valueOf(documentViewModel.getId()));
                // Queued before the local change, so if building or queuing the request throws,
                // the local flag is left as it was too.
                ManagerPendingSoap.addPendingSoap(context, documentViewModel.getEntityType(), documentViewModel.getSqlId(), request);
                ((DocumentEntry) data).setFollowed(finalIsFollowed ? 1 : 0);
                EntitiesCache.createEntity(context, (IModel) data, true);
            } catch (Exception e) {
                DebugLog.e(DocumentsManager.class.getSimpleName(), "setFollowed->  " + e.getMessage());
            }
        });


    }

    /**
     * Fetches the users of a signature process on processingService and hands the list back
     * through a Handler bound to the calling thread, which therefore needs a Looper. A null result
     * from SoapManager becomes a failure carrying the localized unexpected-error text; an empty
     * list still counts as success.
     */
    public void getRemindersUsers(Context context, String signatureId, Callback.SuccessObjectException<ArrayList<SignaturePendingUser>> successSignatureUsers) {
        final Handler handler = new Handler();
        processingService.execute(() -> {
            ArrayList<SignaturePendingUser> data = SoapManager.getRemindersSignatureUsers(context, signatureId);
            if (data != null)
                Callback.handleCallback(handler, successSignatureUsers, true, data, null);
            else
                Callback.handleCallback(handler, successSignatureUsers, false, null, new Exception(StringsManager.getString(context, R.string.key_error_unexpected)));
        });
    }

    /**
     * Sends a reminder on processingService. Success needs getResult() to read "ok" in any letter
     * case, so "OK" passes, while String.valueOf turns a null result into "null", which fails. A
     * non-null result that is not ok fails with the server's message; a null InfoResult fails with
     * the localized unexpected-error text.
     */
    public void sendSignatureReminder(Context context, String signatureId, String userId, Callback.SuccessException success) {
        final Handler handler = new Handler();
        processingService.execute(() -> {
            InfoResult data = SoapManager.sendSignatureReminder(context, signatureId, userId);
            if (data != null && "ok".equalsIgnoreCase(String.valueOf(data.getResult()))) {
                Callback.handleCallback(handler, success, true, null);
            } else if (data != null) {
                Callback.handleCallback(handler, success, false, new Exception(data.getMessage()));
            } else {
                Callback.handleCallback(handler, success, false, new Exception(StringsManager.getString(context, R.string.key_error_unexpected)));
            }
        });
    }


    /**
     * Deletes a document or signature process on a background AsyncTask behind a progress dialog,
     * choosing the SoapManager call by docState, then reacts on the main thread. The model must be
     * a DocumentEntry for every state that reads its provider file id, and resultNullKey must not
     * be null, because it is compared with the error message. callback runs once on the error
     * paths and once after the success toast, but not when the credentials handling returns early.
     */
    public void deleteDocument(final String entityCrud, final Activity context, final IModel model, final String updateFieldName, final Runnable callback, final DocumentEntry.DOC_STATE docState, final boolean isFinish, final String resultNullKey) {

        new AsyncTask<Void, Void, WebServiceStatus>() {
            private AlertDialog progressDialog;

            @Override
            protected void onPreExecute() {
                // Built and shown on the main thread before the background work; onPostExecute
                // dismisses it first on every path.
                progressDialog = DialogManager.createProgressDialog(context, StringsManager.getString(context, R.string.key_wait_please_wait), StringsManager.getString(context, R.string.key_wait_sending_data));
                progressDialog.show();
            }

            @Override
            protected WebServiceStatus doInBackground(Void... params) {
                CrudResult crudResult = null;
                WebServiceStatus error = new WebServiceStatus();

                long id = model.getId();
                // COMPLETED, ERROR, DECLINED and SENT always delete the signature process and file
                // by provider identifier. NO_STATE does the same for an id of -1 and otherwise
                // deletes the entity by entityCrud and id. Any other state makes no call, so
                // crudResult stays null and the null branch below applies.
                switch (docState) {
                    case COMPLETED:
                    case ERROR:
                    case DECLINED:
                    case SENT:
                        String idFileProvider = ((DocumentEntry) model).getProviderIdentifierFile();
                        crudResult = SoapManager.DeleteSignatureProcessAndFile(context, idFileProvider, error);
                        break;
                    case NO_STATE:
                        if (model.getId() == -1) {
                            String identifierFileProvider = ((DocumentEntry) model).getProviderIdentifierFile();
                            crudResult = SoapManager.DeleteSignatureProcessAndFile(context, identifierFileProvider, error);
                        } else {
                            crudResult = SoapManager.CRUD_deleteEntity(context, entityCrud, id, error, updateFieldName);
                        }
                        break;
                    default:
                        break;
                }

                // A null crudResult, from a failed call or an unhandled state, tags the status
                // with resultNullKey and removes the local row at once, still on the background
                // thread.
                if (crudResult == null) {
                    error.setError(resultNullKey);
                    EntitiesCache.delete(context, model);
                }
                return error;
            }

            @Override
            protected void onPostExecute(WebServiceStatus error) {
                progressDialog.dismiss();
                // The case tagged above. The model is marked CRUDStatus 2, Delete() is called on
                // it, and it is written back through createEntity with the application context,
                // after the background step has already deleted its local row. Exceptions here are
                // only printed.
                if ((error.error) && resultNullKey.equals(error.errorMessage)) {
                    try {
                        model.setCRUDStatus(2);
                        model.Delete();
                        EntitiesCache.createEntity(App.getAppContext(), model, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ((error.error)) {
                    // Other errors show their message in a dialog. If
                    // IntentManager.responseCredentialsWithError returns true, the method returns
                    // here and callback is skipped.
                    AlertDialog dialog = DialogManager.createDialog(context, "", error.errorMessage, true, StringsManager.getString(context, R.string.key_label_accept), "", "", null, null, null, null, -1, null, null, null);
                    dialog.show();
                    if (IntentManager.responseCredentialsWithError(context, error.errorMessage)) {
                        return;
                    }
                } else {
                    //Delete registry
                    String message = StringsManager.getString(context, R.string.key_succes_changes_sent_success).replace("{0}", ForceManagerEntityManager.getEntitySingularLabel(context, model.getEntityType()));
                    // The local delete, callback and optional finish() run inside the runnable
                    // passed to showInfoAndRunnable, not at this point, so the model stays cached
                    // until ToastUtils runs it.
                    ToastUtils.showInfoAndRunnable(context, message, () -> {
                        model.setCRUDStatus(2);
                        EntitiesCache.delete(context, model);
                        if (callback != null) {
                            callback.run();
                        }
                        // context is an Activity, so isFinish closes the screen after a successful
                        // delete.
                        if (isFinish && context != null) {
                            context.finish();
                        }
                    });
                }

                // Only the error paths get here with error set; the success path has already
                // handed callback to the toast runnable, so it is not called twice.
                if (callback != null && error.error) {
                    callback.run();
                }
            }
        }.execute();
    }


    /**
     * Handles a camera or picker result for the tabbed documents screen. The folder id comes from
     * the current DocumentsListFragment, or is "-1" on any other tab. UtilsFunctions.getFileName
     * returns the name split so that index 0 is the base name and index 1 the extension. On the
     * documents tab the user names the file in a dialog first; on other tabs the file uploads at
     * once under its own name. Nothing happens when no name could be read or no URI was found.
     */
    public void manageDocumentResult(Context context, DocumentsViewPresenter documentsViewPresenter, BaseAdapterTabs adapter, ViewPager viewPager, String resultKey, Intent data, int entityType, long originalIdGestion, int position) {

        DocumentsPresenter documentsPresenter = new DocumentsPresenter(context, documentsViewPresenter);
        boolean isDocumentList = adapter.getItem(viewPager.getCurrentItem()) instanceof DocumentsListFragment;
        boolean isImageList = adapter.getItem(viewPager.getCurrentItem()) instanceof ImagesListFragment;
        String documentsIdFolder = isDocumentList
                ? ((DocumentsListFragment) adapter.getItem(viewPager.getCurrentItem())).getIdFolder()
                : "-1";
        ArrayList<String> fileSelected = new ArrayList<>();
        Uri imageUri = null;
        try {
            // Camera results take both name and URI from CameraManagement; other results read
            // data, which may be null. An exception here leaves fileSelected empty or imageUri
            // null, and the check below then takes no action.
            if (resultKey == ActivityResultContractManager.ActivityResultKey.CAMERA.name()) {
                fileSelected = UtilsFunctions.getFileName(context, CameraManagement.getImageCaptureUri());
                imageUri = CameraManagement.getImageCaptureUri();
            } else {
                if (data != null) {
                    fileSelected = UtilsFunctions.getFileName(context, data.getData());
                    imageUri = data.getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied into effectively final locals so the dialog lambda can capture them.
        ArrayList<String> finalFileSelected = fileSelected;
        Uri finalImageUri = imageUri;
        if (!finalFileSelected.isEmpty() && finalImageUri != null) {
            if (isDocumentList) {

                // The dialog gets -1 as record id, so for an image extension its accept button
                // starts disabled and its field empty, and the user must type a name. The
                // extension argument is the list element at position: for ["report", "pdf"] and
                // position 1 it is "pdf".
                updateOrCreateFolderOrDocumentDialog((Activity) context, -1, finalFileSelected.get(0), false,
                        finalFileSelected.get(position), (success, typedName) -> {
                            // The typed name replaces only the base name: typing "Q3" for
                            // report.pdf uploads "Q3.pdf".
                            String documentName = typedName + "." + finalFileSelected.get(1);
                            sendTrackingAndUpload(context, entityType, originalIdGestion, documentsPresenter, isImageList, documentName, finalImageUri, documentsIdFolder);
                        });
            } else {
                // Non-document tabs skip the dialog: ["img_01", "jpg"] uploads as "img_01.jpg".
                String documentName = finalFileSelected.get(0) + "." + finalFileSelected.get(1);
                sendTrackingAndUpload(context, entityType, originalIdGestion, documentsPresenter, isImageList, documentName, finalImageUri, documentsIdFolder);
            }
        }

    }


    /**
     * Tab-aware variant. A DocumentsListFragment tab goes through manageDocumentsList with that
     * fragment, any other tab through manageNonDocumentList with folder "-1". isImageList is read
     * from the same current page before dispatching.
     */
    public void manageDocumentResultTabs(Context context, DocumentsViewPresenter documentsViewPresenter, BaseAdapterTabs adapter, ViewPager viewPager, String resultKey, Intent data, int entityType, long originalIdGestion, int position) {

        DocumentsPresenter documentsPresenter = new DocumentsPresenter(context, documentsViewPresenter);
        boolean isImageList = adapter.getItem(viewPager.getCurrentItem()) instanceof ImagesListFragment;

        if (adapter.getItem(viewPager.getCurrentItem()) instanceof DocumentsListFragment) {
            DocumentsListFragment documentsListFragment = (DocumentsListFragment) adapter.getItem(viewPager.getCurrentItem());
            manageDocumentsList(context, documentsListFragment, data, entityType, originalIdGestion, position, documentsPresenter, isImageList, resultKey);
        } else {
            manageNonDocumentList(context, resultKey, data, entityType, originalIdGestion, documentsPresenter, isImageList, "-1");
        }
    }


    /**
     * data is only read for non-camera results, and may be null. Camera results use the camera
     * URI.
     */
    private void manageDocumentsList(Context context,
                                     DocumentsListFragment documentsListFragment,
                                     Intent data,
                                     int entityType,
                                     long originalIdGestion,
                                     int position,
                                     DocumentsPresenter documentsPresenter,
                                     boolean isImageList,
                                     String resultKey) {
        // The folder is read from the fragment before the dialog opens, so the upload goes to the
        // folder that was open when the result arrived.
        String documentsIdFolder = documentsListFragment.getIdFolder();
        ArrayList<String> fileSelected = new ArrayList<>();
        Uri imageUri = null;

        // There is no try/catch in this method, so an exception from getFileName reaches the
        // caller.
        if (resultKey == ActivityResultContractManager.ActivityResultKey.CAMERA.name()) {
            imageUri = CameraManagement.getImageCaptureUri();
            fileSelected = UtilsFunctions.getFileName(context, imageUri);
        } else if (data != null) {
            fileSelected = UtilsFunctions.getFileName(context, data.getData());
            imageUri = data.getData();
        }

        if (!fileSelected.isEmpty() && imageUri != null) {
            ArrayList<String> finalFileSelected = fileSelected;
            Uri finalImageUri = imageUri;
            // As in manageDocumentResult, the -1 record id and the element at position as
            // extension decide whether the name starts prefilled.
            updateOrCreateFolderOrDocumentDialog((Activity) context, -1, fileSelected.get(0), false,
                    fileSelected.get(position), (success, typedName) -> {
                        // Only the typed base name changes; the extension always comes from index
                        // 1.
                        String documentName = typedName + "." + finalFileSelected.get(1);
                        sendTrackingAndUpload(context, entityType, originalIdGestion, documentsPresenter, isImageList, documentName, finalImageUri, documentsIdFolder);
                    });
        }
    }

    /**
     * Non-document tabs. A camera result goes straight to processImageCapture with the capture
     * URI, and a picker result goes to processSelectedData; a non-camera result with null data
     * does nothing. Exceptions from either path, such as a name list with fewer than two entries,
     * are printed and end the handling.
     */
    private void manageNonDocumentList(Context context,
                                       String resultKey,
                                       Intent data,
                                       int entityType,
                                       long originalIdGestion,
                                       DocumentsPresenter documentsPresenter,
                                       boolean isImageList,
                                       String documentsIdFolder) {
        try {
            if (resultKey == ActivityResultContractManager.ActivityResultKey.CAMERA.name()) {
                processImageCapture(context, CameraManagement.getImageCaptureUri(),
                        entityType,
                        originalIdGestion,
                        documentsPresenter,
                        isImageList, documentsIdFolder);
            } else if (data != null) {
                processSelectedData(context, data,
                        entityType,
                        originalIdGestion,
                        documentsPresenter,
                        isImageList, documentsIdFolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects getFileName to return base name and extension. On the images tab the file uploads at
     * once under its own name. Elsewhere the naming dialog opens with the real extension, so
     * images need a typed name while other files start prefilled.
     */
    private void processImageCapture(Context context, Uri imageUri, int entityType, long originalIdGestion, DocumentsPresenter documentsPresenter, boolean isImageList, String documentsIdFolder) {
        ArrayList<String> fileSelected = UtilsFunctions.getFileName(context, imageUri);

        if (isImageList) {
            String documentName = fileSelected.get(0) + "." + fileSelected.get(1);
            sendTrackingAndUpload(context, entityType, originalIdGestion, documentsPresenter, true, documentName, imageUri, documentsIdFolder);
        } else {
            updateOrCreateFolderOrDocumentDialog((Activity) context, -1, fileSelected.get(0), false,
                    fileSelected.get(1), (success, typedName) -> {
                        String documentName = typedName + "." + fileSelected.get(1);
                        sendTrackingAndUpload(context, entityType, originalIdGestion, documentsPresenter, false, documentName, imageUri, documentsIdFolder);
                    });
        }
    }

    /**
     * A multi-select result carries ClipData: each item is uploaded directly under its own name,
     * in item order, without the naming dialog, and items with no readable name are skipped. Three
     * picked files give three sendTrackingAndUpload calls. A single pick goes to
     * processImageCapture, which may show the dialog.
     */
    private void processSelectedData(Context context, Intent data, int entityType, long originalIdGestion, DocumentsPresenter documentsPresenter, boolean isImageList, String documentsIdFolder) {
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                ArrayList<String> fileSelected = UtilsFunctions.getFileName(context, uri);
                if (!fileSelected.isEmpty()) {
                    String documentName = fileSelected.get(0) + "." + fileSelected.get(1);
                    sendTrackingAndUpload(context, entityType, originalIdGestion, documentsPresenter, isImageList, documentName, uri, documentsIdFolder);
                }
            }
        } else {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                processImageCapture(context, imageUri, entityType, originalIdGestion, documentsPresenter, isImageList, documentsIdFolder);
            }
        }
    }

    /**
     * Tracks the creation and then asks the presenter to upload. Document names are used for
     * tracking by default. The images tab switches to image names and, before tracking and upload,
     * stores a pending image row through saveImageDatabaseAndPrepare, so the presenter already
     * holds that row when uploadDocument is called. The entity goes out as the name from
     * getB4EntityName and the record id as a string.
     */
    public void sendTrackingAndUpload(Context context, int entityType, long originalIdGestion, DocumentsPresenter documentsPresenter, boolean isImageList, String documentName, Uri imageUri, String documentsIdFolder) {
        String functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_DOCUMENT.getTrackingName();
        String submodule = "documents";

        if (isImageList) {
            functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_IMAGE.getTrackingName();
            submodule = TrackerMixPanelManager.FB_SUBMODULE.IMAGES.getTrackingName();
            saveImageDatabaseAndPrepare(context, originalIdGestion, documentsPresenter, imageUri);
        }

        TrackerGlobalManager.trackEvent(context,
                TrackedIdEventsManager.getActivityEvent(functionality,
                        submodule),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);


        documentsPresenter.uploadDocument(imageUri, documentName,
                documentsIdFolder,
                ForceManagerEntityManager.getB4EntityName(entityType),
                String.valueOf(originalIdGestion));
    }


    /**
     * Builds a local file path from the URI and caches it as a pending EntityDocument. Uri.parse
     * splits a '#' in the path off as a fragment, so the path is rebuilt from the encoded path
     * plus "#" and the fragment: "/files/a#1.jpg" parses to path "/files/a" and fragment "1.jpg",
     * and is joined back into "/files/a#1.jpg".
     */
    private void saveImageDatabaseAndPrepare(Context context, long originalIdGestion, DocumentsPresenter documentsPresenter, Uri imageUri) {
        Uri imageUrl = Uri.parse(CameraManagement.getPath(context, imageUri));

        String imageFilePath = "";

        if (!TextUtils.isEmpty(imageUrl.getEncodedFragment()))
            imageFilePath = "#" + imageUrl.getEncodedFragment();

        imageFilePath = imageUrl.getEncodedPath() + imageFilePath;
        AttachmentImage image = new AttachmentImage(imageFilePath);
        // Form id 5 and the record id are passed in convertToEntityDocument's order. The same
        // folder id and CRUDStatus as setPendingEntityDocumentImages follow, plus the
        // floating-button marker.
        EntityDocument documentEntry = image.convertToEntityDocument(context, 5, originalIdGestion);
        documentEntry.setFolderId(-1000);
        documentEntry.setCRUDStatus(1);
        documentEntry.setFromFloatingButton(true);
        // The saved row becomes the presenter's pendingImage and is also appended to
        // pendingImages, so after repeated calls the list keeps every row while pendingImage holds
        // only the latest.
        IModel pendingImage = documentsPresenter.pendingImage = EntitiesCache.createEntity(context, documentEntry, true);
        documentsPresenter.pendingImages.add(pendingImage);
    }

    /**
     * Returns the folder id of the fragment under the selected tab, or an empty string when that
     * fragment is not an IDocumentIdView. Other methods here use "-1" for no folder, so callers
     * must handle both values.
     */
    public String getIdFolder(BaseAdapterTabs tabsmdapterTabs, TabLayout tabs) {
        Fragment fragment = tabsmdapterTabs.getItem(tabs.getSelectedTabPosition());
        if (fragment instanceof IDocumentIdView) {
            return ((IDocumentIdView) fragment).getIdFolder();
        }
        return "";
    }

    /**
     * Fetches the email attachment download URL through AccountManager's FmApi, subscribing on the
     * IO scheduler and observing on the main thread. The listener is told the work started before
     * the request. On error a toast is shown and onDocumentFinished is called, but callback is
     * not. On success only callback runs, receiving true and the URL; the listener is not told
     * here.
     */
    public void getEmailAttachmentUrl(Context activity, String entityType, String entityId, DocumentListener listener, int position, Callback.SuccessObject<String> callback) {
        listener.onDocumentStarted(null, position);
        accountManager.getFmApi().getEmailAttachments(
                        Settings.getAPITokenPlusBearer(activity),
                        entityType,
                        entityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            callback.completion(true, response.getUrl());
                        },
                        error -> {
                            ToastUtils.makeTextAndShowShort(activity, R.string.key_label_email_attachment_message_ko);
                            listener.onDocumentFinished(null, position);
                        });
    }


    /**
     * Checks the folder first, then shows a dialog if the activity is still alive. When the check
     * reports true, the dialog shows the must-be-empty warning with an accept label, and its
     * positive action does nothing. When it reports false, the dialog asks for confirmation and,
     * on yes, calls deleteDocument with isFinish false and "crudResult_null" as the null-result
     * key.
     */
    public void deleteFolderDialog(final String entityCrud, final Activity context, final IModel modelObject, final String updateFieldName, final Runnable callback, String idFolder, DocumentEntry.DOC_STATE deleteObjectState) {
        isFolderEmpty(context, idFolder, (success, error) -> {
            String title = StringsManager.getString(context, success ? R.string.key_warning_foldermustbeempty : R.string.key_confirm_delete);
            String positiveLabel = StringsManager.getString(context, success ? R.string.key_action_do_accept : R.string.key_common_yes);
            // Checked inside the callback, because the activity can finish while the folder query
            // runs.
            if (!context.isFinishing()) {
                AlertDialog dialog = DialogManager.createDialog(context, "", title, false, positiveLabel, StringsManager.getString(context, R.string.key_common_no), "",
                        () -> {
                            if (!success) {
                                deleteDocument(entityCrud, context, modelObject, updateFieldName, callback, deleteObjectState, false, "crudResult_null");
                            }
                        }, null, null, null, -1, null, null, null);
                dialog.show();
            }
        });
    }


    /**
     * Shows a one-field name dialog for a folder or document. The title depends on isFolder and on
     * originalIdGestion: above zero means edit or rename, otherwise new. Accept hands the typed
     * text to callback only when it is non-empty, and otherwise shows a required-field error.
     * Example: a new document named "photo" with extension "jpg" opens blank with accept disabled,
     * while originalIdGestion 42 with the same values opens prefilled with accept enabled.
     */
    @SuppressLint("MissingInflatedId")
    public void updateOrCreateFolderOrDocumentDialog(Activity activity, long originalIdGestion, String name, boolean isFolder, String extension, final Callback.SuccessObject<String> callback) {
        if (!activity.isFinishing()) {
            @SuppressLint("InflateParams") View layout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_create_folder, null, false);
            CustomEditTextView folderName = layout.findViewById(R.id.folderName);
            folderName.requestFocus();
            String title;
            if (isFolder) {
                title = StringsManager.getString(activity, originalIdGestion > 0 ? R.string.key_title_edit_folder : R.string.key_label_new_folder);
            } else {
                title = StringsManager.getString(activity, originalIdGestion > 0 ? R.string.key_action_renamefile : R.string.key_action_add_document);
            }
            String accept = StringsManager.getString(activity, R.string.key_label_accept);
            String cancel = StringsManager.getString(activity, R.string.key_action_cancel);
            // Both buttons toggle the soft keyboard, which the window mode set below keeps shown
            // while the dialog is up.
            Runnable runnableRightButton = () -> {
                InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                final String folderNameString = folderName.getText().toString();

                // The check stays even though the button is disabled while the field is empty.
                if (TextUtils.isEmpty(folderNameString)) {
                    ToastUtils.showErrorInfo(activity, StringsManager.getString(activity, R.string.key_label_name) + ": " + StringsManager.getString(activity, R.string.key_helptext_required_fields));
                } else {
                    if (callback != null) {
                        callback.completion(true, folderNameString);
                    }
                }
            };

            AlertDialog dialog = DialogManager.createDialog(activity,
                    title,
                    "",
                    false,
                    accept,
                    cancel,
                    "",
                    runnableRightButton, () -> {
                        InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }, null, null, -1, layout, null, null);

            // Set on the window before show(), so the keyboard opens together with the dialog.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            dialog.show();
            if (isFolder) {
                folderName.setHint(StringsManager.getString(activity, R.string.key_placeholder_folder_name));
            } else {
                folderName.setHint(StringsManager.getString(activity, R.string.key_placeholder_document_name));
            }
            // Read after show(): an AlertDialog creates its buttons only when shown, so getButton
            // would return null earlier.
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // The accept button starts disabled, and the field empty, when there is no name or
            // when a new item has an image extension; otherwise the field is prefilled with the
            // cursor at its end.
            if (TextUtils.isEmpty(name)
                    || (originalIdGestion <= 0
                    && isImageExtension(extension))
            ) {
                b.setEnabled(false);
                b.setTextColor(ContextCompat.getColor(activity, R.color.grey_200));
            } else {
                folderName.setText(name);
                folderName.setSelection(folderName.getText().length());
            }

            folderName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text enables accept, overriding the initial rule, and clearing
                    // the field disables it again.
                    b.setEnabled(!TextUtils.isEmpty(s));
                    b.setTextColor(ContextCompat.getColor(activity, TextUtils.isEmpty(s) ? R.color.grey_200 : R.color.actionMajor_500));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Static document-only twin of updateOrCreateFolderOrDocumentDialog. The title is always the
     * add-document text and the hint the document-name text, whatever originalIdGestion is, while
     * originalIdGestion and extension still decide the initial accept state in the same way.
     */
    public static void createDocumentDialog(Activity activity, long originalIdGestion, String name, String extension, final Callback.SuccessObject<String> callback) {
        if (!activity.isFinishing()) {
            @SuppressLint("InflateParams") View layout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_create_folder, null, false);
            CustomEditTextView folderName = layout.findViewById(R.id.folderName);
            folderName.requestFocus();
            String title = StringsManager.getString(activity, R.string.key_action_add_document);
            String accept = StringsManager.getString(activity, R.string.key_label_accept);
            String cancel = StringsManager.getString(activity, R.string.key_action_cancel);
            Runnable runnableRightButton = () -> {
                InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                final String folderNameString = folderName.getText().toString();

                if (TextUtils.isEmpty(folderNameString)) {
                    ToastUtils.showErrorInfo(activity, StringsManager.getString(activity, R.string.key_label_name) + ": " + StringsManager.getString(activity, R.string.key_helptext_required_fields));
                } else {
                    if (callback != null) {
                        callback.completion(true, folderNameString);
                    }
                }
            };

            AlertDialog dialog = DialogManager.createDialog(activity,
                    title,
                    "",
                    false,
                    accept,
                    cancel,
                    "",
                    runnableRightButton, () -> {
                        InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }, null, null, -1, layout, null, null);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            dialog.show();

            folderName.setHint(StringsManager.getString(activity, R.string.key_placeholder_document_name));

            // Read after show(), when the dialog's buttons exist.
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (TextUtils.isEmpty(name)
                    || (originalIdGestion <= 0
                    && isImageExtension(extension))
            ) {
                b.setEnabled(false);
                b.setTextColor(ContextCompat.getColor(activity, R.color.grey_200));
            } else {
                folderName.setText(name);
                folderName.setSelection(folderName.getText().length());
            }

            folderName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    b.setEnabled(!TextUtils.isEmpty(s));
                    b.setTextColor(ContextCompat.getColor(activity, TextUtils.isEmpty(s) ? R.color.grey_200 : R.color.actionMajor_500));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Case-insensitive match of a bare extension, without the dot, against eleven image types:
     * "PNG" and "heic" return true, while ".png", "pdf" and null return false.
     */
    public static boolean isImageExtension(String extension) {
        return "jpg".equalsIgnoreCase(extension) || "tiff".equalsIgnoreCase(extension)
                || "jpeg".equalsIgnoreCase(extension) || "gif".equalsIgnoreCase(extension)
                || "png".equalsIgnoreCase(extension) || "jfif".equalsIgnoreCase(extension)
                || "bmp".equalsIgnoreCase(extension) || "tif".equalsIgnoreCase(extension)
                || "webp".equalsIgnoreCase(extension) || "heic".equalsIgnoreCase(extension) || "heif".equalsIgnoreCase(extension);
    }
}
