/*
 * Dashboard floating action button that toggles a panel of extra action buttons and hosts a
 * voice-driven quick-creation widget. The isRotated flag is the only toggle state. The main button
 * click, the overlay tap and onStop all go through showExtendedOptions or hideExtendedOptions,
 * which change the flag together with the button rotation, the panel animation and the overlay
 * visibility. The voice option slides the quick-creation widget in and starts recognition through
 * cognitiveResultLauncher, which the host assigns. The widget reports back through the
 * QuickCreationListener callbacks, which either open an entity screen with the result or reopen
 * the panel.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible

import com.google.gson.Gson
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.databinding.ButtonActionFloatingEntitiesDashboardBinding
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.WhatsappManager
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse
import com.veldatia.forcemanager.ui.animation.AnimationUtils
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class DashboardEntitiesFloatingActionButton : BaseDashboardActionButton<ButtonActionFloatingEntitiesDashboardBinding>, QuickCreationWidget.QuickCreationListener {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context) : this(
        context,
        null,
        0
    )

    /**
     * Stays null until the host sets it. While it is null, the voice option only shows the widget,
     * and a granted audio permission starts nothing.
     */
    var cognitiveResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Reading this before bindView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var quickCreationWidget: QuickCreationWidget
    /**
     * True while the extended options are open. It also sets the direction of the main button's
     * rotation.
     */
    private var isRotated = false

    override fun onAddButtonClick() {
        if (isRotated) {
            // FAB extendido visible
            hideExtendedOptions()
        } else {
            // FAB extendido no visible
            showExtendedOptions()
        }
    }

    override fun bindView() {
        // Assigned before the base bind step, so the lateinit field is already set for anything
        // that runs after it.
        quickCreationWidget = binding.quickCreationWidget
        super.bindView()
    }

    override fun initPresenter() {
        super.initPresenter()
        with(binding) {
            // Each option is visible only when its manager allows it for this context.
            fabExpandedOptionWhatsapp.isVisible = WhatsappManager.mustShowWhatsappButton(context)
            fabExpandedOptionEmail.apply {
                setCurrentEntityType(0)
                isVisible = EmailManager.canSendEmail(context)
            }

            fabExpandedOption2.apply {
                cognitiveListener = View.OnClickListener {
                    AnimationUtils.showLateralIn(quickCreationWidget)
                    cognitiveResultLauncher?.let {
                        quickCreationWidget.launchVoiceRecognizer(it)
                    }
                }
            }
        }
    }

    private fun hideOptions() {
        hideExtendedOptions()
    }

    override fun configViews() {
        super.configViews()
        with(binding) {
            fabOverlayBackground.setOnClickListener { hideOptions() }
        }
    }

    override fun hasPermission(): Boolean {
        // True when the user may create at least one of the listed entity types. The checks stop
        // at the first one granted, and the codes are passed to PermissionsManager as they stand.
        return hasCreatePermissionFor(31) || hasCreatePermissionFor(1) || hasCreatePermissionFor(3) ||
                hasCreatePermissionFor(2) || hasCreatePermissionFor(16) || hasCreatePermissionFor(5)
    }

    private fun hasCreatePermissionFor(entityType: Int): Boolean {
        return PermissionsManager.createEntity(context, entityType)
    }

    override fun createViewBinding(inflater: LayoutInflater): ButtonActionFloatingEntitiesDashboardBinding {
        return ButtonActionFloatingEntitiesDashboardBinding.inflate(inflater, this, true)
    }

    private fun hideExtendedOptions() {
        // Extra calls do nothing: closing an already closed panel does not replay the rotation or
        // hide animation. The overlay tap and onStop call this without checking first.
        if (isRotated) {
            isRotated = false
            AnimationUtils.rotateFab(floatingActionButton, isRotated)
            AnimationUtils.showOut(binding.extendedFabsLayout)
            binding.fabOverlayBackground.toGone()
        }
    }

    private fun showExtendedOptions() {
        // Not guarded: it always sets the open state and replays the open animation, even if the
        // panel is already open.
        isRotated = true
        AnimationUtils.rotateFab(floatingActionButton, isRotated)
        AnimationUtils.showIn(binding.extendedFabsLayout)
        binding.fabOverlayBackground.toVisible()
    }

    override fun onStop() {
        super.onStop()
        hideExtendedOptions()
    }

    override fun onQuickCreationModelReceived(response: QuickCreationResponse?) {
        val entityBreadCrumb = EntityBreadCrumb()
        // The response travels inside the breadcrumb as a JSON string, not as an object.
        entityBreadCrumb.setQuickCreationModel(Gson().toJson(response))
        // The view's context must be an Activity, or the cast throws ClassCastException. Type 16
        // is also one of the codes checked in hasPermission.
        EntitiesManager.getInstance().addEntity(context as Activity, 16, entityBreadCrumb)
        quickCreationWidget.toGone()
        floatingActionButton.show()
    }

    override fun onQuickCreationWidgetCollapsed() {
        // Collapsing the widget brings back the open options panel and makes this view visible
        // again.
        showExtendedOptions()
        show()
    }

    override fun onRecordAudioPermissionGranted() {
        // Starts the voice recognizer once recording is allowed, but only if a launcher has been
        // set.
        cognitiveResultLauncher?.let {quickCreationWidget.launchVoiceRecognizer(it) }
    }
}
