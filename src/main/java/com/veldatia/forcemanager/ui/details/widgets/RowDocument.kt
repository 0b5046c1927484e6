/*
 * Renders one row of a vertical attachment list in one of two modes, chosen by setData's
 * firstEntry flag. The first row acts as an upload button: tapping it opens a document picker. It
 * prefers a launcher from the hosting activity's ActivityResultContractManager and falls back to a
 * raw ACTION_OPEN_DOCUMENT intent. Every other row shows a document's name, size and type icon,
 * plus a popup menu whose only visible item is delete. That item is forwarded to the listener
 * stored by setDeleteActionListener.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.IconsPopupMenu
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class RowDocument: LinearLayout {
    var view: View
    lateinit var name: TextView
    lateinit var docSize: TextView
    lateinit var image: ImageView
    lateinit var docButton: ImageView
    /**
     * The listener is read when delete is tapped, not captured in setData, so it may be set before
     * or after setData. If it is never set, delete does nothing.
     */
    private var onDeleteClickListener: CrudDocumentSelectionView.OnDocumentClickListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the returned view is this row and the lookups below search its
        // children.
        view = inflater.inflate(R.layout.row_vertical_attach_docs, this, true)

        name = view.findViewById(R.id.nameDoc)
        docSize = view.findViewById(R.id.docSize)
        image = view.findViewById(R.id.icon)
        docButton = view.findViewById(R.id.add_doc_button)
    }

    fun setDeleteActionListener(onClickDelete: CrudDocumentSelectionView.OnDocumentClickListener){
        this.onDeleteClickListener = onClickDelete
    }
    
    // Obtener el ActivityResultContractManager durante su uso
    private fun getActivityResultManager(): ActivityResultContractManager? {
        return try {
            val activity = context as? android.app.Activity
            if (activity is ActivityResultManagerProvider) {
                activity.activityResultManager
            } else null
        } catch (e: Exception) {
            DebugLog.e(this::class.java.simpleName, "Error getting ActivityResultContractManager", e)
            null
        }
    }

    private fun configOptionsVisibilities(popup: IconsPopupMenu, doc: DocumentEntry){
        val menu = popup.menu
        // The full menu is inflated on every call, and then every item except delete is hidden.
        popup.menuInflater.inflate(R.menu.documents_popup_menu, menu)

        val rename = menu.findItem(R.id.rename)
        val delete = menu.findItem(R.id.delete)
        val share = menu.findItem(R.id.share)
        val shareUrl = menu.findItem(R.id.share_url)
        val favorite = menu.findItem(R.id.favorite)
        val sign = menu.findItem(R.id.sign)
        delete.title = StringsManager.getString(context, R.string.key_action_delete)

        rename.isVisible = false
        sign.isVisible = false
        share.isVisible = false
        shareUrl.isVisible = false
        favorite.isVisible = false

        delete.isVisible = true
    }

    fun setData(doc: DocumentEntry, firstEntry: Boolean){
        // In upload mode the doc argument is ignored and the click listener goes on the whole row;
        // no listener is placed on docButton here.
        if(firstEntry){
            name.toGone()
            docSize.text = StringsManager.getString(context, R.string.key_action_upload_document)
            image.setImageResource(R.drawable.attached_document)
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_add_circle)
            docButton.setImageDrawable(drawable)

            setOnClickListener {
                openDocumentPicker()
            }

        }else{
            name.text = doc.desc
            docSize.text = doc.formattedSize

            image.setImageResource(DocumentEntry.getDocumentImage28dp(doc.filename, false))

            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_more_vert)
            drawable?.setColorFilter(
                ContextCompat.getColor(context, R.color.actionMinor_500),
                PorterDuff.Mode.SRC_IN
            )
            docButton.setImageDrawable(drawable)

            // One popup is built per setData call with a themed context and anchored to docButton,
            // then reused on every tap.
            val wrapper = ContextThemeWrapper(context, R.style.popupMenuDocuments)
            val popupMenu = IconsPopupMenu(wrapper, docButton)
            configOptionsVisibilities(popupMenu, doc)
            docButton.setOnClickListener {

                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // Only delete is handled and reports the click consumed; any other id
                        // returns false.
                        R.id.delete -> {
                            onDeleteClickListener?.onDocumentClick(doc)
                            true
                        }
                        else -> false
                    }
                }
                popupMenu.show()
            }
        }
    }
    
    private fun openDocumentPicker() {
        try {
            val activityResultManager = getActivityResultManager()
            // Only a missing manager triggers the fallback. If the manager exists but has no
            // registered launcher, the safe call launches nothing and no picker opens.
            if (activityResultManager != null) {

                val launcher = activityResultManager.getLauncher<ActivityResultContracts.OpenDocument>(ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER)
                launcher?.launch(null)
            } else {
                //fallback
                launchDocumentPickerFallback()
            }
        } catch (e: Exception) {
            // Any failure on the first path is logged and the fallback is tried once more. A
            // fallback failure is only logged, so a tap never throws out of this method.
            DebugLog.e(this::class.java.simpleName, "Error launching document picker", e)
            try {
                launchDocumentPickerFallback()
            } catch (fallbackException: Exception) {
                DebugLog.e(this::class.java.simpleName, "Fallback document picker also failed", fallbackException)
            }
        }
    }
    
    private fun launchDocumentPickerFallback() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            ))
        }
        // The cast is unchecked, so a context that is not an Activity throws ClassCastException,
        // which openDocumentPicker catches. The result arrives in the host Activity's
        // onActivityResult under request code 101.
        ActivityCompat.startActivityForResult(context as android.app.Activity, intent, 101, null)
    }

}
