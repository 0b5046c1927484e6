/*
 * Company list adapter: it sets the order type to "1" before the base setup, creates a company row
 * holder for each item, and hands that order type to every company holder before the base binding
 * fills it.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager2.ui.adapter.viewHolder.CompanyViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.model.CompanyViewModel

class CompanyCursorAdapter(context: Context) : BaseIModelAdapter<CompanyViewModel>(context) {

    init {
        mOrderType = "1"
        init()
    }

    public override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        return CompanyViewHolder(context, mInflater.inflate(R.layout.row_empresa, parent, false))
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is CompanyViewHolder) {
            // Pushed on each bind because holders are reused across positions.
            holder.setOrderType(mOrderType)
        }
        super.onBindViewHolder(holder, position)
    }


    override fun getEntityModel(): Int {
        return 1
    }

}
