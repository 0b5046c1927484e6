/*
 * Drives a short app-rating prompt built from AppDialogs and keeps a capped count of companies
 * created, stored in Settings. showFirstDialog is the only public entry to the dialogs: yes leads
 * to showPositiveDialog, no leads to showNegativeDialog, and each of those ends the flow.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class RatingAppManager {
    public RatingAppManager() {
    }

    /**
     * Shows the first dialog of the app rating flow. A positive answer leads
     * to the Google Play rating dialog, a negative one to the feedback dialog.
     */
    public static void showFirstDialog(Context context) {
        AppDialogs.confirmAlertDialog(context, StringsManager.getString(context, R.string.key_label_rate_App_Store_step_1_subject), StringsManager.getString(context, R.string.key_label_rate_App_Store_step_1_body_1) + " \n" + StringsManager.getString(context, R.string.key_label_rate_App_Store_step_1_body_2), false, () -> RatingAppManager.showPositiveDialog(context), () -> RatingAppManager.showNegativeDialog(context), StringsManager.getString(context, R.string.key_common_yes), StringsManager.getString(context, R.string.key_common_no),  R.drawable.ic_dialog_logo);

    }

    /**
     * Confirming opens the Google Play page for the app's package id; the "not now" button is
     * given null as its action.
     */
    private static void showPositiveDialog(Context context) {
        AppDialogs.confirmAlertDialog(context, StringsManager.getString(context, R.string.key_label_rate_App_Store_step_1_subject), StringsManager.getString(context, R.string.key_label_rate_App_Store_step_2_yes_body), false, () -> UtilsFunctions.openGooglePlay(context, "com.veldatia.forcemanager"), null, StringsManager.getString(context, R.string.key_common_yes), StringsManager.getString(context, R.string.key_label_notNow),  R.drawable.ic_dialog_logo);
    }

    /**
     * The lambda ignores its confirmed argument, so whenever AppDialogs invokes it the feedback
     * review is sent.
     */
    private static void showNegativeDialog(Context context) {
        AppDialogs.confirmDialog(context, StringsManager.getString(context, R.string.key_label_rate_App_Store_step_2_no_body), StringsManager.getString(context, R.string.key_succes_ok), "", (confirmed) -> SoapManager.sendFeedbackReview(context), false, StringsManager.getString(context, R.string.key_label_rate_App_Store_step_1_subject),  R.drawable.ic_dialog_logo);
    }

    /**
     * Increments the stored number of companies the user has created,
     * up to a maximum of 3.
     */
    public static void countAccountsCreated(Context context, IModel model) {
        // Only the model-package Company counts; any other IModel leaves the stored counter
        // untouched.
        if (model instanceof Company) {
            int crudCount = Settings.getCrudCompanyCountForRating(context);
            // With a stored 2 the pre-increment writes 3; at 3 the check fails and nothing is
            // written, so the value stays at 3.
            if (crudCount < 3) {
                Settings.setCrudCompanyCountForRating(context, ++crudCount);
            }
        }
    }
}
