/*
 * Shows the detail of a form record of entity type 35 through the BaseDetailFragment flow.
 * newInstance sets the breadcrumb filter to type 35 with the given ids and passes it as the
 * "ARG_FILTER" argument. setData forwards each loaded model to the detail widget before revealing
 * the detail.
 */
package com.veldatia.forcemanager.ui.fragments.entityForms

import android.os.Bundle
import android.view.View
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.EntityForm
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView

class EntityFormsDetailFragment : BaseDetailFragment<EntityForm>() {
    private var scrollview: ObservableScrollView? = null
    override
    fun getContentView(): Int {
        return R.layout.fragment_data_detail_entity_forms
    }

    override fun getEntityType(): Int {
        return 35
    }

    public override fun setData(model: EntityForm) {
        super.setData(model)
        // The widget may not exist yet, and in that case only the base class receives the model.
        if (detailWidget != null) {
            detailWidget!!.setData(model)
        }
        // Runs even when there was no widget to fill.
        showFragmentDetail()
    }

    override fun findParticularView(content: View) {
        scrollview = content.findViewById(R.id.scrollView)
    }

    override fun showMessage(message: String) {}

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): EntityFormsDetailFragment {
            filter.setCurrentEntity(35)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = EntityFormsDetailFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.setArguments(args)
            return fragment
        }
    }
}
