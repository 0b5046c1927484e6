/*
 * Shows the detail screen for an offer entity. Its companion builds the fragment by writing entity
 * type 10, the record id and the SQL id into the caller's breadcrumb, then passes that breadcrumb
 * as the ARG_FILTER parcelable argument.
 */
package com.veldatia.forcemanager.ui.fragments.ofertas

import android.os.Bundle
import android.view.View

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.Oferta
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView

class OfertaDetailFragment : BaseDetailFragment<Oferta>() {

    override fun findParticularView(content: View) {
        scrollView = content.findViewById(R.id.scrollView)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_data_detail_oferta
    }

    /**
     * Base data handling runs first. The detail widget is filled only when it is present, and the
     * detail view is shown after that.
     */
    override fun setData(model: Oferta) {
        super.setData(model)
        detailWidget?.setData(model)
        showFragmentDetail()
    }

    private var scrollView: ObservableScrollView? = null

    override fun getEntityType(): Int {
        return 10
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): OfertaDetailFragment {
            // These setters change the breadcrumb object the caller passed in, so the caller's
            // instance holds this offer's type and ids afterwards.
            filter.setCurrentEntity(10)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = OfertaDetailFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.setArguments(args)
            return fragment
        }
    }
}
