/*
 * Builds opportunity rows for a list where several items can be ticked, keeping the ticks in the
 * base adapter's modelsSelected map keyed by opportunity id. onBindViewHolder passes the current
 * order type to the holder before the base class binds it. Each MultiOpportunityViewHolder reads
 * its selected state from that map, and a tap on the row toggles both the map entry and the row
 * icon.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.OpportunityViewHolder
import com.veldatia.forcemanager2.ui.model.CompanyViewModel
import com.veldatia.forcemanager2.ui.model.ExpedienteViewModel

import java.util.ArrayList

class OpportunityMultiCursorAdapter(context: Context,
                                    selectedItems: ArrayList<MultiSelectEntity>?) :
    BaseMultiCursorAdapter<CompanyViewModel>(context, selectedItems) {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): MultiOpportunityViewHolder {
        val view = mInflater.inflate(R.layout.row_expediente, parent, false)
        return MultiOpportunityViewHolder(view)
    }

    /**
     * Fixed code requested by the base adapter; the two product adapters return 4 from the same
     * method.
     */
    override fun getEntityModel(): Int {
        return 3
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is MultiOpportunityViewHolder) {
            holder.setOrderType(mOrderType)
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Left empty because this row's icon is chosen in setPhoto, from the selection state and the
     * opportunity's indicator drawable.
     */
    override fun getPhoto(icon: CustomImageView?, idLogo: String?, name: String) {}

    inner class MultiOpportunityViewHolder(view: View) : OpportunityViewHolder(view) {
        private val mLayout: RelativeLayout
        private var isSelected = false
        override fun bindView(opportunity: ExpedienteViewModel?, prev: ExpedienteViewModel?) {
            if (opportunity != null) {
                // Read from the shared map before super.bindView so that setPhoto, which checks
                // isSelected, shows this item's state and not one left over from a recycled row.
                isSelected = modelsSelected.contains(opportunity.id)

                super.bindView(opportunity, prev)

                // Set again on every bind so the closure holds the item now shown. Example:
                // tapping an unselected row stores MultiSelectEntity(id, textName, "", "") and
                // shows selectedIcon; a second tap removes the id and restores
                // iconIndicatorDrawable.
                mLayout.setOnClickListener {
                    isSelected = !isSelected
                    if (isSelected) {
                        if (!modelsSelected.contains(opportunity.id)) {
                            modelsSelected[opportunity.id] = MultiSelectEntity(
                                opportunity.id, opportunity.textName, "", ""
                            )
                            mIcon.setImageDrawable(selectedIcon)
                        }
                    } else {
                        modelsSelected.remove(opportunity.id)
                        mIcon.setImageDrawable(opportunity.iconIndicatorDrawable)
                    }
                }
            }
        }

        override fun setPhoto(opportunity: ExpedienteViewModel) {
            if (isSelected) {
                mIcon.setImageDrawable(selectedIcon)
            } else {
                mIcon.setImageDrawable(opportunity.iconIndicatorDrawable)
            }
        }

        init {
            mLayout = view.findViewById(R.id.layout)
        }
    }
}
