/*
 * Uploads pending image attachments in the background through WorkManager. initOneTimeWorkRequest
 * enqueues a single unique request under a fixed name, and doWork runs uploadPhoto. uploadPhoto
 * walks the pending images that belong to an activity, form or contact and sends each file as a
 * multipart request. On a numeric reply it stores the server id with CRUD status 0 in
 * EntitiesCache. Errors on one image are logged and that image is skipped.
 */
package com.veldatia.forcemanager.workers

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.veldatia.forcemanager.client.specifics.SoapUploadMultiPartImages
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FileUtils
import com.veldatia.forcemanager.utils.FormatsUtils

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

class UploadImageWorker(
    private val mContext: Context,
    workerParams: WorkerParameters
) :
    BaseWorker(
        mContext,
        workerParams
    ), KoinComponent {

    /**
     * Resolved lazily from the Koin root scope on first use, and the synchronized init means
     * concurrent access creates it only once.
     */
    @OptIn(KoinInternalApi::class)
    private val documentManager: DocumentsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.getKoin().scopeRegistry.rootScope.get<DocumentsManager>()
    }

    override fun doWork(): Result {
        super.doWork()
        // Any exception escaping uploadPhoto, such as one from loading the pending list, fails the
        // whole run, because errors for single images are caught inside the loop.
        return try {
            uploadPhoto()
            Result.success()
        } catch (e: Exception) {
            DebugLog.e(
                javaClass.simpleName, e.message
            )
            Result.failure()
        }
    }

    @Throws(Exception::class)
    private fun uploadPhoto() {
        for (photo: DocumentEntry in documentManager.getPendingAttachmentImages(mContext).map { it.convertToDocumentEntry() }) {
            // An empty string means there is no usable upload result, and every failure path below
            // resets it to that so the id parsing is skipped.
            var resultImageUpload: String? = ""
            // Images tied to none of the three owners are left untouched.
            if (isActivity(photo) || isForm(photo) || isContact(photo)) {
                try {
                    val resource = FileUtils.getFile(photo)
                    if (resource != null) {

                        resultImageUpload =
                            SoapUploadMultiPartImages.doMultiPart(
                                mContext,
                                photo.attachmentImage.imagePath,
                                resource.name,
                                photo.getInsertedId(), photo.getEntityTypeFoto(), photo.uuid
                            )
                    } else {
                        // With no file on disk the entry cannot be uploaded, so it is marked with
                        // status 2 and deleted before being passed to the cache again.
                        photo.setCRUDStatus(2)
                        photo.Delete()
                        EntitiesCache.createEntity(
                            mContext,
                            photo, true
                        )
                        resultImageUpload = ""
                    }
                } catch (e: OutOfMemoryError) {
                    DebugLog.e(
                        javaClass.simpleName, e.message
                    )
                    resultImageUpload = ""
                } catch (e: Exception) {
                    DebugLog.e(
                        javaClass.simpleName, e.message
                    )
                    resultImageUpload = ""
                }

                // Only a reply containing a dot is parsed, and the text before the first dot
                // becomes the id, so "1234.jpg" yields "1234".
                if (resultImageUpload!!.isNotEmpty() && resultImageUpload.contains(".")) {
                    try {
                        val idImagenParsedInt = FormatsUtils.parseInt(
                            resultImageUpload.split("\\.".toRegex())
                                .toTypedArray()[0]
                        )

                        // A result that is zero or negative leaves the entry as it was.
                        if (idImagenParsedInt > 0) {
                            photo.id = idImagenParsedInt.toLong()
                            photo.setCRUDStatus(0)
                            EntitiesCache.createEntity(
                                mContext,
                                photo, true
                            )
                        }
                    } catch (e: Exception) {
                        DebugLog.e(
                            javaClass.simpleName, e.message
                        )
                    }
                }
            }
        }
    }


    private fun isForm(photo: DocumentEntry): Boolean {
        return photo.idEntityForm > 0
    }

    private fun isActivity(photo: DocumentEntry): Boolean {
        return photo.idGestion > 0
    }

    private fun isContact(photo: DocumentEntry): Boolean {
        return photo.idContact > 0
    }

    companion object {
        private const val UPLOAD_IMAGE_NAME =
            "uploadImageName"

        /**
         * Crea el worker para ser usado por androidx.
         */
        @JvmStatic
        fun initOneTimeWorkRequest(mContext: Context?, existingWorkPolicy: ExistingWorkPolicy) {
            // A null context enqueues nothing, and the fixed unique name lets the given policy
            // decide what happens when this work is already queued.
            if (mContext != null) {
                val oneTimeWorkRequest =
                    OneTimeWorkRequest.from(UploadImageWorker::class.java)
                WorkManager.getInstance(mContext)
                    .enqueueUniqueWork(
                        UPLOAD_IMAGE_NAME,
                        existingWorkPolicy,
                        oneTimeWorkRequest
                    )
            }
        }
    }
}
