/*
 * Shows one sales order as a header plus a tabbed ViewPager whose pages come from
 * SalesOrderAdapterTabs. The first setData call builds the adapter, binds the TabLayout with
 * custom tab views and selects the starting tab; later calls only refresh the header and tabs.
 * Each page selection sets whether the add button is shown and, on the first page, asks the
 * presenter to reload the entity. Activity results either send captured documents to
 * DocumentsManager, pass a filter to the current tab, or open a duplicated order in place of this
 * one. Upload progress callbacks go to a lazily built DocumentsViewPresenterImp.
 */
package com.veldatia.forcemanager.ui.fragments.sales_orders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.model.SalesOrder
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsListFragment
import com.veldatia.forcemanager.ui.presenter.implementations.DocumentsViewPresenterImp
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs
import com.veldatia.forcemanager2.ui.adapter.tabs.SalesOrderAdapterTabs
import com.veldatia.forcemanager2.ui.views.widgets.IDocumentIdView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SalesOrderTabsFragmentSingle : BaseDetailFragment<SalesOrder>(), ViewPager.OnPageChangeListener, DocumentsViewPresenter, IDocumentIdView, KoinComponent {
    private var title: TextView? = null
    private var titleBig: TextView? = null

    protected var tabLayout: TabLayout? = null
    private var frameLayoutToRequest: FrameLayout? = null
    protected var viewPager: ViewPager? = null
    private var contactAdapterTabs: SalesOrderAdapterTabs? = null
    private var mDocumentsViewPresenterImpl: DocumentsViewPresenter? = null
    private val mDocumentsManager: DocumentsManager by inject()

    /**
     * Same object as contactAdapterTabs under its base type; it stays null until setData builds
     * the adapter, and callers that use !! on it depend on that having happened.
     */
    private val adapterTabs: BaseAdapterTabs<*>?
        get() = contactAdapterTabs

    override fun onPageScrollStateChanged(state: Int) {
        //nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //nothing
    }

    /**
     * The !! throws if a page is selected before setData has set the adapter. The add FAB is shown
     * only when the tab's button type is ADD, so a tab of any other type hides it.
     */
    override fun onPageSelected(position: Int) {
        val adapterTabs = adapterTabs!!

        val item: Fragment = adapterTabs.getItem(position)
        if (item is IAdapterSearchListener) {
            item.onFragmentChangedClearFocus()
        }

        adapterTabs.setIDocumentIdView(this)

        val floatingTabButton = adapterTabs.getFloatingTabButton(adapterTabs.getEntityType(position), mAddEntityFAB)
        val addEntityFab: FloatingActionButton? = mAddEntityFAB
        addEntityFab?.visibility = if (floatingTabButton == BaseAdapterTabs.TAB_BUTTON_TYPE.ADD) View.VISIBLE else View.GONE

        // Only the first tab reloads the entity through the presenter with the current filter;
        // other tabs keep the data they already have.
        if (position == 0) {
            baseEntityPresenter?.getEntity(mFilter)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The key must match the one read in onCreate.
        savedInstanceState.putInt("current_item", viewPager!!.currentItem)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // currentTab lives in the companion, so the restored index is shared by every instance
            // until restoreViewPagerState consumes it.
            currentTab = savedInstanceState.getInt("current_item")
        }
    }

    /**
     * Same entity type value that newInstance writes into the filter; the two must stay equal.
     */
    override fun getEntityType(): Int = 31

    public override fun setData(model: SalesOrder) {
        setDetailInfo(model)

        // The adapter is built only once, while the pager has none; later calls skip to
        // refreshTabs. Setting offscreenPageLimit to the tab count keeps every page retained
        // instead of recreated when scrolled away.
        if (viewPager != null && viewPager!!.adapter == null) {
            contactAdapterTabs = SalesOrderAdapterTabs(activity, activity?.supportFragmentManager, model)
            viewPager!!.adapter = contactAdapterTabs
            viewPager!!.offscreenPageLimit = contactAdapterTabs!!.count

            setupTabLayout(viewPager!!, contactAdapterTabs!!)
            // tabMode is read after contactAdapterTabs is assigned because its getter uses
            // adapterTabs!!.
            tabLayout?.tabMode = tabMode
            restoreViewPagerState()
        }

        contactAdapterTabs?.refreshTabs(model)
        super.showFragmentDetail()
    }

    override fun configView() {
        super.configView()

        // Pull-to-refresh is turned off and any running spinner is stopped.
        swipeRefreshLayout?.let {
            it.isRefreshing = false
            it.isEnabled = false
        }

        // One-shot listener: after the first layout pass it gives focus to the frame and then
        // removes itself, so later layouts do not take focus again.
        frameLayoutToRequest?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                frameLayoutToRequest?.requestFocus()
                frameLayoutToRequest?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun setListener() {
        super.setListener()
        viewPager?.addOnPageChangeListener(this)
    }

    private fun setDetailInfo(model: SalesOrder) {
        // super.setData keeps the model in the base class; the header then shows the reference and
        // the total label followed by the formatted total.
        super.setData(model)
        titleBig?.text = model.reference
        title?.text = StringsManager.getString(activity, R.string.key_label_total) + " " + model.getFormattedTotalValueK(
                activity)
    }

    override fun findParticularView(content: View) {
        frameLayoutToRequest = content.findViewById(R.id.fl_to_request)
        tabLayout = content.findViewById(R.id.materialup_tabs)
        viewPager = content.findViewById(R.id.materialup_viewpager)
        titleBig = content.findViewById(R.id.titleBig)
        title = content.findViewById(R.id.title1)
        mAddEntityFAB = content.findViewById(R.id.add_button)
    }

    /**
     * Tablets, or phones with up to 4 tabs, get fixed tabs; for example, 5 tabs on a phone give
     * MODE_SCROLLABLE.
     */
    private val tabMode: Int
        get() = if (resources.getBoolean(R.bool.isTablet) || adapterTabs!!.count <= 4) {
            TabLayout.MODE_FIXED
        } else {
            TabLayout.MODE_SCROLLABLE
        }

    override fun getContentView(): Int = R.layout.fragment_data_detail_sales_order_single

    private fun setupTabLayout(viewPager: ViewPager, contactAdapterTabs: SalesOrderAdapterTabs) {
        tabLayout?.let {
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
            // applied after it; tab index i matches adapter position i.
            it.setupWithViewPager(viewPager)
            for (i in 0 until it.tabCount) {
                val tab = it.getTabAt(i)
                tab?.customView = contactAdapterTabs.getTabView(i)
            }
        }

    }

    override fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult) {
        // Only successful results from the camera, the document picker or the image picker are
        // handled; other keys and cancelled results are ignored.
        if (result.resultCode == Activity.RESULT_OK
            && (key == ActivityResultContractManager.ActivityResultKey.CAMERA
                    || key == ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER
                    || key == ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER)) {
            manageDocumentResult(key, result.data)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 13 carries the duplicated model under "MODEL_EXTRA"; a non-null intent is
        // required, and the cast to IModel throws if the extra is another type.
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            val model2 = data!!.getParcelableExtra<Parcelable>("MODEL_EXTRA")
            manageDuplicationResult(model2 as IModel)
        }
    }

    private fun manageDuplicationResult(model: IModel) {
        // The filter is pointed at the new entity's id and sqlId before its detail screen opens,
        // and the host activity is then finished so the new order replaces the old one.
        getFilter()?.setCurrentEntity(getEntityType(), model.id, model.sqlId.toString())
        startActivity(SalesOrderDetailSingleActivity.newInstance(activity, model.id, model.sqlId))
        activity?.finish()
    }

    /**
     * What happens depends on the tab that is showing. A documents list hands the result to
     * DocumentsManager with the order id, or -1 when no model is loaded. A tab implementing
     * InterfaceFragmentEntity gets the "filter" extra via changeFilter with true. Any other tab,
     * or a missing bundle or key, does nothing.
     */
    private fun manageDocumentResult(key: ActivityResultContractManager.ActivityResultKey, data: Intent?) {
        viewPager?.let {
            val adapterTabs = adapterTabs
            if (adapterTabs != null) {
                val item = adapterTabs.getItem(it.currentItem)
                if (item != null) {
                    if (item is DocumentsListFragment) {
                        val entity = model
                        mDocumentsManager.manageDocumentResult(
                                activity,
                                this,
                                this.adapterTabs,
                                viewPager,
                                key.name,
                                data,
                                getEntityType(),
                                entity?.id ?: -1L,
                                1)
                    } else if (item is InterfaceFragmentEntity && data != null) {
                        val bundle = data.extras
                        if (bundle != null) {
                            if (bundle.containsKey("filter")) {
                                item.changeFilter(bundle.getParcelable<Parcelable>("filter") as EntityBreadCrumb?, true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Built on the first upload callback and reused afterwards; it captures adapterTabs and
     * viewPager as they are at that moment, which are null if setData has not run yet.
     */
    private fun getmDocumentsViewPresenterImpl(): DocumentsViewPresenter {
        if (mDocumentsViewPresenterImpl == null) {
            mDocumentsViewPresenterImpl = DocumentsViewPresenterImp(adapterTabs, viewPager)
        }
        return mDocumentsViewPresenterImpl!!
    }

    override fun showUploadDocumentProgress(docName: String, cancelUpload: DocumentUploadRowWidget.ICancelUpload) {
        getmDocumentsViewPresenterImpl().showUploadDocumentProgress(docName, cancelUpload)
    }

    override fun hideUploadDocumentProgress() {
        getmDocumentsViewPresenterImpl().hideUploadDocumentProgress()
    }

    override fun cancelDocumentUpload() {
        getmDocumentsViewPresenterImpl().cancelDocumentUpload()
    }

    override fun refreshDocumentProgress(currentProgress: Int, fileSize: Int) {
        getmDocumentsViewPresenterImpl().refreshDocumentProgress(currentProgress, fileSize)
    }

    override fun showErrorUploadingDocument(message: String, docName: String) {
        getmDocumentsViewPresenterImpl().showErrorUploadingDocument(message, docName)
    }

    /**
     * The folder id is worked out by DocumentsManager from the tab adapter and tab layout.
     */
    override fun getIdFolder(): String {
            return mDocumentsManager.getIdFolder(adapterTabs, tabLayout)
        }

    private fun restoreViewPagerState() {
        // A saved index of 0 or more is applied once and then reset to -1, so a later setData on
        // any instance falls through to the default path.
        if (currentTab >= 0) {
            viewPager?.currentItem = currentTab
            currentTab = -1
        } else {
            // Move to the second page and back to the first one
            viewPager?.let {
                // Switching to 1 and back to 0 makes the pager report a change to position 0, so
                // onPageSelected(0) runs the FAB and reload logic even though 0 was already
                // current.
                it.setCurrentItem(1)
                it.setCurrentItem(0)
            }
        }
    }

    companion object {
        /**
         * Survives fragment recreation because it is held by the companion, not the instance. -1
         * means no tab is waiting to be restored.
         */
        protected var currentTab = -1

        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): SalesOrderTabsFragmentSingle {
            filter.setCurrentEntity(31)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val myFragment: SalesOrderTabsFragmentSingle = SalesOrderTabsFragmentSingle()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            myFragment.arguments = args
            return myFragment
        }
    }
}
