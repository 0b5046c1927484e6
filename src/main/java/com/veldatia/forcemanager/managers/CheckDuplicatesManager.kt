/*
 * Checks an edited field against the server for duplicates and shows the result on screen. A
 * duplicate adds the view to a highlight list, opens a snackbar and records the field it refers
 * to. A later check with no match clears it again. Three pieces of shared state must stay in step:
 * the highlighted views, the open snackbar, and currentServerField. currentServerField tells which
 * field owns the snackbar, so only that field's check or removal dismisses it.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.DuplicatedField
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomSnackBar
import com.veldatia.forcemanager.utils.FormatsUtils

object CheckDuplicatesManager {
    /**
     * Empty means no snackbar currently belongs to any field.
     */
    var currentServerField: String = ""
    private val highlightedViews = mutableListOf<CrudTextView>()
    private var currentSnackBar: CustomSnackBar? = null

    @JvmStatic
    fun checkIfFieldIsDuplicated(context: Context,
                                 view: CrudTextView,
                                 relatedEntityType: String, relatedEntityId: Long, serverField: String, text: String): Unit {
        // A missing setting gives 0, which is the DISABLED ordinal. Only ENABLED_NO_BLOCKING runs
        // the check here, so ENABLED_BLOCKING also does nothing in this method.
        val check = Settings.getParameterInteger(context, "checkDuplicateFields", 0)
        if (check == CheckDuplicateTypes.ENABLED_NO_BLOCKING.ordinal) {
            val fields = HashMap<String, String>()
            fields[serverField] = text

            SoapManager.getDuplicatedFields(context, relatedEntityType, relatedEntityId,
                    fields) { success, result ->
                if ((success && result != null)) {
                    val duplicatedFields = result.result
                    if (duplicatedFields != null && duplicatedFields.isNotEmpty()) {
                        // Only the first duplicate returned is reported, even when the server
                        // lists several.
                        manageDuplicateFeedback(context, view, duplicatedFields[0], relatedEntityType, serverField)
                    } else if (isViewHighlighted(view)) {
                        if (currentServerField == serverField) hideSnackBar(view, true)
                    }
                } else if (isViewHighlighted(view)) {
                    if (currentServerField == serverField) hideSnackBar(view, true)
                }
            }
        }
    }

    private fun manageDuplicateFeedback(context: Context,
                                        view: CrudTextView,
                                        duplicatedField: DuplicatedField?,
                                        relatedEntityType: String,
                                        serverField: String) {
        duplicatedField?.let {
            currentSnackBar = CustomSnackBar.Builder(context)
            val message = StringsManager.getString(context, R.string.key_label_duplicate_detected) + " - " + view.title
            highlightedViews.add(view)
            currentSnackBar?.manageLayout(view, message, it.name,
                    StringsManager.getString(context, R.string.key_action_close),
                    if (it.isVisible) { _ -> context.startActivity(getIntentByEntityType(context, it.id.toString(),
                            relatedEntityType))
                    } else {
                        null
                    },
                    {
                        // Closing the snackbar clears every highlighted view, not just this one.
                        clearHighlights()
                    }, CustomSnackBar.LENGTH.INDEFINITE)
            currentServerField = serverField
            // Posting the call runs the colour change on the view's message queue, after the
            // snackbar layout call above.
            view.post {
                view.changeBackgroundColor(R.color.actionMajor_025)
            }
        }
    }

    private fun getIntentByEntityType(context: Context,
                                      id: String,
                                      relatedEntityType: String): Intent {
        // Entity type 1 opens the company screen and 2 opens the contact screen. Any other value
        // yields an empty Intent.
        return when (FormatsUtils.parseInt(relatedEntityType)) {
            1 -> CompanyDetailActivity.newInstance(context, id.toLong(), -1)
            2 -> ContactDetailActivity2.newInstance(context, id.toLong(), -1)
            else -> Intent()
        }
    }

    @JvmOverloads
    fun hideSnackBar(view: CrudTextView, removeHightlight: Boolean = false) {
        // Does nothing to the screen when no snackbar has been shown. Otherwise it dismisses the
        // snackbar, releases the field and restores a white background.
        currentSnackBar?.let {
            it.dismiss()
            currentServerField = ""
            view.changeBackgroundColor(R.color.primary_white)
        }
        if (removeHightlight) {
            highlightedViews.remove(view)
        }
    }

    private fun clearHighlights() {
        highlightedViews.forEach {
            // Each call dismisses the same shared snackbar and resets its view's background. The
            // list is emptied only after the loop, so it is not changed while being iterated.
            hideSnackBar(it)
        }
        highlightedViews.clear()
    }

    @JvmStatic
    fun isViewHighlighted(view: CrudTextView): Boolean {
        return highlightedViews.contains(view)
    }

    @JvmStatic
    fun removeHighlight(view: CrudTextView, serverField: String) {
        highlightedViews.remove(view)
        // The background is reset even when another field owns the snackbar, in which case that
        // snackbar stays open.
        view.changeBackgroundColor(R.color.primary_white)
        if (currentServerField == serverField) {
            hideSnackBar(view)
        }
    }

    enum class CheckDuplicateTypes {
        DISABLED,
        ENABLED_NO_BLOCKING,
        ENABLED_BLOCKING
    }
}
