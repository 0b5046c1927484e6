/*
 * Shows one activity as a set of tabs under a collapsing header, built on a generic detail-tabs
 * base fragment. newInstance stamps the caller's breadcrumb filter with entity type 5 and the ids,
 * then packs it into the arguments with the tab, the message UUID and the search text.
 * createTabsAdapter later reads the UUID and search text back out of those arguments. The base
 * class drives setData, setDetailInfo, onPageSelected and onPanelSlide. This class fills the
 * header and toolbar, passes new data to the detail tab, and collapses or restores the header
 * depending on the selected tab. A delayed coroutine job is shared between onPageSelected and
 * onDestroyView, and each of them cancels it.
 */
package com.veldatia.forcemanager.ui.fragments.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.appbar.AppBarLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDataDetailActivity2Binding
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.fragments.EmailLinkFragment
import com.veldatia.forcemanager.ui.fragments.EmailSeenFragment
import com.veldatia.forcemanager.ui.fragments.TimelineMessagesFragment
import com.veldatia.forcemanager.ui.fragments.activity.ActivityDetailFragment
import com.veldatia.forcemanager.ui.fragments.lists.ImagesListFragment
import com.veldatia.forcemanager.utils.kotlin_extensions.isValidGlideContext
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.tabs.ActivityAdapterTabs
import com.veldatia.forcemanager2.ui.model.ImagesFloatingButtonViewModel
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Activities tabs fragment.
 *
 * @constructor Create empty Activities tabs fragment
 */
class ActivityTabsFragment : BaseDetailTabsTopViewFragment<Activities, FragmentDataDetailActivity2Binding, ActivityAdapterTabs>() {
    /**
     * Index of the last selected tab, written by onPageSelected and read by setData to pick which
     * tab to refresh; it is 0 until a page is selected.
     */
    private var currentPage: Int = 0
    /**
     * Pending delayed header collapse started for the timeline tab; it is cancelled on every page
     * change and when the view is destroyed.
     */
    private var timelineHeaderJob: Job? = null
    /**
     * Scoped to the hosting activity, so a count published by another fragment of the same
     * activity reaches this one.
     */
    private val sharedViewModel: ImagesFloatingButtonViewModel by activityViewModels()

