/*
 * Shows one activity record on a detail screen built on the shared base detail fragment.
 * newInstance stamps the caller's breadcrumb with entity type 5, the record ids and the activity
 * type, then passes it as "ARG_FILTER". findParticularView binds the scroll view and a focus
 * frame, configView sets up a one-time focus request on that frame, and setData gives the model to
 * the detail widget before calling showFragmentDetail.
 */
package com.veldatia.forcemanager.ui.fragments.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView

class ActivityDetailFragment : BaseDetailFragment<Activities>() {

    private var scrollview: ObservableScrollView? = null
    /**
     * Null when the inflated layout has no fl_to_request view; configView then skips the focus
     * request entirely.
     */
    private var frameLayoutToRequest: FrameLayout? = null

    override fun findParticularView(content: View) {
        scrollview = content.findViewById<View>(R.id.scrollView) as ObservableScrollView?
        frameLayoutToRequest =
            content.findViewById<View>(R.id.fl_to_request) as FrameLayout?
    }

    override fun configView() {
        super.configView()
        // Request focus once, after the first layout pass
        frameLayoutToRequest?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    it.requestFocus()
                    // Removing the listener inside its own callback limits the focus request to
                    // one layout pass; left attached, focus would be pulled back to this frame on
                    // every later relayout.
                    it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun setData(model: Activities) {
        super.setData(model)
        // The base setData runs first, and showFragmentDetail is called only after the widget
        // already holds the model.
        detailWidget?.setData(model)
        showFragmentDetail()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_data_detail_activity
    }

    override fun getEntityType(): Int {
        // Must match the entity type that newInstance writes into the breadcrumb.
        return 5
    }

    override fun shouldHideDetailWidget(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb,
            id: Long,
            sqlId: Long,
            activityType: Int
        ): ActivityDetailFragment {
            // Entity and row Id
            filter.setCurrentEntity(5)
            filter.setCurrentEntityId(id)
            // The sql id is stored as text, so 42L becomes "42"; the breadcrumb passed in is
            // changed in place before it goes into the Bundle.
            filter.setCurrentSqlId(sqlId.toString())
            filter.put("typeId", activityType)
            val fragment = ActivityDetailFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }
}
