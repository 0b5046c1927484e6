/*
 * Company list adapter with multi-selection built on the shared map of selected items. Each holder
 * records whether its company id is picked before binding. Photo drawing goes through modifyIcon,
 * so picked rows show the selection mark. A tap toggles the company's entry in the map and at once
 * swaps the icon between the mark and the company's logo or default icon.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.adapter.viewHolder.CompanyViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.model.CompanyViewModel

class CompanyMultiCursorAdapter(context: Context, selectedItems: ArrayList<MultiSelectEntity>?) : BaseMultiCursorAdapter<CompanyViewModel>(context, selectedItems) {
    init {
        mOrderType = "1"
    }

    public override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): MultiCompanyViewHolder {
        return MultiCompanyViewHolder(mInflater.inflate(R.layout.row_empresa, parent, false))
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is MultiCompanyViewHolder) {
            holder.setOrderType(mOrderType)
        }
        super.onBindViewHolder(holder, position)
    }

    public override fun getPhoto(icon: CustomImageView?, idLogo: String?, name:String) {
        icon?.let {
            // An empty id or the "-1" marker means there is no logo, which gives the grey default
            // account icon with 20 px of padding instead of an unpadded round logo.
            if (!TextUtils.isEmpty(idLogo) && idLogo != "-1") {
                icon.load(SoapManager.getLogoPhotoURL(context, idLogo,-1), CircleCrop())
                icon.setPadding(0,0,0,0)
            } else{
                // No logo: fall back to the tinted default account icon
                icon.setImageDrawable( UtilsFunctions.tintDrawable(
                    icon.context,
                    R.drawable.ic_accounts,
                    R.color.grey_200))
                icon.setPadding(20,20,20,20)
            }
        }
    }

    override fun getEntityModel(): Int {
        return 1
    }

    inner class MultiCompanyViewHolder(view: View) : CompanyViewHolder(this@CompanyMultiCursorAdapter.context, view) {

        private val mLayout: RelativeLayout = view.findViewById(com.google.android.material.R.id.layout)
        private var isSelected = false

        override fun bindView(company: CompanyViewModel?, prev: CompanyViewModel?) {
            if (company != null) {

                val adapter = this@CompanyMultiCursorAdapter
                // Set before super.bindView, so a reused holder starts with this company's
                // selection.
                isSelected = adapter.modelsSelected.containsKey(company.id)

                super.bindView(company, prev)

                mLayout.setOnClickListener {
                    // The old flag is copied and the field flipped: tapping an unpicked company
                    // stores it with its name and email and shows the mark, while tapping a picked
                    // one removes it and restores its photo.
                    val isSelected = isSelected
                    this.isSelected = !isSelected
                    if (!isSelected) {
                        if (!adapter.modelsSelected.containsKey(company.id) ) {
                            adapter.modelsSelected[company.id] = MultiSelectEntity(company.id, company.nombre, company.email,"")
                            icon.setImageDrawable(adapter.selectedIcon)
                            icon.setPadding(0,0,0,0)
                        }
                    } else {
                        adapter.modelsSelected.remove(company.id)
                        adapter.getPhoto(icon, company.logo)
                    }
                }
            }
        }

        override fun setPhoto(company: CompanyViewModel) {
            // Passes the current flag, so a picked row keeps the selection mark instead of its
            // logo when it is rebound.
            this@CompanyMultiCursorAdapter.modifyIcon(this.icon, company.logo, isSelected)
        }
    }
}
