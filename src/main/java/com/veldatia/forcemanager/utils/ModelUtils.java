/*
 * Gathers entity actions started from detail screens: filtering contact fields, and opening edit,
 * duplicate, share and delete flows. Edit and duplicate add values to the EntityBreadCrumb filter
 * and start a CRUD screen for a result. Delete shows a confirmation dialog whose accept action
 * calls EntitiesManager. The same 1000000000 id threshold separates synced ids in share and
 * isValidId.
 */
package com.veldatia.forcemanager.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class ModelUtils {
    /**
     * Request code that modifyEntity uses for the edit screen; the caller's onActivityResult must
     * match it.
     */
    public final static int REQUEST_CODE_CRUD = 1;

    private ModelUtils() {
    }

    /**
     * Keeps fields with non-empty text in input order; repeats are dropped as judged by
     * ContactingField.equals.
     */
    public static ArrayList<ContactingField> getValidEmails(ContactingField... contactingFields) {
        ArrayList<ContactingField> emails = new ArrayList<>();
        for (ContactingField email : contactingFields) {
            String mail = email.getMContacting();
            if (isValidEmail(mail) && !emails.contains(email)) {
                emails.add(email);
            }
        }

        return emails;
    }

    /**
     * Accepts any non-null, non-empty text; there is no format check.
     */
    private static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target);
    }

    /**
     * Same filtering as getValidEmails, applied to phone fields.
     */
    public static ArrayList<ContactingField> getValidPhones(ContactingField... contactingFields) {
        ArrayList<ContactingField> phones = new ArrayList<>();
        for (ContactingField phone : contactingFields) {
            String mail = phone.getMContacting();
            if (isValidPhone(mail) && !phones.contains(phone)) {
                phones.add(phone);
            }
        }

        return phones;
    }

    private static boolean isValidPhone(CharSequence target) {
        return !TextUtils.isEmpty(target);
    }

    /**
     * Only entity type 35 gets a warning title on the delete dialog; every other type gets an
     * empty title.
     */
    public static void deleteEntity(Activity activity, IModel model) {
        if (model.getEntityType() == 35) {
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), activity, model, "", null, StringsManager.getString(activity, R.string.key_title_warning));
        } else {
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), activity, model, "", null, "");
        }
    }

    /**
     * The environment id is written into the caller's filter before any type check, so it stays
     * there even on the early return below.
     */
    public static void modifyEntity(Activity activity, EntityBreadCrumb filter, IModel model) {
        filter.put("environmentId", model.getIdEnvironment().intValue());

        Intent intent = IntentManager.intentCrud_Edit(
                filter, model.getEntityType(), model.getId(), model.getSqlId(), activity);
        if (model instanceof Activities) {
            Activities activities = (Activities) model;
            intent.putExtra("ARG_TYPE", activities.getTipoGestionSFM().name());
            if (activities.isOutOfRange()) {
                // The flag is put on the filter object read back from the intent extras, so the
                // change only counts if that extra is the same instance the edit screen will
                // receive.
                Object tempBread = intent.getExtras().get("filter");
                if (tempBread instanceof EntityBreadCrumb) {
                    ((EntityBreadCrumb) tempBread).put("outOfRange", 1);
                }
            }

            if (activities.getmActivityWorkflow() != null) {
                intent.putStringArrayListExtra("workflow_readonly_fields", activities.getmActivityWorkflow().getActionReadonlyFields());
            }
        } else if (model instanceof Agenda) {
            intent.putExtra("isTask", ((Agenda) model).isTarea());
        } else if (model instanceof SalesOrder) {
            // A sales order that reports lines but has none loaded shows a warning and returns
            // without opening the edit screen.
            if (((SalesOrder) model).getSalesOrderLines().isEmpty() && ((SalesOrder) model).getLinesCount() > 0) {
                DialogManager.createDialog(activity, StringsManager.getString(activity, R.string.key_title_warning),
                        StringsManager.getString(activity, R.string.key_label_sales_orders_lines_not_updated), true,
                        StringsManager.getString(activity, R.string.key_label_accept), "", "", null, null, null, null, -1, null, null, null).show();
                return;
            }
        } else if (model instanceof Company || model instanceof Expediente) {
                // Carries a requested fill state from the filter to the edit screen, but only for
                // companies and Expediente models.
                if (filter.containsKey("fillStateId")) {
                    intent.putExtra("fillStateId", filter.getInt("fillStateId"));
                    intent.putExtra("fillStateName", filter.getString("fillStateName"));
                }
        }
        activity.startActivityForResult(intent, REQUEST_CODE_CRUD);
        FMExtensionsKt.slideInFromBottom(activity);
    }

    /**
     * The filter may be null here; the activity's own intent filter is used instead. Relations
     * from the current intent are copied so the duplicate keeps the same links.
     */
    public static void duplicateEntity(Activity activity, EntityBreadCrumb filter, int entityType, IModel model) {
        if (filter != null) {
            filter.put("environmentId", model.getIdEnvironment().intValue());
        }

        // 13: sales order
        if (PermissionsManager.createEntity(activity, entityType)
                || (entityType == 13 && PermissionsManager.getRelatedCompanyAllowed(activity))) {
            EntityBreadCrumb bread = filter != null ? filter : IntentManager.getFilter(activity.getIntent());
            Intent intent = IntentManager.intentCrudDuplicate(bread, model.getEntityType(), model.getId(), model.getSqlId());
            IntentManager.copyRelations(activity.getIntent(), intent);
            IntentManager.startActivityForResultCrud(activity, intent, 13);
        }
    }

    /**
     * Shared ids are tracked and handed to EntitiesManager; larger ids show an error toast and
     * start a sync of pending changes instead.
     */
    public static void share(Activity context, IModel model) {
        // Ids from this value up belong to entities not yet synced
        if (model.getId() < 1000000000L) {
            TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.getShareEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(model.getEntityType())),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            EntitiesManager.getInstance().shareEntity(context, model.getEntityType(), model.getId(), model.getSqlId());
        } else {
            if (context != null) {
                ToastUtils.makeText(context, StringsManager.getString(context, R.string.key_help_text_error_share), Toast.LENGTH_LONG).show();
                SyncManager.syncPendingCrud(context);
            }
        }
    }

    /**
     * goBack is false inside a detail tab or on the dashboard, so deleting there keeps the user on
     * the current screen. No dialog is shown for a finishing activity, since it could no longer be
     * displayed.
     */
    public static void createDeleteDialog(final String classNameNode, final Activity activity, final IModel model,
                                          final String postAction, final Runnable endRunnable,
                                          String alertMessage) {

        boolean goBack = !(isInTabsSection(classNameNode, activity) || activity instanceof MainDashBoardActivity);

        if (!activity.isFinishing()) {
            Runnable acceptRunnable = () -> EntitiesManager.deleteEntity(activity, model, classNameNode, postAction, endRunnable, goBack);
            DialogManager.createDialog(activity, alertMessage, StringsManager.getString(activity, R.string.key_confirm_delete),
                    false, StringsManager.getString(activity, R.string.key_common_yes), StringsManager.getString(activity, R.string.key_common_no), "",
                    acceptRunnable, null, null, null, -1, null, null, null).show();
        }
    }

    /**
     * True when a detail activity is deleting an entity whose crud string differs from the one
     * paired with that activity, so the delete comes from a related tab. For example,
     * CompanyDetailActivity with any node other than getCrudString(1) returns true.
     */
    private static boolean isInTabsSection(String classNameNode, Activity activity) {
        return (activity instanceof CompanyDetailActivity && !classNameNode.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(1)))
                || (activity instanceof ContactDetailActivity2 && !classNameNode.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(2)))
                || (activity instanceof FolderDetailActivity2 && !classNameNode.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(3)))
                || (activity instanceof ActivityDetailActivity2 && !classNameNode.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(5)))
                || (activity instanceof CalendarDetailActivity && !classNameNode.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(16)))
                || (activity instanceof UserDetailActivity2 && !classNameNode.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(12)));
    }

    /**
     * Both bounds are exclusive: 999999999 is valid, while 0 and 1000000000 are not.
     */
    public static boolean isValidId(long id) {
        return id > 0 && id < 1000000000L;
    }
}
