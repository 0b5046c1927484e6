/*
 * A floating "add" button that uses the current entity type and a breadcrumb filter to decide what
 * a tap does: create an entity at once, expand two secondary options (manual or voice creation, or
 * gallery or camera), or warn that the image limit is reached. The host must call
 * updateAddFloatingActionButton first, because every path reads the filter and type it stores.
 * Most paths end in EntitiesManager.addEntity. Type 5 instead opens a bottom sheet and runs
 * CampaignsFlowHandler, which passes this widget to itself as its callback, so campaign choice and
 * plain creation come back through showCampaignChooser, chooseWithCampaigns and
 * executeNormalProcess. Voice results arrive in onQuickCreationModelReceived, and picked photos
 * are uploaded one by one in onPhotosSelected.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ButtonActionFloatingAddBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.CameraManagement
import com.veldatia.forcemanager.managers.CampaignManager
import com.veldatia.forcemanager.managers.CheckinManager
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.PhotoPickerManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse
import com.veldatia.forcemanager.ui.RxBus
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2
import com.veldatia.forcemanager.ui.activity.dana.DanaVoiceActivity
import com.veldatia.forcemanager.ui.animation.AnimationUtils
import com.veldatia.forcemanager.ui.crud.CampaignsFlowHandler
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.presenter.DocumentsPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.CampaignChooserI
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The widget implements the quick-creation, campaign-flow, campaign-chooser and photo-picker
 * listener interfaces, so it passes itself as the callback to each of those collaborators instead
 * of using separate listener objects.
 */
class AddFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseWidget<ButtonActionFloatingAddBinding>(context, attrs, defStyle),
    QuickCreationWidget.QuickCreationListener, CampaignsFlowHandler.ProcessCallback, CampaignChooserI,
    PhotoPickerManager.PhotoPickerListener, KoinComponent {

    // region presentation
    interface IUpdateFilter {
        /**
         * Called by addEntity just before the stored filter is used, so the host can update that
         * breadcrumb first; the voice path through onQuickCreationModelReceived does not call it.
         */
        fun notifyUpdateFilter()
    }

    /**
     * Assigned in bindView from the inflated binding; reading it before bindView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mQuickCreationWidget: QuickCreationWidget
    /**
     * Created on first use in handleActivityCase and reused afterwards; every other use goes
     * through ?. and does nothing if no activity flow has started yet.
     */
    private var campaignsFlowHandler: CampaignsFlowHandler? = null
    /**
     * Supplied by the host and used only to launch the camera; while it is null, the take-picture
     * option closes the menu and launches nothing.
     */
    var activityResultManager: ActivityResultContractManager? = null

    // region state
    private var filter = EntityBreadCrumb()
    /**
     * Stays -1 until updateAddFloatingActionButton is called; -1 matches no special case in
     * onAddButtonClick, so a tap then goes straight to addEntity.
     */
    private var currentEntityType: Int = -1
    /**
     * True while the extended options are shown; the show and hide methods flip it, and
     * hideExtendedOptions checks it so repeated hides do not replay the collapse animation.
     */
    private var isRotated = false

    //endregion
    var activitiesImagesCount: Int = -1

    //region callbacks
    var iUpdateFilter: IUpdateFilter? = null

    /**
     * Passed to the quick-creation widget to start voice recognition; when it is null, no
     * recognizer is started.
     */
    var cognitiveResultLauncher: ActivityResultLauncher<Intent>? = null

    // region dependencies
    private val mDocumentsManager: DocumentsManager by inject()


    /**
     * Always true here; whether the button is shown is decided separately in showButton through
     * PermissionsManager.
     */
    override fun hasPermission(): Boolean = true

    override fun initPresenter() {}

    override fun createViewBinding(inflater: LayoutInflater): ButtonActionFloatingAddBinding {
        // Inflates with attachToParent true, so the layout becomes a child of this view.
        return ButtonActionFloatingAddBinding.inflate(inflater, this, true)
    }

    override fun bindView() {
        mQuickCreationWidget = binding.listsQuickCreationWidget
        super.bindView()
    }

    override fun onDetachedFromWindow() {
        // Removes this widget from RxBus before the base detach logic runs.
        RxBus.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Set up once, during construction, and only when the hosting context is
     * ActivityDetailActivity2, whose activity result registry it needs; the class name serves as
     * the registration key. In any other host it stays null and the gallery option does nothing.
     */
    var photoPickerManager: PhotoPickerManager? = if (context is ActivityDetailActivity2) {
        PhotoPickerManager(context, (context as ActivityDetailActivity2).activityResultRegistry,
            this, javaClass.name)
    } else {
        null
    }

    /**
     * Allows multi-select only when more than one slot remains. For example, with a limit of 10: 8
     * images leaves 2 slots, so multi-select is on; 9 images leaves 1 slot, so it is off.
     */
    private fun allowMultipleSelection(): Boolean =
        (UtilsFunctions.MAX_IMAGES_IN_LIST - activitiesImagesCount) > 1

    private fun onExpandedOption1Click() {
        hideExtendedOptions()
        // For type 48 this option is "upload image", because configImageOptions relabels it; for
        // every other type it means manual creation.
        if (currentEntityType == 48) {
            photoPickerManager?.pickPhoto(allowMultipleSelection())
        } else {
            // Clears any quick-creation model left by an earlier voice result, so manual creation
            // does not reuse it.
            filter.setQuickCreationModel("")
            addEntity()
        }
    }

    private fun onExpandedOption2Click() {
        hideExtendedOptions()
        if (currentEntityType == 48) {
            // Clears the previous capture address and stores a fresh one in CameraManagement
            // before launching, so the camera result can be matched to this URI. The !! throws if
            // the provider returns null.
            CameraManagement.clearCaptureUrl()
            val imageUri = CameraManagement.getImageUriProvider(context)
            CameraManagement.mImageCaptureUri = imageUri
            activityResultManager?.getLauncher<Uri>(ActivityResultContractManager.ActivityResultKey.CAMERA)
                ?.launch(imageUri!!)
        } else {
            // The button stays hidden while voice capture runs; onQuickCreationWidgetCollapsed or
            // onQuickCreationModelReceived shows it again.
            binding.addButton.hide()
            cognitiveResultLauncher?.let { binding.listsQuickCreationWidget.launchVoiceRecognizer(it) }
            // On a detail screen the event is tracked under the related entity type rather than
            // the list's own type; the !! throws if that type is null.
            val isDetailActivity = filter.containsKey(EntityBreadCrumb.IS_FROM_DETAIL)
            val currentEntityTypeTracking = if (isDetailActivity) {
                filter.getCurrentRelatedEntityType()
            } else {
                currentEntityType
            }

            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.quickCognitiveCreationClicked(
                    TrackerMixPanelManager.getAnalyticsIdFromEntityType(currentEntityTypeTracking!!), isDetailActivity),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
        }
    }

    fun onAddButtonClick() {
        // Types 16 and 160 may offer voice creation, type 48 offers image options, and every other
        // type creates directly.
        when (currentEntityType) {
            16, 160 -> onAddWithCognitiveOption()
            48 -> {
                // The limit is checked before the image options expand, so neither the gallery nor
                // the camera can be opened once the list is full.
                if (activitiesImagesCount >= UtilsFunctions.MAX_IMAGES_IN_LIST) {
                    ToastUtils.makeText(context,
                        StringsManager.getString(R.string.key_error_too_much_images),
                        Toast.LENGTH_SHORT).show()
                } else {
                    onAddImagesOptions()
                }
            }
            else -> addEntity()
        }
    }

    /**
     * Tapping the dimmed overlay collapses the expanded options.
     */
    private fun hideOptions() {
        hideExtendedOptions()
    }

    /**
     * Sets the manual and voice labels once; configImageOptions overwrites them for images, and
     * nothing in this class sets them back.
     */
    override fun configViews() {
        with(binding) {
            fabExpandedOption1.apply {
                text = StringsManager.getString(fabExpandedOption1.context, R.string.key_action_manual_creation)
                setOnClickListener { onExpandedOption1Click() }
            }
            fabExpandedOption2.apply {
                text = StringsManager.getString(fabExpandedOption2.context, R.string.key_action_voice_creation)
                setOnClickListener { onExpandedOption2Click() }
            }
            addButton.setOnClickListener { onAddButtonClick() }
            fabOverlayBackground.setOnClickListener { hideOptions() }
        }
    }

    /**
     * Public, so the host can collapse the options, for example when it changes screens.
     */
    fun hideExtendedOptions() {
        if (isRotated) {
            isRotated = false
            with(binding) {
                AnimationUtils.rotateFab(addButton, false)
                AnimationUtils.showOut(fabExpandedOption1)
                AnimationUtils.showOut(fabExpandedOption2Frame)
                fabOverlayBackground.toGone()
            }
        }
    }

    private fun showExtendedOptions() {
        isRotated = true
        with(binding) {
            AnimationUtils.rotateFab(addButton, true)
            AnimationUtils.showIn(fabExpandedOption1)
            AnimationUtils.showIn(fabExpandedOption2Frame)
            fabOverlayBackground.toVisible()
        }
    }

    private fun onAddWithCognitiveOption() {
        // Without the danaActivated setting there is no voice option, so the tap behaves like a
        // plain add.
        if (Settings.getConfigPermissionValue(context, "danaActivated")) {
            if (isRotated) {
                hideExtendedOptions()
            } else {
                showExtendedOptions()
            }
        } else {
            addEntity()
        }
    }

    private fun onAddImagesOptions() {
        // Relabels and re-icons the options every time before they expand.
        configImageOptions()
        if (isRotated) {
            hideExtendedOptions()
        } else {
            showExtendedOptions()
        }
    }

    private fun configImageOptions() {
        with(binding) {
            fabExpandedOption1.text = StringsManager.getString(context, R.string.key_action_upload_image)
            fabExpandedOption2.text = StringsManager.getString(context, R.string.key_action_take_picture)
            fabExpandedOption1.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_image, null)
            fabExpandedOption2.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_photo_camera, null)
            fabExpandedOption2.setTextColor(ResourcesCompat.getColor(resources, R.color.text_primary, null))
            fabExpandedOption2.setIconTintResource(R.color.actionMajor_500)
            if (currentEntityType == 48) {
                fabExpandedOption2Frame.background = null
                fabExpandedOption2Frame.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_white))
            }
        }
    }

    /**
     * apply returns the same shared filter object, so the serialized response stays in the stored
     * filter until the manual option clears it. The filter is then used for creation, the voice
     * widget is hidden and the add button reappears.
     */
    override fun onQuickCreationModelReceived(response: QuickCreationResponse?) {
        val filter = filter.apply {
            setQuickCreationModel(Gson().toJson(response))
        }
        addEntityWithThisFilter(filter)
        binding.listsQuickCreationWidget.toGone()
        binding.addButton.show()
    }

    override fun onQuickCreationWidgetCollapsed() = binding.addButton.show()

    /**
     * Starts recognition again once the audio permission arrives, using the same launcher as the
     * voice option.
     */
    override fun onRecordAudioPermissionGranted() {
        cognitiveResultLauncher?.let { binding.listsQuickCreationWidget.launchVoiceRecognizer(it) }
    }

    private fun addEntity() {
        //notify filter changes
        iUpdateFilter?.notifyUpdateFilter()
        // The stored filter passes through unchanged, after the host has had a chance to update
        // it.
        addEntityWithThisFilter(filter)
    }

    private fun addEntityWithThisFilter(customFilter: EntityBreadCrumb) {
        // Type 5 goes through the activity-creation sheet using the stored filter; in both callers
        // here, customFilter is that same object.
        if (currentEntityType == 5) {
            handleActivityCase(context, filter)
        } else {
            EntitiesManager.getInstance().addEntity(context as Activity, currentEntityType, customFilter)
        }
        // Removes the click listener and restores it after 1000 ms, so a quick double tap cannot
        // start creation twice.
        binding.addButton.setOnClickListener(null)
        postDelayed({ binding.addButton.setOnClickListener { onAddButtonClick() } }, 1000)
    }

    private fun handleActivityCase(context: Context, filter: EntityBreadCrumb) {
        // The sheet returns a nullable all-day choice, which is treated as false when null. The
        // handler is created on first use, and the filter is marked with comesFromNormalActivity=1
        // before the process starts with ANY_PROCESS.
        BottomSheetDialogManager.showActivityCreationOptions(
            this.context as Activity,
            filter
        ) { isActivityAllDay ->
            if (campaignsFlowHandler == null) campaignsFlowHandler =
                CampaignsFlowHandler(context, this)
            filter.put("comesFromNormalActivity", 1)
            campaignsFlowHandler?.process(
                CheckinManager.PROCESS.ANY_PROCESS.id,
                true,
                this,
                null,
                filter,
                isActivityAllDay ?: false
            )
        }
    }

    // endregion

    // region public API

    fun hide() = binding.addButton.hide()

    fun showButton() {
        // Shows or hides the button depending on whether PermissionsManager allows creating the
        // current type.
        if (PermissionsManager.createEntity(context, currentEntityType, -1, true)) {
            show()
        } else {
            hide()
        }
    }

    fun show() {
        // The button appears after a 100 ms delay and never appears for a conversation filter;
        // bringToFront runs at once, without waiting for the delay.
        postDelayed({
            if (!filter.containsKey("isConversation")) {
                binding.addButton.show()
            }
        }, 100)
        bringToFront()
    }

    /**
     * Stores the caller's object itself, not a copy, so later put and setQuickCreationModel calls
     * here change the host's filter as well.
     */
    fun updateAddFloatingActionButton(filter: EntityBreadCrumb, currentEntityType: Int) {
        this.filter = filter
        this.currentEntityType = currentEntityType
    }

    override fun executeNormalProcess(filter: EntityBreadCrumb) {
        // ARG_IS_DANA is set to 1 or 0 by showCampaignChooser; a value of 1 adds the entity ids to
        // the filter and opens the copilot, and any other value creates a type 5 entity.
        val isDana = filter.getInt(EntityBreadCrumb.ARG_IS_DANA)
        if (isDana != null && isDana == 1) {
            val danaFilter = addDanaParameters(filter)
            IntentManager.checkConnectionFakeIdAndLaunchCopilot(context, danaFilter)
        } else {
            EntitiesManager.getInstance().addEntity(context as Activity, 5, filter)
        }
    }

    private fun addDanaParameters(filter: EntityBreadCrumb): EntityBreadCrumb {
        // The !! throws if IS_FROM_DETAIL is missing. For example, with related type 3 and id 42,
        // the filter gets current entity type 3, currentEntityId 42 and opportunityId 42, plus
        // companyId if key 1 is present.
        val isFromDetail = filter.getString(EntityBreadCrumb.IS_FROM_DETAIL)
        if (isFromDetail!!.isNotEmpty() && isFromDetail == "1") {
            var typeEntityId = filter.getCurrentRelatedEntityType()
            // -1 means there is no related entity, so the filter is returned unchanged.
            if (typeEntityId != -1) {
                filter.setCurrentEntityType(typeEntityId)
                val entityId = filter.getInt(typeEntityId).toInt()
                filter.put("currentEntityId", entityId)
                if (filter.containsKey(1)) {
                    typeEntityId = 1
                    val companyId = filter.getInt(typeEntityId).toInt()
                    filter.put("companyId", companyId)
                }
                if (filter.containsKey(3)) {
                    typeEntityId = 3
                    val opportunityId = filter.getInt(typeEntityId).toInt()
                    filter.put("opportunityId", opportunityId)
                }
            }
        }
        return filter
    }

    private fun executeWithCampaigns(
        isActiveCampaigns: BooleanArray, type: Int, campaignsRelated: Array<Array<String>>,
    ) {
        // Marks every campaign flag in the array, then starts the flow with all related campaign
        // ids.
        CampaignsFlowHandler.checkAllCampaigns(isActiveCampaigns)

        campaignsFlowHandler?.processWithCampaign(
            type,
            CampaignsFlowHandler.getIds(campaignsRelated),
            isActiveCampaigns,
            this
        )
    }

    override fun showCampaignChooser(
        process: Int, campaignsRelated: Array<Array<String>>, context: Context?, isDana: Boolean
    ) {
        // Create a boolean array with the same size as the campaign ids
        val isActiveCampaigns = BooleanArray(CampaignsFlowHandler.getIds(campaignsRelated).size)
        // Stored so that executeNormalProcess, reached later from the chooser, can tell whether to
        // take the voice path.
        filter.put(EntityBreadCrumb.ARG_IS_DANA, if (isDana) 1 else 0)

        // When already inside a campaign, the chooser is skipped and every related campaign is
        // applied. For Dana, the ids are first serialized into the filter using "," and ";" as
        // separators.
        if (CampaignManager.isInsideCampaign()) {
            if (isDana) {
                val danaCampaignsIds: String = UtilsFunctions.serialize(campaignsRelated, "," , ";")
                filter.put("danaCampaignsIds", danaCampaignsIds)
            }
            executeWithCampaigns(isActiveCampaigns, process, campaignsRelated)
        } else if (campaignsRelated.isEmpty()) {
            executeNormalProcess(filter)
        } else if (campaignsRelated[0].size == 1) {
            BottomSheetDialogManager.showActivityDanaCampaignsCreationOptions(
                context as Activity,
                filter,
                isDana,
                {
                    if (isDana) {
                        val danaCampaignsIds: String = UtilsFunctions.serialize(campaignsRelated, "," , ";")
                        filter.put("danaCampaignsIds", danaCampaignsIds)
                    }
                    CampaignsFlowHandler.checkAllCampaigns(isActiveCampaigns)
                    campaignsFlowHandler?.processWithCampaign(process, CampaignsFlowHandler.getIds(campaignsRelated), isActiveCampaigns, this)
                },
                {
                    if (isDana) {
                        val danaFilter = addDanaParameters(filter)
                        IntentManager.startDanaActivityWithDisclaimerIfNeeded(context, DanaVoiceActivity.newInstance(
                            context, danaFilter))
                    } else {
                        EntitiesManager.getInstance()
                            .addEntity(context as Activity, 5, filter)
                    }
                }, process
            )
        } else {
            // In this case the first sheet action asks for confirmation in a dialog before
            // applying every active campaign; the second action creates without campaigns, just as
            // in the single-row case.
            BottomSheetDialogManager.showActivityDanaCampaignsCreationOptions(
                context as Activity,
                filter,
                isDana,
                {
                    DialogManager.createDialog(
                        context,
                        StringsManager.getString(context,
                            R.string.key_label_campaigns_multiple_campaigns),
                        StringsManager.getString(context,
                            R.string.key_label_campaigns_active_campaigns_added),
                        false, StringsManager.getString(context, R.string.key_action_accept),
                        StringsManager.getString(context, R.string.key_action_cancel),
                        "",
                        {
                            if (isDana) {
                                val danaCampaignsIds: String = UtilsFunctions.serialize(campaignsRelated, "," , ";")
                                filter.put("danaCampaignsIds", danaCampaignsIds)
                            }
                            CampaignsFlowHandler.checkAllCampaigns(isActiveCampaigns)
                            campaignsFlowHandler?.processWithCampaign(process, CampaignsFlowHandler.getIds(campaignsRelated), isActiveCampaigns, this)
                        },
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        null
                    ).show()
                },
                {
                    if (isDana) {
                        val danaFilter = addDanaParameters(filter)
                        IntentManager.startDanaActivityWithDisclaimerIfNeeded(context, DanaVoiceActivity.newInstance(
                            context, danaFilter))
                    } else {
                        EntitiesManager.getInstance()
                            .addEntity(context as Activity, 5, filter)
                    }
                }, process
            )
        }
    }

    override fun chooseWithCampaigns(
        campaignsRelated: Array<Array<String>>,
        process: Int,
        isDana: Boolean
    ) {
        showCampaignChooser(process, campaignsRelated, context, isDana)
    }

    /**
     * Each URI is uploaded separately; when the file name comes back empty, that photo is skipped.
     */
    override fun onPhotosSelected(uris: ArrayList<Uri>) {
        uris.forEach { uri ->
            val fileName = UtilsFunctions.getFileName(context, uri)!!
            if (fileName.isNotEmpty()) {
                // Joins the first two parts of the returned file name with a dot to form the
                // attachment name.
                var attachmentName: String = fileName[0] + "." + fileName[1]
                // The cast matches the only host that creates photoPickerManager. The upload runs
                // only when the current tab implements DocumentsViewPresenter, with a new
                // presenter built for each photo.
                val activityTabsFragment =
                    (context as ActivityDetailActivity2).activityTabsFragment
                if (activityTabsFragment is DocumentsViewPresenter) {
                    val presenter = DocumentsPresenter(
                        context,
                        activityTabsFragment
                    )
                    // Uploads under the related entity type, using the id stored at filter key 5
                    // as the owner.
                    val currentEntityType = filter.getCurrentRelatedEntityType()
                    mDocumentsManager.sendTrackingAndUpload(
                        context,
                        currentEntityType,
                        filter.getLong(5),
                        presenter,
                        true,
                        attachmentName,
                        uri,
                        "-1"
                    )
                }
            }
        }
    }

    //endregion
}
