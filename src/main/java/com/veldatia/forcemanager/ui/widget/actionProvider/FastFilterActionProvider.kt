/*
 * Inflates the layout chosen by getLayout as a single ImageView, attaches any stored click
 * listener and returns it as the menu action view. Subclasses override only getLayout, and the
 * root of that layout must be an ImageView or the cast fails.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.veldatia.forcemanager.R

open class FastFilterActionProvider(protected val mContext: Context) : BaseActionProvider(mContext) {
    protected lateinit var mIcon: ImageView
    private var mOnclickListener: View.OnClickListener? = null

    @SuppressLint("InflateParams")
    override fun onCreateActionView(): View {
        mIcon = LayoutInflater.from(mContext).inflate(getLayout(), null) as ImageView
        configView()
        config()

        return mIcon
    }

    fun getIcon(): View {
        return mIcon
    }

    fun getId(): Int {
        return mIcon.id
    }

    protected fun configView() {
        // A listener set after the view is created is never attached, because this runs only
        // during creation.
        if (mOnclickListener != null) {
            mIcon.setOnClickListener(mOnclickListener)
        }
    }

    fun setListener(listener: View.OnClickListener?) {
        mOnclickListener = listener
    }

    protected open fun getLayout(): Int {
        return R.layout.fast_filter_action_provider
    }
}
