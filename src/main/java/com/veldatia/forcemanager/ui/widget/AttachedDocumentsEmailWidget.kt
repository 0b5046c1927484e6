/*
 * Adds an email-attachment variant of the attached-documents strip: tapping a row logs an
 * analytics event, asks the document manager for the attachment's URL, then downloads the file in
 * the background and opens it. Control goes from the inherited click listener into the overridden
 * getDocumentModel, then through two nested callbacks (URL ready, download finished). The finish
 * callback always reports back through the inherited documentListener so the row's downloading
 * state and click handling are restored.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet

import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.NetManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager2.ui.model.AttachedDocumentViewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttachedDocumentsEmailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AttachedDocumentsWidget(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so a DocumentsManager must be registered before
     * the first tap.
     */
    private val documentManager: DocumentsManager by inject()

    override fun AttachedDocumentViewModel.getDocumentModel(
        context: Context,
        position: Int
    ) {
        // The event is logged on every tap, before the URL is requested, whatever the outcome.
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDownloadEmailAttachmentEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(5)
            ),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )

        // Acts only when success is true; the url is used only in that branch.
        val onDocumentUrl = { success: Boolean, url: String ->
            if (success) {
                // Runs the download off the main thread.
                AsyncTask.execute {
                    // Shared by the normal download result and the exception path, so the row is
                    // released on both; UI work happens only when context is an Activity.
                    val onFinishDownload = { downloadSuccess: Boolean ->
                        if (context is Activity) {
                            context.runOnUiThread {
                                // The document is opened only after a successful download, but
                                // onDocumentFinished runs either way, clearing the downloading
                                // flag and re-enabling taps.
                                if (downloadSuccess)
                                    documentManager.openDocument(
                                        context,
                                        iModel
                                    )
                                documentListener.onDocumentFinished(
                                    null,
                                    position
                                )
                            }
                        }
                    }
                    try {
                        NetManager.downloadFile(url, iModel?.documentFilePath, onFinishDownload)
                    } catch (e: Exception) {
                        // A thrown exception is treated as a failed download.
                        onFinishDownload(false)
                    }
                }
            }
        }
        // Uses the widget's own context rather than the context parameter; documentListener and
        // position are handed on with the request.
        documentManager.getEmailAttachmentUrl(
            this@AttachedDocumentsEmailWidget.context,
            relatedEntityId.toString(),
            providerId,
            documentListener,
            position,
            onDocumentUrl
        )
    }
}
