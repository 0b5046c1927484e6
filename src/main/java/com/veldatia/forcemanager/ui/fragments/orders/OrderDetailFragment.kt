/*
 * Shows an order's detail, with a status line that joins the order number and status and shows the
 * status icon at its right end. The companion copies the given breadcrumb into a new one set to
 * entity type 25 with the ids, so those setters leave the caller's breadcrumb unchanged.
 * configData forces the same type into the filter.
 */
package com.veldatia.forcemanager.ui.fragments.orders

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.Order
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView

import java.util.Locale

class OrderDetailFragment : BaseDetailFragment<Order>() {

    override fun configData() {
        super.configData()
        // Nothing happens when there is no filter. Otherwise the currentEntityType entry is
        // replaced by 25, the same value getEntityType returns.
        if (mFilter != null) {
            mFilter!!.remove("currentEntityType")
            mFilter!!.put("currentEntityType", 25)
        }
    }

    override fun findParticularView(content: View) {
        textStatus = content.findViewById(R.id.textview_order_status)
        scrollview = content.findViewById(R.id.scrollView)
    }

    override fun setData(model: Order) {
        super.setData(model)
        if (null != textStatus) {
            // For number 42 and status Open, the line reads "42 - Open".
            textStatus!!.text = "${model.number} - ${model.status}"
            // The icon is set only while the fragment has an activity, because getEstadoIcon is
            // given that activity.
            activity?.let { textStatus!!.setCompoundDrawablesWithIntrinsicBounds(null, null, model.getEstadoIcon(it), null) }
            textStatus!!.text.toString().uppercase(Locale.getDefault())
        }
        detailWidget?.setData(model)
        showFragmentDetail()
    }

    private var scrollview: ObservableScrollView? = null
    private var textStatus: TextView? = null

    override fun getContentView(): Int {
        return R.layout.fragment_layout_order_detail
    }

    override fun getEntityType(): Int {
        return 25
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb?, id: Long, sqlId: Long): OrderDetailFragment {
            val crumb = EntityBreadCrumb(filter)
            crumb.setCurrentEntity(25)
            crumb.setCurrentEntityId(id)
            crumb.setCurrentSqlId(sqlId.toString())
            val fragment = OrderDetailFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", crumb)
            fragment.setArguments(args)
            return fragment
        }
    }
}
