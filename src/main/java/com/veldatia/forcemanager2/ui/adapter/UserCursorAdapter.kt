/*
 * Adapter for user rows, each inflated from row_users into a UserViewHolder; getEntityModel
 * returns the fixed code 12.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager2.ui.adapter.viewHolder.UserViewHolder
import com.veldatia.forcemanager2.ui.model.UsuarioViewModel

class UserCursorAdapter(context: Context?) : BaseIModelAdapter<UsuarioViewModel?>(context) {
    override fun getEntityModel(): Int {
        return 12
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(context, mInflater.inflate(R.layout.row_users, parent, false))
    }

    /**
     * Calls the base init() after the base constructor has run.
     */
    init {
        init()
    }
}
