/*
 * Gives entity detail screens a shared lifecycle: subclasses supply a layout, an entity type and
 * their own view lookups, while this class binds the common views and drives a BaseEntityPresenter
 * that loads the entity from the breadcrumb filter and reports back through the view callbacks.
 * onCreate reads the filter, onCreateView inflates and binds the views, and onStart creates the
 * presenter before asking it for data, so configData must run before getDataIfNeeded. The
 * isShowData flag, set when the first model arrives, decides how later progress, errors and
 * deletions are shown.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.DetailWidget
import com.veldatia.forcemanager.ui.widget.ErrorConnectionWidget
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView
import com.veldatia.forcemanager.utils.AndroidHelper
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

abstract class BaseDetailFragment<T : IModel> : BaseFragment(), View.OnClickListener,
    BaseEntityViewPresenter<T>, SwipeRefreshLayout.OnRefreshListener,
    ObservableScrollView.OnScrollChangedListener, IBreadCrumbFilter {
    protected var detailWidget: DetailWidget<T, *>? = null
    protected var baseEntityPresenter: BaseEntityPresenter? = null
    protected var fragmentContainer: View? = null
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var errorConnection: ErrorConnectionWidget? = null
    private var errorPermission: View? = null
    private var closeNoPermissionButton: ImageButton? = null
    /**
     * Becomes true on the first setData(model) and is never reset here, which separates the
     * initial load from later refreshes.
     */
    private var isShowData = false
    protected var mFilter: EntityBreadCrumb? = null

    /**
     * Holds the last model delivered by the presenter; only this class and its subclasses can
     * replace it.
     */
    var model: T? = null
        protected set

    protected var mAddEntityFAB: FloatingActionButton? = null

    protected abstract fun getContentView(): Int

    protected abstract fun getEntityType(): Int

    protected open fun getSubEntityType(): Int {
        return -1
    }

    override fun hasPermission(model: T): Boolean {
        return true
    }

    protected abstract fun findParticularView(content: View)

    protected open fun needToGetData(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty breadcrumb when no filter argument was passed, so mFilter is
        // non-null once onCreate ends.
        mFilter = arguments?.getParcelable<EntityBreadCrumb>("ARG_FILTER") ?: EntityBreadCrumb()

        // Errors from maps initialisation are logged and not rethrown, so the screen still opens.
        try {
            activity?.let {
                MapsInitializer.initialize(it)
            }
        } catch (e: Exception) {
            DebugLog.e(logTAG, e.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewContent = inflater.inflate(getContentView(), null)
        // findView binds the shared views before findParticularView runs, so subclasses can
        // already use those fields there.
        findView(viewContent)
        findParticularView(viewContent)
        return viewContent
    }

    override fun onStart() {
        super.onStart()
        // configData creates the presenter that getDataIfNeeded uses, so these two calls must keep
        // this order.
        configData()
        getDataIfNeeded()
        setListener()
        configView()

        mFilter?.let {
            // Trace of list to detail navigation
            FirebaseTraceManager.stopTrace(
                ForceManagerEntityManager.getB4EntityName(
                    getEntityType()
                ) + "ListToDetail"
            )
        }
    }

    /**
     * Without a fetch the presenter is dropped, so later presenter calls in onResume, onRefresh
     * and onDestroyView do nothing, and the no-argument setData fills the view.
     */
    private fun getDataIfNeeded() {
        if (needToGetData()) {
            if (baseEntityPresenter != null) {
                baseEntityPresenter!!.getEntity(mFilter)
            }
        } else {
            baseEntityPresenter = null
            setData()
        }
    }

    protected open fun setData() {

    }

    protected open fun configView() {
        detailWidget?.let {
            // The widget is hidden only while data is expected; setData(model) makes it visible
            // again.
            if (needToGetData() && shouldHideDetailWidget()) {
                it.toGone()
            }
        }

        val activity = activity
        if (activity != null && activity is AppCompatActivity) {
            val actionBar: ActionBar? = activity.supportActionBar
            actionBar?.setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_arrow_back
                )
            )
        }
        hideConnectionOrPermissionView()
        configRefreshLayout()

        errorConnection?.setText(StringsManager.getString(context, R.string.key_dialog_session_model_delete))
    }

    protected open fun shouldHideDetailWidget(): Boolean {
        return true
    }

    protected open fun setListener() {
        swipeRefreshLayout?.setOnRefreshListener(this)
        closeNoPermissionButton?.setOnClickListener(this)
    }

    private fun configRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.setColorSchemeResources(R.color.actionMajor_500)

            // Place the refresh spinner below the toolbar, with an extra margin.
            val height = swipeRefreshLayout!!.resources.getDimension(R.dimen.toolbar_height)
            val margin = swipeRefreshLayout!!.resources.getDimension(R.dimen.refresh_layout_spinner_margin)

            swipeRefreshLayout!!.setProgressViewOffset(false, height.toInt(), height.toInt() + margin.toInt())
            swipeRefreshLayout!!.forceLayout()
        }
    }

    override fun onClick(v: View) {
        // Only the close button of the no-permission layout is handled: it hides the error views,
        // then goes back through the activity's back dispatcher.
        if (closeNoPermissionButton != null && v.id == closeNoPermissionButton!!.id) {
            hideConnectionOrPermissionView()

            val onBackPressedDispatcher = activity?.onBackPressedDispatcher
            onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * The two error layouts are toggled only through this pair of methods, so they always show or
     * hide together.
     */
    private fun hideConnectionOrPermissionView() {
        errorConnection?.toGone()
        errorPermission?.toGone()
    }

    private fun showConnectionOrPermissionView() {
        errorConnection?.toVisible()
        errorPermission?.toVisible()
    }

    /**
     * Any id missing from the layout leaves its field null.
     */
    protected fun findView(content: View?) {
        content?.let {
            detailWidget = it.findViewById(R.id.widget_detail)
            swipeRefreshLayout = it.findViewById(R.id.swipe_container)
            fragmentContainer = it.findViewById(R.id.fragment_container)
            errorConnection = it.findViewById(R.id.layout_loading_error)
            errorPermission = it.findViewById(R.id.layout_no_permission)
            closeNoPermissionButton = it.findViewById(R.id.close_no_permission)
        }

        // With a null view, setupUI does nothing because both of its type checks fail.
        setupUI(content)
    }

    open fun configData() {
        // Because onStart calls this, each start replaces the previous presenter with a new one.
        baseEntityPresenter = BaseEntityPresenter(activity, this)
    }

    override fun getFilter(): EntityBreadCrumb? {
        return mFilter
    }

    /**
     * The presenter is told onCreate on each resume and onDestroy when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        baseEntityPresenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        baseEntityPresenter?.onCreate()
    }

    override fun onRefresh() {
        baseEntityPresenter?.let {
            it.refreshData(true)
        }
    }

    override fun onScrollChanged(who: NestedScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {}

    /**
     * Before any model has arrived, the activity's loading indicator is used; after that, the
     * swipe spinner shows the refresh.
     */
    override fun showProgress() {
        if (isShowData) {
            swipeRefreshLayout!!.isRefreshing = true
        } else {
            val activity = activity
            if (activity != null && activity is ActivityDefault) {
                activity.showLoading()
            }
        }
    }

    override fun showEmptyValuesWhileRefreshing() {

    }

    override fun showEmptyValues() {
        detailWidget?.toGone()
        showConnectionOrPermissionView()
    }

    /**
     * Both indicators are cleared because the caller does not say which one showProgress used.
     */
    override fun hideProgress() {
        val activity = activity
        if (activity != null && activity is ActivityDefault) {
            activity.hiddenLoading()
        }
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun showMessage(message: String) {
        ToastUtils.showErrorConnection(activity, message)
    }

    /**
     * Errors after the first model leave the shown data in place; before it, the widget gives way
     * to the error layouts.
     */
    override fun showError(ex: Exception) {
        if (!isShowData) {
            detailWidget?.toGone()
            showConnectionOrPermissionView()
        }
    }

    /**
     * The host activity is also given the same model when it implements
     * BaseDetailFragmentListener.
     */
    override fun setData(model: T) {
        this.model = model
        isShowData = true

        detailWidget?.toVisible()
        hideConnectionOrPermissionView()

        val activity = activity
        if (activity is ActivityDefault) {
            activity.hiddenLoading()
        }

        if (activity is BaseDetailFragmentListener) {
            activity.setData(model)
        }
    }

    /**
     * A deletion after data was shown closes the host activity. With no activity attached, or
     * before any data arrived, the error layouts are shown instead.
     */
    override fun objectDelete(model: T) {
        if (isShowData) {
            val activity = activity
            if (activity != null) {
                activity.finish()
            } else {
                showConnectionOrPermissionView()
            }
        } else {
            detailWidget?.toGone()
            showConnectionOrPermissionView()
        }
    }

    override fun permissionDenied(model: T) {

    }

    /**
     * Walks the view tree depth-first and gives every non-EditText view a touch listener that
     * hides the soft keyboard while some view has focus. The listener returns false, so the touch
     * still reaches the view's normal handling.
     */
    private fun setupUI(view: View?) {
        // Set up touch listen for non-text box views to hide keyboard.
        if (view !is EditText && view != null) {
            view.setOnTouchListener { v, event ->
                if (activity?.currentFocus?.windowToken != null) {
                    AndroidHelper.hideSoftKeyboard(activity)
                }

                false

            }
        }

        //If a layout container, iterate over children  and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    protected fun showFragmentDetail() {
        fragmentContainer?.toVisible()
    }

    /**
     * Stores the button for subclasses; this class keeps it but does not use it.
     */
    fun addFloatingActionButton(addFloatingActionButton: FloatingActionButton) {
        mAddEntityFAB = addFloatingActionButton
    }
}
