/*
 * Shows a company's detail screen: a header with logo, name and subtitle, a checkin widget, and a
 * tabbed pager whose adapter is built from the company and the breadcrumb filter. newInstance
 * stores the breadcrumb in the arguments. setData adds checkin setup after the base handling, and
 * setDetailInfo fills the header and picture selector. onStart subscribes to tab-selection events
 * on RxBus and starts the picture widget; onStop undoes both, so they stay paired. A one-shot
 * global layout listener runs the guided tour once the tabs exist. Results from the picture and
 * header flows return through onActivityResult and are dispatched by request code.
 */
package com.veldatia.forcemanager.ui.fragments.companies

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDataDetailCompanyBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.SpotlightManager
import com.veldatia.forcemanager.managers.TourManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.interfaces.IContactable
import com.veldatia.forcemanager.ui.RxBus
import com.veldatia.forcemanager.ui.activity.PictureSelectionActivity
import com.veldatia.forcemanager.ui.crud.components_widget.SelectTabEvent
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.IAgendaWidget
import com.veldatia.forcemanager.ui.widget.TopInfoDetailWidget
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.StringsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.tabs.CompanyAdapterTabs
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

/**
 * Implements the click, header, agenda and layout listener interfaces itself, so it passes `this`
 * straight to the views that need them.
 */
