/*
 * Opens the detail of entity type 40. newInstance stores the server id and local SQL id as extras.
 * loadFragment hands id, sqlId and an empty breadcrumb to BillboardDetailFragment.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.billboards.BillboardDetailFragment

class BillboardDetailActivity : BaseDetailActivity() {

    override fun getCurrentEntityType(): Int {
        return 40
    }

    public override fun setData(model: IModel?) {
        this.model = model
        // Stores the model and points the filter at the same type 40 that getCurrentEntityType
        // returns; when filter is null, only the model is kept.
        filter?.setCurrentEntity(40)
    }

    override fun loadFragment(): Fragment {
        return BillboardDetailFragment.newInstance(EntityBreadCrumb(), id, sqlId)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, id: Long, sqlId: Long): Intent {
            val intent = Intent(context, BillboardDetailActivity::class.java)
            // These are the same extra keys that CalendarDetailActivity's newInstance writes.
            intent.putExtra("ARG_ID", id)
            intent.putExtra("ARG_SQL_ID", sqlId)
            return intent
        }
    }
}
