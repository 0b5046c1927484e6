/*
 * Builds the app's AlertDialogs. Every dialog here goes through createDialog, so all share one
 * theme, a fallback to the application context and the rule that an empty string leaves its part
 * out. The progress, credits and geolocation helpers inflate a layout and pass it as customView.
 * They then wire the layout's own buttons to dismiss the dialog that createDialog returned, so
 * that dialog must exist before those listeners are set. The geolocation helper checks the create
 * permission first, then either shows its choice dialog or opens the create screen at once. The
 * last two helpers show fixed-text notices about entity access and audio permission.
 */
package com.veldatia.forcemanager2.ui.views.managers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.AndroidPermissionCallback
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.managers.AndroidPermissionManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.ButtonLocationWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.Util

object DialogManager {
    /**
     * Each text argument adds its part only when it is non-empty, so with the defaults the dialog
     * is bare. For example, title "Delete" with only positiveText "OK" gives a titled dialog with
     * one button and no message. content is ignored whenever items is non-null.
     */
    @JvmStatic
    fun createDialog(
        context: Context?,
        title: String = "",
        content: String = "",
        cancelable: Boolean = true,
        positiveText: String = "",
        negativeText: String = "",
        neutralText: String = "",
        positiveRunnable: Runnable? = null,
        negativeRunnable: Runnable? = null,
        neutralRunnable: Runnable? = null,
        cancelListener: DialogInterface.OnCancelListener? = null,
        iconRes: Int = -1,
        customView: View? = null,
        items: Array<CharSequence>? = null,
        itemsCallback: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        // A null context falls back to App.getAppContext(), so callers may pass null.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context ?: App.getAppContext(), R.style.DialogBaseMaterial)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
        if (!title.isEmpty()) {
            builder.setTitle(title)
        }
        if (content.isNotEmpty() && items == null) {
            builder.setMessage(content)
        }
        // Both -1, the default, and 0 mean no icon, since 0 is not a valid resource id.
        if (iconRes != -1 && iconRes != 0) {
            builder.setIcon(iconRes)
        }
        if (customView != null) {
            builder.setView(customView)
        }
        // A button is added only when it has a label. A label with no runnable still closes the
        // dialog, because AlertDialog buttons dismiss it after their listener returns.
        if (!positiveText.isEmpty()) {
            builder.setPositiveButton(positiveText) { _, _ ->
                apply {
                    if (positiveRunnable != null) {
                        positiveRunnable.run()
                    }
                }
            }
        }
        if (!negativeText.isEmpty()) {
            builder.setNegativeButton(negativeText) { dialog, _ ->
                apply {
                    // cancel() rather than dismiss() makes the cancelListener given above fire for
                    // the negative button as well as for back presses.
                    dialog.cancel()
                    if (negativeRunnable != null) {
                        negativeRunnable.run()
                    }
                }
            }
        }
        if (!neutralText.isEmpty()) {
            builder.setNeutralButton(neutralText) { _, _ ->
                apply {
                    if (neutralRunnable != null) {
                        neutralRunnable.run()
                    }
                }
            }
        }
        // When itemsCallback is null, tapping an item only closes the dialog.
        if (items != null) {
            builder.setItems(items, itemsCallback)
        }
        // Returns create() rather than show(), so callers can wire the custom view's widgets or
        // adjust the dialog before showing it.
        return builder.create()
    }

