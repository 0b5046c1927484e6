/*
 * Runs in the background under WorkManager and uploads locally pending attachments to the server,
 * then stores the server's numeric id on each matching local record. doWork calls uploadFile,
 * which makes two passes over lists from DocumentsManager. The first pass sends pending document
 * entries through the document upload using a stored content URI, and sends form, contact or
 * activity entries through the file upload using a file URI. The second pass does the same file
 * upload for pending images. A record whose local file is missing is deleted through EntitiesCache
 * instead, and the companion queues the worker as unique one-time work.
 */
package com.veldatia.forcemanager.workers

import android.content.Context
import android.net.Uri
import android.util.Pair
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.DocumentAmazon
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FileUtils
import java.net.HttpURLConnection
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The context is kept as a property because uploadFile needs it for settings, the content
 * resolver, tracking and every EntitiesCache write.
 */
class UploadFileWorker(private val mContext: Context, workerParams: WorkerParameters) : BaseWorker(mContext, workerParams), KoinComponent {

    /**
     * Resolved lazily through Koin, so a DocumentsManager must be registered in the Koin graph
     * before doWork first touches it.
     */
    private val documentManager: DocumentsManager by inject()

    override fun doWork(): Result {
        // The base worker runs first and its return value is ignored, so only uploadFile decides
        // the Result.
        super.doWork()
        return try {
            // Success only means uploadFile did not throw; per-entry upload failures caught inside
            // it still end in Result.success().
            this.uploadFile()
            Result.success()
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
            Result.failure()
        }
    }

