/*
 * Provides the shared behaviour of entity detail screens that show a collapsing app bar header
 * above a ViewPager of tabs. Subclasses supply the header content, the tabs adapter and the entity
 * type. On the first setData call the adapter and tab strip are built, and every later call
 * refreshes the same adapter. Scrolling the app bar fades the toolbar texts and icon. The floating
 * add button is recomputed from create permission and the current tab's entity type whenever the
 * tab, the model state or a popup changes. Camera, picker and filter results arrive through
 * onActivityResultReceived, and upload progress calls go to a lazily built documents presenter.
 */
package com.veldatia.forcemanager.ui.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.quickCreation.QuickCreationEntity
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsListFragment
import com.veldatia.forcemanager.ui.fragments.interfaces.IBreadCrumbFilterMod
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment
import com.veldatia.forcemanager.ui.fragments.lists.ImagesListFragment
import com.veldatia.forcemanager.ui.presenter.implementations.DocumentsViewPresenterImp
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.IDeleteFromDeleteButton
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.AddFloatingActionButton
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import com.veldatia.forcemanager2.ui.views.widgets.IDocumentIdView

import kotlin.math.abs

import org.koin.android.ext.android.inject

abstract class BaseDetailTabsTopViewFragment<T : IModel, B : ViewBinding, Y : BaseAdapterTabs<T>> :
    BaseDetailFragment3<T, B, Y>(),
    AppBarLayout.OnOffsetChangedListener,
    PictureSelectionWidget.IPictureSelectionWidget,
    DocumentsViewPresenter,
    IDocumentIdView,
    IBreadCrumbFilterMod,
    View.OnClickListener,
    AddFloatingActionButton.IUpdateFilter,
    IActivityResultHandler {
    /**
     * Never read directly; getmDocumentsViewPresenterImpl creates it on first use and returns the
     * same instance afterwards.
     */
    private var mDocumentsViewPresenterImpl: DocumentsViewPresenter? = null
    protected var appBarLayout: AppBarLayout? = null

    protected var iDeleteFromDeleteButton: IDeleteFromDeleteButton? = null

    protected var toolbar: Toolbar? = null
    private var toolbarTitle: TextView? = null
    private var toolbarSubTitle: TextView? = null
    protected var toolbarIcono: CustomImageView? = null
    /**
     * Stays null when the layout has no floating add button, so every use goes through a safe
     * call.
     */
    var addButton: AddFloatingActionButton? = null
    /**
     * Only copied onto the add button inside configCognitive, so it must be assigned before that
     * runs to take effect.
     */
    var cognitiveResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Handed to the quick creation widget in configCognitive; reassigning it later does not update
     * a widget that has already been configured.
     */
    var cognitiveListener: QuickCreationWidget.QuickCreationListener? = null

    /**
     * Resolved through Koin on first access.
     */
    private val documentsManager: DocumentsManager by inject()

    /**
     * True while the ViewPager shows position 0, which onPageSelected also treats as the entity's
     * own detail tab.
     */
    protected val isFirstTab: Boolean
        get() = viewPager.currentItem == 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This fragment is both the owner and the result handler, so every launcher registered
        // below reports back to onActivityResultReceived.
        activityResultManager =
            ActivityResultContractManager.createForFragment(
                requireActivity() as ComponentActivity, this,
                this
            )
        // Inicializar los lanzadores de resultados
        activityResultManager?.registerLaunchers(
            ActivityResultKey.CAMERA,
            ActivityResultKey.DOCUMENT_PICKER,
            ActivityResultKey.IMAGE_PICKER,
            ActivityResultKey.FILTER
        )
    }

    override fun onResume() {
        super.onResume()
        // Recomputed here so the button matches the current tab and model each time the fragment
        // returns to the foreground.
        manageAddButtonVisibility()
    }

    override fun findParticularView(content: View) {
        toolbar = content.findViewById(R.id.toolbar)
        toolbarTitle = content.findViewById(android.R.id.text1)
        toolbarSubTitle = content.findViewById(android.R.id.text2)
        toolbarIcono = content.findViewById(R.id.toolbar_image)
        appBarLayout = content.findViewById(R.id.materialup_appbar)
        addButton = content.findViewById(R.id.button_action_floating_add)
        // The button gets whatever activityResultManager holds at this moment, so the manager
        // created in onCreate has to exist before views are looked up.
        addButton?.activityResultManager = activityResultManager

        // Must run after addButton is found, otherwise its let block does nothing.
        configCognitive()
    }

    override fun configData() {
        super.configData()

        configToolbar()
        // Registers this fragment so the button can call notifyUpdateFilter and get a freshly
        // built breadcrumb.
        addButton?.iUpdateFilter = this
    }

    private fun configToolbar() {
        // The title is cleared because the visible title is drawn in toolbarTitle, not by the
        // toolbar itself.
        toolbar?.setTitle("")

        val activity = activity
        // Only an AppCompatActivity can take the toolbar as its support action bar. In any other
        // host the toolbar just gets the navigation listener.
        if (activity != null && activity is AppCompatActivity) {
            val aca = activity
            aca.setSupportActionBar(toolbar)

            val actionBar = aca.getSupportActionBar()
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                //En el caso de que seamos un AppCompatActivity, cambiamos el icono de la flecha por el Drawable ic_arrow_back
                actionBar.setHomeAsUpIndicator(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_arrow_back
                    )
                )
            }
        }
        // Navigation clicks go to this fragment's onClick.
        toolbar?.setNavigationOnClickListener(this)

        // The icon stays visible only when the subclass managed to apply a placeholder.
        toolbarIcono?.let {
            if (!setToolbarImagePlaceHolder(it)) {
                toolbarIcono?.toGone()
            } else {
                toolbarIcono?.toVisible()
            }
        }
    }

    /**
     * Reemplaza el imageview del toolbar con un placeholder. Devuelve cierto si se ha aplicado.
     */
    protected abstract fun setToolbarImagePlaceHolder(toolbarIcono: ImageView): Boolean

    abstract fun setDetailInfo(model: T)

    protected abstract fun onPanelSlide(offset: Float, slideOffset: Float)

    /**
     * Realiza la creación de los adaptadores que se usarán para las pestañas.
     */
    abstract fun createTabsAdapter(model: T)

    /**
     * Configuración de las vistas, ocultamos el botón de añadir.
     */
    override fun configView() {
        // The button starts hidden. manageAddButtonVisibility decides later whether to show it.
        addButton?.hide()
    }

    override fun setData(model: T) {
        super.setData(model)

        // Rebuilds the options menu so it reflects the model that has just arrived.
        activity?.invalidateOptionsMenu()
        setDetailInfo(model)

        // The adapter is built only once. createTabsAdapter is expected to assign mTabsAdapter,
        // because the non-null assertion below throws if it is still null.
        if (mTabsAdapter == null) {
            createTabsAdapter(model)
            viewPager.adapter = mTabsAdapter
            setupTabLayout(viewPager, mTabsAdapter!!)
            tabLayout.setTabMode(tabMode)
            // Runs after the adapter is attached, so a restored page index has pages to point at.
            restoreViewPagerState()
        }

        mTabsAdapter?.refreshTabs(model)
        fragmentContainer.toVisible()

        // getTabToOpen removes its argument, so only the first setData jumps to the requested tab.
        // For example, with ARG_TAB_TO_OPEN set to 2 the first call selects tab 2 and later calls
        // get -1 and keep the current tab.
        val tabToOpen = getTabToOpen()
        if (tabToOpen > -1) {
            viewPager.currentItem = tabToOpen
        }
    }

    private fun setupTabLayout(viewPager: ViewPager, tabsAdapter: Y) {
        tabLayout.setupWithViewPager(viewPager)
        // Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs
        // from the adapter and would replace views set earlier.
        for (i in 0..<tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.setCustomView(tabsAdapter!!.getTabView(i))
        }
    }

    protected open fun getTabToOpen(): Int {
        val args = getArguments()
        if (args != null) {
            // Returns -1 when the key is absent, and the key is removed either way.
            val anInt = args.getInt("ARG_TAB_TO_OPEN", -1)
            args.remove("ARG_TAB_TO_OPEN")
            if (anInt != -1) return anInt
        }
        return -1
    }

    protected fun setToolBarTitle(title: String?) {
        if (title != null) {
            // Upper-cases only the first character, so "acme corp" becomes "Acme corp". A null or
            // empty title leaves the previous text in place.
            val inputStr = StringBuilder(title)
            if (!TextUtils.isEmpty(title)) {
                inputStr.setCharAt(0, Character.toUpperCase(inputStr.get(0)))
                toolbarTitle?.text = inputStr
            }
        }
    }

    protected fun setToolBarSubTitle(title: String?) {
        if (toolbarSubTitle != null) {
            // A null or empty subtitle hides the view instead of showing a blank line.
            if (TextUtils.isEmpty(title)) {
                toolbarSubTitle!!.toGone()
            } else {
                toolbarSubTitle!!.toVisible()
                toolbarSubTitle!!.text = title
            }
        }
    }

    protected fun setToolBarIcon(bitmap: Bitmap?) {
        // A non-null bitmap always shows. A null one falls back to the subclass placeholder, or
        // hides the icon if none was applied.
        if (toolbarIcono != null) {
            toolbarIcono!!.toVisible()
            if (bitmap != null) {
                toolbarIcono!!.setImageBitmap(bitmap)
            } else {
                if (!setToolbarImagePlaceHolder(toolbarIcono!!)) {
                    toolbarIcono!!.toGone()
                } else {
                    toolbarIcono!!.toVisible()
                }
            }
        }
    }

    /**
     * Hook called on every app bar offset change with the same alpha given to the toolbar texts.
     * It does nothing by default.
     */
    protected open fun setCustomItemsAlpha(slideOffset: Float) {
    }

    override fun setListener() {
        super.setListener()

        // Without this registration onOffsetChanged is never called and the toolbar texts keep
        // their initial alpha.
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The offset is divided by the collapsible height to get the collapse fraction. The alpha
        // stays 0 up to half collapse and then rises linearly. For example, with a range of 400
        // and an offset of -300 the fraction is 0.75 and the alpha is 0.5. At -400 the alpha
        // reaches 1.
        val percentage = (abs(offset) / this.appBarLayout_2).toDouble()
        var slideOffset = 0F
        if (percentage > 0.5) {
            slideOffset = (percentage - 0.5).toFloat() * 2
        }
        toolbarTitle?.alpha = slideOffset
        toolbarSubTitle?.alpha = slideOffset
        toolbarIcono?.alpha = slideOffset
        setCustomItemsAlpha(slideOffset)
        onPanelSlide(offset.toFloat(), slideOffset)
    }

    /**
     * This is the collapsible height: the app bar height minus the toolbar and tab strip heights.
     * For example, 600 - 112 - 96 = 392. It returns 200 while the fragment is not added and 500
     * when no app bar was found.
     */
    protected open val appBarLayout_2: Float
        get() {
            var cabPosition = 200f
            if (isAdded()) {
                val appBar = appBarLayout
                cabPosition = if (appBar != null) {
                    appBar.height.toFloat() - (toolbar?.height ?: 0) - tabLayout.height
                } else {
                    500f
                }
            }
            return cabPosition
        }

    /**
     * Obtenemos el id de la carpeta actual
     */
    override fun getIdFolder(): String = documentsManager.getIdFolder(mTabsAdapter, tabLayout)

    /**
     * The presenter captures mTabsAdapter and viewPager as they are on the first call and keeps
     * that instance from then on.
     */
    private fun getmDocumentsViewPresenterImpl(): DocumentsViewPresenter {
        if (mDocumentsViewPresenterImpl == null) {
            mDocumentsViewPresenterImpl =
                DocumentsViewPresenterImp(mTabsAdapter, viewPager)
        }
        return mDocumentsViewPresenterImpl!!
    }

    protected fun manageAddButtonVisibility() {
        // The button is hidden when the user may not create the current tab's entity type or when
        // that tab shows the model's own type, for example a company's own detail tab. Otherwise
        // it is shown, prefilled with the model as a relation, and given a fresh breadcrumb.
        addButton?.let {
            var mQuickCreationWidget: QuickCreationWidget? = null
            // A missing model is passed as entity type -1.
            val hasPermission = PermissionsManager.createEntity(
                it.context,
                getCurrentTabEntityTypeId(), mModel?.entityType ?: -1, false
            )

            if (!hasPermission || mModel?.entityType == getCurrentTabEntityTypeId()) {
                it.hide()
            } else {
                it.show()

                if (null != mModel) {
                    mQuickCreationWidget = it.mQuickCreationWidget

                    mModel?.let { model ->
                        mQuickCreationWidget?.let { quickCreationWidget ->
                            createDependency(
                                model,
                                quickCreationWidget
                            )
                        }
                    }
                }

                // Runs only in the visible branch, so a hidden button keeps its previous filter.
                it.updateAddFloatingActionButton(filterForCrud, getCurrentTabEntityTypeId())
            }
        }
    }

    /**
     * If is possible, create a dependency with the current entity
     */
    private fun createDependency(
        model: T,
        mQuickCreationWidget: QuickCreationWidget
    ): QuickCreationEntity? {
        // Only Company, Contacto and Expediente fill a slot on the widget. Any other model type
        // leaves the widget untouched and returns null.
        var rel: QuickCreationEntity? = null
        when (model) {
            is Company -> {
                val cm = model
                // The relation stores the display name together with the id converted to a string.
                rel = QuickCreationEntity(cm.nombre, cm.id.toString())
                mQuickCreationWidget.mAccount = rel
            }

            is Contacto -> {
                val ct = model
                rel = QuickCreationEntity(ct.nombre, ct.id.toString())
                mQuickCreationWidget.mContact = rel
            }

            is Expediente -> {
                val exp = model
                rel = QuickCreationEntity(exp.desc, exp.id.toString())
                mQuickCreationWidget.mOpportunity = rel
            }
        }

        return rel
    }

    /**
     * Llamado cuando una página se selecciona desde el onPageListener del viewpager.
     *
     * @param position
     */
    override fun onPageSelected(position: Int) {
        //Oculto las opciones extendidas del boton flotante que esté mostrándose
        addButton?.hideExtendedOptions()
        // Cuando cambiamos de tab, le indicamos al fragment seleccionado
        // que tiene que ocultar el teclado y limpiar el focus del Search.
        val adapter = mTabsAdapter
        // The newly selected tab's fragment clears its search focus and keyboard, but only if it
        // implements IAdapterSearchListener.
        if (adapter != null) {
            val fragment: Fragment?
            if (adapter.getItem(position).also { fragment = it } is IAdapterSearchListener) {
                (fragment as IAdapterSearchListener).onFragmentChangedClearFocus()
            }
        }

        // The button depends on the current tab's entity type, so it is recomputed on every page
        // change.
        manageAddButtonVisibility()
        // Returning to the first tab reloads the entity through the presenter with the current
        // mFilter.
        if (position == 0 && baseEntityPresenter != null) {
            baseEntityPresenter!!.getEntity(mFilter)
        }
        trackSelectedTab(position)
    }

    /**
     * Se recoge el tipo de entidad que se pretende añadir desde el Pager de tabs
     *
     * @return int con el tipo de entidad (CRMConstants.ENT_X)
     */
    fun getCurrentTabEntityTypeId(): Int {
        // Returns -1 when there is no adapter yet, which never matches a real tab type.
        return mTabsAdapter?.getEntityType(viewPager.currentItem) ?: -1
    }

    /**
     * Rellenamos el filtro con el currentEntity y el currentId que queremos pasar a la vista de añadir.
     */
    private val filterForCrud: EntityBreadCrumb
        get() {
            // A new breadcrumb is built on every access, so it always reflects the current tab and
            // model.
            val breadCrumbObject = EntityBreadCrumb()

            // Si no es un tab de tipo documento no hay folder
            if (!TextUtils.isEmpty(idFolder)) {
                // The folder id is added only when getIdFolder returns text, which the nearby
                // comment ties to document tabs.
                breadCrumbObject.put("folderId", idFolder)
            }

            //TODO: cambiar, ahora es weird
            breadCrumbObject.setCurrentEntity(getCurrentTabEntityTypeId())
            // The model's entity type is used as the key and its id as the value. Both are null
            // when no model is loaded.
            breadCrumbObject.put(mModel?.entityType, mModel?.id)
            breadCrumbObject.put(
                "environmentId",
                mModel?.idEnvironment ?: -1
            )
            breadCrumbObject.put(
                "relatedEntityType",
                mModel?.entityType ?: -1
            )
            breadCrumbObject.put(EntityBreadCrumb.IS_FROM_DETAIL, "1")

            val adapter = mTabsAdapter
            // The adapter may add its own entries after the common ones, so its values win on
            // shared keys.
            adapter?.fillFilterFromModel(breadCrumbObject)

            return breadCrumbObject
        }

    /**
     * A tab is tracked only when its entity type maps to a known submodule. Unknown widgets send
     * nothing.
     */
    private fun trackSelectedTab(position: Int) {
        val adapter = mTabsAdapter

        adapter?.let {
            val tabEntityType = it.getEntityType(position)
            val submodule = TrackerMixPanelManager.getSubmoduleFromEntityId(tabEntityType)

            if (submodule != TrackerMixPanelManager.FB_SUBMODULE.UNKNOWN_WIDGET) {
                TrackerGlobalManager.trackEvent(
                    context,
                    TrackedIdEventsManager.getTabSelectedEvent(
                        TrackerMixPanelManager.getAnalyticsIdFromEntityType(this.entityType),
                        submodule
                    ),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )
            }
        }
    }

    /**
     * Refresh the add button when a popup is dismissed.
     */
    override fun onDismissPopupListener() {
        // A dismissed popup can leave the button in a stale state, so visibility is recomputed.
        manageAddButtonVisibility()
    }

    //region implementatios and methods from interfaces

    override fun onActivityResultReceived(key: ActivityResultKey, result: ActivityResult) {
        // Results that are not RESULT_OK are ignored for every key, including FILTER.
        if (result.resultCode == Activity.RESULT_OK) {
            when (key) {
                // Camera and picker results first pass the image limit check. When refused, an
                // analytics event is sent and a toast shows the limit.
                ActivityResultKey.CAMERA, ActivityResultKey.DOCUMENT_PICKER, ActivityResultKey.IMAGE_PICKER -> if (allowUpload(
                        result.data
                    )
                ) {
                    val adapter = mTabsAdapter

                    // The result is used only while a documents or images list tab is current. On
                    // any other tab it is dropped without notice.
                    if (adapter != null && (adapter.getItem(viewPager.currentItem) is DocumentsListFragment
                                || adapter.getItem(viewPager.currentItem) is ImagesListFragment)
                    ) {
                        // Falls back to -1 when no model is loaded.
                        var id: Long = mModel?.id ?: -1
                        // For entity type 5 with an id above 1000000000, the id is replaced by the
                        // id of the cached type 5 entity found through the model's sqlId. The
                        // original id is kept when the cache has no match.
                        if (entityType == 5 && id > 1000000000) //mirar si es sql
                        {
                            mModel?.sqlId?.let {
                                val context = context
                                val account: IModel? =
                                    EntitiesCache.getById(context, 5, it.toString())
                                id = account?.id ?: id
                            }
                        }

                        documentsManager.manageDocumentResultTabs(
                            activity, this, adapter,
                            viewPager, key.name, result.data, entityType
                            , id, 1
                        )
                    }
                } else {
                    TrackerGlobalManager.trackEvent(
                        context,
                        TrackedIdEventsManager.getMaxImagesAttached(),
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                    )

                    val message = StringsManager.getString(
                        context,
                        R.string.key_error_too_much_images_selected,
                        UtilsFunctions.MAX_IMAGES_IN_LIST.toString()
                    )
                    ToastUtils.makeText(context, message, Toast.LENGTH_LONG).show()
                }

                ActivityResultKey.FILTER -> if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data

                    // Only result intents carrying a "filter" extra are applied.
                    if (data != null && data.extras != null && data.extras!!.containsKey("filter")) {
                        val adapterBusinessTabs = mTabsAdapter

                        adapterBusinessTabs?.let {
                            val item = it.getItem(viewPager.currentItem)
                            if (item is InterfaceFragmentEntity) {
                                // The new filter is applied only when the current tab is an
                                // EntitiesListFragment whose filter button is shown. Other
                                // InterfaceFragmentEntity tabs ignore it.
                                if (item is EntitiesListFragment && item.showFilterButton()) {
                                    val filterAux: EntityBreadCrumb? =
                                        data.extras!!.getParcelable("filter")
                                    // Adds the current entity type and id from mFilter to the
                                    // incoming filter, so the list stays scoped to this detail
                                    // entity.
                                    holdValuesFilter(filterAux)

                                    // Obtenemos el fragment que se encuentra en esa posición
                                    val entityFragment = it.getItem(viewPager.currentItem)
                                    if (entityFragment is InterfaceFragmentEntity) {
                                        (entityFragment as InterfaceFragmentEntity).changeFilter(
                                            filterAux,
                                            true
                                        )
                                    }
                                }
                            } else {
                                // This debug toast is shown only when the current tab does not
                                // implement InterfaceFragmentEntity.
                                ToastUtils.makeTextAndShowShortSafeDebug(
                                    context,
                                    "Filter not changing because filter button is not visible"
                                )
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * On the legacy result path, any RESULT_OK result makes the adapter update its tabs, whatever
     * the request code.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val adapter = mTabsAdapter

            if (adapter != null) {
                adapter.updateTabs()
            }
        }
    }

    /**
     * Checks if the new document attempt is allowed.
     *
     * @param data El Intent resultante de la captura.
     * @return True si está permitido el intento de añadir las imagenes que se intentan añadir.
     */
    private fun allowUpload(data: Intent?): Boolean {
        // The documents tab is always allowed, because files there do not count toward the image
        // limit.
        var allowUpload = false
        val adapter = mTabsAdapter

        if (adapter != null && adapter.getItem(viewPager.currentItem) is DocumentsListFragment) {
            return true //Porque no afecta en el limite de imagenes
        }

        // Returns false when the intent is null or there is no add button to report the current
        // image count.
        if (data != null && addButton != null) {
            val currentImages = addButton?.activitiesImagesCount
            val clipData = data.clipData

            // A multi-select result counts every clip item and a single result counts as one. For
            // example, with a limit of 10 and 8 images already attached, a clip of 3 is refused
            // but one extra image is allowed.
            if (clipData != null && currentImages!! + clipData.itemCount > UtilsFunctions.MAX_IMAGES_IN_LIST) {
                allowUpload = false
            } else if (clipData != null) {
                allowUpload = true
            } else if (currentImages!! + 1 > UtilsFunctions.MAX_IMAGES_IN_LIST) {
                allowUpload = false
            } else {
                allowUpload = true
            }
        }
        return allowUpload
    }

    /**
     * We keep the new values.
     *
     * @param filterAux
     */
    private fun holdValuesFilter(filterAux: EntityBreadCrumb?) {
        // A null filter is left unchanged.
        if (filterAux != null) {
            filterAux.put(mFilter?.currentEntityType, mFilter?.currentEntityID)
        }
    }

    /**
     * Instead of loading the model, a no-permission dialog is shown over the host activity.
     */
    override fun permissionDenied(model: T) {
        //Funcionalidad para abrir dialogo
        DialogManager.showNoPermissionDetailDialog(activity as Activity?)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The tab count thresholds differ between orientations on tablets, so the mode is
        // recomputed on every configuration change.
        tabLayout.tabMode = tabMode
    }

    /**
     * The tab count is 0 when there is no adapter, which always gives fixed mode.
     */
    private val tabMode: Int
        get() {
            val isBigScreen = resources.getBoolean(R.bool.isTablet)
            val adapter = mTabsAdapter
            var count = 0

            if (adapter != null && mTabsAdapter != null) {
                count = mTabsAdapter!!.count
            }
            // On tablets, portrait stays fixed below 9 tabs and landscape up to 14. For example, 9
            // tabs scroll in portrait but stay fixed in landscape.
            if (isBigScreen) {
                val portrait =
                    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                val fixed = if (portrait) count < TABLET_COLUMNS else count <= TABLET_COLUMNS_LAND
                return if (fixed) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
            } else {
                // On phones, up to 4 tabs are fixed and a fifth switches the strip to scrollable.
                return if (count <= MOBILE_COLUMNS) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
            }
        }

    /**
     * Every upload progress callback below is forwarded unchanged to the lazily built presenter.
     */
    override fun showUploadDocumentProgress(
        docName: String,
        cancelUpload: DocumentUploadRowWidget.ICancelUpload
    ) {
        getmDocumentsViewPresenterImpl().showUploadDocumentProgress(
            docName,
            cancelUpload
        )
    }

    override fun hideUploadDocumentProgress() {
        getmDocumentsViewPresenterImpl().hideUploadDocumentProgress()
    }

    override fun cancelDocumentUpload() {
        getmDocumentsViewPresenterImpl().cancelDocumentUpload()
    }

    override fun refreshDocumentProgress(currentProgress: Int, fileSize: Int) {
        getmDocumentsViewPresenterImpl().refreshDocumentProgress(
            currentProgress,
            fileSize
        )
    }

    override fun showErrorUploadingDocument(message: String, docName: String) {
        getmDocumentsViewPresenterImpl().showErrorUploadingDocument(
            message,
            docName
        )
    }

    /**
     * Every model is accepted at this level.
     */
    override fun hasPermission(model: T): Boolean {
        return true
    }

    /**
     * Picture change notifications are ignored here.
     */
    override fun notifyPictureChanged(logo: String) {
    }

    fun setiDeleteFromDeleteButton(iDeleteFromDeleteButton: IDeleteFromDeleteButton?) {
        this.iDeleteFromDeleteButton = iDeleteFromDeleteButton
    }

    /**
     * Recibe el entityType/EntId (depende del modelo) que se desea buscar
     *
     * @param entTypeId
     * @return posición del tab más uno, o 0 si no se encuentra
     */
    protected fun getTabIndex(entTypeId: Int): Int {
        // Returns the position of the first tab with a matching type plus one, or 0 when there is
        // no match or no adapter. For example, with tabs [3, 7, 7] and type 7 the result is 2.
        var iRet = 0
        val adapter = mTabsAdapter
        if (adapter != null) {
            val tabsList = adapter.allTabs
            for (i in tabsList.indices) {
                // The loop stops at the first match, so a type that appears twice always resolves
                // to its earlier tab.
                if (tabsList[i] != null && tabsList[i] == entTypeId) {
                    iRet = i + 1
                    break // Si lo pone 2 veces no nos entra en el tab 1
                }
            }
        }
        return iRet
    }

    /**
     * The adapter's tabs get the new id before the base class handles the change.
     */
    override fun updateCurrentEntityId(oldId: Long, id: Long) {
        mTabsAdapter?.updateCurrentEntityId(oldId, id)
        super.updateCurrentEntityId(oldId, id)
    }

    /**
     * Forwarded so the button can continue the voice flow that needed the permission.
     */
    fun onRecordAudioPermissionGranted() {
        addButton?.onRecordAudioPermissionGranted()
    }

    /**
     * Rebuilds the breadcrumb on request so the button gets the current folder and tab type.
     */
    override fun notifyUpdateFilter() {
        addButton?.updateAddFloatingActionButton(filterForCrud, getCurrentTabEntityTypeId())
    }

    //endregion implementatios and methods from interfaces

    fun configCognitive() {
        // The disclaimer launcher is registered from here, so this method must run before the
        // fragment is started. The callback reads addButton again when the result arrives.
        addButton?.let {
            it.mQuickCreationWidget?.let { quickCreationWidget ->
                quickCreationWidget.disclaimerLauncher =
                    registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult(),
                        ActivityResultCallback { result -> addButton?.mQuickCreationWidget?.handleDisclaimerResults(result) })
            }
            // Only the current references are copied. Reassigning the fragment's fields later has
            // no effect unless this method runs again.
            it.cognitiveResultLauncher = cognitiveResultLauncher

            it.mQuickCreationWidget?.mQuickCreationListener = cognitiveListener
        }
    }

    /**
     * These tab count thresholds are used only by tabMode.
     */
    private companion object {
        @Deprecated("")
        const val MOBILE_COLUMNS: Int = 4

        @Deprecated("")
        const val TABLET_COLUMNS: Int = 9

        @Deprecated("")
        const val TABLET_COLUMNS_LAND: Int = 14
    }

    /**
     * Used when tracking tab selections and when routing document results to the documents
     * manager.
     */
    abstract val entityType: Int
}
