/*
 * Shows a product's detail screen: a top info widget, a collapsing toolbar with name, category
 * level and image, and a pager of tabs built by ProductAdapterTabs. It plugs into
 * BaseDetailTabsTopViewFragment by overriding its hooks for binding creation, the tab adapter,
 * detail info, errors, empty values and deletion, and it reports entity type 4. newInstance writes
 * the target entity, its ids and the optional folder or order markers into the caller's
 * EntityBreadCrumb and passes it as the "ARG_FILTER" parcelable.
 */
package com.veldatia.forcemanager.ui.fragments.products

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDataDetailProductBinding
import com.veldatia.forcemanager.managers.ImageManagerFM
import com.veldatia.forcemanager.model.Producto
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.widget.TopInfoDetailWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.capitalizeFirst
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.tabs.ProductAdapterTabs
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class ProductTabsFragment :
    BaseDetailTabsTopViewFragment<Producto, FragmentDataDetailProductBinding, ProductAdapterTabs>(),
    View.OnClickListener, TopInfoDetailWidget.TopInfoDetailWidgetListener {
    override val entityType: Int
        get() = 4

    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailProductBinding {
        return FragmentDataDetailProductBinding.inflate(inflater)
    }

    override fun setListener() {
        super.setListener()
        binding.detailTop.setOnClickListener(this)
    }

    override fun setToolbarImagePlaceHolder(toolbarIcono: ImageView): Boolean {
        toolbarIcono.setImageDrawable(
            ContextCompat.getDrawable(
                toolbarIcono.context,
                R.drawable.ic_products
            )
        )
        return true
    }

    override fun showError(ex: Exception) {
        super.showError(ex)
        // On error the top widget is hidden in addition to whatever the base class shows.
        binding.detailTop.toGone()
    }

    override fun showEmptyValues() {
        DialogManager.showNoPermissionDetailDialog(activity)
    }

    override fun createTabsAdapter(model: Producto) {
        mTabsAdapter = ProductAdapterTabs(activity, activity?.supportFragmentManager, model)
        // The limit equals the tab count, so every tab stays offscreen and no tab page is
        // destroyed while swiping.
        viewPager.offscreenPageLimit = mTabsAdapter!!.count
    }

    override fun setDetailInfo(model: Producto) {
        binding.detailTop.run {
            toVisible()
            setModel(model)
        }
        // A null name or level falls back to an empty string, so no title is set from null; the
        // collapsing title also gets its first letter capitalized.
        setToolBarTitle(model.nombre ?: "")
        setToolBarSubTitle(model.cLevel3 ?: "")
        binding.mainCollapsing.title = (model.nombre ?: "").capitalizeFirst()
        // Only the first image URL is loaded into the toolbar icon; with an empty list the icon is
        // left as it was.
        if (model.imagesUrl.size > 0) {
            ImageManagerFM.loadImageFromS3(
                activity,
                toolbarIcono,
                model.imagesUrl[0],
                true
            )
        }
    }

    override fun objectDelete(model: Producto) {
        val deleteButton = iDeleteFromDeleteButton
        // The no-permission dialog appears only when a delete handler is present and the deletion
        // did not come from its delete button; the top widget is hidden in every case.
        if (deleteButton != null && !deleteButton.isDeletedFromDeleteButton()) {
            DialogManager.showNoPermissionDetailDialog(activity)
        }
        binding.detailTop.toGone()
    }

    override fun onClick(v: View) {
        // Clicks from the top widget itself are ignored, and any other view sending clicks here
        // navigates back.
        if (v.id != binding.detailTop.id) {
            activity?.onBackPressed()
        }
    }

    override fun onPanelSlide(offset: Float, slideOffset: Float) {
        binding.detailTop.setParallax(offset, slideOffset)
    }

    override fun onLoadBitmapLogo(logo: Bitmap?) {
        setToolBarIcon(logo)
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): ProductTabsFragment {
            return newInstance(filter, id, sqlId, null)
        }

        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb, id: Long, sqlId: Long,
            folderId: Long?
        ): ProductTabsFragment {
            // The explicit null selects the five-parameter overload; a four-argument call here
            // would resolve to this overload again, since Kotlin prefers a candidate that needs no
            // defaults.
            return newInstance(filter, id, sqlId, folderId, null)
        }

        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb, id: Long, sqlId: Long,
            folderId: Long? = null, fromOrder: String? = null
        ): ProductTabsFragment {
            // Mutates the caller's breadcrumb, and sqlId is stored as text, so 42 becomes "42".
            // Folder and order keys are written only when given, so a null leaves any earlier
            // value in the filter.
            filter.currentEntity = 4
            filter.currentEntityId = id
            filter.currentSqlId = sqlId.toString()
            if (folderId != null) {
                filter.put(EntityBreadCrumb.FOLDER_ID, folderId.toString())
            }
            if (fromOrder != null) {
                filter.put(EntityBreadCrumb.FROM_ORDER_CRUD, fromOrder)
            }
            val frag = ProductTabsFragment()
            val arg = Bundle()
            arg.putParcelable("ARG_FILTER", filter)
            frag.arguments = arg
            return frag
        }
    }
}
