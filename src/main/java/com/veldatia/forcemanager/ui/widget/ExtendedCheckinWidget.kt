/*
 * Shows a floating expandable button on an entity screen that reveals options to create an
 * activity, a WhatsApp activity or an email, next to a check-in control. setData or setDataFolder
 * must run first: they store the breadcrumb filter, entity type, phone and model that the show,
 * hide and click handlers read. Tapping the main button toggles isRotated and animates the option
 * buttons in or out, and tapping the overlay closes them. Activity creation lazily builds a
 * CampaignsFlowHandler and hands it this widget as its callback; the overridden methods then
 * choose between campaign processing, the Dana copilot launch or EntitiesManager.addEntity. The
 * filter is changed in place along the way, so its keys carry state from one step to the next.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FloatingCheckinButtonBinding
import com.veldatia.forcemanager.managers.CampaignManager
import com.veldatia.forcemanager.managers.CheckinManager
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.WhatsappManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.ContactingField
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.model.interfaces.IContactable
import com.veldatia.forcemanager.ui.activity.SendWhatsappActivity
import com.veldatia.forcemanager.ui.animation.AnimationUtils
import com.veldatia.forcemanager.ui.crud.CampaignsFlowHandler
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.presenter.interfaces.CampaignChooserI
import com.veldatia.forcemanager.ui.presenter.interfaces.IExtendedCheckin
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import java.io.Serializable
import org.koin.core.component.KoinComponent

class ExtendedCheckinWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseWidget<FloatingCheckinButtonBinding>(context, attrs, defStyleAttr), IExtendedCheckin,
    CampaignsFlowHandler.ProcessCallback, CampaignChooserI, KoinComponent {

    /**
     * True while the options are expanded; the toggle reads it, and it turns hideExtendedOptions
     * into a no-op when nothing is shown.
     */
    private var isRotated = false
    /**
     * Replaced by reference in setData/setDataFolder, so every put made here is also visible to
     * the caller that owns the breadcrumb.
     */
    private var filter = EntityBreadCrumb()
    /**
     * Stays -1 until a setData call; only the value 1 adds the WhatsApp and email buttons to the
     * expanded options.
     */
    private var currentEntityType = -1
    /**
     * Starts empty, so the WhatsApp option stays hidden until setData supplies the model's first
     * phone.
     */
    private var phone = ContactingField()
    /**
     * Null until setData receives a non-null model; the email check and the WhatsApp screen both
     * read it.
     */
    private var currentModel: Serializable? = null
    /**
     * Created on the first activity click and reused afterwards; the campaign paths call it with
     * ?. and skip processing while it is null.
     */
    private var campaignsFlowHandler: CampaignsFlowHandler? = null

    /**
     * Passing true attaches the inflated layout directly to this widget.
     */
    override fun createViewBinding(inflater: LayoutInflater): FloatingCheckinButtonBinding {
        return FloatingCheckinButtonBinding.inflate(inflater, this, true)
    }

    /**
     * Wires labels and click listeners once; the check-in view gets this widget as its
     * IExtendedCheckin so it can call onHideCheckinButton and executeNormalProcess, and its Dana
     * flag is read from config at this moment only.
     */
    override fun configViews() {
        with(binding) {
            fabExpandedOption1.text =
                StringsManager.getString(fabExpandedOption1.context, R.string.key_action_add_activity)
            fabExpandedOption1.setOnClickListener {
                onActivityCreationClick()
            }
            fabExpandedOption2.text =
                StringsManager.getString(fabExpandedOption2.context, R.string.key_title_create_whatsapp_activity)
            fabExpandedOption2.setOnClickListener {
                onWhatsappCreationClick()
            }
            extendedCheckinButton.setOnClickListener {
                onAddButtonClick()
            }
            fabOverlayBackground.setOnClickListener {
                hideOptions()
            }
            checkin.setiExtendedCheckin(this@ExtendedCheckinWidget)
            checkin.setDana(Settings.getConfigPermissionValue(context, "danaActivated"))
        }
    }

    /**
     * Exposes the binding so callers can reach the inner views.
     */
    fun getWidgetBinding(): FloatingCheckinButtonBinding {
        return binding
    }

    /**
     * Closes the options first; when the Dana choice is not offered the flow continues as
     * non-Dana, otherwise the bottom sheet decides and a null answer is treated as false.
     */
    private fun onActivityCreationClick() {
        hideExtendedOptions()
        if (checkHideDanaActivityOption(filter)) {
            continueActivityFlow(false)
        } else {
            BottomSheetDialogManager.showActivityCreationOptions(context as Activity, filter, true) { isDana ->
                continueActivityFlow(isDana ?: false)
            }
        }
    }

    /**
     * Sets comesFromNormalActivity and drops any "checkin" key left in the shared filter, so this
     * run goes through ANY_PROCESS as a plain activity and not as a check-in.
     */
    private fun continueActivityFlow(isDana: Boolean) {
        if (campaignsFlowHandler == null) {
            campaignsFlowHandler = CampaignsFlowHandler(context, this)
        }
        filter.put("comesFromNormalActivity", 1)
        if (filter.containsKey("checkin")) {
            filter.remove("checkin")
        }
        campaignsFlowHandler?.process(CheckinManager.PROCESS.ANY_PROCESS.id, true, this, null, filter, isDana)
    }

    /**
     * Opens the WhatsApp screen with the stored model (null if setData never got one), the first
     * phone's contacting value and field, and the current filter.
     */
    private fun onWhatsappCreationClick() {
        hideExtendedOptions()
        context.startActivity(
            SendWhatsappActivity.newInstance(
                context, currentModel, phone.mContacting, phone.mField,
                filter
            )
        )
    }

    /**
     * Toggles between the expanded and collapsed states.
     */
    private fun onAddButtonClick() {
        if (isRotated) hideExtendedOptions() else showExtendedOptions()
    }

    /**
     * Public entry point that only collapses; it never expands.
     */
    fun hideOptions() {
        hideExtendedOptions()
    }

    /**
     * Re-checks the same conditions as showExtendedOptions so it hides the same set of buttons,
     * then resets the arrow to 0 degrees and removes the overlay.
     */
    fun hideExtendedOptions() {
        if (isRotated) {
            isRotated = false
            AnimationUtils.rotateView(binding.extendedCheckinButtonArrow, 0f, 0)
            if (currentEntityType == 1) {
                AnimationUtils.showOut(binding.fabExpandedOption1)
                if (phone.mContacting.isNotEmpty() && WhatsappManager.mustShowWhatsappButton(context)) {
                    AnimationUtils.showOut(binding.fabExpandedOption2)
                }
                if (allowSendEmailButton()) {
                    AnimationUtils.showOut(binding.fabExpandedOptionEmail)
                }
            } else {
                AnimationUtils.showOut(binding.fabExpandedOption1)
            }
            binding.fabOverlayBackground.toGone()
        }
    }

    /**
     * Turns the arrow 180 degrees; entity type 1 may also get WhatsApp (non-empty phone and
     * allowed by WhatsappManager) and email, while any other type gets only the activity option;
     * the overlay catches outside taps.
     */
    private fun showExtendedOptions() {
        isRotated = true
        AnimationUtils.rotateView(binding.extendedCheckinButtonArrow, 180f, 0)
        if (currentEntityType == 1) {
            AnimationUtils.showIn(binding.fabExpandedOption1)
            if (phone.mContacting.isNotEmpty() && WhatsappManager.mustShowWhatsappButton(context)) {
                AnimationUtils.showIn(binding.fabExpandedOption2)
            }
            if (allowSendEmailButton()) {
                AnimationUtils.showIn(binding.fabExpandedOptionEmail)
            }
        } else {
            AnimationUtils.showIn(binding.fabExpandedOption1)
        }
        binding.fabOverlayBackground.toVisible()
    }

    /**
     * False for a null model or one that is not IContactable; otherwise both EmailManager
     * permission and a non-empty first email are required.
     */
    private fun allowSendEmailButton(): Boolean {
        var allow = false
        if (currentModel is IContactable) {
            val email = (currentModel as IContactable).firstEmail.mContacting
            allow = EmailManager.canSendEmail(context) && email.isNotEmpty()
        }
        return allow
    }

    /**
     * Builds a fresh breadcrumb from only the current entity type/id pair, IdCampaign, the Dana
     * flag, key 1 and companyName, so other keys in the shared filter are not passed to addEntity
     * with type 5.
     */
    private fun addEntity() {
        val empresaBreadCrumb = EntityBreadCrumb()
        empresaBreadCrumb.put(filter.currentEntityType, filter.currentEntityID)
        empresaBreadCrumb.put("IdCampaign", filter.getString("IdCampaign"))
        empresaBreadCrumb.put(EntityBreadCrumb.ARG_IS_DANA, filter.getInt(EntityBreadCrumb.ARG_IS_DANA))
        empresaBreadCrumb.put(1, filter.getLong(1))
        empresaBreadCrumb.put("companyName", filter.getString("companyName"))
        EntitiesManager.getInstance().addEntity(context as Activity, 5, empresaBreadCrumb)
        binding.extendedCheckinButton.setOnClickListener(null)
        // Re-enable the button after a short delay to avoid double taps
        postDelayed({
            // Restores the same toggle handler that configViews installed, 1000 ms after it was
            // cleared.
            binding.extendedCheckinButton.setOnClickListener {
                onAddButtonClick()
            }
        }, 1000)
    }

    /**
     * Picks the first company name that is neither null nor empty, in the order empresa1,
     * empresa2, empresa3, and pairs it with its id; e.g. empresa1="" and empresa2="Acme" gives
     * ("Acme", idEmpresa2). If all three are blank, empresa3 and idEmpresa3 are still returned.
     */
    private fun getFirstNonBlank(model: Expediente): Pair<String?, Long> {
        if (model.empresa1.isNullOrEmpty()) {
            if (model.empresa2.isNullOrEmpty()) {
                return model.empresa3 to model.idEmpresa3
            }
            return model.empresa2 to model.idEmpresa2
        }
        return model.empresa1 to model.idEmpresa
    }

    /**
     * Precondition: a non-null model must be a Company and Serializable, because both casts run
     * unchecked. It writes companyName, key 1 = id, companyLocation as "longitude,latitude" (e.g.
     * 2.17 and 41.38 give "2.17,41.38") and environmentId into the filter.
     */
    fun setData(model: IContactable?, filter: EntityBreadCrumb) {
        this.filter = filter
        currentEntityType = filter.currentEntityType
        binding.fabExpandedOptionEmail.setCurrentEntityType(currentEntityType)
        if (model != null) {
            with(model as Company) {
                this@ExtendedCheckinWidget.filter.put("companyName", nombre)
                this@ExtendedCheckinWidget.filter.put(
                    1,
                    id
                )
                this@ExtendedCheckinWidget.filter.put(
                    "companyLocation",
                    "$longitude,$latitude"
                )
                this@ExtendedCheckinWidget.filter.put(
                    "environmentId",
                    idEnvironment
                )
            }
            phone = model.firstPhone
            currentModel = model as Serializable
            // The email option receives the entity type and a FuzzySearch built from the model's
            // id, first email and type, with the company name as recipient.
            val emailFrom = FuzzySearch(model.id, model.firstEmail.mContacting, model.entityType)
            emailFrom.recipientName = model.nombre
            binding.fabExpandedOptionEmail.setEmailFrom(emailFrom)
        }
        // The check-in view gets the filter only when danaActivated is on; otherwise it keeps
        // whatever filter it had.
        if (Settings.getConfigPermissionValue(context, "danaActivated")) {
            binding.checkin.filter = filter
        }
    }

    /**
     * Writes opportunity and company keys for a folder: opportunityId is a String, companyId is
     * the Long id truncated to Int, key 1 holds the company id and key 3 the folder id. phone and
     * currentModel are left unchanged.
     */
    fun setDataFolder(model: Expediente, filter: EntityBreadCrumb) {
        this.filter = filter
        currentEntityType = filter.currentEntityType
        filter.put("opportunityName", model.referencia)
        filter.put("opportunityId", model.id.toString())
        val (first, second) = getFirstNonBlank(model)
        filter.put("companyName", first)
        filter.put("companyId", second.toInt())
        filter.put(1, second)
        filter.put(3, model.id)
        if (Settings.getConfigPermissionValue(context, "danaActivated")) {
            binding.checkin.filter = filter
        }
    }

    /**
     * Called back by the check-in view; it hides only the main button and leaves the expanded
     * options as they are.
     */
    override fun onHideCheckinButton() {
        binding.extendedCheckinButton.toGone()
    }

    /**
     * When the argument carries ARG_IS_DANA == 1, it adds the detail parameters and launches the
     * copilot. Otherwise, including for a null argument, addEntity runs, and it reads the widget's
     * own filter and not the argument.
     */
    override fun executeNormalProcess(filter: EntityBreadCrumb?) {
        if (filter != null) {
            val isDana = filter.getInt(EntityBreadCrumb.ARG_IS_DANA)
            if (isDana != null && isDana == 1) {
                var finalFilter = filter
                finalFilter = addDanaParameters(finalFilter)
                IntentManager.checkConnectionFakeIdAndLaunchCopilot(context, finalFilter)
                return
            }
        }
        addEntity()
    }

    /**
     * Changes and returns the same object; the !! requires IS_FROM_DETAIL to be present. Only for
     * "1" with a related type other than -1 does it switch currentEntityType. For example, related
     * type 3 with filter[3]=42 gives currentEntityId=42 and opportunityId=42, and companyId is
     * copied from key 1 when present.
     */
    private fun addDanaParameters(
        filter: EntityBreadCrumb
    ): EntityBreadCrumb {
        val isFromDetail = filter.getString(EntityBreadCrumb.IS_FROM_DETAIL)!!
        if (isFromDetail.isNotEmpty() && isFromDetail == "1") {
            val currentRelatedEntityType = filter.currentRelatedEntityType
            if (currentRelatedEntityType != -1) {
                filter.currentEntityType = currentRelatedEntityType
                val currentEntityId = filter.getInt(currentRelatedEntityType)
                filter.put("currentEntityId", currentEntityId)
                if (filter.containsKey(1)) {
                    val companyId = filter.getInt(1)
                    filter.put("companyId", companyId)
                }
                if (filter.containsKey(3)) {
                    val opportunityId = filter.getInt(3)
                    filter.put("opportunityId", opportunityId)
                }
            }
        }
        return filter
    }

    /**
     * Runs the checks array through checkAllCampaigns and then processes with the ids extracted
     * from campaignsRelated, using this widget as the callback.
     */
    private fun executeWithCampaigns(
        checks: BooleanArray,
        process: Int,
        campaignsRelated: Array<Array<String>>
    ) {
        CampaignsFlowHandler.checkAllCampaigns(checks)
        campaignsFlowHandler?.processWithCampaign(
            process, CampaignsFlowHandler.getIds(campaignsRelated), checks, this
        )
    }

    /**
     * The context parameter hides the view's own context and is cast to Activity in the sheet
     * paths. checks has one slot per campaign id, and the Dana flag is stored first so that later
     * steps, such as executeNormalProcess, can read it.
     */
    override fun showCampaignChooser(
        process: Int,
        campaignsRelated: Array<Array<String>>,
        context: Context?,
        isDana: Boolean
    ) {
        val ids = CampaignsFlowHandler.getIds(campaignsRelated)
        val checks = BooleanArray(ids.size)
        filter.put(EntityBreadCrumb.ARG_IS_DANA, if (isDana) 1 else 0)
        // Inside a campaign no dialog is shown; for Dana, the related campaigns are first
        // serialized into danaCampaignsIds with "," and ";" as separators.
        if (CampaignManager.isInsideCampaign()) {
            if (isDana) {
                filter.put(
                    "danaCampaignsIds",
                    UtilsFunctions.serialize((campaignsRelated), ",", ";")
                )
            }
            executeWithCampaigns(checks, process, campaignsRelated)
        } else {
            // With no related campaigns the normal process runs on the filter that now holds the
            // Dana flag.
            if (campaignsRelated.isEmpty()) {
                executeNormalProcess(filter)
            } else {
                // Only the length of the first row picks the path; e.g. [["12"]] opens the bottom
                // sheet directly, without the multiple-campaigns confirmation dialog.
                if (campaignsRelated[0].size == 1) {
                    BottomSheetDialogManager.showActivityDanaCampaignsCreationOptions(
                        context as Activity,
                        filter,
                        isDana,
                        callbackOk = {
                            if (isDana) {
                                // For Dana, the serialized campaign ids are added only after the
                                // user accepts.
                                filter.put(
                                    "danaCampaignsIds",
                                    UtilsFunctions.serialize((campaignsRelated), ",", ";")
                                )
                            }
                            CampaignsFlowHandler.checkAllCampaigns(checks)
                            campaignsFlowHandler?.processWithCampaign(
                                process, CampaignsFlowHandler.getIds(campaignsRelated), checks, this
                            )
                        },
                        callbackCancel = {
                            if (filter.containsKey("IdCampaign")) {
                                // Cancelling strips the campaign keys from the shared filter
                                // before the copilot or addEntity runs; unlike
                                // executeNormalProcess, this path does not apply
                                // addDanaParameters.
                                filter.remove("IdCampaign")
                            }
                            if (filter.containsKey("danaCampaignsIds")) {
                                filter.remove("danaCampaignsIds")
                            }
                            if (isDana) {
                                IntentManager.checkConnectionFakeIdAndLaunchCopilot(
                                    context,
                                    filter
                                )
                            } else {
                                EntitiesManager.getInstance().addEntity(
                                    context as Activity,
                                    5, filter
                                )
                            }
                        },
                        process = process
                    )
                } else {
                    // For check-in, the check-in options sheet comes first, then the confirmation
                    // dialog; cancelling falls back to executeNormalProcess, which branches on the
                    // Dana flag stored above.
                    if (process == CheckinManager.PROCESS.CHECKIN_PROCESS.id) {
                        BottomSheetDialogManager.showCheckInCampaignOptions(context, false,
                            onOkListener = {
                                DialogManager.createDialog(
                                    context,
                                    StringsManager.getString(context, R.string.key_label_campaigns_multiple_campaigns),
                                    StringsManager.getString(context, R.string.key_label_campaigns_active_campaigns_added),
                                    false,
                                    StringsManager.getString(context, R.string.key_action_accept),
                                    StringsManager.getString(context, R.string.key_action_cancel),
                                    positiveRunnable = {
                                        CampaignsFlowHandler.checkAllCampaigns(checks)
                                        campaignsFlowHandler?.processWithCampaign(
                                            process,
                                            CampaignsFlowHandler.getIds(campaignsRelated),
                                            checks, this
                                        )
                                    }
                                ).show()
                            },
                            onCancelListener = {
                                executeNormalProcess(filter)
                            },
                            process = process
                        )
                    } else {
                        // Every other process uses the activity sheet, and accepting it asks once
                        // more in a confirmation dialog before processing with all campaigns.
                        BottomSheetDialogManager.showActivityDanaCampaignsCreationOptions(
                            context as Activity,
                            filter,
                            isDana,
                            callbackOk = {
                                DialogManager.createDialog(
                                    context,
                                    StringsManager.getString(context, R.string.key_label_campaigns_multiple_campaigns),
                                    StringsManager.getString(context, R.string.key_label_campaigns_active_campaigns_added),
                                    false,
                                    StringsManager.getString(context, R.string.key_action_accept),
                                    StringsManager.getString(context, R.string.key_action_cancel),
                                    positiveRunnable = {
                                        if (isDana) {
                                            // Here the Dana ids are serialized only when the
                                            // second confirmation is accepted.
                                            filter.put(
                                                "danaCampaignsIds",
                                                UtilsFunctions.serialize((campaignsRelated), ",", ";")
                                            )
                                        }
                                        CampaignsFlowHandler.checkAllCampaigns(checks)
                                        campaignsFlowHandler?.processWithCampaign(
                                            process,
                                            CampaignsFlowHandler.getIds(campaignsRelated),
                                            checks, this
                                        )
                                    }
                                ).show()
                            },
                            callbackCancel = {
                                if (filter.containsKey("IdCampaign")) {
                                    // The cancel handling is the same as in the single-campaign
                                    // branch: campaign keys are dropped, then Dana or non-Dana
                                    // creation starts.
                                    filter.remove("IdCampaign")
                                }
                                if (filter.containsKey("danaCampaignsIds")) {
                                    filter.remove("danaCampaignsIds")
                                }
                                if (isDana) {
                                    IntentManager.checkConnectionFakeIdAndLaunchCopilot(
                                        context,
                                        filter
                                    )
                                } else {
                                    EntitiesManager.getInstance().addEntity(
                                        context as Activity,
                                        5, filter
                                    )
                                }
                            },
                            process = process
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards to showCampaignChooser with the view's own context.
     */
    override fun chooseWithCampaigns(
        campaignsRelated: Array<Array<String>>,
        process: Int,
        isDana: Boolean
    ) {
        showCampaignChooser(process, campaignsRelated, context, isDana)
    }

    /**
     * Always reports permission granted.
     */
    override fun hasPermission(): Boolean = true

    /**
     * No presenter is needed, so initialization is empty.
     */
    override fun initPresenter() {}

    // True when the activity flow continues directly, without offering the Dana option
    fun checkHideDanaActivityOption(filter: EntityBreadCrumb): Boolean {
        // With danaActivated off this always returns true. Otherwise it returns true only for
        // entity types 3, 16, 160 or 5 when key 1 is absent; e.g. type 5 without key 1 gives true
        // and skips the sheet, and type 5 with key 1 gives false and shows it.
        if (!Settings.getConfigPermissionValue(this.context, "danaActivated"))
            return true
        val tipoEntidadDetalle: Int? = filter.currentEntityType
        return ((tipoEntidadDetalle != null && tipoEntidadDetalle == 3)
                || (tipoEntidadDetalle != null && tipoEntidadDetalle == 16)
                || (tipoEntidadDetalle != null && tipoEntidadDetalle == 160)
                || (tipoEntidadDetalle != null && tipoEntidadDetalle == 5)) && !filter.containsKey(
            1
        )
    }
}