    /**
     * The dialog cannot be cancelled and has no buttons, so the caller must dismiss it. The texts
     * go into the layout's own text views rather than the builder's title and message, and empty
     * strings are set as they are.
     */
    @JvmStatic
    fun createProgressDialog(
        context: Context?,
        title: String = "",
        message: String = ""
    ): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_dialog_progress, null, false)
        val titleTextView = view?.findViewById<CustomTextView>(R.id.view_dialog_progress_title)
        titleTextView?.text = title

        val contentTextView = view?.findViewById<CustomTextView>(R.id.view_dialog_progress_message)
        contentTextView?.text = message

        return createDialog(
            context,
            cancelable = false,
            customView = view
        )
    }

    @JvmStatic
    fun createGelocationEntityDialog(
        context: Context,
        filter: EntityBreadCrumb?,
        entityId: Int,
        allowEntityGeolocation: Boolean
    ) {
        // When PermissionsManager.createEntity refuses, the method returns without showing any UI.
        if (!PermissionsManager.createEntity(context, entityId)) {
            return
        }
        // The dialog appears only when a data connection exists and allowEntityGeolocation is
        // true. If either is false, the else branch opens the create screen with no dialog.
        if (Util.isDataConnectionEnabled(context) && allowEntityGeolocation == true) {
            //DATA AVAILABLE
            val view =
                LayoutInflater.from(context).inflate(R.layout.view_dialog_geolocation, null, false)
            val geolocationWidget = view.findViewById<ButtonLocationWidget>(R.id.view_dialog_geolocated_button)
            val searchButton = view.findViewById<CustomTextView>(R.id.view_dialog_search_button)
            val laterButton = view.findViewById<CustomTextView>(R.id.view_dialog_later_button)
            val cancelButton = view.findViewById<CustomTextView>(R.id.view_dialog_cancel_button)
            val geolocationTitle = view.findViewById<CustomTextView>(R.id.view_dialog_geolocation_title)
            val geolocationMessage = view.findViewById<CustomTextView>(R.id.view_dialog_geolocation_message)

            // Only the non-1 branch swaps the image, so entity 1 keeps the layout's default
            // illustration.
            val imageView = view.findViewById<ImageView>(R.id.view_dialog_gelocation_image)
            // Entity 1 is an account; anything else is treated as an opportunity
            if (entityId == 1) {
                geolocationTitle.text = StringsManager.getString(
                    R.string.key_label_account_location
                )
                geolocationMessage.text = StringsManager.getString(
                    R.string.key_confirm_use_current_location_account
                )
            } else {
                //OPPORTUNITY
                geolocationTitle.text = StringsManager.getString(
                    R.string.key_label_opportunitylocation
                )
                geolocationMessage.text = StringsManager.getString(
                    R.string.key_confirm_use_current_location_opportunity
                )
                imageView.setImageResource(R.drawable.illustration_map_location_opportunities)
            }
            // Created before the listeners below, so each handler can dismiss this same dialog.
            val alertDialog = createDialog(context, customView = view)

            // Search and later both pass the widget's current geoCodeModel and differ only in the
            // code string "1" or "2". The cast requires context to be an Activity.
            searchButton.setOnClickListener {
                BottomSheetDialogManager.launchCrudIntentWithGeocodeModel(
                    context as Activity, filter, "1", geolocationWidget?.geoCodeModel
                )
                alertDialog.dismiss()
            }
            laterButton.setOnClickListener {
                BottomSheetDialogManager.launchCrudIntentWithGeocodeModel(
                    context as Activity, filter, "2", geolocationWidget?.geoCodeModel
                )
                alertDialog.dismiss()
            }
            cancelButton.setOnClickListener {
                alertDialog.dismiss()
            }

            // Launching with code "0" waits for the location permission check. A denial shows the
            // location permission dialog instead, and both outcomes close this dialog.
            geolocationWidget.setOnClickListener {
                AndroidPermissionCheckerManager.checkLocationPermissions(context, object : AndroidPermissionCallback() {
                    override fun androidPermissionAlreadyGranted(context: Context) {
                        BottomSheetDialogManager.launchCrudIntentWithGeocodeModel(
                            context as Activity, filter, "0", geolocationWidget.geoCodeModel
                        )
                        alertDialog.dismiss()
                    }

                    override fun androidPermissionDenied(context: Context) {
                        AndroidPermissionManager.getInstance().showLocationPermissionDialog(context)
                        alertDialog.dismiss()
                    }
                })
            }

            alertDialog.show()
        } else {
            // DATA NOT AVAILABLE
            val createIntent: Intent? =
                IntentManager.intentCrud_Create(filter ?: IntentManager.getFilter((context as Activity).intent), context)

            IntentManager.copyRelations((context as Activity).intent, createIntent)
            IntentManager.startActivityForResultCrudUsingResultApi(
                context,
                createIntent,
                0
            )
        }
    }

    /**
     * Confirm runs confirmCallback first and then dismisses. The dialog keeps the default
     * cancelable setting, so a back press closes it without calling the callback.
     */
    @JvmStatic
    fun createDanaCreditsDialog(context: Context?, confirmCallback: () -> Unit) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_dialog_dana_credits, null, false)
        val confirmButton = view.findViewById<CustomTextView>(R.id.view_dialog_confirm_button)
        val alertDialog = createDialog(context, customView = view)

        confirmButton.setOnClickListener {
            confirmCallback()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    fun showNoPermissionDetailDialog(activity: Activity?) {
        // Nothing is shown for a null, finishing or destroyed activity. The dialog cannot be
        // cancelled, so Accept, which finishes the activity, is the only way out.
        if(activity != null && !activity.isFinishing && !activity.isDestroyed) {
            createDialog(
                activity,
                title = StringsManager.getString(R.string.key_helptext_entity_not_accessible_title),
                content = StringsManager.getString(R.string.key_helptext_entity_not_accessible),
                cancelable = false,
                positiveText = StringsManager.getString(R.string.key_label_accept),
                positiveRunnable = Runnable {
                    activity.finish()
                }
            ).show()
        }
    }

    fun showAudioPermissionDialog(context: Context) {
        val permissionString = AndroidPermissionManager.getInstance().getAudioPermissionString(context)
        val title = StringsManager.getInAppString(context, R.string.title_permissions_modal)
        // The message is the generic permissions help text, then a blank line, then the audio
        // permission string.
        val content =
            StringsManager.getInAppString(context, R.string.helptext_permissions_modal) + " " + "\n" + "\n" + permissionString
        val ok = StringsManager.getInAppString(context, android.R.string.yes)
        val cancel = StringsManager.getInAppString(context, android.R.string.no)

        // Yes opens the system settings screen. No only cancels, and a back press is disabled.
        createDialog(
            context,
            title = title,
            content = content,
            cancelable = false,
            positiveText = ok,
            negativeText = cancel,
            positiveRunnable = Runnable {
                IntentManager.openSettingsPermissionScreen(context)
            }
        ).show()
    }
}
