/*
 * Runs the share tab of a detail screen, for any model type that implements IModel. On the first
 * setData call it passes the model to the detail widget. If that widget is a ShareWidget, it also
 * registers this fragment as the widget's share callback and empty listener, and keeps it in
 * shareWidget. Later, taps on the add button, activity results and empty or non-empty callbacks
 * are all sent through that stored widget. Each setData call also fills the empty-state icon and
 * text according to the model's entity type.
 */
package com.veldatia.forcemanager.ui.fragments

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.interfaces.IShareWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.SelectShareWidget
import com.veldatia.forcemanager.ui.widget.ShareWidget
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

abstract class BaseShareFragment<T : IModel> : BaseDetailFragment<T>(),
    ShareEntityActivity.ISelectItems, View.OnClickListener, SelectShareWidget.OnEmptyListener, IShareWidget {

    private var scrollview: ObservableScrollView? = null
    private var buttonFlat: FloatingActionButton? = null
    protected var imageViewNoShare: ImageView? = null
    protected var textViewNoShare: TextView? = null
    /**
     * Makes the widget binding happen only once per fragment instance, even when setData runs
     * again with a newer model.
     */
    private var dialogInit = false
    private var shareWidget: ShareWidget? = null
    private var emptyValues: View? = null

    override fun getContentView(): Int = R.layout.fragment_data_share

    override fun setData(model: T) {
        super.setData(model)
        if (!dialogInit) {
            dialogInit = true
            val dialog = detailWidget
            if (dialog != null) {
                dialog.setData(model)

                // Only a ShareWidget is kept. For any other widget type, clicks, activity results
                // and empty callbacks have no target and do nothing.
                if (dialog is ShareWidget) {
                    dialog.setIShareWidget(this)
                    dialog.setOnEmptyListener(this)
                    shareWidget = dialog
                }
            }
        }

        val swipeRefresh = swipeRefreshLayout
        // Pull-to-refresh is turned off on every setData call, not only the first.
        swipeRefresh?.isEnabled = false

        val defaultText = StringsManager.getString(activity, R.string.key_helptext_share_quote_empty)

        // -1 means no entity type matched, so the icon and text set in the layout stay as they
        // are.
        var resImage =  -1
        var resText =  -1
        // Entity type codes: 3 opportunity, 31 sales order, 5 activity, 11 document
        when (model.getEntityType()) {
            3 -> {
                resImage = R.drawable.ic_opportunities
                resText = R.string.key_helptext_this_opportunity
            }
            31 -> {
                resImage = R.drawable.ic_sales_orders
                resText = R.string.key_helptext_this_salesorder
            }
            5 -> {
                resImage = R.drawable.ic_activities
                resText = R.string.key_helptext_this_activity
            }
            11 -> {
                resImage = R.drawable.ic_documents
                resText = R.string.key_helptext_this_document
            }
        }

        if (resImage != -1) {
            imageViewNoShare?.setImageResource(resImage)
        }

        if (resText != -1) {
            // The help text is the default empty-share phrase, then a space, then the phrase for
            // the entity type.
            textViewNoShare?.text = "$defaultText ${StringsManager.getString(activity, resText)}"
        }
    }

    override fun findParticularView(content: View) {
        scrollview = content.findViewById(R.id.scrollView)
        buttonFlat = content.findViewById(R.id.add_button)
        imageViewNoShare = content.findViewById(R.id.share_no_image)
        textViewNoShare = content.findViewById(R.id.share_no_text)
        emptyValues = content.findViewById(R.id.emptyValues)

        // The view lookups and listeners only take effect for views found in the content layout,
        // and every later use of these views is null-safe.
        buttonFlat?.setOnClickListener(this)
        scrollview?.setOnScrollChangedListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the widget after the base handling, and only once setData has bound a
        // ShareWidget.
        shareWidget?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        shareWidget?.openDialog()
    }

    /**
     * An empty share list shows the empty view, opens the share dialog right away and hides the
     * toolbar share button. A non-empty list reverses both. The toolbar is changed only when the
     * host is a BaseDetailActivity.
     */
    override fun onShareEmpty(empty: Boolean) {
        val activity = activity
        if (empty) {
            emptyValues?.toVisible()
            shareWidget?.openDialog()
            if (activity != null && activity is BaseDetailActivity) {
                activity.hideToolbarShareButton()
            }
        } else {
            emptyValues?.toGone()
            if (activity != null && activity is BaseDetailActivity) {
                activity.showToolbarShareButton()
            }
        }
    }

    /**
     * Sharing without email takes the same path as selecting items.
     */
    override fun shareEntityWithoutEmail() {
        onSelectItems()
    }
}
