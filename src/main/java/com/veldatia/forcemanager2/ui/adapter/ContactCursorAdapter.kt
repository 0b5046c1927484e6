/*
 * Contact list adapter: it sets the order type to "0" before the base setup, builds a contact row
 * holder for each item, reports entity model 2, and gives every contact holder the order type
 * before the base binding.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ContactViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.model.ContactViewModel

class ContactCursorAdapter(context: Context) : BaseIModelAdapter<ContactViewModel>(context) {

    init{
        mOrderType = "0"
        init()
    }

    public override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContactViewHolder {
        return ContactViewHolder(
            context,
                mInflater.inflate(R.layout.row_contacto, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is ContactViewHolder) {
            // Holders that are not contact holders skip this step and go straight to the base
            // binding.
            holder.setOrderType(mOrderType)
        }
        super.onBindViewHolder(holder, position)
    }

    override fun getEntityModel(): Int {
        return 2
    }


}
