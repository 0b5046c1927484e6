/*
 * Abstract base for entity detail screens built from a view binding, a ViewPager with a TabLayout,
 * and a BaseEntityPresenter. onCreateView runs a fixed sequence: it inflates the binding, attaches
 * keyboard-hiding touch listeners and looks up the shared views. It then lets the subclass find
 * its own views, creates the presenter, requests the entity for the breadcrumb filter, registers
 * the page listener and lets the subclass configure the view. The presenter reports back through
 * showProgress, hideProgress and setData, which stores the model and sets isShowData so later
 * progress calls no longer show loading. The selected tab survives recreation through the saved
 * instance state and restoreViewPagerState.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.tabs.TabLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault
import com.veldatia.forcemanager.ui.fragments.interfaces.IBreadCrumbFilterMod
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter
import com.veldatia.forcemanager.utils.AndroidHelper
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs

abstract class BaseDetailFragment3<T, B : ViewBinding, Y : BaseAdapterTabs<T>> :
    BaseFragment(), BaseEntityViewPresenter<T>, IBreadCrumbFilter, IBreadCrumbFilterMod,
    ViewPager.OnPageChangeListener where T : IModel {
    protected var baseEntityPresenter: BaseEntityPresenter? = null
    protected lateinit var binding: B
    lateinit var fragmentContainer: RelativeLayout
    /**
     * Becomes true once setData has delivered a model; from then on showProgress no longer shows
     * the loading indicator.
     */
    private var isShowData = false
    protected var mFilter: EntityBreadCrumb? = null
    var mModel: T? = null
        protected set
    protected var mTabsAdapter: Y? = null
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    /**
     * Tab index restored from saved state, where -1 means nothing to restore.
     */
    private var mCurrentTab = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The breadcrumb filter passed under ARG_FILTER identifies the entity to load; it
            // stays null when the fragment has no arguments.
            mFilter = bundle.getParcelable("ARG_FILTER")
        }
        try {
            // A failure here is only logged, so the detail screen still opens.
            activity?.let { MapsInitializer.initialize(it) }
        } catch (e: Exception) {
            DebugLog.e(logTAG, e.message)
        }
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(BUNDLE_PARAM_CURRENT_TAB_ITEM)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads viewPager directly, so this relies on onCreateView having already assigned it
        // through findCommonViews.
        outState.putInt(BUNDLE_PARAM_CURRENT_TAB_ITEM, viewPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    abstract fun createViewBinding(inflater: LayoutInflater): B
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createViewBinding(inflater)
        val root = binding.root
        setupUI(root)
        findCommonViews()
        findParticularView(root)
        // configData must run before getData, because getData calls the presenter that configData
        // creates; setListener in turn needs the viewPager found by findCommonViews.
        configData()
        getData()
        setListener()
        configView()
        return root
    }

    private fun findCommonViews() {
        // The same three ids are looked up in every subclass layout, so each layout returned by
        // createViewBinding is expected to contain them.
        if (::binding.isInitialized) {
            val root = binding.root
            viewPager = root.findViewById(R.id.materialup_viewpager)
            tabLayout = root.findViewById(R.id.materialup_tabs)
            fragmentContainer = root.findViewById(R.id.fragment_container)
        }
    }

    abstract fun findParticularView(content: View)
    protected abstract fun configView()
    override fun onStart() {
        super.onStart()
        if (mFilter != null) {
            // The trace name is the entity name plus a fixed suffix: if getB4EntityName returns X,
            // the trace stopped is XListToDetail.
            FirebaseTraceManager.stopTrace(ForceManagerEntityManager.getB4EntityName(mFilter!!.currentEntityType) + "ListToDetail")
        }
    }

    private fun getData() {
        // With no presenter nothing is requested; with no filter the presenter receives null.
        baseEntityPresenter?.getEntity(mFilter)
    }

    protected fun restoreViewPagerState() {
        // Applies a restored index once: a saved 2 selects page 2 and resets the field to -1, so
        // the next call selects page 0.
        if (mCurrentTab >= 0) {
            viewPager.currentItem = mCurrentTab
            mCurrentTab = -1
        } else {
            viewPager.currentItem = 0
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    protected open fun setListener() {
        viewPager.addOnPageChangeListener(this)
    }

    protected open fun configData() {
        baseEntityPresenter = BaseEntityPresenter(
            activity,
            this
        )
        // A subclass that overrides shouldSync to return false gets a presenter marked offline.
        if (!shouldSync()) {
            baseEntityPresenter!!.isOffline = true
        }
    }

    protected open fun shouldSync(): Boolean {
        return true
    }

    override fun showEmptyValuesWhileRefreshing() {
        //Not in use
    }

    override fun getFilter(): EntityBreadCrumb {
        // Never returns null; it falls back to a new EntityBreadCrumb when no filter arrived.
        return if (mFilter != null) mFilter!! else EntityBreadCrumb()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the onCreate call in onResume, which runs again after the view is recreated.
        if (baseEntityPresenter != null) baseEntityPresenter!!.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        if (baseEntityPresenter != null) baseEntityPresenter!!.onCreate()
    }

    override fun showProgress() {
        // The loading indicator is shown only before the first setData.
        if (activity != null && activity is ActivityDefault && !isShowData) {
            (activity as ActivityDefault).showLoading()
        }
    }

    override fun hideProgress() {
        if (activity != null && activity is ActivityDefault) {
            (activity as ActivityDefault).hiddenLoading()
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showErrorConnection(activity, message)
    }

    override fun showError(ex: Exception) {
        //Not in use
    }

    override fun setData(model: T) {
        mModel = model
        isShowData = true
        // An ActivityDefault host only hides loading; any other host implementing
        // BaseDetailFragmentListener receives the model instead.
        if (activity != null) {
            if (activity is ActivityDefault) {
                (activity as ActivityDefault).hiddenLoading()
            } else if (activity is BaseDetailFragmentListener) {
                (activity as BaseDetailFragmentListener?)!!.setData(model)
            }
        }
    }

    private fun setupUI(view: View?) {
        if (view == null) {
            return
        }
        // Touching an EditText hides the soft keyboard while something has focus.
        if (view is EditText) {
            // Returning false leaves the touch unconsumed, so the EditText still gets focus and
            // the cursor as usual.
            view.setOnTouchListener { v: View?, event: MotionEvent? ->
                if (activity != null && activity!!.currentFocus != null && activity!!.currentFocus!!.windowToken != null) {
                    AndroidHelper.hideSoftKeyboard(activity)
                }
                false
            }
        } else if (view is ViewGroup) {
            val internalViewGroup = view
            // Recurses through every child so that EditTexts nested at any depth get the listener.
            for (i in 0 until internalViewGroup.childCount) {
                val innerView = internalViewGroup.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    override fun updateCurrentEntityId(oldId: Long, id: Long) {
        // The new id is written into the live filter, swapped for oldId in the filter's values,
        // and written into the argument bundle's filter, which onCreate reads again if the
        // fragment is recreated.
        changeFilterCurrentEntityId(mFilter, id)
        UtilsFunctions.replaceValueOnFilter(mFilter, oldId, id)
        val bundle = arguments
        if (bundle != null) {
            val `object` = bundle["ARG_FILTER"]
            if (`object` is EntityBreadCrumb) {
                changeFilterCurrentEntityId(`object`, id)
            }
        }
    }

    private fun changeFilterCurrentEntityId(mBreadCrumbEntity: EntityBreadCrumb?, id: Long) {
        mBreadCrumbEntity?.setCurrentEntityId(id)
    }

    companion object {
        private const val BUNDLE_PARAM_CURRENT_TAB_ITEM = "CURRENT_ITEM"
    }
}
