/*
 * Shows the detail of one sales order line whose model comes from the fragment arguments instead
 * of being loaded. A newInstance factory writes entity type 32, the id and the SQL id into the
 * breadcrumb and bundles it as "filter", optionally with the line under "ARG_MODEL". onCreate
 * reads that model back, and setData passes it to the detail widget.
 */
package com.veldatia.forcemanager.ui.fragments.sales_orders

import android.os.Bundle
import android.view.View
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.SalesOrderLines
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView

class SalesOrderDetailLineFragment: BaseDetailFragment<SalesOrderLines>() {

    private lateinit var scrollview: ObservableScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            get("ARG_MODEL")?.let {
                // Any other argument type leaves model unchanged.
                if (it is SalesOrderLines) {
                    model = it
                }
            }
        }
    }

    override fun getContentView(): Int = R.layout.fragment_data_detail_sales_order_line
    override fun getEntityType(): Int = 32
    override fun needToGetData(): Boolean = false

    override fun setData(model: SalesOrderLines) {
        super.setData(model)
        // Pull-to-refresh is disabled, matching needToGetData returning false.
        swipeRefreshLayout?.isEnabled = false
        detailWidget?.setData(model)
        showFragmentDetail()
    }

    override fun setData() {
        // Does nothing when no model has been set.
        model?.let {
            setData(it)
        }
    }

    override fun findParticularView(content: View) {
        scrollview = content.findViewById<ObservableScrollView>(R.id.scrollView)
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long) =
            SalesOrderDetailLineFragment().apply {
                arguments = defaultNewInstanceValues(filter, id, sqlId)
            }

        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, sqlId: Long, salesOrderLines: SalesOrderLines?) =
            SalesOrderDetailLineFragment().apply {
                // A null line gives an id of -1.
                arguments = defaultNewInstanceValues(filter, salesOrderLines?.id ?: -1, sqlId).apply {
                    putParcelable("ARG_MODEL", salesOrderLines)
                }
            }

        private fun defaultNewInstanceValues(filter: EntityBreadCrumb, id: Long, sqlId: Long) = Bundle().apply {
            // Changes the caller's breadcrumb object itself before it is bundled.
            filter.currentEntity = 32
            filter.currentEntityId = id
            filter.currentSqlId = sqlId.toString()
            putParcelable("filter", filter)
        }
    }
}
