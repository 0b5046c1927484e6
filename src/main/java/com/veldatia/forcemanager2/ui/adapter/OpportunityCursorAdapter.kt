/*
 * Lists opportunities through the base model adapter, which sets itself up by calling init()
 * during construction. Each OpportunityViewHolder is given the adapter's current order type before
 * the base bind runs, so the row is drawn with that value already set.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.OpportunityViewHolder
import com.veldatia.forcemanager2.ui.model.ExpedienteViewModel

class OpportunityCursorAdapter(context: Context?) :
    BaseIModelAdapter<ExpedienteViewModel>(context) {

    init {
        init()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): OpportunityViewHolder? {
        val view = mInflater.inflate(R.layout.row_expediente, parent, false)
        return OpportunityViewHolder(view)
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is OpportunityViewHolder) holder.setOrderType(mOrderType)
        super.onBindViewHolder(holder, position)
    }

    override fun getEntityModel(): Int {
        return 3
    }

}
