/*
 * Shows a fixed list of 50 placeholder rows, all inflated from the same binding. Only rows at
 * positions 1 and 5 show a header placeholder.
 */
package com.veldatia.forcemanager.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.databinding.DefaultCrudPlaceholderBinding
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import android.view.View

class PlaceholderCrudAdapter :
    RecyclerView.Adapter<PlaceholderCrudAdapter.PlaceholderCrudViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderCrudViewHolder {
        val binding = DefaultCrudPlaceholderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PlaceholderCrudViewHolder(binding)
    }

    override fun onBindViewHolder(
        placeholderCrudViewHolder: PlaceholderCrudViewHolder,
        position: Int
    ) {
        // The header view is nullable, so the visibility change is skipped when the binding yields
        // none.
        placeholderCrudViewHolder.rowHeader?.run {
            // Rows are recycled, so every other position must hide the header explicitly.
            if (position == 1 || position == 5) {
                this.toVisible()
            } else {
                this.toGone()
            }
        }
    }

    /**
     * The count is fixed and does not depend on any data.
     */
    override fun getItemCount(): Int = 50

    class PlaceholderCrudViewHolder(binding: DefaultCrudPlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
        @JvmField
        var rowHeader: View? = binding.headerListPlaceholderLayout.headerPlaceholder
    }
}