    private fun uploadFile() {
        // No try surrounds a document entry, so an exception thrown while handling one leaves this
        // loop and turns the whole run into Result.failure().
        for (entry in documentManager.getPendingAttachmentFiles(mContext)) {
            if (entry.isDocument) {
                // The stored URI strings are parsed fresh for each document entry, and docUri may
                // stay null when no stored URI still holds a persisted read or write grant.
                val uris = Settings.getDocumentsUri(mContext)
                val existingUris = uris.map { Uri.parse(it) }
                // Pick a stored document URI that still holds a persisted read or write permission
                var docUri: Uri? = null
                for (uri in existingUris) {
                    for (permission in mContext.contentResolver.persistedUriPermissions) {
                        if (permission.uri == uri && (permission.isReadPermission || permission.isWritePermission)) {
                            docUri = uri
                            break
                        }
                    }
                }
                // The tracking event is sent before the upload starts, so it is recorded whether
                // or not the upload succeeds.
                TrackerGlobalManager.trackEvent(mContext, TrackedIdEventsManager.getActivityEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_DOCUMENT.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                // The document id is taken from DocumentAmazon.idFile; other result types and
                // failed uploads leave the entry unchanged.
                documentManager.startUploadDocumentProcessNew(mContext, docUri, entry.filename, ForceManagerEntityManager.getB4EntityName(entry.entityTypeFoto), entry.insertedId.toInt()) { success, `object` ->
                    var idFileNew = ""
                    if (success) {
                        if (`object` is DocumentAmazon) {
                            try {
                                idFileNew = (`object` as DocumentAmazon).idFile
                                // toLong throws on non-numeric text, and the local catch only logs
                                // it. For example, "123" sets entry.id to 123 and re-saves the
                                // entry, "0" or "-4" skips the save, and "abc" is logged.
                                val idFileNewValue = idFileNew.toLong()
                                if (idFileNewValue > 0) {
                                    entry.id = idFileNewValue
                                    entry.crudStatus = 0
                                    EntitiesCache.createEntity(mContext, entry, true)
                                }
                            } catch (e: Exception) {
                                DebugLog.e(javaClass.simpleName, e.message)
                            }
                        }
                    }
                }
            } else if (isForm(entry) || isContact(entry) || isActivity(entry)) {
                // An entry counts here when any one of its form, contact or activity ids is
                // positive; entries matching none of these and not flagged as documents are
                // skipped.
                var idFileNew = ""
                try {
                    val file = FileUtils.getFile(entry)
                    if (file != null) {
                        val fileUri = Uri.parse("file://" + file.path)
                        TrackerGlobalManager.trackEvent(mContext, TrackedIdEventsManager.getActivityEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_IMAGE.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                        // The three listener methods are left empty, so connection, progress and
                        // completion events are ignored, and only the trailing lambda acts on the
                        // result.
                        documentManager.startUploadFileProcess(mContext, fileUri, file.name, ForceManagerEntityManager.getB4EntityName(entry.entityTypeFoto), entry.insertedId.toInt(), null, object : Callback.DocumentUpload {
                            override fun onConnected(connection: HttpURLConnection?) {

                            }

                            override fun onProgressChanged(number: Int, progress: Int) {

                            }

                            override fun completion(isOk: Boolean, serverMessage: Exception?) {
                            }
                        }) { success, `object` ->
                            if (success) {
                                // The result is cast to android.util.Pair and its second value is
                                // read as the server id; an empty string skips the update.
                                idFileNew = (`object` as Pair<String, String>).second
                                if (idFileNew.length > 0) {
                                    try {
                                        val idFileNewValue = idFileNew.toLong()
                                        if (idFileNewValue > 0) {
                                            entry.id = idFileNewValue
                                            entry.crudStatus = 0
                                            EntitiesCache.createEntity(mContext, entry, true)
                                        }
                                    } catch (e: Exception) {
                                        DebugLog.e(javaClass.simpleName, e.message)
                                    }
                                }
                            }
                        }
                    } else {
                        // With no local file to send, the entry is marked with status 2, deleted,
                        // and written back to the cache.
                        entry.crudStatus = 2
                        entry.Delete()
                        EntitiesCache.createEntity(mContext, entry, true)
                    }
                } catch (error: OutOfMemoryError) {
                    // OutOfMemoryError is caught as well as Exception, so a failure while reading
                    // one file is logged and the loop moves on to the next entry.
                    DebugLog.e(javaClass.simpleName, error.message)
                    idFileNew = ""
                } catch (exOut: Exception) {
                    DebugLog.e(javaClass.simpleName, exOut.message)
                    idFileNew = ""
                }
            }
        }

        // Images are handled in a second pass, after all pending files, and each image has its own
        // try, so one failure does not stop the others.
        for (document in documentManager.getPendingAttachmentImages(mContext)) {
            var idFileNew = ""
            try {
                // Images flagged isFromFloatingButton are skipped entirely in this pass and remain
                // untouched.
                if (!document.isFromFloatingButton) {
                    // The image is converted to a DocumentEntry only to locate its file and read
                    // the entity type and inserted id; the id update goes back onto the original
                    // image object.
                    val formPhoto = document.convertToDocumentEntry()
                    val file = FileUtils.getFile(formPhoto)
                    if (file != null) {
                        val fileUri = Uri.parse("file://" + file.path)
                        TrackerGlobalManager.trackEvent(mContext, TrackedIdEventsManager.getActivityEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE_IMAGE.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                        documentManager.startUploadFileProcess(mContext, fileUri, file.name, ForceManagerEntityManager.getB4EntityName(formPhoto.entityTypeFoto), formPhoto.insertedId.toInt(), null, object : Callback.DocumentUpload {
                            override fun onConnected(connection: HttpURLConnection?) {

                            }

                            override fun onProgressChanged(number: Int, progress: Int) {

                            }

                            override fun completion(isOk: Boolean, serverMessage: Exception?) {
                            }
                        }) { success, `object` ->
                            if (success) {
                                idFileNew = (`object` as Pair<String, String>).second
                                if (idFileNew.length > 0) {
                                    try {
                                        val idFileNewValue = idFileNew.toLong()
                                        if (idFileNewValue > 0) {
                                            document.setId(idFileNewValue)
                                            document.crudStatus = 0
                                            EntitiesCache.createEntity(mContext, document, true)
                                        }
                                    } catch (e: Exception) {
                                        DebugLog.e(javaClass.simpleName, e.message)
                                    }
                                }
                            }
                        }
                    } else {
                        // The steps match the missing-file case of the first pass: status 2,
                        // delete, then write back to the cache.
                        document.crudStatus = 2
                        document.Delete()
                        EntitiesCache.createEntity(mContext, document, true)
                    }
                }
            } catch (error: OutOfMemoryError) {
                DebugLog.e(javaClass.simpleName, error.message)
                idFileNew = ""
            } catch (exOut: Exception) {
                DebugLog.e(javaClass.simpleName, exOut.message)
                idFileNew = ""
            }
        }
    }

    private fun isForm(photo: DocumentEntry): Boolean {
        // Each of the three checks treats only a positive id as a link, so a zero or negative id
        // counts as no link.
        return photo.idEntityForm > 0
    }

    private fun isActivity(photo: DocumentEntry): Boolean {
        return photo.idGestion > 0
    }

    private fun isContact(photo: DocumentEntry): Boolean {
        return photo.idContact > 0
    }

    companion object {

        private const val UPLOAD_FILE_NAME = "uploadFileName"

        /**
         * A null context queues nothing and reports nothing back to the caller.
         */
        @JvmStatic
        fun initOneTimeWorkRequest(mContext: Context?, existingWorkPolicy: ExistingWorkPolicy) {
            if (mContext != null) {
                val uploadFileWorkRequest = OneTimeWorkRequest.from(UploadFileWorker::class.java)
                // Work is queued under the fixed name UPLOAD_FILE_NAME, so at most one upload
                // chain exists at a time. The caller's ExistingWorkPolicy decides whether a job
                // already queued or running under that name is kept, replaced or appended to.
                WorkManager.getInstance(mContext).enqueueUniqueWork(UPLOAD_FILE_NAME, existingWorkPolicy, uploadFileWorkRequest)
            }
        }
    }
}
