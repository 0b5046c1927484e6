/*
 * A Material extended floating action button that creates one entity type. The type comes from a
 * styled XML attribute, which also chooses the label, and the button hides itself when the user
 * lacks create permission for that type. Every tap is tracked for analytics first. It then either
 * opens a creation options bottom sheet or starts the add-entity flow directly, depending on the
 * type and a config or WhatsApp check. The direct path ignores further taps for one second so the
 * flow is not started twice.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.WhatsappManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog

class EntityExtendedFloatingActionButton : ExtendedFloatingActionButton, View.OnClickListener {
    /**
     * Stays -1 when the view is built without XML attributes; with attributes it takes the styled
     * value, which defaults to 0 when the attribute is absent.
     */
    var entityType: Int = -1
    /**
     * Only passed on to the event creation options sheet for type 16, and read at click time, so
     * it must be set before the tap.
     */
    var cognitiveListener: View.OnClickListener? = null

    constructor(context: Context) : super(context) {
        setAttrs(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttrs(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttrs(context, attrs, defStyleAttr)
    }

    /**
     * Every constructor calls this, so label, visibility and click handling are set up however the
     * view is created.
     */
    private fun setAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.EntityExtendedFloatingActionButton,
                defStyle,
                0
            )
            try {
                // Index 0 is the first attribute of the EntityExtendedFloatingActionButton
                // styleable.
                entityType = typedArray.getInt(0, 0)

                // Type 5 gets its own "add" label, the rest "create" + entity name
                text = if (entityType == 5)
                    StringsManager.getString(context, R.string.key_action_add_activity)
                else
                    StringsManager.getString(context, R.string.key_label_quick_create_create) + " " +
                            StringsManager.getString(
                                context,
                                ForceManagerEntityManager.getEntityLabelSingularId(entityType)
                            )

            } catch (e: Exception) {
                // A failed label lookup is only logged; the button keeps whatever text it had, and
                // the permission check and listener setup below still run.
                DebugLog.e(javaClass.simpleName, e.message)
            } finally {
                // Recycling in finally returns the TypedArray even when a string lookup throws.
                typedArray.recycle()
            }
        }

        // Runs after entityType is settled, so without attributes the permission lookup is made
        // for -1.
        if (!hasCrudPermission()) {
            this.visibility = GONE
        }
        // The button is its own listener; launchAddEntity removes it and puts it back.
        setOnClickListener(this)
    }

    private fun hasCrudPermission(): Boolean {
        return PermissionsManager.createEntity(context, entityType)
    }

    override fun onClick(view: View) {
        // Tracked on every tap before any branch, using the analytics id derived from entityType.
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.quickCreationDashboard(
                TrackerMixPanelManager
                    .getAnalyticsIdFromEntityType(entityType)
            ),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        when (entityType) {
            // Type 16 shows the creation options sheet when "danaActivated" is enabled
            16 -> {
                if (Settings.getConfigPermissionValue(
                        context,
                        "danaActivated"
                    )
                ) {
                    // Requires the view's context to be an Activity, since the cast throws
                    // otherwise; every branch below has the same requirement.
                    BottomSheetDialogManager.showEventCreationOptions(
                        context as Activity,
                        EntityBreadCrumb(),
                        cognitiveListener
                    )
                } else {
                    launchAddEntity()
                }
            }

            // Type 5 shows the creation options sheet when the WhatsApp button applies
            5 -> {
                if (WhatsappManager.mustShowWhatsappButton(context)) {
                    BottomSheetDialogManager.showActivityCreationOptions(
                        context as Activity,
                        EntityBreadCrumb()
                    )
                } else {
                    launchAddEntity()
                }
            }

            else -> {
                launchAddEntity()
            }
        }


    }

    private fun launchAddEntity() {
        EntitiesManager.getInstance().addEntity(context as Activity, entityType, EntityBreadCrumb())
        // Removing the listener ignores repeated taps while the add flow opens, and the runnable
        // posted for 1000 ms later restores this view as the listener. Only this direct path is
        // throttled, not the bottom sheet paths.
        this.setOnClickListener(null)
        postDelayed({ this@EntityExtendedFloatingActionButton.setOnClickListener(this@EntityExtendedFloatingActionButton) }, 1000)
    }
}
