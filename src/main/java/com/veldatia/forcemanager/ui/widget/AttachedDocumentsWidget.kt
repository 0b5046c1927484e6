/*
 * Shows a horizontal, scrollable strip of documents attached to an entity.
 * setAttachedDocumentsData fetches the documents, and setScrollerDocument turns them into view
 * models held in mDocumentsList and builds a fresh adapter over that list. A tap maps the tapped
 * view to an index in that list and calls the overridable getDocumentModel extension.
 * documentListener then marks the row as downloading and removes the click listener, or restores
 * both, so only one document is handled at a time.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.GetDocumentsClient
import com.veldatia.forcemanager.databinding.HorizontalDocumentListContainerBinding
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.interfaces.DocumentListener
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.AttachedDocsCursorAdapter
import com.veldatia.forcemanager2.ui.model.AttachedDocumentViewModel

/**
 * Open so subclasses can replace what a tap does by overriding getDocumentModel.
 */
open class AttachedDocumentsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<HorizontalDocumentListContainerBinding>(context, attrs, defStyleAttr) {

    /**
     * Stays null until setScrollerDocument runs, so configAdapter does nothing before documents
     * load.
     */
    private var mAdapter: AttachedDocsCursorAdapter? = null
    /**
     * Not assigned here; callers or subclasses set it before use.
     */
    var relatedEntityId: Long = -1
    /**
     * The same list instance is handed to each adapter, and row positions index straight into it.
     */
    private val mDocumentsList: MutableList<AttachedDocumentViewModel> = ArrayList()

    override fun createViewBinding(inflater: LayoutInflater): HorizontalDocumentListContainerBinding {
        // Inflates the binding and attaches it to this widget as its root.
        return HorizontalDocumentListContainerBinding.inflate(
            inflater,
            this,
            true
        )
    }

    public override fun hasPermission(): Boolean = true
    public override fun initPresenter() {}

    override fun configViews() {
        binding.horizontalDocumentListContainerProgressBar
            .indeterminateDrawable
            .setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.actionMajor_500
                ),
                PorterDuff.Mode.SRC_IN
            )
    }

    /**
     * A positive attachmentsNumber triggers the fetch and is also passed to the client; zero or a
     * negative value hides both the progress bar and the container.
     */
    fun setAttachedDocumentsData(id: Long, entityType: Int, attachmentsNumber: Int) {
        if (attachmentsNumber > 0) {
            binding.horizontalDocumentListContainerProgressBar.toVisible()
            binding.horizontalDocumentListContainerGradient.bringToFront()
            GetDocumentsClient.execute(context, longArrayOf(id), entityType, { success, queryResult, exception ->
                if (success) {
                    // On success the bar is hidden only once a non-null result has been applied.
                    queryResult?.let {
                        setScrollerDocument(context, it.items)
                        binding.horizontalDocumentListContainerProgressBar.toGone()
                    }
                } else {
                    binding.horizontalDocumentListContainerProgressBar.toGone()
                    DebugLog.e(
                        this::class.java.simpleName,
                        "error getting documents: ${exception?.message}"
                    )
                }
            }, attachmentsNumber)
        } else {
            binding.horizontalDocumentListContainerProgressBar.toGone()
            binding.horizontalDocumentListContainer.toGone()
        }
    }

    fun setScrollerDocument(
        context: Context,
        documents: List<IModel>
    ) {
        // Cleared in place rather than replaced, so the list the adapter reads stays the same
        // object. Items that are not DocumentEntry are dropped; for example, [DocumentEntry A, X,
        // DocumentEntry B] becomes two rows, with B at position 1.
        val viewModels = mDocumentsList
        viewModels.clear()
        documents.forEach {
            if (it is DocumentEntry)
                viewModels += AttachedDocumentViewModel(it)
        }

        // A new adapter is built on every call, with the shared click listener attached.
        mAdapter = AttachedDocsCursorAdapter(
            mDocumentsList,
            context
        ).apply {
            setOnItemClickListener(onItemClickListener)
        }
        binding.horizontalDocumentListContainerWidget.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = mAdapter
        }
        // The gradient is hidden only after the list is populated.
        binding.horizontalDocumentListContainerGradient.toInvisible()
    }

    /**
     * Subclasses pass this to the document flow. The start callback marks the row as downloading
     * and clears the click listener, so further taps are ignored until the finish callback puts it
     * back.
     */
    protected val documentListener = object : DocumentListener {
        override fun onDocumentStarted(
            documentEntry: DocumentEntry?,
            position: Int
        ) {
            setUpdateItemList(position, true)
            configAdapter(null)
        }

        override fun onDocumentFinished(
            documentEntry: DocumentEntry?,
            position: Int
        ) {
            setUpdateItemList(position, false)
            configAdapter(onItemClickListener)
        }
    }

    private val onItemClickListener: AttachedDocsCursorAdapter.OnItemClickListener =
        AttachedDocsCursorAdapter.OnItemClickListener { view ->
            val position =
                binding.horizontalDocumentListContainerWidget.getItemPosition(view)
            // The tapped view's adapter position is used directly as the index into
            // mDocumentsList.
            mDocumentsList[position].getDocumentModel(
                context,
                position
            )
        }

    /**
     * By default, loads the full model and, when the context is an Activity, shows the row-options
     * bottom sheet with documentListener and the position.
     */
    protected open fun AttachedDocumentViewModel.getDocumentModel(
        context: Context,
        position: Int
    ) {
        getModel(context) { success, documentEntry, throwable ->
            if (success) {
                (documentEntry as DocumentEntry).let {
                    if (context is Activity) {
                        BottomSheetDialogManager.showDocumentRowOptions(
                            context,
                            it,
                            documentListener,
                            position
                        )
                    }
                }
            }
        }
    }

    private fun setUpdateItemList(position: Int, status: Boolean) {
        // The guard checks only for an empty list, so position must still be a valid index.
        if (!mDocumentsList.isEmpty()) {
            mDocumentsList[position].setDownloading(status)
        }
    }

    /**
     * Posts to the UI thread because listener callbacks can arrive from background work;
     * notifyDataSetChanged redraws every row so the downloading flags show. When the context is
     * not an Activity, nothing happens.
     */
    private fun configAdapter(listener: AttachedDocsCursorAdapter.OnItemClickListener?) {
        if (context is Activity) {
            (context as Activity).runOnUiThread {
                mAdapter?.let { adapter ->
                    adapter.setOnItemClickListener(listener)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
