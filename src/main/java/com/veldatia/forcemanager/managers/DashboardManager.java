/*
 * Builds the dashboard entries and turns each one into a menu section. getDashboardPermisions
 * fills DashboardPermissionsModel items, first from the user's dashboard permissions in the order
 * PermissionsManager returns them and then from configured external apps. It filters some ids,
 * moves id 21 to the front, and gives external apps id 100 with a ready-made intent. Each model's
 * getMenuSection maps its id either to a fragment section with tabs and a menu resource, or to an
 * intent section built from the stored intent. The inner class reads the enclosing manager's
 * cached AutoVisibleSectionByConfigFileImpl, so models must come from a DashboardManager instance.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.model.ExternalApp;
import com.veldatia.forcemanager.ui.ExternalWebViewActivity;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleSectionByConfigFileImpl;
import com.veldatia.forcemanager.ui.details.widgets.IAutoVisibleSectionByConfigFile;
import com.veldatia.forcemanager.ui.fragments.activity.ActivitiesListFragment;
import com.veldatia.forcemanager.ui.fragments.billboards.BillboardsListFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarMonthListFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarTaskFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarWeekListFragment;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignsListFragment;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesMapInterfaceFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.ContactsListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsFavoriteListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsRecentListFragment;
import com.veldatia.forcemanager.ui.fragments.folders.FolderListFragment;
import com.veldatia.forcemanager.ui.fragments.folders.FoldersMapInterfaceFragment;
import com.veldatia.forcemanager.ui.fragments.folders.PipelineListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ConversationsListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.MetricsListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ReportsListFragment;
import com.veldatia.forcemanager.ui.fragments.notifications.NotificationsListFragment;
import com.veldatia.forcemanager.ui.fragments.products.ProductsListFragment;
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrdersListFragment;
import com.veldatia.forcemanager.ui.fragments.users.UserListFragment;
import com.veldatia.forcemanager.ui.fragments.users.UsersMapInterfaceFragment;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.menu.FragmentSectionList;
import com.veldatia.forcemanager.ui.widget.menu.FragmentsMenuSection;
import com.veldatia.forcemanager.ui.widget.menu.IntentMenuSection;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoardListView;
import com.veldatia.forcemanager.ui.widget.menu.MenuSection;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DashboardManager {
    /**
     * Created lazily by getAutoVisibleSectionByConfigFile and shared by all models of this
     * manager.
     */
    private AutoVisibleSectionByConfigFileImpl autoVisibleSectionByConfigFile;

    /**
     * Returns the same pending count that entry 20 stores as its notificationNumber.
     */
    public static int getNotifications(Context context) {
        return Settings.getPendingNotifications(context);
    }

    /**
     * This intent is only used by getMenuSection for ids its switch does not handle; for the
     * handled ids it is replaced by fragment tabs.
     */
    private Intent getPermisionIntent(int id) {
        return IntentManager.intentList(null, id, true);
    }

    public ArrayList<DashboardPermissionsModel> getDashboardPermisions(Context context) {
        ArrayList<DashboardPermissionsModel> arrayDashboardPermission;

        arrayDashboardPermission = new ArrayList<>();

        // Load Dashboard list permissions.
        for (int permission : PermissionsManager.getDashboardPermissionsProperties(context)) {
            final DashboardPermissionsModel dashboardPermissionsModel = new DashboardPermissionsModel();
            dashboardPermissionsModel.id = permission;
            dashboardPermissionsModel.stringResource = ForceManagerEntityManager.getEntityLabel(context, permission);
            dashboardPermissionsModel.drawableResource = ForceManagerEntityManager.getEntityDrawableSimpleId(permission);
            dashboardPermissionsModel.intent = getPermisionIntent(permission);

            // Entry 20 shows a count instead of a label or icon; drawableResource -1 makes
            // getMenuSection pass a null drawable. Every other entry uses -1 as its count.
            if (permission == 20) {
                dashboardPermissionsModel.notificationNumber = Settings.getPendingNotifications(context);
                dashboardPermissionsModel.stringResource = "";
                dashboardPermissionsModel.drawableResource = -1;
            }else {
                dashboardPermissionsModel.notificationNumber = -1;
            }

            // Entry 21 skips canBeAdded. It is inserted at index 0 only when creating entity 5 is
            // allowed, and it is dropped otherwise.
            if (permission == 21) {
                // Add it to the first position.
                if (PermissionsManager.createEntity(context, 5)) {
                    arrayDashboardPermission.add(0, dashboardPermissionsModel);
                }
            }else if (canBeAdded(context, permission)) {
                arrayDashboardPermission.add(dashboardPermissionsModel);
            }
        }

        // External apps
        for (ExternalApp app : Settings.getExternalApps(context)) {
            // An app must be marked as a dashboard app. The branches are tried in order: an
            // installed package first, then a URL-like value, then an embedded URL, so a value
            // matching an earlier test never reaches a later one. Apps matching none of them are
            // skipped.
            if (UtilsFunctions.isAppInstalled(context, app.getSplitPackageName()) && app.isDashboardApp()) {
                final DashboardPermissionsModel dashboardPermissionsModel = new DashboardPermissionsModel();
                // Every external app gets id 100, which getMenuSection's switch does not handle,
                // so it becomes an intent section with request code 1 and its icon loaded from
                // urlDrawableResource.
                dashboardPermissionsModel.id = 100;
                dashboardPermissionsModel.stringResource = app.getName();
                dashboardPermissionsModel.drawableResource = -1;
                dashboardPermissionsModel.urlDrawableResource = app.getIconUrl();

                // getLaunchIntentForPackage returns null when the package has no launch activity;
                // fillIntentWithParameters then does nothing and the model's intent stays null.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getSplitPackageName());
                fillIntentWithParameters(context, app.getParameters().entrySet().iterator(), intent);
                dashboardPermissionsModel.intent = intent;

                arrayDashboardPermission.add(dashboardPermissionsModel);
            }else if (app.isDashboardApp() && UtilsFunctions.startsLikeAnURL(app.getSplitPackageName())) {
                final DashboardPermissionsModel dashboardPermissionsModel = new DashboardPermissionsModel();
                dashboardPermissionsModel.id = 100;
                dashboardPermissionsModel.stringResource = app.getName();
                dashboardPermissionsModel.drawableResource = -1;
                dashboardPermissionsModel.urlDrawableResource = app.getIconUrl();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app.getSplitPackageName()));
                fillIntentWithParameters(context, app.getParameters().entrySet().iterator(), intent);
                dashboardPermissionsModel.intent = intent;
                arrayDashboardPermission.add(dashboardPermissionsModel);
            }else if (app.isDashboardApp() && UtilsFunctions.startsLikeAnEmbeddedURL(app.getSplitPackageName())) {
                final DashboardPermissionsModel dashboardPermissionsModel = new DashboardPermissionsModel();
                dashboardPermissionsModel.id = 100;
                dashboardPermissionsModel.stringResource = app.getName();
                dashboardPermissionsModel.drawableResource = -1;
                dashboardPermissionsModel.urlDrawableResource = app.getIconUrl();
                // Unlike the other branches, this one reads getPackageName(). It strips the
                // "embedded_" prefix, lets MenuDataFactory replace URL parameters, and opens the
                // result in ExternalWebViewActivity.
                String intentUrl = MenuDataFactory.replaceUrlParameters(context, app.getPackageName().replace("embedded_", ""));

                Intent intent = ExternalWebViewActivity.getIntent(context, intentUrl);
                fillIntentWithParameters(context, app.getParameters().entrySet().iterator(), intent);
                dashboardPermissionsModel.intent = intent;
                arrayDashboardPermission.add(dashboardPermissionsModel);
            }
        }

        return arrayDashboardPermission;
    }


    /**
     * Copies each configured parameter into the intent as an extra. A value that exactly equals
     * one of the bracketed placeholders is replaced by the matching session setting, and any other
     * value is copied unchanged. The shared JSON is always added last under "externalAppsData". A
     * null intent gets nothing and the iterator is not consumed.
     */
    private void fillIntentWithParameters(Context context, Iterator<Map.Entry<String, String>> iterator, Intent intent) {
        if (intent != null) {
            while (iterator.hasNext()) {
                Map.Entry<String, String> itemMap = iterator.next();
                String value = itemMap.getValue();
                if("[authHash]".equals(value)) {
                    value = Settings.getAuthHashExternalOverAuthHash(context);
                }else if("[deviceToken]".equals(value)) {
                    value = Settings.getDeviceIdToken(context);
                }else if("[endpoint]".equals(value)) {
                    value = SoapMethod.getDefaultWebServiceEndpointPublic(context);
                }else if("[compresion]".equals(value)) {
                    value = String.valueOf(Settings.getUseCompression(context));
                }else if("[version]".equals(value)) {
                    value = Settings.getVersion(context);
                }else if("[username]".equals(value)) {
                    value = Settings.getUserName(context);
                }else if("[userId]".equals(value)) {
                    value = String.valueOf(Settings.getUserId(context));
                }
                intent.putExtra(itemMap.getKey(), value);
            }
            intent.putExtra("externalAppsData", ShareManager.getSharedJSON());
        }
    }

    /**
     * Only ids 9 and 11 have an extra permission check here; any other id is always allowed.
     */
    private boolean canBeAdded(Context context, int permission) {
        switch (permission) {
            case 9:
                return PermissionsManager.hasReportsPermission(context, -1);
            case 11:
                return PermissionsManager.hasDocumentsPermission(context, -1);
            default:
                return true;
        }
    }

    /**
     * The entity argument is only used the first time. Later calls return the cached instance
     * whatever entity they pass, and the only caller passes 3.
     */
    private IAutoVisibleSectionByConfigFile getAutoVisibleSectionByConfigFile(int entity) {
        if (autoVisibleSectionByConfigFile == null){
            autoVisibleSectionByConfigFile = new AutoVisibleSectionByConfigFileImpl(entity);
        }
        return autoVisibleSectionByConfigFile;
    }

    /**
     * Non-static so that getMenuSection can reach the manager's cached config-file helper. An id
     * of -1 means unset.
     */
    public class DashboardPermissionsModel {
        public int id = -1;
        public int drawableResource;
        public String stringResource;
        public int notificationNumber;
        public Intent intent;
        public String urlDrawableResource;

        /**
         * Each handled id fills fragmentSectionList with one tab per label and usually sets a menu
         * resource; intent stays null for these, which selects the fragment branch below.
         * Unhandled ids, external apps among them, take the stored intent with request code 1.
         * Title and drawable come straight from the model.
         */
        public MenuSection getMenuSection(FragmentActivity activity, EntityBreadCrumb breadCrumb, MenuDashBoardListView menuDashBoardListView) {
            int menuResource = -1;
            String title = this.stringResource;
            Drawable drawable = this.drawableResource != -1 ? ContextCompat.getDrawable(activity, this.drawableResource) : null;
            FragmentSectionList fragmentSectionList = new FragmentSectionList();
            int requestCode = -1;
            // Only set for entries that open an intent instead of fragment sections
            Intent intent = null;
            MenuSection menuSection;

            switch (id) {
                case 5:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), ActivitiesListFragment.newInstanceToolbar(getConfigList(), false, false));

                    if(Settings.getParameterBoolean(activity, "conversationsInActivities"))
                    {
                        fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_my_conversations), ConversationsListFragment.newInstance(getConfigList()), FragmentsMenuSection.TYPE.CONVERSATION_TYPE);
                    }
                    menuResource = R.menu.list_activities_menu;
                    break;
                case 1:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), CompaniesListFragment.newInstanceToolbarTabs(getConfigList(), false));
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_map), CompaniesMapInterfaceFragment.newInstance(new EntityBreadCrumb()), FragmentsMenuSection.TYPE.MAP_TYPE);
                    menuResource = R.menu.list_companies_menu;
                    break;
                case 2:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), ContactsListFragment.newInstanceToolbar(getConfigList(), false));
                     menuResource = R.menu.list_contacts_menu;
                    break;
                case 43:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), CampaignsListFragment.newInstanceToolbar(getConfigList()));
                    menuResource = R.menu.list_campaigns_menu;
                    break;
                case 3:
                    // Case 3 depends on whether the "idestadoobra" field is hidden and whether
                    // opportunity geolocation is allowed. For example, hidden with geolocation off
                    // forces the plain list fragment and adds neither map nor pipeline, leaving
                    // one tab. Not hidden with geolocation on gives the tabbed list plus map and
                    // pipeline, unless the breadcrumb is for relations.
                    IAutoVisibleSectionByConfigFile autoVisibleSectionFile = getAutoVisibleSectionByConfigFile(3);
                    boolean hiddenWorkState = autoVisibleSectionFile.isHiddenValue("idestadoobra");
                    boolean forceListMode = hiddenWorkState && !Settings.getAllowOpportunityGeolocation(activity);
                    FolderListFragment folderListFragment;
                    if(forceListMode){
                        folderListFragment = FolderListFragment.newInstanceWithToolbar(getConfigList(), false, false);
                    }else{
                        folderListFragment = FolderListFragment.newInstanceToolbarTabs(getConfigList(), false, false);
                    }
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), folderListFragment);
                    menuResource = R.menu.list_folders_menu;
                    // In a relations breadcrumb only the list tab is added.
                    if (!breadCrumb.isRelations()) {
                        if(Settings.getAllowOpportunityGeolocation(activity)){
                            fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_map),FoldersMapInterfaceFragment.newInstance(new EntityBreadCrumb()), FragmentsMenuSection.TYPE.MAP_TYPE);
                        }

                        if(!hiddenWorkState){
                            fragmentSectionList.put(StringsManager.getString(activity, R.string.key_title_pipeline),PipelineListFragment.newInstanceWithToolbarTabs(getConfigList()), FragmentsMenuSection.TYPE.PIPELINE_TYPE);
                        }
                    }
                    break;
                case 4:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), ProductsListFragment.newInstanceWithFoldersWithToolbar(getConfigList()));
                    menuResource = R.menu.list_products_menu;
                    break;
                case 12:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), UserListFragment.newInstanceWithToolbarTabs(getConfigList()));
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_map), UsersMapInterfaceFragment.newInstance(new EntityBreadCrumb()), FragmentsMenuSection.TYPE.MAP_TYPE);
                    menuResource = R.menu.list_user_menu;
                    break;
                case 11:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), DocumentsListFragment.newInstanceWithToolbarTabs(getConfigList()));
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_recents), DocumentsRecentListFragment.newInstanceWithToolbarTabs(getConfigList()));
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_favourite_male_pl), DocumentsFavoriteListFragment.newInstanceWithToolbarTabs(getConfigList()));
                    menuResource = R.menu.list_documents_menu;
                    break;
                case 16:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_common_day), CalendarWeekListFragment.newInstance());
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_common_month), CalendarMonthListFragment.newInstance());
                    menuResource = R.menu.list_calendar_menu;
                    break;
                case 160:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), CalendarTaskFragment.newInstanceWithToolbar(activity, new EntityBreadCrumb()));
                    menuResource = R.menu.list_task_menu;
                    break;
                case 40:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), BillboardsListFragment.newInstanceToolbar(getConfigList()));
                    menuResource = R.menu.list_billboard_menu;
                    break;
                // No menu resource is set here, so menuResource stays -1 and setMenu is skipped.
                case 20:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), NotificationsListFragment.newInstance(getConfigList()));
                    break;
                case 31:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), SalesOrdersListFragment.newInstanceWithTabsToolbar(getConfigList()));
                    menuResource = R.menu.list_sales_orders_menu;
                    break;
                case 9:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), ReportsListFragment.newInstanceWithToolbar(getConfigList()));
                    menuResource =  R.menu.list_reports_menu;
                    break;
                case 46:
                    fragmentSectionList.put(StringsManager.getString(activity, R.string.key_label_list), MetricsListFragment.newInstance(getConfigList()));
                    menuResource = R.menu.list_metrics_menu;
                    break;

                default:
                    intent = this.intent;
                    requestCode = 1;
                    break;
            }

            if(intent != null) {

                menuSection = menuDashBoardListView.newIntentMenuSection(title, drawable, intent, requestCode);
                // An intent whose action is the CRUD activity action gets request code 30 instead
                // of 1; an intent without an action keeps 1.
                if(intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.veldatia.forcemanager.CrudActivity")){
                    ((IntentMenuSection)menuSection).setRequestCode(30);
                }
                // Only intent sections use the remote icon URL; fragment sections rely on the
                // drawable resource.
                if(!TextUtils.isEmpty(urlDrawableResource)){
                    menuSection.setImageUrl(urlDrawableResource);
                }
            }else{
                menuSection = menuDashBoardListView.newFragmentMenuSection(title, drawable, id);
                if(menuResource != -1) ((FragmentsMenuSection)menuSection).setMenu(menuResource);
                ((FragmentsMenuSection)menuSection).setFragmentList(fragmentSectionList);
                ((FragmentsMenuSection)menuSection).setCanAdd(PermissionsManager.createEntity(activity, id, -1, true));
                ((FragmentsMenuSection)menuSection).setNotificationNumber(notificationNumber);

            }
            // Applied to both section kinds; see getNotificationVisibilityByEntity.
            menuSection.setNotificationVisibility(DashboardManager.getNotificationVisibilityByEntity(activity, id));
            return menuSection;
        }

        /**
         * Builds a new breadcrumb for each fragment, so no two fragments share one instance. Note
         * that "listRefresh" is stored as an int and "isFromLateralMenu" as a string.
         */
        private EntityBreadCrumb getConfigList() {
            EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
            breadCrumb.put("listRefresh", 1);
            breadCrumb.put("isFromLateralMenu", "1");
            return breadCrumb;
        }
    }

    /**
     * Only entity 5 can show the indicator, and only when conversations are shown inside
     * activities and the unread timeline count is above 0; every other entity returns false.
     */
    public static boolean getNotificationVisibilityByEntity(Context context, int entity)
    {
        boolean hasUnreadMessages = false;
        switch(entity)
        {
            case 5:
                hasUnreadMessages =  ( Settings.getParameterBoolean(context, "conversationsInActivities") && Settings.getUnreadTimelineMessages(context) > 0);
                break;
        }
        return hasUnreadMessages;
    }
}