class CompanyTabsFragment : BaseDetailTabsTopViewFragment<Company, FragmentDataDetailCompanyBinding, CompanyAdapterTabs>(),
    IAgendaWidget,
    View.OnClickListener, TopInfoDetailWidget.TopInfoDetailWidgetListener, ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): CompanyTabsFragment {
            // The given breadcrumb is updated in place before it is put into the arguments. It
            // holds the same entity value that entityType returns, the id, and the sqlId as a
            // string.
            filter.setCurrentEntity(1)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = CompanyTabsFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        super.onOffsetChanged(appBarLayout, offset)
        // Both operands are floats, so this is float division. If appBarLayout_2 is 500f and
        // offset is -120, then 120/500 = 0.24, which is over 0.2, so the tutorial hides once the
        // bar has collapsed by more than a fifth.
        if (Math.abs(offset) / appBarLayout_2 > 0.2) {
            binding.tooltipManager.hideTutorial()
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailCompanyBinding {
        return FragmentDataDetailCompanyBinding.inflate(inflater)
    }

    override fun setListener() {
        super.setListener()
        val topView = binding.detailTop
        topView.setOnClickListener(this)
        topView.setTopInfoDetailWidgetListener(this)
    }

    override fun findParticularView(view: View) {
        super.findParticularView(view)
        // The header and picture widgets need the hosting activity. The check-in info view starts
        // hidden until setCheckinButton or onPageSelected decides its visibility.
        binding.detailTop.setActivityContext(activity)
        binding.selectPicture.setActivity(activity)
        binding.extendedCheckinWidget.getWidgetBinding().infoCheckin.toGone()
    }

    override fun configView() {
        super.configView()

        binding.selectPicture.setIPictureSelectionWidget(this)
        binding.tooltipManager.setListenView(binding.tabsContainer)

        // GUIDED TOUR
        if (TourManager.isCurrentTourStep(context, TourManager.TOUR_STEP.COMPANY_DETAIL_INFO)) {
            // The listener is added only while the tour is on this step; configTour removes it
            // again once the tabs have children.
            tabLayout.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    override fun showEmptyValues() {
        // A missing company is reported with the no-permission dialog instead of an empty detail
        // screen.
        DialogManager.showNoPermissionDetailDialog(activity)
    }

    override fun setData(model: Company) {
        super.setData(model)
        setCheckinButton()
    }

    override fun createTabsAdapter(model: Company) {
        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        mTabsAdapter = CompanyAdapterTabs(activity, activity?.supportFragmentManager, model, filter)
    }

    override fun onStart() {
        super.onStart()

        RxBus.subscribe(
            "SELECT_TAB_BUS_SUBJECT", this
        ) { o ->
            if (o is SelectTabEvent) {
                // getTabIndex maps the event's entityId to a tab position, and the pager then
                // scrolls to it.
                setViewPagerTab(getTabIndex(o.entityId))
            }
        }

        binding.selectPicture.onStart()
    }

    override fun onStop() {
        // This unregisters the subscription made in onStart, before the base class stops.
        RxBus.unregister(this)

        binding.selectPicture.onStop()

        super.onStop()
    }

    private fun setCheckinButton() {
        mModel?.let {
            // The model is passed to the widget as IContactable. The checkin button is bound and
            // started with the current activity.
            binding.extendedCheckinWidget.setData((it as IContactable), filter)
            val checkinButton = binding.extendedCheckinWidget.getWidgetBinding().checkin
            checkinButton.setData(activity, it)
            checkinButton.onStart(activity)

            val lastCheckin = binding.extendedCheckinWidget.getWidgetBinding().textviewDetCompLastCheckin
            if (!it.getLastCheckinUserDate().isNullOrEmpty()) {
                // Any exception from the string lookup or date formatting is logged and not
                // rethrown. The label has already been made visible at that point.
                try {
                    lastCheckin.toVisible()
                    lastCheckin.text = StringsManager.getString(
                        lastCheckin.context,
                        R.string.key_label_last_checkin
                    ) + ": " +
                            FormatManager.getDateFormatted(
                                lastCheckin.context,
                                it.getLastCheckinUserDate(),
                                2,
                                3
                            )
                } catch (e: Exception) {
                    DebugLog.e(logTAG, "setCheckinButton " + e.message)
                }
            } else {
                lastCheckin?.toGone()
            }
        }

        // The check-in info view is shown only on the first tab; onPageSelected repeats this rule
        // on every page change.
        if (isFirstTab) {
            binding.extendedCheckinWidget.getWidgetBinding().infoCheckin.toVisible()
        } else {
            binding.extendedCheckinWidget.getWidgetBinding().infoCheckin.toGone()
        }
    }

    override fun setDetailInfo(model: Company) {
        with(binding) {
            detailTop.setModel(model)
            detailTop.setLogo(model.getLogo())
            detailTop.toVisible()
            setUpParticularElements(model)
            selectPicture.setSearch(model.getNombre())
            selectPicture.setModel(model, model.getLogo())

            with(toolbarTopSeparator) {
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.toolbar_height_whithout_checkin)
                // Assigning the params back calls setLayoutParams, which requests a new layout so
                // the height change takes effect.
                layoutParams = layoutParams
            }
        }
    }

    override fun objectDelete(company: Company) {
        val deleteFromDeleteButton = iDeleteFromDeleteButton
        // The dialog appears only when a delete-button flag object exists and reports that the
        // deletion did not come from the button. The header is hidden in every case.
        if (deleteFromDeleteButton != null && !deleteFromDeleteButton.isDeletedFromDeleteButton) {
            DialogManager.showNoPermissionDetailDialog(activity)
        }
        binding.detailTop.toGone()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (isFirstTab) {
            binding.extendedCheckinWidget.getWidgetBinding().infoCheckin.toVisible()
        } else {
            binding.extendedCheckinWidget.getWidgetBinding().infoCheckin.toGone()
        }
    }

    private fun setUpParticularElements(entityObject: Company) {
        binding.detailTop.setTitle(entityObject.getNombre())

        // With type "client" and rating "A", the result is capitalize("client") + ", A". With only
        // a rating, it is the capitalized rating. With neither, it stays empty.
        var subtext = ""
        if (!TextUtils.isEmpty(entityObject.getTipoEmpresa())) {
            subtext += StringsUtils.capitalize((entityObject.getTipoEmpresa()))
        }

        if (!TextUtils.isEmpty(entityObject.getCalificacion())) {
            if (subtext.isNotEmpty()) {
                subtext += ", " + entityObject.getCalificacion()
            } else {
                subtext += StringsUtils.capitalize((entityObject.getCalificacion()))
            }
        }

        binding.detailTop.setSubText(subtext)

        setToolBarTitle(entityObject.getNombre())
        // The subtitle is read back from the header rather than taken from the local string.
        setToolBarSubTitle(binding.detailTop.getSubText())
    }

    override fun setToolbarImagePlaceHolder(toolbaricono: ImageView): Boolean {
        //No hay imagen del tipo company
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tutorial starts once the view exists. onOffsetChanged hides it when the app bar
        // collapses.
        binding.tooltipManager.startTutorial()
    }

    override val entityType: Int get() {
        // This value matches the entity set on the breadcrumb in newInstance.
        return 1
    }

    fun onStart(activity: FragmentActivity?) {
        // This calls the base onStart directly, so the RxBus subscription and picture-widget start
        // in the no-argument onStart are skipped here. Only the checkin button is restarted with
        // the given activity.
        super.onStart()
        binding.let {
            it.extendedCheckinWidget.getWidgetBinding().checkin.onStart(activity)
        }
    }

    override fun onClickAddEventTask() {
        val i = IntentManager.intentCrud_Create(companyFilter)
        IntentManager.startActivityCrud(activity, i)
    }

    override fun onClickShowEvents() {
        if (mModel != null) {
            try {
                val eventId = mModel!!.getAgendaInfoEventId()
                // The breadcrumb gets a sqlId only when the stored value converts to a positive
                // number. Otherwise it carries just the event id.
                var eventSqlId: Long = -1

                if (!TextUtils.isEmpty(mModel!!.getAgendaInfoEventSQLId().toString() + "")) {
                    eventSqlId = mModel!!.getAgendaInfoEventSQLId().toLong()
                }

                val entityBreadCrumb = EntityBreadCrumb()
                if (eventSqlId > 0) {
                    entityBreadCrumb.setCurrentSqlId(eventSqlId.toString())
                }
                entityBreadCrumb.setCurrentEntity(16, eventId.toLong())

                val intentDetail = EntitiesManager.getInstance().getIntentDetail(activity, entityBreadCrumb)
                // Nothing opens when no detail intent exists for the breadcrumb. Conversion or
                // lookup failures are caught and logged below.
                if (intentDetail != null) {
                    startActivity(intentDetail)
                }
            } catch (e: Exception) {
                DebugLog.e(logTAG, "onClickShowEvents " + e.message)
            }
        }
    }

    private val companyFilter: EntityBreadCrumb
        private get() {
            // A new breadcrumb is built on every read. It holds the current model id under key 1,
            // which is null when no model is loaded.
            val companyFilter = EntityBreadCrumb()
            companyFilter.setCurrentEntity(16)
            companyFilter.put(1, mModel?.id)
            return companyFilter
        }

    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        activityResult: ActivityResult
    ) {
        super.onActivityResultReceived(key, activityResult)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored. Code 2030 goes to the header. The listed codes
        // go to the picture widget, and then the add button's visibility is recomputed.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2030 -> binding.detailTop.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
                69, 123, 10234, 10980, 12311, 12342 -> {
                    binding.selectPicture.onActivityResult(requestCode, data)
                    manageAddButtonVisibility()
                }
                else -> {}
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == binding.detailTop.logoView.id) {
            // A null, empty or "-1" logo counts as having no picture.
            val noUrl = mModel?.getLogo().isNullOrEmpty() || mModel?.getLogo() == "-1"
            if (noUrl) {
                // Without a logo, choosing a picture needs a data connection. While the picture
                // selector is open, the add button is hidden.
                if (Util.isDataConnectionEnabled(context)) {
                    binding.selectPicture.show()
                    addButton?.hide()
                } else {
                    ToastUtils.makeTextAndShowShort(context, R.string.key_label_no_internet)
                }
            } else {
                val iIntent = Intent(context, PictureSelectionActivity::class.java)
                // With a logo, the whole model is passed as a serialized extra to the picture
                // screen.
                iIntent.putExtra("ID_SERIALIZED_OBJECT", mModel)
                startActivity(iIntent)
            }
        } else {
            // Any other registered click, such as the header itself, acts as a back press.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onPanelSlide(offset: Float, fraction: Float) {
        binding.detailTop.setParallax(offset, fraction)
    }

    override fun onLoadBitmapLogo(bitmap: Bitmap?) {
        setToolBarIcon(bitmap)
    }


    override val appBarLayout_2: Float get() {
        // When attached, the height is the base value minus the check-in toolbar height; for
        // example, 600 minus 100 gives 500. When detached, only the check-in height is returned.
        val appBarLayout_2 = resources.getDimension(R.dimen.toolbar_height_checkin)
        return if (isAdded && activity != null) {
            super.appBarLayout_2 - appBarLayout_2
        } else {
            appBarLayout_2
        }
    }

    override fun onGlobalLayout() {
        configTour()
    }

    private fun configTour() {
        // The tab layout's first child holds the individual tab views. Until it has children,
        // nothing happens and the listener stays registered for the next layout pass.
        val tabs = tabLayout.getChildAt(0) as ViewGroup
        if (tabs.childCount > 0) {
            // Removing the listener first makes the tour set up once, even though global layout
            // fires repeatedly.
            tabLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            activity?.run {
                // The tour targets are taken from tabs 0 to 3 in order, and the opportunity target
                // spans tabs 2 and 3.
                val targetList = mutableListOf(TourManager.getCompanyDetailInfoTarget(this, tabs.getChildAt(0), this@CompanyTabsFragment))
                targetList.add(TourManager.getContactDetailInfoTarget(this, tabs.getChildAt(1), this@CompanyTabsFragment))
                targetList.add(
                    TourManager.getOpportunityDetailInfoTarget(
                        this,
                        tabs.getChildAt(2),
                        tabs.getChildAt(3),
                        this@CompanyTabsFragment
                    )
                )

                if (targetList.isNotEmpty()) {
                    SpotlightManager.initWithActivity(this, targetList)
                }
            }
        }
    }

    fun setViewPagerTab(tabPosition: Int) {
        // The `true` argument makes the pager animate the scroll to the tab instead of jumping.
        viewPager.setCurrentItem(tabPosition, true)
    }
}
