/*
 * Keeps the attachments list and its rows in step: each add appends a DocumentEntry and a
 * RowDocument, and each row's delete action removes both, hiding the view when the list empties.
 * Photos come in through updateImage and picked documents through onActivityResult; neither of
 * them uploads anything. saveAndUploadAttachments later uploads each entry in turn through
 * DocumentsManager, suspending on each callback, and reports the file ids it collected.
 */
package com.veldatia.forcemanager.ui.crud.components_widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.veldatia.forcemanager.managers.CameraManagement
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.model.AttachmentImage
import com.veldatia.forcemanager.model.DocumentAmazon
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.ui.details.widgets.RowDocument
import com.veldatia.forcemanager.utils.UtilsFunctions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Files attached to an email (photos and picked documents), one removable row each. They are
 * uploaded only when the email is sent.
 */
class CrudFileSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    private val documentsManager: DocumentsManager by inject()
    private val attachments = mutableListOf<DocumentEntry>()
    /**
     * Optional; when set, saveAndUploadAttachments passes failures to it instead of rethrowing
     * them.
     */
    private var exceptionHandler: CoroutineExceptionHandler? = null

    init {
        orientation = VERTICAL
    }

    fun setCoroutineExceptionHandler(handler: CoroutineExceptionHandler) {
        exceptionHandler = handler
    }

    fun isEmpty(): Boolean = attachments.isEmpty()

    /**
     * Adds a picked or captured photo.
     */
    fun updateImage(uri: Uri) {
        // The uri's fragment is kept, with its "#", at the end of the resolved file path, so a
        // fragment "x" gives path#x; a uri without a fragment adds nothing.
        val fragment = if (TextUtils.isEmpty(uri.encodedFragment)) "" else "#" + uri.encodedFragment
        val path = Uri.parse(CameraManagement.getPath(context, uri)).encodedPath + fragment
        val image = AttachmentImage(path)
        image.originalImagePath = uri.toString()
        addAttachment(image.convertToDocumentEntry(context, 0, 5))
    }

    /**
     * Adds the document returned by the document picker.
     */
    fun onActivityResult(resultCode: Int, key: String, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        val name = UtilsFunctions.getFileName(context, uri)
        // The size comes from reading the whole stream into memory; a null stream gives 0.
        val size = context.contentResolver.openInputStream(uri)?.use { it.readBytes().size } ?: 0
        // getFileName's result is used as name and extension: ["report", "pdf"] gives report.pdf.
        // Fewer than two parts gives document_ followed by the current time in milliseconds.
        val document = DocumentEntry(if (name.size >= 2) "${name[0]}.${name[1]}" else "document_${System.currentTimeMillis()}", null, size.toString())
        document.fileOriginalPath = uri.toString()
        addAttachment(document)
    }

    /**
     * Uploads every attachment and hands their file ids to onUploaded, or an empty list when any
     * upload failed.
     */
    suspend fun saveAndUploadAttachments(onUploaded: (List<String>) -> Unit) {
        try {
            // The list is copied first, so a row removed while an upload is suspended does not
            // change the list being mapped; the uploads run one after another.
            val ids = attachments.toList().map { upload(it) }
            // One failed upload empties the whole result: ids [a, null, c] give []. No attachments
            // also gives [].
            onUploaded(if (ids.any { it == null }) emptyList() else ids.filterNotNull())
        } catch (e: Exception) {
            // Without a handler, the exception goes on to the caller.
            val handler = exceptionHandler ?: throw e
            handler.handleException(coroutineContext, e)
        }
    }

    /**
     * Turns the callback upload into a suspending call. It resumes with the file id when the
     * callback reports success with a DocumentAmazon, and with null otherwise. The isActive check
     * prevents a resume after cancellation.
     */
    private suspend fun upload(document: DocumentEntry): String? = suspendCancellableCoroutine { continuation ->
        documentsManager.startUploadFileEmail(context, Uri.parse(document.fileOriginalPath), document.filename) { success, result ->
            if (continuation.isActive) {
                continuation.resume(if (success && result is DocumentAmazon) result.idFile else null)
            }
        }
    }

    private fun addAttachment(document: DocumentEntry) {
        attachments.add(document)
        visibility = VISIBLE
        val row = RowDocument(context)
        row.setDeleteActionListener(object : CrudDocumentSelectionView.OnDocumentClickListener {
            override fun onDocumentClick(doc: DocumentEntry?) {
                // The row's own document is removed, not the doc argument of the callback.
                attachments.remove(document)
                removeView(row)
                if (attachments.isEmpty()) visibility = GONE
            }
        })
        row.setData(document, false)
        addView(row)
    }
}
