/*
 * Hosts the sharing section of a detail screen for any IModel. Each setData rebuilds the layout
 * with a share-all row followed by a SelectShareWidget built for that model. The other methods
 * forward to that selector, so they do nothing until setData has created one. Only the empty
 * listener is stored here and applied again to each new selector.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity

import com.veldatia.forcemanager.databinding.WidgetDetailShareBinding
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.interfaces.IShareWidget

import java.util.ArrayList

class ShareWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    DetailWidget<IModel, WidgetDetailShareBinding>(context, attrs, defStyleAttr) {

    private var mSelectShareWidget: SelectShareWidget? = null
    private var mOnEmptyListener: SelectShareWidget.OnEmptyListener? = null

    var mModel: IModel? = null

    override fun createViewBinding(inflater: LayoutInflater) =
        WidgetDetailShareBinding.inflate(inflater, this, true)

    override fun setData(model: IModel?) {
        mModel = model
        val sharedLayout = binding.widgetDetailShareLayout
        // The layout is cleared first so repeated setData calls do not stack duplicate rows.
        sharedLayout.removeAllViews()
        val layoutInflater = sharedLayout.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        sharedLayout.addView(ShareAllRowWidget.getView(layoutInflater, sharedLayout))

        val selectShareWidget = SelectShareWidget.getView(layoutInflater, sharedLayout, mModel)
        mSelectShareWidget = selectShareWidget
        selectShareWidget?.let {
            // The selector's context must be a FragmentActivity, or this cast throws.
            it.setActivity(it.context as FragmentActivity)
            it.setOnEmptyListener(mOnEmptyListener)
            sharedLayout.addView(it)

            // When the selector starts out empty, its selection dialog opens right away.
            if (it.isEmpty()) {
                openDialog()
            }
        }
    }

    /**
     * The value is not stored, so this must be called after setData and again after each later
     * setData.
     */
    fun setIShareWidget(iShareWidget: IShareWidget?) {
        mSelectShareWidget?.setiShareWidget(iShareWidget)
    }

    fun getEmailList(): List<String> {
        val selectShareWidget = mSelectShareWidget
        // Returns a fresh copy of the selector's emails, or an empty list when no selector exists.
        return if (selectShareWidget != null) ArrayList<String>(selectShareWidget.getEmails()) else ArrayList<String>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mSelectShareWidget?.onActivityResult(requestCode, resultCode, data)
    }

    fun openDialog() {
        mSelectShareWidget?.openDialog()
    }

    fun setOnEmptyListener(onEmptyListener: SelectShareWidget.OnEmptyListener?) {
        mOnEmptyListener = onEmptyListener
        mSelectShareWidget?.setOnEmptyListener(onEmptyListener)
    }
}
