/*
 * Drives the tabbed detail screen of a folder record of entity type 3. Each loaded model goes
 * through setData, which lets the base class store it, rebuilds the check-in panel, decides
 * whether to play the win animation, and then records the end-state flag on the top view.
 * setDetailInfo fills the toolbar from the same model. The check-in panel starts hidden and is
 * shown only while the first tab is selected and geolocation is allowed, so onPageSelected checks
 * this again on every page change. Lifecycle callbacks, toolbar navigation and activity results
 * for edits and duplication are forwarded to the top view, the check-in widget or the host
 * activity.
 */
package com.veldatia.forcemanager.ui.fragments.folders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentDataDetailFolderBinding
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.managers.LicenseManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CheckingWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.tabs.FolderAdapterTabs
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class FolderTabsFragment : BaseDetailTabsTopViewFragment<Expediente, FragmentDataDetailFolderBinding, FolderAdapterTabs>()  {

    /**
     * Same code that newInstance writes into the filter and that manageDuplicationResult reuses
     * for the duplicated record.
     */
    override val entityType: Int get() {
        return 3
    }
    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailFolderBinding {
        return FragmentDataDetailFolderBinding.inflate(inflater)
    }

    public override fun setData(model: Expediente) {
        super.setData(model)
        setCheckinButton()
        // Must run before lastStatusWidget is overwritten below, because it compares the new end
        // state with the one stored on the previous load.
        shouldShowWinAnimation(model)
        binding.detailTop.setModel(model)
        // For example, a first load with isEndStateType 0 stores 0. A later load with 1 plays the
        // animation and stores 1, so a further reload with 1 does not play it again.
        binding.detailTop.lastStatusWidget = model.isEndStateType
    }

    private fun shouldShowWinAnimation(model: Expediente) {
        val oldStatus: Int = binding.detailTop.lastStatusWidget
        // All four conditions must hold: the folder is now at end state 1, it was not 1 before,
        // the filter's CRUD_ACTION_TYPE is "1", and the license allows the animation.
        if (model.isEndStateType == 1 &&
                oldStatus != 1 &&
                "1" == filter.getString("CRUD_ACTION_TYPE") &&
                allowWinAnimationLicense()
        ) {
            val winAnimationView: LottieAnimationView? = binding.widgetDetailOpportunityWinLottie
            winAnimationView?.let { winAnimationView ->
                if (!winAnimationView.isAnimating) {
                    winAnimationView.playAnimation()
                }
            }
        }
    }

    private fun allowWinAnimationLicense(): Boolean {
        // Allowed for free long-tail users and for the STARTER and ESSENTIAL editions. context!!
        // throws if the fragment is detached.
        return PermissionsManager.isFreeLongTailUser(context!!)
                || LicenseManager.getLicenseEditionCode(context) == LicenseManager.LicenseEditionCode.STARTER
                || LicenseManager.getLicenseEditionCode(context) == LicenseManager.LicenseEditionCode.ESSENTIAL
    }

    override fun createTabsAdapter(model: Expediente) {
        mTabsAdapter = FolderAdapterTabs(activity, activity?.supportFragmentManager, model)
        // Keeps two pages on each side of the current tab alive.
        viewPager.offscreenPageLimit = 2
    }

    private fun setCheckinButton() {
        // Does nothing until super.setData has stored a model.
        mModel?.let { folder ->
            if (hasPermissionToShowCheckinInOpportunities()) {
                val layoutInfoCheckin: LinearLayout = binding.extendedCheckinWidget.getWidgetBinding().infoCheckin
                layoutInfoCheckin.toVisible()
                // The folder and the filter are handed to the extended widget before its inner
                // check-in widget gets its data and is started.
                binding.extendedCheckinWidget.setDataFolder(folder, filter)
                val widCheckin: CheckingWidget = binding.extendedCheckinWidget.getWidgetBinding().checkin
                widCheckin.setData(activity, folder as IModel?)
                widCheckin.onStart(activity)
                // The last-check-in label appears only when the folder has a check-in date. If
                // formatting fails, the error is logged and the label keeps its previous text.
                if (!folder.lastCheckinUserDate.isNullOrEmpty()) {
                    try {
                        val tvlastCheckin: CustomTextView = binding.extendedCheckinWidget.getWidgetBinding().textviewDetCompLastCheckin
                        tvlastCheckin.toVisible()
                        val lastCheckinGroup = StringsManager.getString(tvlastCheckin.getContext(), R.string.key_label_last_checkin)
                        tvlastCheckin.setText(
                                lastCheckinGroup + ": " + FormatManager.getDateFormatted(
                                        tvlastCheckin.getContext(), folder.lastCheckinUserDate, 2, 3
                                )
                        )
                    } catch (e: Exception) {
                        DebugLog.e(logTAG, "setCheckinButton -> " + e.message)
                    }
                } else {
                    val tvlastCheckin: CustomTextView = binding.extendedCheckinWidget.getWidgetBinding().textviewDetCompLastCheckin
                    tvlastCheckin.toGone()
                }
                val relativeLayout: LinearLayout = binding.extendedCheckinWidget.getWidgetBinding().infoCheckin

                if (hasPermissionToShowCheckinInOpportunities()) {
                    relativeLayout.toVisible()
                } else {
                    relativeLayout.toGone()
                }
            }
        }
    }


    private fun hasPermissionToShowCheckinInOpportunities(): Boolean {
        // True only on the first tab and only when opportunity geolocation is enabled in the
        // settings.
        return isFirstTab && Settings.getAllowOpportunityGeolocation(context)
    }

    override fun setDetailInfo(model: Expediente) {
        setToolBarTitle(model.desc)
        // The subtitle uses the state text first and falls back to the formatted value. It is left
        // untouched when both are empty.
        if (!model.estado.isNullOrEmpty()) {
            setToolBarSubTitle(model.estado)
        } else if (!model.getFormattedValueK(activity, false).isNullOrEmpty()) {
            setToolBarSubTitle(model.getFormattedValueK(activity, false))
        }
        binding.detailTop.setModel(model)

        binding.toolbarTopSeparator?.let {
            it.layoutParams.height = it.resources.getDimensionPixelSize(R.dimen.toolbar_height_whithout_checkin)
            // Reassigning the same params makes the view apply the new height.
            it.layoutParams = it.layoutParams
        }
    }

    override fun setListener() {
        super.setListener()
        // Routes navigation clicks to onClick, which performs a back press.
        toolbar?.setNavigationOnClickListener(this)
    }

    override fun findParticularView(content: View) {
        super.findParticularView(content)
        binding.detailTop.setActivityContext(activity)
        val layoutInfoCheckin: LinearLayout = binding.extendedCheckinWidget.getWidgetBinding().infoCheckin
        // Starts hidden; setCheckinButton or onPageSelected show it when allowed.
        layoutInfoCheckin.toGone()
    }

    override fun setToolbarImagePlaceHolder(toolbarIcono: ImageView): Boolean {
        return false
    }

    override fun onClick(v: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val relativeLayout: LinearLayout = binding.extendedCheckinWidget.getWidgetBinding().infoCheckin

        // Leaving the first tab hides the check-in info, and returning to it shows the info again
        // if the setting allows.
        if (hasPermissionToShowCheckinInOpportunities()) {
            relativeLayout.toVisible()
        } else {
            relativeLayout.toGone()
        }

    }

    override fun onPanelSlide(offset: Float, slideOffset: Float) {
        binding.detailTop.setParallax(offset, slideOffset)
    }

    override fun onStart() {
        super.onStart()
        // Forwards the fragment's start to the check-in widget, paired with onStop below.
        binding.extendedCheckinWidget.getWidgetBinding().checkin.onStart(activity)
    }

    override fun onStop() {
        super.onStop()
        binding.extendedCheckinWidget.getWidgetBinding().checkin.onStop(activity)
    }

    override fun showEmptyValues() {
        DialogManager.showNoPermissionDetailDialog(activity)
    }

    override fun objectDelete(opportunity: Expediente) {
        // The no-permission dialog appears only when a delete handler exists and reports that the
        // deletion did not come from the delete button. The top view is hidden in every case.
        iDeleteFromDeleteButton?.let {
            if (!it.isDeletedFromDeleteButton()) {
                DialogManager.showNoPermissionDetailDialog(activity)
            }
        }
        binding.detailTop.toGone()
    }

    override val appBarLayout_2: Float get() {
        // Height left for the collapsing area: the app bar minus the toolbar, the tab bar and the
        // check-in bar. For example, 600 - 150 - 100 - 80 = 270 px. A missing toolbar counts as 0,
        // and a missing app bar gives 0.
        return appBarLayout?.let {
            (it.height - (toolbar?.height ?: 0) - tabLayout.height - resources.getDimension(R.dimen.toolbar_height_checkin))
        } ?: 0f
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2030 -> {
                    // Marks the filter's action type as 1 before the top view handles the edit
                    // result.
                    filter.setCrudActionType(1)
                    binding.detailTop.onActivityResult(requestCode, resultCode, data)
                }

                13 -> {
                    // Result 13 carries the duplicated record under "MODEL_EXTRA".
                    val model = data!!.getParcelableExtra<Parcelable>("MODEL_EXTRA")
                    manageDuplicationResult(model as IModel)
                }
            }
        }
    }

    private fun manageDuplicationResult(model: IModel) {
        // 1) modifico el filtro con la info del modelo duplicado
        filter.setCurrentEntity(entityType, model.getId(), model.getSqlId().toString())
        // 2) convocamos FolderDetailActivity2 con el modelo duplicado
        startActivity(FolderDetailActivity2.newInstance(activity, model.getId(), model.getSqlId()))
        // Finishing after starting the new activity makes the duplicate's detail replace this
        // screen, so going back does not return to the original folder.
        activity?.finish()

    }

    companion object {

        @JvmStatic fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): FolderTabsFragment {
            // Changes the caller's filter object itself, pointing it at this folder, before it is
            // stored as "ARG_FILTER".
            filter.setCurrentEntity(3)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = FolderTabsFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.setArguments(args)
            return fragment
        }
    }
}
