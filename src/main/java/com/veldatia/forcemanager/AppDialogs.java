/*
 * Builds and shows the app's dialogs: numbered progress and message dialogs, confirmations that
 * report the user's choice through runnables or Callback.Success, list pickers, a name-entry
 * dialog for folders and documents, and the delete flow for entities. Each MaterialDialog built
 * here goes through setMaterialBuilderDefaults, so they share the light theme, button selector and
 * orange button colours. The factory overloads, the showDialogError* methods, showDialogAlert and
 * getBuilder return a dialog or builder without showing it, while most other methods call show
 * themselves. The static mainThreadHandler is the shared state; the confirmDialog variants pass it
 * to Callback.handleCallback along with the answer. createDeleteDialog runs a confirmation, then a
 * progress dialog from factory, a background server delete, and cache and check-in updates, in
 * that order.
 */
package com.veldatia.forcemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.DocumentsManager;
import org.koin.java.KoinJavaComponent;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerFirebaseAnalyticsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity;
import com.veldatia.forcemanager.ui.activity.BaseDetailActivity2;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.OfertaDetailActivity;
import com.veldatia.forcemanager.ui.activity.OrderDetailActivity;
import com.veldatia.forcemanager.ui.activity.ReportsDetailActivity2;
import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.fragments.errors_sync.ErrorSyncDetailFragment;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.DialerManager;
import com.veldatia.forcemanager2.rest.managers.ExternalAppsManager;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;
import com.veldatia.forcemanager2.rest.response.dialer.InstalledPackageInfo;
import com.veldatia.forcemanager2.ui.model.ErrorSyncViewModel;

import java.util.ArrayList;
import java.util.List;

public class AppDialogs {

    /**
     * Dialog ids accepted by factory. Each one selects one switch case, and any other int falls to
     * the default single-button dialog, so the values only need to stay distinct from one another.
     */
    public static final int PROGRESS_DIALOG_AUTHENTICATING = 1;
    public static final int PROCESSING_DATA = 20;

    public static final int DELETING_LOCAL_DATA = 25;
    public static final int PROGRESS_DIALOG_SENDING_DATA = 8;
    public static final int PROGRESS_DIALOG_LOADING_DATA = 10;
    public static final int PROGRESS_DIALOG_CONFIRMATION = 11;
    public static final int MSG_DIALOG_MODEL_DELETE = 7;
    public static final int MSG_DIALOG_NO_DATA_SERVICE = 4;
    public static final int PROGRESS_DIALOG_RETRIEVING_DATA = 3;
    public static final int PROGRESS_DIALOG_WITH_CUSTOM_TITLE_AND_MESSAGE = 12;
    public static final int PROGRESS_DIALOG_WITH_CUSTOM_TITLE = 30;
    public static final int SAVING_DIALOG = 19;

    /**
     * Tag used when showCheckDialogAnimation logs a failed auto-dismiss.
     */
    public static final String LOGTAG = "AppDialogs";

    /**
     * The no-argument Handler binds to the Looper of whichever thread first initialises this
     * class, and its constructor throws if that thread has none. Callbacks posted through it
     * therefore run on that thread, so AppDialogs must first be touched from a thread with a
     * Looper, normally the main thread.
     */
    public static Handler mainThreadHandler = new Handler();

    /**
     * Single place for the dialog theme. setMaterialBuilderDefaults uses it, and several builders
     * below set it again with the same value.
     */
    public static Theme getMaterialTheme() {
        return Theme.LIGHT;
    }

    /**
     * The context parameter is not read here. These calls set only theme, button selector, button
     * colours and background, so applying them before or after title and content, as factory does
     * after its switch, changes none of the text.
     */
    public static void setMaterialBuilderDefaults(MaterialDialog.Builder builder, Context context) {
        builder.theme(getMaterialTheme()).btnSelector(R.drawable.dialog_buttons_background).positiveColorRes(R.color.orange_500)
                .neutralColorRes(R.color.orange_500).negativeColorRes(R.color.orange_500).backgroundColorRes(R.color.neutral_base);
    }

    /**
     * Convenience overload for ids whose case reads neither a custom title nor a custom message.
     */
    @SuppressWarnings("unused")
    public static Dialog factory(final int dialogId, final Context context, Activity activity, final Runnable runnable) {
        return factory(dialogId, context, activity, runnable, null, null);
    }

    /**
     * Maps dialogId to a builder setup and returns the built dialog without showing it; the caller
     * must call show() and later close it, for example through dismiss below. Progress cases use
     * progress(true, 0), an indeterminate spinner with no maximum. Of all cases only
     * PROGRESS_DIALOG_AUTHENTICATING is cancelable, so every other dialog stays until code or a
     * button closes it. The activity and runnable are read only by PROGRESS_DIALOG_CONFIRMATION,
     * and the two strings only by the two custom-title cases.
     */
    @SuppressWarnings("unused")
    public static Dialog factory(final int dialogId, final Context context, Activity activity, final Runnable runnable, final String messageTitle, final String messageContent) {

        Dialog dialog;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        switch (dialogId) {

            // Plain notice with a single accept button that only closes the dialog;
            // cancelable(false) blocks back and outside taps.
            case MSG_DIALOG_MODEL_DELETE:
                builder.content(StringsManager.getString(context, R.string.key_dialog_session_model_delete)).cancelable(false)
                        .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        });

                break;

