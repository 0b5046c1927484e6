/*
 * Shows users in a multi-select list and keeps the chosen ones in modelsSelected, keyed by user
 * id. Each row's holder reads that map on bind to set its starting selection. A click on the row
 * toggles the map entry and swaps the icon between selectedIcon and the user's photo, which
 * getPhoto loads circle-cropped from a logo URL.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager2.ui.adapter.viewHolder.UserViewHolder
import com.veldatia.forcemanager2.ui.model.UsuarioViewModel

class UserMultiCursorAdapter(context: Context, selectedItems: ArrayList<MultiSelectEntity>) :
    BaseMultiCursorAdapter<UsuarioViewModel>(context, selectedItems) {

    override fun getEntityModel() = 12

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MultiUserViewHolder {
        val v = mInflater.inflate(R.layout.row_users, parent, false)
        return MultiUserViewHolder(v)
    }

    /**
     * Does nothing when icon is null; name is not used here, and only idLogo goes into the URL.
     */
    override fun getPhoto(icon: CustomImageView?, idLogo: String?, name: String) {
        icon?.apply {
            val urlLogo = SoapManager.getLogoPhotoURL(this@UserMultiCursorAdapter.context, idLogo, 12)
            load(urlLogo, CircleCrop(), R.drawable.placeholder_user)
        }
    }

    inner class MultiUserViewHolder(row: View) : UserViewHolder(context, row) {
        var mLayout: RelativeLayout = row.findViewById(com.google.android.material.R.id.layout)
        /**
         * Recomputed from modelsSelected on every bind, since a recycled holder may still carry
         * the state of another user.
         */
        private var isSelected: Boolean = false

        override fun bindView(entity: UsuarioViewModel?, prevEntity: UsuarioViewModel?) {
            entity?.let { user ->
                isSelected = modelsSelected.containsKey(user.id)
                super.bindView(entity, prevEntity)
                mLayout.setOnClickListener(View.OnClickListener { v ->
                    isSelected = !isSelected
                    if (isSelected) {
                        // The containsKey check keeps an existing entry from being replaced when
                        // the map and the flag disagree.
                        if (!modelsSelected.containsKey(user.id)) {
                            modelsSelected[user.id] = MultiSelectEntity(
                                user.id,
                                user.mTextViewName,
                                user.email,
                                ""
                            )
                            mImageViewIcon.setImageDrawable(selectedIcon)
                        }
                    } else {
                        // On deselect the entry is dropped and the normal photo is reloaded, using
                        // the user id as the logo id.
                        modelsSelected.remove(user.id)
                        getPhoto(mImageViewIcon, user.id.toString())
                    }
                })
            }
        }

        override fun setPhoto(entity: UsuarioViewModel) {
            // Delegates to the adapter so the icon follows isSelected instead of always showing
            // the photo.
            this@UserMultiCursorAdapter.modifyIcon(mImageViewIcon, entity.id.toString(), isSelected)
        }
    }
}
