/*
 * Shows a list of chat messages, one WidgetStandardDanaChat row per entry in a shared mutable
 * list, and reacts to errors from DanaManager. When an error arrives, the last message is dropped
 * and a one-shot flag is set, so the next bind of the new last row shows the error view. Height
 * changes of the last row come from a layout listener into a StateFlow. A coroutine in
 * lifecycleScope collects that flow and reports each change as a difference to
 * onHeightChangedListener.
 */
package com.veldatia.forcemanager.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.dana.DanaChatMessage
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardDanaChatI
import com.veldatia.forcemanager.ui.widget.standard.WidgetStandardDanaChat
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * mMessages is read and shortened in place by this adapter, so its size always matches what has
 * been notified to the RecyclerView.
 */
class DanaChatAdapter(
    private val mMessages: MutableList<DanaChatMessage>,
    private val entityId: Long,
    private val userLogoUrl: String,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val retryListener: View.OnClickListener
) : RecyclerView.Adapter<DanaChatAdapter.DanaChatViewHolder>() {
    /**
     * Assigned in onCreateViewHolder; reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Set by the error observer and cleared by the next bind of the last row, so the error view
     * appears once per error.
     */
    private var isObserverTriggered = false

    init {
        // Runs only while lifecycleOwner is active. The size > 1 guard leaves at least one
        // message: with 3 messages, an error leaves 2 and row 1 is rebound showing the error.
        DanaManager.responseError.observe(lifecycleOwner) { error ->
            if (error != null && mMessages.size > 1) {
                isObserverTriggered = true
                removeLastItemAndUpdate()
            }
        }
    }

    /**
     * The flag is set before this runs, so the notifyItemChanged rebind sees it. With size 3 it
     * calls removeAt(2), then notifyItemRemoved(2), then notifyItemChanged(1).
     */
    private fun removeLastItemAndUpdate() {
        if (mMessages.isNotEmpty()) {
            // Eliminar el último elemento
            mMessages.removeAt(mMessages.size - 1)

            // Notificar al adaptador sobre la eliminación del último elemento
            notifyItemRemoved(mMessages.size)

            // Notificar al adaptador que el nuevo último elemento ha cambiado
            if (mMessages.isNotEmpty()) {
                notifyItemChanged(mMessages.size - 1)
            }
        }
    }

    /**
     * Receives height differences for the last row only.
     */
    var onHeightChangedListener: OnHeightChangedListener? = null

    /**
     * Payloads are ignored and the row is fully rebound; height tracking is restarted only when
     * this position is the last one.
     */
    override fun onBindViewHolder(
        holder: DanaChatViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(getItem(position))

        // Cancels collection started for an earlier position, so a recycled holder stops reporting
        // once it is no longer the last row.
        holder.heightJob?.cancel()
        holder.heightJob = null

        // Manejar la actualización de la altura solo si es el último elemento
        if (position == itemCount - 1) {
            holder.heightJob = lifecycleScope.launch {
                // StateFlow emits its current value first and skips equal values. If
                // previousHeight is 120 and the new height is 180, the listener gets 60 and
                // previousHeight becomes 180.
                holder.heightFlow.collectLatest { height ->
                    // Notificar el cambio de altura con Flow
                    onHeightChangedListener?.onHeightChanged(height - holder.previousHeight)
                    holder.previousHeight =
                        height // Actualizar la altura anterior en el ViewHolder
                }
            }
        }
    }

    inner class DanaChatViewHolder(itemView: WidgetStandardDanaChat) :
        RecyclerView.ViewHolder(itemView) {
        var previousHeight: Int = 0
        var heightJob: Job? = null
        private var layoutListenerAdded = false

        // Utilizar StateFlow para observar los cambios de altura
        private val _heightFlow = MutableStateFlow(itemView.height)
        val heightFlow: Flow<Int> = _heightFlow

        /**
         * The row is told whether it is the last message, based on adapterPosition against the
         * list size.
         */
        fun bind(item: WidgetStandardDanaChatI) {
            val h = itemView as WidgetStandardDanaChat
            h.setData(
                item as DanaChatMessage,
                entityId,
                adapterPosition == mMessages.size - 1,
                userLogoUrl,
                lifecycleOwner,
                retryListener
            )

            // Mostrar vista de error solo si es necesario
            if (adapterPosition == mMessages.size - 1 && isObserverTriggered) {
                h.errorView.toVisible()
                if (!item.retryEnabled) h.errorRetry.toGone()
                else item.retryEnabled = false
                isObserverTriggered = false // Reset flag after use
            } else {
                h.errorView.toGone()
            }

            // Actualizar la altura anterior si no está configurada aún
            if (previousHeight == 0) {
                previousHeight = itemView.height
            }

            // Observar cambios de diseño
            if (!layoutListenerAdded) {
                layoutListenerAdded = true
                itemView.viewTreeObserver.addOnGlobalLayoutListener {
                    _heightFlow.value = itemView.height
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DanaChatViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_chat_dana, parent, false)
        return DanaChatViewHolder(view as WidgetStandardDanaChat)
    }

    /**
     * Unlike the payload overload, this path starts no height collection.
     */
    override fun onBindViewHolder(holder: DanaChatViewHolder, position: Int) {
        holder.bind(getItem(position))


    }

    /**
     * Returned as the interface type; bind casts it back to DanaChatMessage.
     */
    fun getItem(position: Int): WidgetStandardDanaChatI = mMessages[position]

    override fun getItemCount() = mMessages.size

    /**
     * Only writes a debug log.
     */
    fun cleanupAllObservers() {
        Log.d("DanaChatAdapter", "cleanupAllObservers called")
    }
}
