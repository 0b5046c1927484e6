/*
 * Shows contacts as rows that can be ticked for multiple selection. Each holder reads and writes
 * the adapter's shared modelsSelected map, which is keyed by contact id, so a pick stays in place
 * when rows scroll or are recycled. Tapping a row toggles its map entry and swaps its icon between
 * the selected drawable and the contact's photo or letters.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.material.R as MaterialR
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.adapter.viewHolder.ContactViewHolder
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder
import com.veldatia.forcemanager2.ui.model.ContactViewModel

class ContactMultipleCursorAdapter : BaseMultiCursorAdapter<ContactViewModel> {

    /**
     * The context is forced non-null, so a null context throws a NullPointerException here. The
     * order type starts as "0".
     */
    constructor(context: Context?, selectedItems: ArrayList<MultiSelectEntity>?) : super(
        context!!,
        selectedItems
    ) {
        mOrderType = "0"
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is MultiContactViewHolder) holder.setOrderType(
            mOrderType
        )

        super.onBindViewHolder(holder, position)
    }


    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): MultiContactViewHolder? {
        val view = mInflater.inflate(R.layout.row_contacto, parent, false)
        return MultiContactViewHolder(view)
    }


    /**
     * Passes the logo id, the icon view and the name to UtilsFunctions.setIconOrLetters, with the
     * actionMinor_500 color.
     */
    override fun getPhoto(icon: CustomImageView?, idLogo: String?, name: String) {
        UtilsFunctions.setIconOrLetters(
            context,
            idLogo,
            icon as ImageView?,
            ContextCompat.getColor(context, R.color.actionMinor_500),
            name
        )
    }

    override fun getEntityModel(): Int {
        return 2
    }

    inner class MultiContactViewHolder(view: View) : ContactViewHolder(this@ContactMultipleCursorAdapter.context, view) {
        private var isSelected = false
        private val mLayout: RelativeLayout

        init {
            mLayout = view.findViewById(MaterialR.id.layout)
        }

        override fun bindView(contact: ContactViewModel?, prev: ContactViewModel?) {
            // A null contact binds nothing. The flag is read from the shared map before the base
            // bind, so a recycled holder shows this contact's state rather than the state of the
            // contact it showed before.
            contact?.let { contact ->
                this.isSelected = modelsSelected.containsKey(contact.id)
                super.bindView(contact, prev)
                mLayout.setOnClickListener {
                    isSelected = !isSelected
                    if (isSelected) {
                        // A contact is added only if it is not yet in the map, so selecting it
                        // again keeps the existing entry and icon.
                        if (!modelsSelected.containsKey(contact.id)) {
                            modelsSelected[contact.id] = MultiSelectEntity(
                                contact.id, contact.fullName, contact.email, contact.phone, contact.empresa
                            )

                            icon.setImageDrawable(selectedIcon)
                        }
                    } else {
                        // Deselecting drops the entry and redraws the contact's own photo or
                        // letters through getPhoto.
                        modelsSelected.remove(contact.id)
                        getPhoto(icon, contact.logo, contact.nameIcon)
                    }
                }
            }
        }

        override fun setPhoto(contact: ContactViewModel) {
            modifyIcon(icon, contact.logo, isSelected, contact.nameIcon)
        }

    }
}
