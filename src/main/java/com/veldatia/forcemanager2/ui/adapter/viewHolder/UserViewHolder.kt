/*
 * Binds a UsuarioViewModel's precomputed texts, visibilities and activity icon onto one user row,
 * then loads the user's photo. Each view is looked up once, in the constructor, and reused on
 * every bind. bindView ignores prev, and setPhoto is open so that subclasses can choose the photo
 * differently.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager2.ui.model.UsuarioViewModel

open class UserViewHolder(private val context: Context, view: View) : BaseViewHelper<UsuarioViewModel>(view){
    private val mTextViewWorking: TextView = view.findViewById(R.id.textview_working)
    private val mTextViewActivity: TextView = view.findViewById(R.id.last_time_activity)
    private val mTextViewName: TextView = view.findViewById(R.id.textview_name)
    private val mTextViewPosition: TextView = view.findViewById(R.id.textview_position)
    private val mImageViewActivity: ImageView = view.findViewById(R.id.imageview_activity)
    var mImageViewIcon: CustomImageView = view.findViewById(R.id.row_users_icon)

    /**
     * A null user leaves the row showing whatever it last bound, because no view is cleared on
     * that path.
     */
    override fun bindView(user: UsuarioViewModel?, prev: UsuarioViewModel?) {
        if(user != null) {
            mTextViewActivity .text = user.mTextViewActivity
            mTextViewActivity.visibility = user.mTextViewActivityVisibility
            mTextViewName .text = user.mTextViewName
            mTextViewPosition.visibility = user.mTextViewPositionVisibility
            mTextViewPosition .text = user.mTextViewPosition
            mTextViewWorking .text = user.mTextViewWorking
            mImageViewActivity .setImageResource(user.mImageViewActivity)
            setPhoto(user)
        }
    }

    /**
     * Builds the URL from the user's id alone, then shows it circle-cropped with placeholder_user
     * passed as the fallback drawable.
     */
    protected open fun setPhoto(user: UsuarioViewModel) {
        // 12: user entity type
        val imageUrl = SoapManager.getLogoPhotoURL(this.context, user.id.toString(), 12)
        mImageViewIcon.load(imageUrl, CircleCrop(), R.drawable.placeholder_user)
    }
}