    override fun onDestroyView() {
        // Cancelled before super so the delayed block cannot run once the view and binding are
        // gone.
        timelineHeaderJob?.cancel()
        super.onDestroyView()
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailActivity2Binding {
        return FragmentDataDetailActivity2Binding.inflate(inflater)
    }

    override fun createTabsAdapter(model: Activities) {
        // With no arguments no adapter is built; the keys match those written by newInstance, with
        // "-1" and "" used when a value is absent.
        arguments?.run {
            mTabsAdapter = ActivityAdapterTabs(
                activity,
                activity?.supportFragmentManager,
                model,
                EntityBreadCrumb().apply {
                    put("timelineMessageUUID", getString("timelineMessageUUID") ?: "-1")
                    setSearch(getString("searchString") ?: "")
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop with the view; each new count goes to
        // addButton only if it exists.
        sharedViewModel.activityCount.observe(viewLifecycleOwner) { count ->
            addButton?.activitiesImagesCount = count
        }
    }

    /**
     * Set data.
     *
     * @param model New data to place
     */
    override fun setData(model: Activities) {
        super.setData(model)

        // Only an ActivityDetailFragment in the current tab receives the new model here; other tab
        // types are not refreshed by this method.
        if (mTabsAdapter?.getItem(this.currentPage) is ActivityDetailFragment) {
            (mTabsAdapter?.getItem(this.currentPage) as ActivityDetailFragment).setData(model)
        }
    }

    /**
     * Setup the header to show the information of the activity.
     *
     * @param model
     */
    override fun setDetailInfo(model: Activities) {
        // Without an attached context, neither the header nor the toolbar is updated.
        context?.run {
            binding.detailTop.setModel(model)
            setToolBarTitle(model.activityOwner)
            setToolBarSubTitle(model.empresa)

            // Logo URL is built from the activity's user id; the 12 is passed through unchanged.
            val logoPhotoURL = SoapManager.getLogoPhotoURL(context, model.idUsuario.toString(), 12)
            // The image is loaded and the icon shown only when isValidGlideContext passes;
            // otherwise the toolbar icon is left as it was.
            if (isValidGlideContext()) {
                toolbarIcono?.run {
                    load(logoPhotoURL, CircleCrop(), R.drawable.ic_user_management, R.color.actionMajor_500)
                    toVisible()
                }
            }
        }
    }

    override fun setCustomItemsAlpha(alpha: Float) {
        super.setCustomItemsAlpha(alpha)
        binding.imageText.alpha = alpha
    }

    override fun setListener() {
        super.setListener()
        binding.detailTop.setOnClickListener(this)
    }

    /**
     * On clicked view.
     *
     * @param v View clicked.
     */
    override fun onClick(v: View) {
        // Clicks on the header are ignored; any other view registered with this listener triggers
        // back navigation.
        if (v.id != binding.detailTop.id) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * On panel slide, correct the data and the alpha of the parallax data view
     *
     */
    override fun onPanelSlide(slideOffset: Float, alpha: Float) {
        binding.detailTop.setParallax(slideOffset, alpha)
    }

    override fun showEmptyValues() {
        DialogManager.showNoPermissionDetailDialog(activity)
    }

    override fun objectDelete(contact: Activities) {
        // The dialog appears only when the flag is exactly false, so a null interface or true
        // skips it; the header is hidden either way.
        if (iDeleteFromDeleteButton?.isDeletedFromDeleteButton == false) {
            DialogManager.showNoPermissionDetailDialog(activity)
        }
        binding.detailTop.toGone()
    }

    /**
     * Fires when the user click on a different tab. This is not firing onReady page loaded but
     * when the user selected the tab.
     *
     * @param position position indicator of the current page
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        timelineHeaderJob?.cancel()
        // The same params object is reapplied at the end of this method without being changed in
        // between.
        val params: AppBarLayout.LayoutParams = binding.mainCollapsing.getLayoutParams() as AppBarLayout.LayoutParams


        val fragment = mTabsAdapter?.tabs?.get(position)?.fragment
        fragment?.let {
            // The timeline tab collapses the header, and every other tab type restores it through
            // restoreTopDetailView.
            when (fragment) {
                is TimelineMessagesFragment -> {
                    appBarLayout?.setExpanded(false, true)
                    // The collapse animates first; 400 ms later the offset listener is removed, so
                    // scrolling no longer moves the header, and the header content is hidden. The
                    // scope is not tied to the lifecycle, which is why the job is cancelled
                    // explicitly.
                    timelineHeaderJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(400)
                        appBarLayout?.removeOnOffsetChangedListener(this@ActivityTabsFragment)
                        binding.detailTop.showContent(false)
                    }
                }
                is EmailSeenFragment -> {
                    TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getEmailTrackingEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.HOVER_OPENED_EMAILS.trackingName), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                    restoreTopDetailView()
                }
                is EmailLinkFragment -> {
                    TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getEmailTrackingEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.HOVER_CLICKED_LINKS.trackingName), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                    restoreTopDetailView()
                }
                is ImagesListFragment -> {
                    // When the upload check fails, the add button is hidden; nothing in this
                    // method shows it again for later tabs. The 5 matches entityType.
                    if (!PermissionsManager.allowUploadImages(context!!, 5)) {
                        addButton?.apply { hide() }
                    }
                    restoreTopDetailView()
                }
                else -> {
                    restoreTopDetailView()
                }
            }
        }
        binding.mainCollapsing.setLayoutParams(params)
        // Stored after the tab is handled so a later setData targets the newly selected tab.
        this.currentPage = position

    }

    private fun restoreTopDetailView(){
        // Re-adds the offset listener that the timeline branch removes, then shows the header
        // content again.
        appBarLayout?.addOnOffsetChangedListener(this@ActivityTabsFragment)
        binding.detailTop.showContent(true)
    }

    override fun setToolbarImagePlaceHolder(toolbarIcono: ImageView): Boolean {
        // do not need generate any drawable place holder for activities.
        return false
    }

    /**
     * Same value that newInstance passes to setCurrentEntity.
     */
    override val entityType get() = 5

    /**
     * Companion object.
     *
     * @constructor Create empty Companion object
     */
    companion object {
        /**
         * New instance.
         *
         * @param filter
         * @param id
         * @param sqlId
         * @param activityType
         * @param messageUUID
         * @param search
         * @param tab
         */
        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb, id: Long, sqlId: Long,
            activityType: Int, messageUUID: String = "-1", search: String = "",
            tab: Int
        ): ActivityTabsFragment {
            // The caller's filter object is changed in place and then stored in the arguments as
            // that same object.
            return ActivityTabsFragment().apply {
                filter.apply {
                    setCurrentEntity(5)
                    setCurrentEntityId(id)
                    setCurrentSqlId(sqlId.toString())
                    put("typeId", activityType)
                }

                // "timelineMessageUUID" and "searchString" are read back in createTabsAdapter; the
                // filter and tab keys are left for the base class.
                arguments = bundleOf(
                    "ARG_FILTER" to filter, "ARG_TAB_TO_OPEN" to tab,
                    "timelineMessageUUID" to messageUUID,
                    "searchString" to search
                )
            }
        }
    }
}
