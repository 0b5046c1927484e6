/*
 * Shows 50 placeholder rows whose layout depends on the entityType given to the constructor.
 * onCreateViewHolder inflates the layout that getBinding picks. ViewHolder then finds the content
 * and header views by id, so every layout is handled the same way. onBindViewHolder sets the first
 * row's top margin. It shows the header only where hasListHeader allows.
 */
package com.veldatia.forcemanager.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.BillboardListPlaceholderBinding
import com.veldatia.forcemanager.databinding.DefaultListPlaceholderBinding
import com.veldatia.forcemanager.databinding.DocumentsListPlaceholderBinding
import com.veldatia.forcemanager.databinding.EventListPlaceholderBinding
import com.veldatia.forcemanager.databinding.GoalsListPlaceholderBinding
import com.veldatia.forcemanager.databinding.PipelineListPlaceholderBinding
import com.veldatia.forcemanager.databinding.ProductsListPlaceholderBinding
import com.veldatia.forcemanager.databinding.TasksListPlaceholderBinding
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class PlaceholderListAdapter(private val entityType: Int) :
    RecyclerView.Adapter<PlaceholderListAdapter.ViewHolder>() {

    /**
     * Not assigned anywhere else in this class, so the first row's top margin is set to 0.
     */
    private var marginTop: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = getBinding(entityType, inflater, parent)

        return ViewHolder(binding)
    }

    private fun getBinding(
        entityType: Int,
        mInflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        // Each listed code picks its own placeholder layout; any other value, including unknown
        // ones, falls back to the default layout.
        val binding: ViewBinding = when (entityType) {
            24 -> {
                PipelineListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            11 -> {
                DocumentsListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            160 -> {
                TasksListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            16 -> {
                EventListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            40 -> {
                BillboardListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            44 -> {
                GoalsListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            4 -> {
                ProductsListPlaceholderBinding.inflate(mInflater, parent, false)
            }

            else -> {
                DefaultListPlaceholderBinding.inflate(mInflater, parent, false)
            }
        }
        return binding
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first row's margin is changed.
        if (position == 0) {
            val params = holder.content.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = marginTop
        }

        // rowHeader is null when the chosen layout has no header_placeholder view, and then
        // nothing is changed.
        holder.rowHeader?.run {
            if (hasListHeader(position))
                this.toVisible()
            else
                this.toGone()
        }

    }

    /**
     * True only at position 0 and only for entity types 1, 2, 3, 5, 43 and 160. For example, 160
     * at position 0 gives true, 160 at position 3 gives false, and 24 never does.
     */
    private fun hasListHeader(position: Int): Boolean {
        return (entityType == 1 ||
                entityType == 2 ||
                entityType == 3 ||
                entityType == 5 ||
                entityType == 43 ||
                entityType  == 160)
                && position == 0
    }

    /**
     * Fixed count of placeholder rows, independent of entityType.
     */
    override fun getItemCount(): Int = 50

    class ViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Declared non-null, so every layout getBinding can inflate must contain
         * shimmer_view_container.
         */
        var content: View = itemView.findViewById(R.id.shimmer_view_container)
        @JvmField
        var rowHeader: View? = itemView.findViewById(R.id.header_placeholder)
    }
}