            case MSG_DIALOG_NO_DATA_SERVICE:
                builder.content(StringsManager.getString(context, R.string.key_error_no_data_service)).cancelable(false)
                        .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        });

                break;

            case PROGRESS_DIALOG_SENDING_DATA:
                // Non-cancelable spinner; nothing here closes it, so the caller owns its dismissal
                // (createDeleteDialog does this in onPostExecute).
                builder.title(StringsManager.getString(context, R.string.key_wait_please_wait)).content(StringsManager.getString(context, R.string.key_wait_sending_data)).cancelable(false).progress(true, 0);
                break;

            case PROGRESS_DIALOG_LOADING_DATA:
                builder.title(StringsManager.getString(context, R.string.key_wait_please_wait)).content(StringsManager.getString(context, R.string.key_wait_in_progress)).cancelable(false).progress(true, 0);
                break;

            case PROGRESS_DIALOG_CONFIRMATION:
                // Two-button confirmation that can only be closed by its buttons, not by back or
                // outside taps.
                builder.title(StringsManager.getString(context, R.string.key_action_confirm)).content(StringsManager.getString(context, R.string.key_confirm_cancel)).cancelable(false)
                        .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                        .negativeText(StringsManager.getString(context, R.string.key_action_cancel))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();

                                // With a null activity, accept only closes the dialog and the
                                // runnable never runs. Otherwise the activity gets RESULT_CANCELED
                                // and finishes before the runnable runs, so the runnable must not
                                // rely on the activity still being alive.
                                if (activity != null) {
                                    activity.setResult(Activity.RESULT_CANCELED);
                                    activity.finish();
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                break;

            case PROGRESS_DIALOG_WITH_CUSTOM_TITLE_AND_MESSAGE:
                // Both strings must be non-empty. For example, title "Sync" with an empty message
                // sets nothing, and the built dialog carries only the theme defaults: no title,
                // text or spinner.
                if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageContent)) {
                    builder.title(messageTitle).content(messageContent).cancelable(false).progress(true, 0);
                }
                break;

            case PROGRESS_DIALOG_WITH_CUSTOM_TITLE:
                // Only the title is required here; messageContent is ignored even when it is
                // given.
                if (!TextUtils.isEmpty(messageTitle)) {
                    builder.title(messageTitle).cancelable(false).progress(true, 0);
                }
                break;

            case PROGRESS_DIALOG_AUTHENTICATING:
                // The only progress case that stays cancelable, so back can dismiss it while
                // authentication continues.
                builder.title(StringsManager.getString(context, R.string.key_wait_please_wait)).content(StringsManager.getString(context, R.string.key_wait_authenticating)).cancelable(true).progress(true, 0);
                break;

            case PROGRESS_DIALOG_RETRIEVING_DATA:
                builder.title(StringsManager.getString(context, R.string.key_wait_please_wait)).content(StringsManager.getString(context, R.string.key_wait_retrieving_data)).cancelable(false).progress(true, 0);
                break;

            case PROCESSING_DATA:
                builder.title(StringsManager.getString(context, R.string.key_wait_please_wait)).content(StringsManager.getString(context, R.string.key_label_processing)).cancelable(false).progress(true, 0);
                break;

            case SAVING_DIALOG:
                // Empty title with the saving text as content and a spinner.
                builder.title("").content(StringsManager.getString(context, R.string.key_wait_saving_data)).cancelable(false).progress(true, 0);
                break;

            case DELETING_LOCAL_DATA:
                builder.title(StringsManager.getString(context, R.string.key_wait_please_wait)).content(StringsManager.getString(context, R.string.key_label_deleting_demo_data)).cancelable(false).progress(true, 0);
                break;

            default:
                // Reached by any id not listed above, and shows the no-value placeholder with an
                // accept button.
                builder.content(StringsManager.getString(context, R.string.key_placeholder_no_value)).cancelable(false)
                        .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        });
        }
        // Defaults are applied last, after the case-specific setup, and build() does not show the
        // dialog.
        setMaterialBuilderDefaults(builder, context);
        dialog = builder.build();
        return dialog;
    }

    /**
     * Overload for the custom-title progress ids, with no activity or runnable.
     */
    @SuppressWarnings("unused")
    public static Dialog factory(final int dialogId, final Context context, final String messageTitle, final String messageContent) {
        return factory(dialogId, context, null, null, messageTitle, messageContent);
    }

    /**
     * Overload for ids that need neither custom strings nor an activity;
     * PROGRESS_DIALOG_CONFIRMATION built this way only closes on accept.
     */
    public static Dialog factory(final int dialogId, final Context context) {
        return factory(dialogId, context, null, null, null, null);
    }

    /**
     * Closes the dialog only if it is showing. Any exception is swallowed, including a
     * NullPointerException from a null dialog and errors raised when the dialog's window is
     * already gone, so callers can use this at any point in a lifecycle.
     */
    public static void dismiss(Dialog dialog) {
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * With fullMessage true the text is shown as given. Otherwise it is inserted into the
     * required-fields template, and String.replace substitutes every "{0}" in that template:
     * passing "Email" puts "Email" wherever "{0}" appears. The empty title means the dialog gets
     * no title.
     */
    public static Dialog showDialogErrorMessage(Context context, String messageToShow, boolean fullMessage) {
        String content = messageToShow;
        if (!fullMessage) {
            content = StringsManager.getString(context, R.string.key_error_required_fields)
                    .replace("{0}", messageToShow);
        }
        return showDialogErrorCustomMessage(context, "", content);
    }

    /**
     * Returns a cancelable one-button dialog without showing it. The title is set only when
     * non-empty, so "" or null leave the dialog untitled.
     */
    public static Dialog showDialogErrorCustomMessage(Context context, String messageTitle, String messageToShow) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        builder.content(messageToShow).cancelable(true)
                .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(messageTitle))
            builder.title(messageTitle);
        return builder.build();
    }

    @SuppressWarnings("unused")
    public static Dialog showDialogPasswordExpired(Context context, String messageToShow) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        builder.content(messageToShow).title(StringsManager.getString(context, R.string.key_label_password)).positiveText(StringsManager.getString(context, R.string.key_label_accept))
                .negativeText(StringsManager.getString(context, R.string.key_action_cancel)).cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // When Settings.getLdap is false, accept opens the password-expired screen
                        // with an empty argument; when it is true, it logs out through the
                        // AccountManager obtained from Koin. In both cases the dialog is dismissed
                        // afterwards.
                        if (!Settings.getLdap(context))
                            IntentManager.startActivityPasswordExpired(context, "");
                        else
                            KoinJavaComponent.<AccountManager>get(AccountManager.class).logout(context, null, false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
        return builder.build();
    }

    /**
     * Unlike showDialogErrorCustomMessage, the title is set even when it is empty or null. The
     * dialog is returned unshown.
     */
    public static Dialog showDialogErrorTitleMessageDialog(Context context, String title, String messageToShow) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        builder.content(messageToShow).title(title).cancelable(true)
                .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
        return builder.build();
    }

    /**
     * Shows a titled list of document types at once. Picking row n passes reports.get(n),
     * itemDate, report and five ids read from filter to ReportsDetailActivity2.newInstance and
     * starts the resulting activity. The fixed -1L and -1 arguments are the same for every pick.
     */
    public static void dialogList(Context context, final ArrayList<String> reports, final EntityBreadCrumb filter, final int itemIndex, final long itemDate,
                                  final Report report) {
        // Builds an array sized to the list, so the dialog's rows match reports index for index
        // and position can be used to index reports directly.
        CharSequence[] array = reports.toArray(new CharSequence[reports.size()]);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        builder.title(StringsManager.getString(context, R.string.key_label_document_type))
                .items(array)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        Intent intent = ReportsDetailActivity2.newInstance(context, itemDate, -1L, report, reports.get(position),
                                filter.getLong(ForceManagerEntityManager.ID_COMPANY), filter.getLong(ForceManagerEntityManager.ID_FOLDERS), filter.getLong(ForceManagerEntityManager.ID_PRODUCTS),
                                filter.getLong(ForceManagerEntityManager.ID_USERS), filter.getLong(ForceManagerEntityManager.ID_SALES_ORDERS), -1);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Uses the shared accept and cancel labels and no icon.
     */
    public static void confirmAlertDialog(Context context, String messageTitle, String message, boolean cancelable, final Runnable okRunnable, final Runnable cancelRunnable) {
        confirmAlertDialog(context, messageTitle, message, cancelable,
                okRunnable, cancelRunnable,
                StringsManager.getString(context, R.string.key_label_accept), StringsManager.getString(context, R.string.key_action_cancel));
    }

    /**
     * Shows the dialog at once. An empty or null message becomes "" so the content is never null.
     * An icon is set only when iconRes is neither -1 nor 0, so both values mean no icon. The
     * runnables run only from the buttons; closing the dialog by back or an outside tap runs
     * neither.
     */
    public static void confirmAlertDialog(Context context, String messageTitle, String message, boolean cancelable, final Runnable okRunnable, final Runnable cancelRunnable, String okLabel, String cancelLabel, int iconRes) {
        if (TextUtils.isEmpty(message))
            message = "";

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        if (!TextUtils.isEmpty(messageTitle)) {
            builder.title(messageTitle);
        }

        if (iconRes != -1 && iconRes != 0) {
            builder.iconRes(iconRes);
        }

        // setCanceledOnTouchOutside is applied to the dialog returned by show(), so outside taps
        // follow the same cancelable flag as the back key.
        builder.content(message).cancelable(cancelable)
                .positiveText(okLabel)
                .negativeText(cancelLabel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        if (okRunnable != null) {
                            okRunnable.run();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Uses cancel rather than dismiss, which also fires any cancel listener on
                        // the dialog (none is set here) before cancelRunnable runs.
                        dialog.cancel();
                        if (cancelRunnable != null) {
                            cancelRunnable.run();
                        }
                    }
                }).show().setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Passes -1 as iconRes, which the main overload treats as no icon.
     */
    public static void confirmAlertDialog(Context context, String messageTitle, String message, boolean cancelable, final Runnable okRunnable, final Runnable cancelRunnable, String okLabel, String cancelLabel) {
        confirmAlertDialog(context, messageTitle, message, cancelable, okRunnable, cancelRunnable, okLabel, cancelLabel, -1);
    }

    /**
     * Untitled variant; the overload below takes the same arguments with cancelable moved to the
     * end.
     */
    public static void confirmAlertDialog(Context context, String message, boolean cancelable, final Runnable okRunnable, final Runnable cancelRunnable) {
        confirmAlertDialog(context, "", message, cancelable, okRunnable, cancelRunnable);
    }

    public static void confirmAlertDialog(Context context, String message, final Runnable okRunnable, final Runnable cancelRunnable, boolean cancelable) {
        confirmAlertDialog(context, "", message, cancelable, okRunnable, cancelRunnable);
    }

    /**
     * Untitled and cancelable by default.
     */
    public static void confirmAlertDialog(Context context, String message, final Runnable okRunnable, final Runnable cancelRunnable) {
        confirmAlertDialog(context, message, okRunnable, cancelRunnable, true);
    }

    /**
     * String-label variant that is cancelable by default and has no title.
     */
    public static boolean confirmDialog(Context context, String message, String okLabel, String cancelLabel, final Callback.Success handle) {
        return confirmDialog(context, message, okLabel, cancelLabel, handle, true);
    }

    /**
     * Resolves message and both labels from resource ids through StringsManager, then uses the
     * String overload.
     */
    public static boolean confirmDialog(Context context, int message, int okLabel, int cancelLabel, final Callback.Success handle, boolean cancelable) {
        return confirmDialog(context, StringsManager.getString(context, message), StringsManager.getString(context, okLabel), StringsManager.getString(context, cancelLabel), handle, cancelable);
    }

    /**
     * Same as above, with the title also resolved from a resource id.
     */
    public static boolean confirmDialog(Context context, int message, int okLabel, int cancelLabel, final Callback.Success handle, boolean cancelable, int title) {
        return confirmDialog(context, StringsManager.getString(context, message), StringsManager.getString(context, okLabel), StringsManager.getString(context, cancelLabel), handle, cancelable, StringsManager.getString(context, title));
    }

    public static boolean confirmDialog(Context context, int message, int okLabel, int cancelLabel, final Callback.Success handle) {
        return confirmDialog(context, message, okLabel, cancelLabel, handle, true);
    }

    /**
     * Empty title, so the main overload adds none.
     */
    public static boolean confirmDialog(Context context, String message, String okLabel, String cancelLabel, final Callback.Success handle, boolean cancelable) {
        return confirmDialog(context, message, okLabel, cancelLabel, handle, cancelable, "");
    }

    /**
     * -1 icon, which the main overload treats as no icon.
     */
    public static boolean confirmDialog(Context context, String message, String okLabel, String cancelLabel, final Callback.Success handle, boolean cancelable, String title) {
        return confirmDialog(context, message, okLabel, cancelLabel, handle, cancelable, title, -1);
    }

    /**
     * Returns false without doing anything only when context is null; otherwise it shows the
     * dialog and returns true. The positive button passes true and the negative button false to
     * Callback.handleCallback together with mainThreadHandler. Closing by back or an outside tap,
     * when cancelable, reports nothing to handle, so callers must not rely on always receiving an
     * answer.
     */
    public static boolean confirmDialog(final Context context, String message, String okLabel, String cancelLabel, final Callback.Success handle, boolean cancelable, String title, int iconRes) {
        if (context == null)
            return false;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }

        if (iconRes != -1 && iconRes != 0) {
            builder.iconRes(iconRes);
        }

        builder.content(message).theme(getMaterialTheme()).cancelable(cancelable)
                .positiveText(okLabel)
                .negativeText(cancelLabel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The answer is handed on before the dialog is dismissed.
                        Callback.handleCallback(mainThreadHandler, handle, true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        Callback.handleCallback(mainThreadHandler, handle, false);
                        dialog.cancel();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                    }
                })
                .show();
        return true;
    }

    @SuppressWarnings("unused")
    public static void confirmDialogWithNeutral(Context context, int title, int message, int okLabel, int neutralLabel, int cancelLabel,
                                                MaterialDialog.ButtonCallback buttonCallback, boolean cancelable) {
        if (context == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        builder.title(StringsManager.getString(context, title));
        builder.content(StringsManager.getString(context, message)).theme(getMaterialTheme()).cancelable(cancelable)
                .positiveText(StringsManager.getString(context, okLabel))
                .neutralText(StringsManager.getString(context, neutralLabel))
                .negativeText(StringsManager.getString(context, cancelLabel))
                .callback(buttonCallback)
                .show();
    }

    /**
     * Only the first entry of the list is examined, and an empty list returns before anything
     * else. There are three outcomes: the app is not installed, which offers installation; the app
     * is older than getMinVersion, which offers an update; or the version is accepted, in which
     * case a mandatory app has its permissions checked. Each outcome appends its own text to the
     * log line, which starts with the "externalAppsStatus --->" prefix and the entry's toString.
     */
    public static void installExternalAppsDialog(final Context context, final List<ExternalAppInfo> externalAppInfoList) {

        InstalledPackageInfo iapcki;
        StringBuilder stringBuilder = new StringBuilder("externalAppsStatus --->");

        if (externalAppInfoList.isEmpty()) {
            return;
        }

        final ExternalAppInfo eai = externalAppInfoList.get(0);
        stringBuilder.append(eai.toString());

        String titleDialogInstall = StringsManager.getString(context, eai.getmAlertSubject());
        String contentDialogInstall = StringsManager.getString(context, eai.getmAlertBody());
        // A null package info means the package is not installed, so the dialog uses the entry's
        // alert subject and body with install wording.
        if ((iapcki = UtilsFunctions.getInstalledPackageInfo(context, eai.getmPackageName())) == null) {
            launchInstallExternalAppDialog(context, eai, titleDialogInstall, contentDialogInstall, false);
            UtilsFunctions.logStackTraceDefInfo(context, stringBuilder.append(" App not installed").toString());
        } else {
            int versionApp = iapcki.getmVersionCode();
            // The installed version code is compared with the minimum. For example, installed 12
            // with minimum 15 takes the update path, with the body replaced by the old-version
            // message naming the app; installed 15 or more is accepted.
            if (versionApp < eai.getMinVersion()) {
                UtilsFunctions.logStackTraceDefInfo(context, stringBuilder.append(" App needs update to version").append(eai.getMinVersion())
                        .append("-currentVersion-->").append(versionApp).toString());
                launchInstallExternalAppDialog(context, eai, titleDialogInstall,
                        StringsManager.getString(context, R.string.key_label_caller_id_old_version, eai.getmName()), true);
            } else {
                UtilsFunctions.logStackTraceDefInfo(context, stringBuilder.append(" Version OK ").append(versionApp).toString());
                if (eai.ismMandatory())
                    ExternalAppsManager.checkPermissions(context, eai.getmPackageName());
            }
        }
    }

    /**
     * Shows nothing unless the Koin-provided DialerManager's allPermissionsAndParametersOK returns
     * true. The dialog is not cancelable, so one of the two buttons must be pressed. isUpdate only
     * chooses between the update and install labels. Accepting opens the entry's URL in the
     * browser, and "not now" shows a long toast naming the app.
     */
    private static void launchInstallExternalAppDialog(final Context context, final ExternalAppInfo externalApp, String titleDialogInstall, String contentDialogInstall, boolean isUpdate) {

        if (KoinJavaComponent.<DialerManager>get(DialerManager.class).allPermissionsAndParametersOK(context, externalApp))
            AppDialogs.confirmDialog(context, contentDialogInstall, isUpdate ? StringsManager.getString(context, R.string.key_action_update) : StringsManager.getString(context, R.string.key_action_install),
                    StringsManager.getString(context, R.string.key_action_not_now), accepted -> {
                        if (accepted) {
                            UtilsFunctions.openBrowser(context, externalApp.getmUrl());
                        } else {
                            ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(context, R.string.key_label_not_installed_external_app, externalApp.getmName()));
                        }
                    }, false, titleDialogInstall);
    }

    /**
     * One OK button with no callback, so pressing it only closes the dialog. No cancelable setting
     * is applied here, leaving the builder's default. The method always returns true.
     */
    public static boolean simpleAcceptableDialog(Context context, String message, String title) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(message).theme(getMaterialTheme())
                .positiveText(android.R.string.ok)
                .show();
        return true;
    }

    /**
     * Returns false without showing anything when context is an Activity that is finishing;
     * non-Activity contexts are always shown. The dialog has one button and is cancelable.
     */
    public static boolean confirmDialog(Context context, String message, String okLabel, final Callback.Success handle) {
        if (context instanceof Activity) {
            if (isActivityFinishing((Activity) context)) {
                return false;
            }
        }
        confirmDialog(context, true, message, okLabel, handle);
        return true;
    }

    public static boolean confirmDialog(Context context, boolean cancelable, String message, String okLabel, final Callback.Success handle) {
        return confirmDialog(context, cancelable, "", message, okLabel, handle);
    }

    /**
     * Has only a positive button, so handle can only ever receive true. If cancelable is true and
     * the user closes the dialog by back or an outside tap, handle is never called. The method
     * always returns true.
     */
    public static boolean confirmDialog(Context context, boolean cancelable, String title, String message, String okLabel, final Callback.Success handle) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(message).theme(getMaterialTheme()).cancelable(cancelable)
                .positiveText(okLabel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Callback.handleCallback(mainThreadHandler, handle, true);
                        dialog.dismiss();
                    }
                })
                .show();
        return true;
    }

    /**
     * Three-button share dialog where each button dismisses first. Positive runs okRunnable, the
     * neutral "other contact" button runs cancelRunnable, and negative only closes. Either
     * runnable may be null.
     */
    public static void factoryDialogShare(Context context, String message, @Nullable final Runnable okRunnable, @Nullable final Runnable cancelRunnable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        setMaterialBuilderDefaults(builder, context);
        builder.title(StringsManager.getString(context, R.string.key_label_share_with))
                .content(message).theme(getMaterialTheme()).cancelable(true)
                .positiveText(StringsManager.getString(context, R.string.key_label_share_select_contact))
                .negativeText(StringsManager.getString(context, R.string.key_action_cancel))
                .neutralText(StringsManager.getString(context, R.string.key_label_contact_other))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        if (okRunnable != null) {
                            okRunnable.run();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        dialog.dismiss();
                        if (cancelRunnable != null) {
                            cancelRunnable.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Shows a cancelable one-button error dialog at once. Any exception while building or showing
     * is printed and null is returned, so callers must be ready for null.
     */
    public static Dialog factoryCustom(final String errorMessage, final Context context) {
        Dialog dialog = null;
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

            setMaterialBuilderDefaults(builder, context);
            builder.content(errorMessage)
                    .cancelable(true)
                    .theme(getMaterialTheme())
                    .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

            dialog = builder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;

    }

    /**
     * Both buttons dismiss before running their runnable, and either runnable may be null. When
     * cancelable is true, back or an outside tap closes the dialog without running either one.
     */
    public static void factoryDialogWithRunnables(Context context, String title, String message, String okLabel, String cancelLabel,
                                                  @Nullable final Runnable okRunnable, @Nullable final Runnable cancelRunnable, boolean cancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        setMaterialBuilderDefaults(builder, context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(message)
                .theme(getMaterialTheme()).cancelable(cancelable)
                .positiveText(okLabel)
                .negativeText(cancelLabel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        if (okRunnable != null) {
                            okRunnable.run();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        if (cancelRunnable != null) {
                            cancelRunnable.run();
                        }
                    }
                })
                .show();
    }

    @SuppressWarnings("unused")
    public static void getMultipleOptionsDialog(Context context, String hint, String text, CharSequence[] options, final Runnable cancelRunnable,
                                                MaterialDialog.ListCallback listCallback) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title(hint).content(text)
                .items(options)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelRunnable != null) {
                            cancelRunnable.run();
                        }
                    }
                })
                .itemsColorRes(R.color.orange_500)
                .itemsCallback(listCallback);

        setMaterialBuilderDefaults(builder, context);
        builder.show();
    }

    /**
     * Defaults to no fragment, not a detail entity, and an empty label, so the dialog has no
     * title.
     */
    public static void createDeleteDialog(String crudEntity, Activity activity,
                                          final IModel entityObject, String xmlFieldsToGet, Runnable postExecuteCodeRunnable) {
        createDeleteDialog(crudEntity, activity, entityObject, xmlFieldsToGet, postExecuteCodeRunnable, null, false, "");
    }

    /**
     * Same as the full overload with an empty label.
     */
    public static void createDeleteDialog(String crudEntity, Activity activity, final IModel entityObject,
                                          String xmlFieldsToGet, Runnable runnable, Fragment fragment, boolean isDetailEntity) {
        createDeleteDialog(crudEntity, activity, entityObject, xmlFieldsToGet, runnable, fragment, isDetailEntity, "");
    }

    /**
     * Two paths. Outside a detail screen, DocumentsManager.isFolderEmpty is asked first and the
     * dialog is built inside its callback, so it appears only after that check answers. On a
     * detail screen the yes/no confirmation is shown directly. A confirmed delete goes to
     * DocumentsManager.deleteDocument with the given crud entity, fields, runnable and docState.
     */
    public static void deleteFolderDialog(String crudEntity, final Activity activity, final IModel entityObject, String xmlFieldsToGet, final Runnable runnable,
                                          Fragment fragment, boolean isDetailEntity, String folderId, DocumentEntry.DOC_STATE docState) {

        if (!isDetailEntity) {
            KoinJavaComponent.<DocumentsManager>get(DocumentsManager.class).isFolderEmpty(activity, folderId, new Callback.SuccessException() {
                @Override
                public void completion(boolean isEmpty, Exception e) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    setMaterialBuilderDefaults(builder, activity);
                    // When the callback's flag is true, the dialog shows the folder-must-be-empty
                    // warning with a single accept button (the negative label is null) and
                    // accepting deletes nothing. When the flag is false, it shows the delete
                    // confirmation with yes and no.
                    builder.content(StringsManager.getString(activity, isEmpty ? R.string.key_warning_foldermustbeempty : R.string.key_confirm_delete)).cancelable(false)
                            .positiveText(StringsManager.getString(activity, isEmpty ? R.string.key_action_do_accept : R.string.key_common_yes))
                            .negativeText(isEmpty ? null : StringsManager.getString(activity, R.string.key_common_no))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    if (isEmpty) {
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        KoinJavaComponent.<DocumentsManager>get(DocumentsManager.class).deleteDocument(crudEntity, activity, entityObject, xmlFieldsToGet, runnable, docState, false, "crudResult_null");
                                    }
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });
        } else {
            // The detail path skips the folder check and asks for confirmation directly; accepting
            // deletes at once.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            setMaterialBuilderDefaults(builder, activity);
            builder.content(StringsManager.getString(activity, R.string.key_confirm_delete)).cancelable(false)
                    .positiveText(StringsManager.getString(activity, R.string.key_action_do_accept))
                    .negativeText(StringsManager.getString(activity, R.string.key_common_no))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            KoinJavaComponent.<DocumentsManager>get(DocumentsManager.class).deleteDocument(crudEntity, activity, entityObject, xmlFieldsToGet, runnable, docState, false, "crudResult_null");
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    /**
     * On yes, logs a deletion analytics event, then runs the delete in an AsyncTask: a progress
     * dialog from factory, a server call in the background, then cache, check-in and UI updates on
     * completion. postExecuteCodeRunnable runs at most once, either after the success toast or at
     * the end of onPostExecute on error. An error caught by the credentials check skips it.
     */
    public static void createDeleteDialog(final String crudEntity, final Activity activity,
                                          final IModel entityObject, final String xmlFieldsToGet, final Runnable postExecuteCodeRunnable, Fragment fragment, boolean isDetailEntity, String label) {

        // Evaluates as "on MainDashBoardActivity ? false : (non-list fragment ||
        // !isInTabsSection)". For example, deleting the company shown by a CompanyDetailActivity
        // with no fragment makes isInTabsSection false, so the flag is true and the activity
        // finishes after a successful delete. Any MainDashBoardActivity gives false, so the
        // dashboard is never finished.
        final boolean isShowingEntityInTabsSection = (activity != null && activity instanceof MainDashBoardActivity) ? false //no estoy en un detalle
                : (fragment != null && !(fragment instanceof EntitiesListFragment))// estoy en arbol o calendario
                || !isInTabsSection(crudEntity, activity);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        setMaterialBuilderDefaults(builder, activity);
        if (!TextUtils.isEmpty(label)) {
            builder.title(label);
        }
        // A finishing activity gets no dialog at all, so no delete can start.
        if (!activity.isFinishing()) {
            builder.content(StringsManager.getString(activity, R.string.key_confirm_delete)).cancelable(false)
                    .positiveText(StringsManager.getString(activity, R.string.key_common_yes))
                    .negativeText(StringsManager.getString(activity, R.string.key_common_no))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Analytics are skipped only when entityObject is null; the event id
                            // is derived from the entity's tracking type.
                            if (entityObject != null) {
                                final int entityType = entityObject.getEntityTypeForTracking();
                                final String analyticsEntityType = TrackerFirebaseAnalyticsManager.getAnalyticsIdFromEntityType(entityType);

                                final TrackedIdEvent eventDeleteId = TrackedIdEventsManager.getDeletionEvent(analyticsEntityType);

                                TrackerGlobalManager.trackEvent(activity, eventDeleteId, TrackerGlobalManager.managerTrack.FIREBASE_ANALYTICS);
                            }

                            new AsyncTask<Void, Void, WebServiceStatus>() {

                                MaterialDialog d;

                                @Override
                                protected void onPreExecute() {
                                    // The progress dialog is shown before any network work. A
                                    // BaseDetailActivity2 is flagged first so it knows the
                                    // deletion came from its delete button.
                                    d = (MaterialDialog) AppDialogs.factory(PROGRESS_DIALOG_SENDING_DATA, activity);
                                    d.show();
                                    if (activity instanceof BaseDetailActivity2) {
                                        ((BaseDetailActivity2) activity).setDeletedFromDeleteButton(true);
                                    }
                                }

                                @Override
                                protected WebServiceStatus doInBackground(Void... params) {

                                    // The status starts without an error; the branches below mark
                                    // it through setError.
                                    WebServiceStatus status = new WebServiceStatus();

                                    // deleting a notification is managed in a different way than any other entity
                                    if (entityObject.getEntityType() != ForceManagerEntityManager.ID_NOTIFICATIONS) {

                                        CrudResult result = SoapManager.CRUD_deleteEntity(activity, crudEntity,
                                                entityObject.getId(), status, xmlFieldsToGet);

                                        // A null CRUD result is stored as the error
                                        // "crudResult_null". The entity is also removed from the
                                        // local cache, and for agenda entries the company's event
                                        // text is cleared. onPostExecute then handles this value
                                        // separately from other errors.
                                        if (result == null) {
                                            status.setError("crudResult_null");
                                            EntitiesCache.delete(activity, entityObject);
                                            if (ForceManagerEntityManager.ID_AGENDA == entityObject.getEntityType()) {
                                                deleteEventInCompany(entityObject, activity);
                                            }
                                        } else {
                                            // A positive deleted count clears the agenda text and
                                            // removes relations from the Relations cache. A zero
                                            // count still removes relations from that cache but
                                            // leaves the agenda text alone.
                                            if (result.deleted > 0) {
                                                if (ForceManagerEntityManager.ID_AGENDA == entityObject.getEntityType()) {
                                                    deleteEventInCompany(entityObject, activity);
                                                }
                                                if (ForceManagerEntityManager.ID_RELATIONS == entityObject.getEntityType()) {
                                                    Relation relation = (Relation) entityObject;
                                                    Relations.getInstance().deleteRelationFromCache(activity, relation);
                                                }
                                            } else {
                                                if (ForceManagerEntityManager.ID_RELATIONS == entityObject.getEntityType()) {
                                                    Relation relation = (Relation) entityObject;
                                                    Relations.getInstance().deleteRelationFromCache(activity, relation);
                                                }
                                            }
                                        }
                                    } else {
                                        // Notifications use a separate SOAP call. An empty or null
                                        // reply is reported with the same "crudResult_null" error,
                                        // so it takes the same local-delete path.
                                        String entitiesDeleted = SoapManager.deleteNotification(activity, entityObject.getId(), status);
                                        if (TextUtils.isEmpty(entitiesDeleted))
                                            status.setError("crudResult_null");
                                    }
                                    return status;
                                }

                                @Override
                                protected void onPostExecute(WebServiceStatus status) {
                                    // Both the progress dialog and the confirmation dialog from
                                    // onPositive are closed before any outcome is handled.
                                    d.dismiss();
                                    dialog.dismiss();

                                    // For "crudResult_null" the entity is kept locally rather than
                                    // dropped: CRUD status 2 is set, Delete() is called, and the
                                    // entity is written back through createEntity with the
                                    // application context. Any exception here is printed and the
                                    // method carries on to the error runnable below.
                                    if (status.error && "crudResult_null".equals(status.errorMessage)) {
                                        try {
                                            entityObject.setCRUDStatus(2);
                                            entityObject.Delete();
                                            EntitiesCache.createEntity(App.getAppContext(), entityObject);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (status.error) {
                                        // Any other error shows its message through factoryCustom.
                                        // If responseCredentialsWithError returns true the method
                                        // returns here, so postExecuteCodeRunnable is not run for
                                        // that error.
                                        factoryCustom(status.errorMessage, activity);
                                        if (IntentManager.responseCredentialsWithError(activity, status.errorMessage)) {
                                            return;
                                        }
                                    } else {
                                        // The success text replaces every "{0}" in the template
                                        // with the entity's singular label.
                                        final String deletedMsg = StringsManager.getString(activity, R.string.key_succes_changes_sent_success).replace(
                                                "{0}", ForceManagerEntityManager.getEntitySingularLabel(activity, entityObject.getEntityType()));

                                        // For entity type 5, saved check-in info under keys 1 and
                                        // 3 is cleared only when its stored activity id equals the
                                        // deleted entity's id. Each key is looked up and cleared
                                        // on its own, so one can be cleared while the other is
                                        // kept.
                                        final CheckinInfo lastCheckin = CheckinManager.findCheckinInfoByActivityId(activity, 1, entityObject.getId());
                                        if (entityObject.getEntityType() ==
                                                5 &&
                                                lastCheckin != null &&
                                                lastCheckin.getIdActivityCheckin() == entityObject.getId()) {
                                            Settings.setCheckinInfo(activity, null, 1);
                                        }

                                        final CheckinInfo lastCheckinCheckOut = CheckinManager.findCheckinInfoByActivityId(activity, 3, entityObject.getId());
                                        if (entityObject.getEntityType() ==
                                                5 &&
                                                lastCheckinCheckOut != null &&
                                                lastCheckinCheckOut.getIdActivityCheckin() == entityObject.getId()) {
                                            Settings.setCheckinInfo(activity, null, 3);
                                        }

                                        // Cache removal, the caller's runnable and the optional
                                        // finish run only after the toast, in that order, so the
                                        // runnable still runs while the activity is alive.
                                        ToastUtils.showInfoAndRunnable(activity, deletedMsg, new Runnable() {
                                            @Override
                                            public void run() {
                                                entityObject.setCRUDStatus(2);
                                                EntitiesCache.delete(activity, entityObject);
                                                if (postExecuteCodeRunnable != null) {
                                                    postExecuteCodeRunnable.run();
                                                }
                                                if (isShowingEntityInTabsSection && activity != null) {
                                                    activity.finish();
                                                }
                                            }
                                        });
                                    }
                                    // Every error that did not return above, including
                                    // "crudResult_null", runs the caller's runnable here. On
                                    // success it ran inside the toast runnable instead, so it
                                    // never runs twice.
                                    if (status.error && postExecuteCodeRunnable != null) {
                                        postExecuteCodeRunnable.run();
                                    }
                                }

                            }.execute();

                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * True when the activity is one of eight listed detail screens and crudEntity does not equal,
     * ignoring case, the crud string paired with that screen. && binds tighter than ||, so the
     * unparenthesised first clause groups like the others. For example, a ContactDetailActivity
     * with crudEntity equal to getCrudString(2) matches no clause and gives false.
     */
    private static boolean isInTabsSection(String crudEntity, Activity activity) {
        return activity instanceof CompanyDetailActivity && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(1)) ||
                (activity instanceof ContactDetailActivity2 && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(2))) ||
                (activity instanceof FolderDetailActivity2 && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(3))) ||
                (activity instanceof ActivityDetailActivity && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(5))) ||
                (activity instanceof OfertaDetailActivity && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(10))) ||
                (activity instanceof CalendarDetailActivity && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(16))) ||
                (activity instanceof OrderDetailActivity && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(25))) ||
                (activity instanceof UserDetailActivity2 && !crudEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(12)));
    }

    /**
     * Only for agenda entries linked to a company, where an id of -1 means no link. If the cached
     * company's agenda text contains the entry's subject between "####" markers, the whole text is
     * replaced with "" and the company is saved back to the cache. Any failure, including a failed
     * cast, is printed and ignored.
     */
    private static void deleteEventInCompany(IModel entityObject, Context context) {
        try {
            if (((Agenda) entityObject).getIdEmpresa() != -1) {
                Company currentCompany = (Company) EntitiesCache.getById(context, 1, ((Agenda) entityObject).getIdEmpresa());
                if (currentCompany != null) {
                    // For a subject "Visit" the search text is "####Visit####".
                    String textToFind = "####" + (((Agenda) entityObject).getAsunto()) + "####";
                    if (currentCompany.getAgendaInfoEvent().contains(textToFind)) {
                        currentCompany.setAgendaInfoEvent("");
                        EntitiesCache.createEntity(context, currentCompany);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain platform AlertDialog builder with the app's dialog style; the caller sets content and
     * shows it.
     */
    public static AlertDialog.Builder getBuilder(Context c) {
        return new AlertDialog.Builder(c, R.style.theme_dialog);
    }

    /**
     * Starts the item-selection list for type 9 with a breadcrumb holding the entity's id under
     * its type, the sign flag "1", the source entity type and its id as a string, so the next
     * screen can tell which entity is being signed.
     */
    public static void startSignProcess(Context context, IModel entityObject) {
        EntityBreadCrumb eb = new EntityBreadCrumb();
        eb.put(entityObject.getEntityType(), entityObject.getId());
        eb.put("isSignAvailable", "1");
        eb.put("ENTITY_TYPE_FROM", entityObject.getEntityType());
        eb.put("SIGN_ENTITY_FROM_ID", String.valueOf(entityObject.getId()));
        context.startActivity(IntentManager.intentListSelectItem(9, eb));
    }

    /**
     * Wraps isFinishing so both callers check the same condition before showing a dialog.
     */
    private static boolean isActivityFinishing(Activity activity) {
        return activity.isFinishing();
    }

    /**
     * Shows a non-cancelable name-entry dialog; completion receives true and the entered text only
     * when accept is pressed with a non-empty name. Cancel returns nothing to completion. Nothing
     * at all is shown when the activity is finishing.
     */
    public static void updateOrcreateFolderOrDocumentDialog(final Activity context, final long idToUpdate, String name, boolean isFolder, String extension, final Callback.SuccessObject completion) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        setMaterialBuilderDefaults(builder, context);

        String title;

        if (isFolder) {
            // idToUpdate above 0 means an existing item, so folders get the edit title and
            // documents the rename title; 0 or below gives the new-folder or add-document title.
            title = StringsManager.getString(context, idToUpdate > 0 ? R.string.key_title_edit_folder : R.string.key_label_new_folder);
        } else {
            title = StringsManager.getString(context, idToUpdate > 0 ? R.string.key_action_renamefile : R.string.key_action_add_document);
        }

        if (!isActivityFinishing(context)) {
            final MaterialDialog materialDialog = builder.customView(R.layout.layout_dialog_create_folder, false).theme(getMaterialTheme()).cancelable(false)
                    .title(title)
                    .negativeText(StringsManager.getString(context, R.string.key_action_cancel))
                    .positiveText(StringsManager.getString(context, R.string.key_label_accept))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Both buttons toggle the soft keyboard, undoing the always-visible
                            // state set after show.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            // An empty name keeps the dialog open with an error toast. The watcher
                            // below normally disables accept when the field is empty, and this
                            // check covers any case where the button was still reached.
                            if (TextUtils.isEmpty(((CustomEditTextView) dialog.findViewById(R.id.folderName)).getText().toString())) {
                                ToastUtils.showErrorInfo(context, StringsManager.getString(context, R.string.key_label_name) + ": " + StringsManager.getString(context, R.string.key_helptext_required_fields));
                                return;
                            }
                            if (completion != null)
                                completion.completion(true, ((CustomEditTextView) dialog.findViewById(R.id.folderName)).getText().toString());
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }
                    }).show();
            // Asks the window to keep the keyboard visible so the name field can be typed into at
            // once.
            materialDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            CustomEditTextView editText = (CustomEditTextView) materialDialog.findViewById(R.id.folderName);

            if (isFolder) {
                editText.setHint(StringsManager.getString(context, R.string.key_placeholder_folder_name));
            } else {
                editText.setHint(StringsManager.getString(context, R.string.key_placeholder_document_name));
            }

            // The name is prefilled when it is non-empty and the item either already exists or is
            // not an image. For example, a new "photo" with extension "png" and id 0 starts empty
            // with accept disabled, while renaming id 42 named "report" starts with "report" and
            // the cursor at its end.
            if (!TextUtils.isEmpty(name) && (idToUpdate > 0 || !isImageExtension(extension))) {
                editText.setText(name);
                editText.setSelection(editText.getText().length());
            } else {
                materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            }

            // Keeps the accept button enabled only while the field holds at least one character.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    } else {
                        materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }


    }

    /**
     * Case-insensitive, so "JPG" counts as an image; null or any other extension gives false.
     */
    private static boolean isImageExtension(String extension) {
        return "png".equalsIgnoreCase(extension) ||
                "jpg".equalsIgnoreCase(extension) ||
                "jpeg".equalsIgnoreCase(extension);
    }


    /**
     * Shows the sync error details as a dialog fragment through the activity's support fragment
     * manager, tagged with the fragment's simple class name.
     */
    public static void showErrorDetailDialog(@NonNull FragmentActivity activity, ErrorSyncViewModel viewModel) {
        FragmentManager alertDialog = activity.getSupportFragmentManager();

        ErrorSyncDetailFragment errorSyncDetailFragment =
                ErrorSyncDetailFragment.newInstance(viewModel.entityType, viewModel.entityId, viewModel.description);

        errorSyncDetailFragment.show(alertDialog, ErrorSyncDetailFragment.class.getSimpleName());

    }


    /**
     * Returns a non-cancelable AppCompat alert without showing it; only its buttons can close it.
     * The listeners may be null.
     */
    public static androidx.appcompat.app.AlertDialog showDialogAlert(Context context,
                                              @StringRes int titleRes,
                                              @StringRes int messageRes,
                                              @StringRes int positiveButtonRes,
                                              @StringRes int negativeButton,
                                              DialogInterface.OnClickListener positiveButtonListener,
                                              DialogInterface.OnClickListener negativeButtonListener) {


        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.DialogBaseMaterial);

        alertDialogBuilder.setTitle(StringsManager.getString(context, titleRes))
                .setCancelable(false)
                .setMessage(StringsManager.getString(context, messageRes))
                .setPositiveButton(StringsManager.getString(context, positiveButtonRes), positiveButtonListener)
                .setNegativeButton(StringsManager.getString(context, negativeButton), negativeButtonListener);


        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // Button colours are set in the show listener because AlertDialog creates its buttons only
        // when the dialog is shown, so getButton before show returns null.
        alertDialog.setOnShowListener(dialog -> {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.orange_500));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.orange_500));
        });

        return alertDialog;

    }

    /**
     * Shows a non-cancelable, buttonless dialog with an animated check image and the message, then
     * closes it automatically after 5000 ms.
     */
    public static void showCheckDialogAnimation(final Activity context, String message) {
        final AnimationDrawable frameAnimation = loadAnimation(context);
        View view = LayoutInflater.from(context).inflate(R.layout.campaign_created_animation, null, false);
        ImageView imageAnimation = view.findViewById(R.id.campaign_created_animation_view);
        CustomTextView titleAnimation = view.findViewById(R.id.campaign_created_animation_title);

        titleAnimation.setText(message);
        imageAnimation.setImageDrawable(frameAnimation);

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.DialogBaseMaterial);

        alertDialogBuilder.setCancelable(false).setView(view);

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(dialog -> {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.orange_500));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.orange_500));
        });

        alertDialog.show();

        // The frame animation is started after show so it runs on a visible view.
        frameAnimation.start();

        view.postDelayed(() -> {
            try {
                // Skips dismissal when the activity is already destroyed; an IllegalStateException
                // from dismiss is logged instead of thrown.
                if (!context.isDestroyed()) {
                    alertDialog.dismiss();
                }
            } catch (IllegalStateException e) {
                DebugLog.e(LOGTAG, "showCheckDialogAnimation: " + e.getMessage());
            }
        }, 5000);
    }

    /**
     * Builds a frame animation from the motion_done_ array resource through
     * AnimationUtils.configureAnimation with a duration of 30 and the flag true.
     */
    private static AnimationDrawable loadAnimation(final Context context) {
        int duration = 30;
        final AnimationDrawable frameAnimation = new AnimationDrawable();
        return AnimationUtils.configureAnimation(context, frameAnimation, R.array.motion_done_, duration, true);
    }

    /**
     * Accepting puts the field name in data as "serverFieldName", sets result code 666 with that
     * intent and finishes the activity. Cancel or back does nothing, so the activity stays open.
     */
    public static void deleteAdditionalFilterDialog(final Activity context, final Intent data, String field) {
        confirmDialog(context, StringsManager.getString(context, R.string.key_label_remove_field_from_filters),
                StringsManager.getString(context, R.string.key_succes_ok), StringsManager.getString(context, R.string.key_action_cancel),
                accepted -> {
                    if (accepted) {
                        data.putExtra("serverFieldName", field);
                        context.setResult(666, data);
                        context.finish();
                    }
                });
    }

    /**
     * Returns the given context unchanged; no theme is applied.
     */
    public static Context getTheme(Context context) {
        return context;
    }
}
