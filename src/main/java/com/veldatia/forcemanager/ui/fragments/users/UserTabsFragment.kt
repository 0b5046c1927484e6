/*
 * Shows the detail screen for a user by overriding the hooks of a generic tabbed detail base
 * fragment. It supplies the view binding, the tabs adapter, the toolbar and top-widget content,
 * and a permission check, and it listens to the top widget. newInstance prepares the breadcrumb
 * filter argument the fragment reads.
 */
package com.veldatia.forcemanager.ui.fragments.users

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDataDetailUser2Binding
import com.veldatia.forcemanager.model.Usuario
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.widget.TopInfoDetailWidget
import com.veldatia.forcemanager.utils.StringsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager2.ui.adapter.tabs.UserAdapterTabs
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlin.jvm.JvmStatic

/**Vamos a heredar de nuestra clase base*/
class UserTabsFragment  : BaseDetailTabsTopViewFragment<Usuario, FragmentDataDetailUser2Binding, UserAdapterTabs>(),
        TopInfoDetailWidget.TopInfoDetailWidgetListener {

    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailUser2Binding = FragmentDataDetailUser2Binding.inflate(inflater)

    // Entity type of users
    override val entityType: Int get() = 12

    /**
     * Calls super first, then registers this fragment with the top widget; binding!! throws if the
     * view binding is not yet created.
     */
    override fun setListener() {
        super.setListener()
        binding!!.detailTop.setTopInfoDetailWidgetListener(this)
    }

    /**Llenar el adapter*/
    override fun createTabsAdapter(model : Usuario) {
        // Passes the activity's fragment manager, so both activity arguments are null if the
        // fragment is detached.
        mTabsAdapter = UserAdapterTabs(activity, activity?.supportFragmentManager, model)
        // Keeps two pages on each side of the current tab alive instead of recreating them.
        viewPager.offscreenPageLimit = 2
    }

    override fun setDetailInfo(model: Usuario) {
        setToolBarTitle(model.fullName)
        // The environment is capitalized for display, and the same model also fills the top
        // widget.
        setToolBarSubTitle(StringsUtils.capitalize(model.environment))
        binding!!.detailTop.setModel(model)
    }

    /**
     * Always sets the sales force drawable and returns true.
     */
    override fun setToolbarImagePlaceHolder(toolbarIcono: ImageView): Boolean {
        toolbarIcono.setImageDrawable(ContextCompat.getDrawable(toolbarIcono.context, R.drawable.ic_sales_force))
        return true
    }

    /**
     * Any click routed here navigates back, and does nothing once the fragment has no activity.
     */
    override fun onClick(v: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun hasPermission(model: Usuario): Boolean {
        // Only the value 1 grants access; any other value, such as 0, leads the base to the
        // no-permission path.
        return model.view_in_sfm == 1
    }

    override fun showEmptyValues() {
        DialogManager.showNoPermissionDetailDialog(activity)
    }

    //------- Slide methods
    override fun onPanelSlide(offset: Float, slideOffset: Float) {
        binding!!.detailTop.setParallax(offset, slideOffset)
    }

    /**Métodos de borrado del top*/
    override fun objectDelete(user: Usuario) {
        // The dialog shows only when a deleter exists and the deletion did not come from the
        // delete button; the top widget is hidden in every case.
        iDeleteFromDeleteButton?.let {deleter ->
            if(!deleter.isDeletedFromDeleteButton) {
                DialogManager.showNoPermissionDetailDialog(activity)
            }
        }
        binding!!.detailTop.toGone()
    }

    override fun onLoadBitmapLogo(logo: Bitmap?) {
        // A null logo is passed on unchanged.
        setToolBarIcon(logo)
    }

    companion object {
        // Use this instance method to instantiate UserTabsFragment
        // with the provided parameter.
        @JvmStatic fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): UserTabsFragment {
            // The caller's filter is modified in place: entity 12 matches entityType, and sqlId 42
            // is stored as "42".
            filter.apply {
                currentEntity = 12
                currentEntityId = id
                currentSqlId = sqlId.toString()
            }
            return UserTabsFragment().apply {
                // Supply the filter as an argument.
                arguments = Bundle().apply {
                    // The filter is stored under "ARG_FILTER" for the fragment to read back.
                    putParcelable("ARG_FILTER", filter)
                }
            }
        }
    }
}
