/*
 * Builds the entries shown in an entity's overflow menu, plus the launch actions for creating or
 * duplicating entities. createRelationedMenu chooses entries by the model's entity type,
 * permissions and read-only flag. Each entry is a MenuData whose action runs only when the entry
 * is chosen, so drafts and deep-link placeholders are resolved at that moment. External-app
 * entries come from Settings and fill their deep link through replaceUrlParameters, then open a
 * URL, an in-app web view or another installed app. crudCreate and crudCreateFromCurrent check
 * create permission up front and return either null or a Runnable that starts the CRUD screen.
 */
package com.veldatia.forcemanager.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.managers.EmailManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.ShareManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ExternalApp;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.ui.ExternalWebViewActivity;
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuDataFactory {

    private static final String TAG = "MENU_DATA_FACTORY";
    /**
     * These placeholders are searched for in an external app's deep link or matched against its
     * parameter values; the deep link gets the account, account info and guid tags replaced, while
     * parameter values equal to the account, username or password tag are swapped for the real
     * value.
     */
    private static final String TAG_JSON_ACCOUNT = "[json_account]";
    private static final String TAG_JSON_ACCOUNT_INFO = "[json_account_info]";
    private static final String TAG_JSON_GUID = "[json_guid]";
    private static final String TAG_JSON_USERNAME = "[username]";
    private static final String TAG_JSON_PWD = "[password]";

    /**
     * Collects entries in a fixed order: clone for type 3, share, edit and send email, clone for
     * type 31, pictures for types 1 and 3, delete, then external apps. Share and email apply only
     * to type 5 models, which are cast to Activities, and the email pair also needs a non-null
     * fragment.
     */
    private static List<MenuManager.IMenuData> createRelationedMenu(IModel model, FragmentActivity activity, Fragment fragment) {

        List<MenuManager.IMenuData> menuDataList = new ArrayList<>();

        // The switch only sets these flags, so the share and email entries are always added after
        // it, in the same position for every type.
        boolean isShareVisible = false;
        boolean isSendEmailVisible = false;

        switch (model.getEntityType()) {
            case 3:
                addCloneButton(activity, menuDataList, model);
                break;

            case 5:
                Activities activity1 = (Activities) model;
                // Share shows for FAST_CHECKIN or for any activity type whose enum ordinal is
                // above 1; for example, ordinal 2 qualifies.
                if (activity1.getTipoGestionSFM() == Activities.ACTIVITY_TYPE.FAST_CHECKIN || activity1.getTipoGestionSFM().ordinal() > 1) {
                    isShareVisible = true;
                }
                if (activity1.getTipoGestionSFM() == Activities.ACTIVITY_TYPE.EMAIL) {
                    isSendEmailVisible = true;
                }
                break;
        }

        if (isShareVisible) addShareButton(activity, menuDataList, model);

        // Without a fragment there is no filter to read, so the edit and send-email pair is left
        // out; the public createRelationedMenu overload always reaches this point with null.
        if (isSendEmailVisible && fragment != null) addEmailButtons(activity, fragment, menuDataList, model);

        // Type 31 gets its clone entry here, after share, while type 3's clone entry comes first
        // in the list.
        if(model.getEntityType() == 31) addCloneButton(activity, menuDataList, model);

        if(model.getEntityType() == 1 || model.getEntityType() == 3){
            addPicturesButton(model, activity, menuDataList);
        }

        // Delete is offered only for editable models whose entity type the user may delete.
        if (!model.isReadOnly() && PermissionsManager.deleteEntity(activity, model.getEntityType())) {
            MenuData deleteData = new MenuData();
            deleteData.setText(StringsManager.getString(activity, R.string.key_action_delete));
            deleteData.setIcon(UtilsFunctions.tintDrawable(activity, R.drawable.ic_input_delete, R.color.grey_500));
            deleteData.setAction(() -> ModelUtils.deleteEntity(activity, model));
            menuDataList.add(deleteData);
        }


        // Appended after all built-in entries, with one entry for each configured app that matches
        // this entity type.
        addExternalApps(model, activity, menuDataList);

        return menuDataList;
    }

    /**
     * The entry opens a list screen filtered to this model: the breadcrumb maps the model's entity
     * type to its id and is passed both to IntentManager.intentList and as the "filter" extra. If
     * no intent comes back, choosing the entry does nothing.
     */
    private static void addPicturesButton(IModel model, FragmentActivity activity, List<MenuManager.IMenuData> menuDataList) {
        MenuData picturesData = new MenuData();
        picturesData.setText(StringsManager.getString(activity, R.string.key_label_pictures));
        picturesData.setIcon(UtilsFunctions.tintDrawable(activity, R.drawable.ic_photo_camera, R.color.grey_500));
        picturesData.setAction(() -> {
            EntityBreadCrumb mFilter = new EntityBreadCrumb();
            mFilter.put(Integer.valueOf(model.getEntityType()), Long.valueOf(model.getId()));
            Intent intent = IntentManager.intentList(mFilter, 11, true);
            if (intent != null) {
                intent.putExtra("filter", mFilter);
                activity.startActivity(intent);
            }
        });
        menuDataList.add(picturesData);
    }

    /**
     * The app list is read while the menu is built, but each deep link is assembled only when its
     * entry is chosen.
     */
    private static void addExternalApps(IModel model, FragmentActivity activity, List<MenuManager.IMenuData> menuDataList) {
        for (ExternalApp externalApp : Settings.getExternalApps(activity)) {
            if (ForceManagerEntityManager.getEntityTypeFromDeepLink(externalApp.getEntityLevel()) == model.getEntityType()) {
                MenuData externalAppData = new MenuData();
                externalAppData.setText(externalApp.getName());
                externalAppData.setIconUrl(externalApp.getIconUrl());
                externalAppData.setAction(() -> {
                    String packageName = externalApp.getSplitPackageName();
                    // Placeholders are filled in order: first the common ones from
                    // replaceUrlParameters, then the model as Gson JSON, then, for companies only,
                    // the account info JSON and the device token; for other models those two tags
                    // stay in the text. The link comes from getPackageName, while the package to
                    // launch comes from getSplitPackageName.
                    String deeplink = MenuDataFactory.replaceUrlParameters(activity, externalApp.getPackageName());
                    deeplink = deeplink.replace(TAG_JSON_ACCOUNT, new Gson().toJson(model));
                    if (model instanceof Company) {
                        deeplink = deeplink.replace(TAG_JSON_ACCOUNT_INFO, ((Company) model).getJsonAccountInfo().toString());
                        deeplink = deeplink.replace(TAG_JSON_GUID, Settings.getDeviceIdToken(activity));
                    }

                    // The filled link picks the launch path: a URL-like link opens with
                    // ACTION_VIEW, an embedded link opens in ExternalWebViewActivity, and anything
                    // else launches the package, which does nothing if the app is not installed.
                    if (UtilsFunctions.startsLikeAnURL(deeplink)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                        activity.startActivity(intent);
                    } else if (UtilsFunctions.startsLikeAnEmbeddedURL(deeplink)) {
                        // Every occurrence of "embedded_" is removed, not just a leading one,
                        // before the link is loaded in the web view.
                        deeplink = deeplink.replace("embedded_", "");
                        activity.startActivity(ExternalWebViewActivity.getIntent(activity, deeplink));
                    } else {
                        if (UtilsFunctions.isAppInstalled(activity, packageName)) {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                            // Each configured parameter becomes a string extra. A value is
                            // substituted only when it equals a tag exactly, so a value that
                            // merely contains a tag is passed as written. Entries with an empty
                            // key are skipped.
                            for (Map.Entry<String, String> keyValuePair : externalApp.getParameters().entrySet()) {
                                String value = keyValuePair.getValue();
                                if (TAG_JSON_ACCOUNT.equals(value)) {
                                    value = new Gson().toJson(model);
                                } else if (TAG_JSON_USERNAME.equals(value)) {
                                    value = Settings.getUserName(activity);
                                } else if (TAG_JSON_PWD.equals(value)) {
                                    value = Settings.getUserPassword(activity);
                                }
                                if (!TextUtils.isEmpty(keyValuePair.getKey()) && intent != null) {
                                    intent.putExtra(keyValuePair.getKey(), value);
                                }
                            }
                            // These fixed extras are put after the configured ones, so a
                            // configured parameter with the same key, such as "userId", is
                            // overwritten by the value set here.
                            if (intent != null) {
                                intent.putExtra("Key", new FMEncript().generateKeyJava());
                                intent.putExtra("strCellPhoneNumber", Settings.getUserName(activity));
                                intent.putExtra("UserKey", SoapMethod.getUserKey(activity));
                                intent.putExtra("strLocalTime", SoapMethod.generateLocalTime());
                                intent.putExtra("strClientVersion", "Scoring_SD");
                                intent.putExtra("deviceToken", Settings.getDeviceIdToken(activity));
                                intent.putExtra("deviceType", "2");
                                intent.putExtra("userId", String.valueOf(Settings.getUserId(activity)));
                                intent.putExtra("externalAppsData", ShareManager.getSharedJSON());
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
                menuDataList.add(externalAppData);
            }
        }
    }

    /**
     * When chosen, the share entry hands the model to ModelUtils.share.
     */
    private static void addShareButton(FragmentActivity activity, List<MenuManager.IMenuData> menuDataList, IModel model) {
        MenuData shareData = new MenuData();
        shareData.setText(StringsManager.getString(activity, R.string.key_action_share));
        shareData.setIcon(UtilsFunctions.tintDrawable(activity, R.drawable.ic_share, R.color.grey_500));
        shareData.setAction(() -> ModelUtils.share(activity, model));
        menuDataList.add(shareData);
    }

    /**
     * Builds the edit and send-email pair for an email activity. The fragment must be a
     * BaseDetailTabsTopViewFragment, and its filter is fetched once here and reused by both
     * actions.
     */
    private static void addEmailButtons(FragmentActivity activity, Fragment fragment, List<MenuManager.IMenuData> menuDataList, IModel model) {
        final EntityBreadCrumb filter = ((BaseDetailTabsTopViewFragment) fragment).getFilter();

        MenuData editData = new MenuData();
        editData.setText(StringsManager.getString(activity, R.string.key_action_edit));
        editData.setIcon(UtilsFunctions.tintDrawable(activity, R.drawable.ic_edit, R.color.grey_500));
        editData.setAction(() -> {
            // Each edit click writes the filter's current type and id back into the breadcrumb
            // object the fragment returned, then opens the edit screen.
            filter.put(filter.getCurrentEntityType(), filter.getCurrentEntityID());
            ModelUtils.modifyEntity(activity, filter, model);
        });
        menuDataList.add(editData);

        MenuData sendEmailData = new MenuData();
        sendEmailData.setText(StringsManager.getString(activity, R.string.action_send_email));
        sendEmailData.setIcon(UtilsFunctions.tintDrawable(activity, R.drawable.ic_resend, R.color.grey_500));
        // Opens the composer as a forward, with the subject prefixed by "FWD: ", the original body
        // and an empty attachment list; the cast to Activities holds because this pair is added
        // only for type 5 models.
        sendEmailData.setAction(() -> {
            int entityType = filter.getCurrentEntityType();
            ArrayList attachs = new ArrayList();
            Activities activity1 = (Activities) model;
            EmailManager.openEmailComposer(activity, entityType, attachs, "FWD: " + activity1.getEmail_Subject(), activity1.getEmail_Body(), false);
        });
        menuDataList.add(sendEmailData);
    }

    /**
     * The clone entry is added only when PermissionsManager allows duplicating this entity type.
     */
    private static void addCloneButton(FragmentActivity activity, List<MenuManager.IMenuData> menuDataList, IModel model) {
        if (PermissionsManager.checkDuplicateEntity(activity, model.getEntityType(), -1, true)) {
            MenuData cloneData = new MenuData();
            cloneData.setText(StringsManager.getString(activity, R.string.key_action_duply));
            cloneData.setIcon(UtilsFunctions.tintDrawable(activity, R.drawable.ic_content_copy, R.color.grey_500));
            cloneData.setAction(() -> onCloneClicked(activity, model));
            menuDataList.add(cloneData);
        }
    }

    /**
     * Records a duplicate event labelled "opportunities" from the detail view for Mixpanel, then
     * asks EntitiesManager to clone the model under its own entity type with a null third
     * argument.
     */
    private static void onCloneClicked(final FragmentActivity activity, IModel model) {
        TrackerGlobalManager.trackEvent(activity,
                TrackedIdEventsManager.getDuplicateEntityEvent("opportunities",
                        TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW.getTrackingName()),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        EntitiesManager.getInstance().cloneEntity(activity, model.getEntityType(), null, model);
    }

    /**
     * Because no fragment is passed, email activities get share but not edit or send email.
     */
    public static List<MenuManager.IMenuData> createRelationedMenu(IModel model, final FragmentActivity activity) {
        return createRelationedMenu(model, activity, null);
    }

    /**
     * The fragment is passed through, which enables the edit and send-email pair for email
     * activities.
     */
    public static List<MenuManager.IMenuData> createRelationedMenuFragment(IModel model, final FragmentActivity activity, final Fragment fragment) {
        return createRelationedMenu(model, activity, fragment);
    }

    /**
     * Same as the four-argument crudCreate with draft restoring turned off.
     */
    public static Runnable crudCreate(final int entityType, final Activity activity, final EntityBreadCrumb filter) {
        return crudCreate(entityType, activity, filter, false);
    }

    /**
     * Returns null when the user may not create this entity type or when the permission check
     * throws; otherwise it returns a Runnable that opens the create screen. Exceptions thrown
     * later inside the Runnable are not caught here.
     */
    public static Runnable crudCreate(final int entityType, final Activity activity, final EntityBreadCrumb filter, final boolean recoverFromDraft) {
        try {
            final boolean permission = PermissionsManager.createEntity(activity, entityType);

            // Type 13 may also be created when related companies are allowed
            if (!(entityType == 13 && PermissionsManager.getRelatedCompanyAllowed(activity)) && !permission) {
                return null;
            }

            return () -> {
                Object o = null;
                if (recoverFromDraft) {
                    // The draft is read only when the Runnable runs, so a draft saved after the
                    // menu was built is still picked up.
                    o = Settings.getDraft(activity, entityType);
                }

                Intent intent = null;
                if (filter == null) {
                    // With no filter, the create screen uses the filter carried by the current
                    // activity's own intent.
                    intent = IntentManager.intentCrud_Create(IntentManager.getFilter(activity.getIntent()), activity);
                } else {
                    // A new breadcrumb is built from filter for the intent, and when a draft
                    // exists its environment id is set on that breadcrumb; a Serializable draft is
                    // assumed to be an IModel.
                    EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb(filter);
                    if (o instanceof Serializable) {
                        entityBreadCrumb.setEnvironmentId(((IModel) o).getIdEnvironment());
                    }
                    intent = IntentManager.intentCrud_Create(entityBreadCrumb, activity);
                }
                // The caller's filter is first marked as not loading from a draft and is switched
                // back only when a draft is attached to this launch.
                if (filter != null) {
                    filter.setLoadFromDraft(false);
                }
                if (o instanceof Serializable) {
                    if (filter != null) {
                        filter.setLoadFromDraft(true);
                    }
                    // The draft travels to the create screen as a serialized extra and is then
                    // deleted from Settings under its tracking entity type, so it is restored at
                    // most once.
                    intent.putExtra("ID_SERIALIZED_OBJECT", (Serializable) o);
                    Settings.deleteDraftFromEntity(activity, ((IModel) o).getEntityTypeForTracking());
                }
                // Relations on the current activity's intent are copied to the new intent before
                // it is started with request code 0.
                IntentManager.copyRelations(activity.getIntent(), intent);
                IntentManager.startActivityForResultCrudUsingResultApi(activity, intent, 0);
            };
        } catch (Exception e) {
            DebugLog.e(TAG, "crudCreate -> " + e.getMessage());
        }
        return null;
    }

    /**
     * Works like crudCreate but opens a duplicate of model. The environment id is written into
     * filter before the permission check, so it stays in the caller's breadcrumb even when null is
     * returned. Any exception, for instance from a model whose environment id is null, also ends
     * in null.
     */
    public static Runnable crudCreateFromCurrent(final int entityType, final Activity activity, final EntityBreadCrumb filter,IModel model) {
        try {
            filter.put("environmentId", model.getIdEnvironment().intValue());
            boolean hasCreatePermission = PermissionsManager.createEntity(activity, entityType);
            if ((!hasCreatePermission) && (!(entityType == 13 && PermissionsManager.getRelatedCompanyAllowed(activity)))) {
                return null;
            }
            return () -> {
                // The duplicate intent names the source by entity type, id and SQL id, and it is
                // started with request code 13 rather than 0.
                Intent intent = IntentManager.intentCrudDuplicate(filter ==null? IntentManager.getFilter(activity.getIntent()):filter, model.getEntityType(), model.getId(),model.getSqlId());
                IntentManager.copyRelations(activity.getIntent(), intent);
                IntentManager.startActivityForResultCrud(activity, intent, 13);
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sets the icon and visibility for the six known action ids and uses -1 to mark any other id,
     * which is left unchanged. Visibility also stays as it is when the drawable cannot be loaded.
     */
    public static void addOptionMenu(MenuItem menuItem, boolean isVisible, Context context) {
        int actionDrawable = -1;
        switch (menuItem.getItemId()) {
            case R.id.action_edit:
                actionDrawable = R.drawable.ic_edit;
                break;
            case R.id.action_delete:
                actionDrawable = R.drawable.ic_input_delete;
                break;
            case R.id.action_share:
                actionDrawable = R.drawable.ic_share;
                break;
            case R.id.action_email:
                actionDrawable = R.drawable.ic_email;
                break;
            case R.id.action_draft:
                actionDrawable = R.drawable.ic_draft_ai_email;
                break;
            case R.id.action_reply:
                actionDrawable = R.drawable.ic_reply;
                break;
        }

        if (actionDrawable != -1) {
            Drawable drawable = ContextCompat.getDrawable(context, actionDrawable);
            if (drawable != null) {
                menuItem.setIcon(drawable);
                menuItem.setVisible(isVisible);
            }
        }
    }

    /**
     * Fills common placeholders such as [authHash], [endpoint] and [userId] from Settings and
     * SoapMethod; null or empty input is returned as given. If any lookup throws, the
     * substitutions already made are kept and the rest are skipped, so the link can come back only
     * partly filled.
     */
    public static String replaceUrlParameters(Context context, String deeplink) {
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                deeplink = deeplink.replace("[authHash]", Settings.getAuthHashExternalOverAuthHash(context));
                deeplink = deeplink.replace("[deviceToken]", Settings.getDeviceIdToken(context));
                deeplink = deeplink.replace("[endpoint]", SoapMethod.getDefaultWebServiceEndpointPublic(context));
                // The compression setting and the user id are inserted in their String.valueOf
                // form.
                deeplink = deeplink.replace("[compresion]", String.valueOf(Settings.getUseCompression(context)));
                deeplink = deeplink.replace("[version]", Settings.getVersion(context));
                deeplink = deeplink.replace("[username]", Settings.getUserName(context));
                deeplink = deeplink.replace("[userId]", String.valueOf(Settings.getUserId(context)));
            } catch (Exception e) {
                DebugLog.e(TAG, "replaceUrlParameters -> " + e.getMessage());
            }
        }
        return deeplink;
    }
}
