/*
 * Builds the navigation drawer menu and routes its clicks. inflateMenu registers this view as its
 * own click listener, then configMenu loads the dashboard permission models and fills the header,
 * settings entries, entity entries, external-app entries and an optional help entry.
 * mDashboardPermissions is shared by addSectionEntity and addSectionExternalApps, which match
 * entries by id. onClick sends each tapped section to an OnMenuDashBoardClickListener, choosing
 * the callback by section type. The Runnable fields hold the actions behind runnable entries, and
 * most of them use activity, so setActivity has to be called before inflateMenu.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.LateralMenuLayoutBinding;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.CallerIdManager;
import com.veldatia.forcemanager.managers.DashboardManager;
import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SupportManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.WhatsappManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.activity.CallTrackerActivity;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.activity.DeleteSampleDataActivity;
import com.veldatia.forcemanager.ui.activity.HelpActivity;
import com.veldatia.forcemanager.ui.activity.NotificacionesListActivity;
import com.veldatia.forcemanager.ui.activity.QAPreferencesActivity;
import com.veldatia.forcemanager.ui.crud.activities.AccountInfoCrudActivity;
import com.veldatia.forcemanager.ui.fragments.main.MainDashBoardFragment;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.ColorUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Implementacion basica de un menu para el Navigation Drawer, se incluyen los datos de la cuenta, un FR de Datashboard como
 * menu por defecto y una opccion de desconectar.
 */
public class MenuDashBoard extends MenuDashBoardListView implements MenuDashBoardListener, IBreadCrumbFilter {

    /**
     * Passed as the last argument of newIntentMenuSection for the QA, add-user and edit-profile
     * settings entries.
     */
    public static final int PROFILE_CONTAINER = 50;
    public static final int FAST_CHECKIN_CONTAINER = 30;
    /**
     * Static, so it is shared by every instance and survives menu rebuilds. It allows configMenu
     * one recursive retry after the preferences backup is restored, and it goes back to 0 only
     * when a non-empty permission list is loaded.
     */
    private static int retry = 0;
    /**
     * Host activity passed to section factories and used by most runnables. The runnables call
     * methods on it directly, so they throw a NullPointerException if setActivity was never
     * called.
     */
    private FragmentActivity activity;
    /**
     * Replaced by a new instance each time getMainDashFragment runs. It stays null until the menu
     * has been built.
     */
    private MainDashBoardFragment mainDashBoardFragment;
    /**
     * Loaded in configMenu and scanned by id whenever an entity or external-app section is added.
     */
    private ArrayList<DashboardManager.DashboardPermissionsModel> mDashboardPermissions;
    /**
     * Returned through IBreadCrumbFilter. This class only stores it; callers set it with
     * setFilter.
     */
    private EntityBreadCrumb filter;
    /**
     * When this is null, onClick ignores every tap.
     */
    private OnMenuDashBoardClickListener listener;
    /**
     * Koin resolves the AccountManager on the first getValue call. The logout and cache-clearing
     * actions share that instance.
     */
    private Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);

    public MenuDashBoard(Context context) {
        super(context);
    }

    public MenuDashBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuDashBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public EntityBreadCrumb getFilter() {
        return filter;
    }

    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
    }

    /**
     * Inicializar los datos del header y las secciones del menu.
     */
    public void inflateMenu() {
        // The listener is registered before any section is created, so each section built later
        // sends its taps to onClick.
        configListener();
        configMenu();
    }

    private void configListener() {
        // setListener is inherited. Passing this makes every section click end up in onClick
        // below.
        setListener(this);
    }

    private void configMenu() {
        // When the permission list is empty, the preferences backup is restored and the method
        // calls itself once. Example: first read empty and retry is 0, so the backup is restored,
        // retry becomes 1 and the recursive call builds the menu. The return stops the outer call
        // from building a second time. If the second read is also empty, retry is already 1, so
        // the menu is built without entity sections.
        mDashboardPermissions = new DashboardManager().getDashboardPermisions(getContext());
        if (mDashboardPermissions.isEmpty()) {
            Settings.restoreBackupSharedPreference(getContext());
            if (MenuDashBoard.retry == 0) {
                MenuDashBoard.retry++;
                configMenu();
                return;
            }
        } else {
            // Saves the current preferences whenever permissions are found, so a later empty read
            // has a backup to restore. Resetting retry re-enables the single retry.
            Settings.doBackupSharedPreference(getContext());
            MenuDashBoard.retry = 0;
        }

        // Sections are filled in this order: header data, settings, entity entries, external apps,
        // then help.
        refreshInfoData();
        addSettingsSections();
        addEntitySections();
        addSectionExternalApps(mDashboardPermissions);

        // The help entry is added only when showHelpSection finds at least one of its six
        // parameter flags set.
        if (showHelpSection()) {
            mHelpMenuSection = newHelpOptionMenuSection(StringsManager.getString(getContext(), R.string.key_title_need_help), null, doYouNeedHelp);
            addSection(mHelpMenuSection);
        }
    }

    private void addEntitySections() {
        // The dashboard entry is added before every other entity entry, and getMainDashFragment
        // creates a new MainDashBoardFragment each time.
        addSection(getMainDashFragment());
        // The environment switcher appears only when MultiEnvironmentManager reports more than one
        // environment.
        if (MultiEnvironmentManager.hasMultiAndMoreThanOneEnvironment(getContext())) {
            addSection(newMultiEnvironmentMenuSection());
        }
        if (WhatsappManager.mustShowWhatsappButton(getContext())) {
            // Agregar seccion para enviar entidades por whatsapp
            EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
            entityBreadCrumb.put("arg_request_code", 2580);
            // The WhatsApp entry runs sendWhatsappRunnable, which builds its own breadcrumb and
            // request code when it is tapped.
            addSection(newRunnableMenuSection(
                    StringsManager.getString(activity, R.string.key_action_send_whatsapp),
                    ContextCompat.getDrawable(activity, R.drawable.ic_whatsapp),
                    sendWhatsappRunnable
            ));
        }

        // Id 21 sits above the first divider and has no effect on any divider flag.
        addSectionEntity(21);

        // This divider is always drawn, whether or not any entity entries follow it.
        addDivisor(true, ((LateralMenuLayoutBinding) binding).lateralMenuSectionsContainer);
        // Every group after this line works the same way. The flag starts false and becomes true
        // once any id in the group is found, so the divider after the group is drawn only if the
        // group added something. Example: ids 1 and 2 missing, 3 present and 43 missing give
        // false, false, true, true, so the divider is drawn.
        boolean mostrarDivisor = false;
        if (addSectionEntity(1)) {
            mostrarDivisor = true;
        }

        if (addSectionEntity(2)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }

        if (addSectionEntity(3)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }

        if (addSectionEntity(43)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }

        // Divider closing the group of ids 1, 2, 3 and 43.
        addDivisor(mostrarDivisor, ((LateralMenuLayoutBinding) binding).lateralMenuSectionsContainer);
        // Reset so the group of ids 5, 16 and 160 decides its own divider.
        mostrarDivisor = false;
        if (addSectionEntity(5)) {
            mostrarDivisor = true;
        }

        if (addSectionEntity(16)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }

        if (addSectionEntity(160)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }
        // Divider closing the group of ids 5, 16 and 160.
        addDivisor(mostrarDivisor, ((LateralMenuLayoutBinding) binding).lateralMenuSectionsContainer);
        // Reset for the group of ids 31, 11 and 4.
        mostrarDivisor = false;
        if (addSectionEntity(31)) {
            mostrarDivisor = true;
        }

        if (addSectionEntity(11)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }

        if (addSectionEntity(4)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }
        // Divider closing the group of ids 31, 11 and 4.
        addDivisor(mostrarDivisor, ((LateralMenuLayoutBinding) binding).lateralMenuSectionsContainer);
        // Reset for the last group, ids 46, 12 and 40.
        mostrarDivisor = false;
        if (addSectionEntity(46)) {
            mostrarDivisor = true;
        }

        if (addSectionEntity(12)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }

        if (addSectionEntity(40)) {
            mostrarDivisor = true;
        } else if (mostrarDivisor) {
            // FR agregado
        } else {
            mostrarDivisor = false;
        }
        // Closing divider, drawn only if at least one of ids 46, 12 and 40 was added.
        addDivisor(mostrarDivisor, ((LateralMenuLayoutBinding) binding).lateralMenuSectionsContainer);
    }

    private void addSettingsSections() {
        // Set when any of the optional profile entries below is added, so the divider after them
        // appears only when that block has content.
        boolean divisor = false;
        Context context = getContext();
        //Section QA
        if (UtilsFunctions.isDebug()) {
            IntentMenuSection qaSection = newIntentMenuSection(
                    "QA Settings",
                    ContextCompat.getDrawable(context, R.drawable.ic_settings),
                    new Intent(context, QAPreferencesActivity.class),
                    PROFILE_CONTAINER
            );
            addSectionSettings(qaSection);
            divisor = true;
        }
        // Settings.getPermissionValue checks each named permission flag on its own, so each
        // profile entry shows up independently of the others.
        if (Settings.getPermissionValue(context, "AddUser")) {
            IntentMenuSection addNewUserSection = newIntentMenuSection(
                    StringsManager.getString(context, R.string.key_action_add_sales_rep),
                    ContextCompat.getDrawable(context, R.drawable.ic_sales_force),
                    IntentManager.intentCloudAddUser(),
                    PROFILE_CONTAINER
            );
            addSectionSettings(addNewUserSection);
            divisor = true;
        }
        if (Settings.getPermissionValue(context, "CanUpdateProfile")) {
            IntentMenuSection editProfileSection = newIntentMenuSection(
                    StringsManager.getString(context, R.string.key_title_edit_profile),
                    ContextCompat.getDrawable(context, R.drawable.ic_users_edit),
                    IntentManager.intentChangeProfile(false),
                    PROFILE_CONTAINER
            );

            addSectionSettings(editProfileSection);
            divisor = true;
        }
        // The account information entry needs both a free long-tail user and the
        // company-information permission.
        if (PermissionsManager.isFreeLongTailUser(context) &&
                Settings.getPermissionValue(context, "AdministrarInformacionDeMiEmpresa")) {
            RunnableMenuSection accountInformation = newRunnableMenuSection(
                    StringsManager.getString(context, R.string.key_label_account_information),
                    ContextCompat.getDrawable(context, R.drawable.ic_account_info),
                    editAccountInfo
            );
            addSectionSettings(accountInformation);
            divisor = true;
        }
        // Divider after the optional profile block. It is skipped if none of those entries was
        // added.
        addDivisor(divisor, ((LateralMenuLayoutBinding) binding).lateralMenuSettingsSectionsContainer);

        // Update data, sync errors and delete cache are added unconditionally.
        addSectionSettings(newRunnableMenuSection(
                StringsManager.getString(context, R.string.key_action_update_data),
                ContextCompat.getDrawable(context, R.drawable.ic_refresh),
                updateCacheLocal
        ));
        // The error count is read from ErrorSyncManager while the menu is being built. The entry
        // opens the error sync intent with request code -1.
        addSectionSettings(newErrorIntentMenuSection(
                StringsManager.getString(context, R.string.key_label_errors_syncro),
                ContextCompat.getDrawable(context, R.drawable.ic_error),
                ErrorSyncManager.getCountErrors(context),
                IntentManager.intentOpenErrorSync(),
                -1
        ));
        addSectionSettings(newRunnableMenuSection(
                StringsManager.getString(context, R.string.key_action_delete_cache),
                ContextCompat.getDrawable(context, R.drawable.ic_input_delete),
                clearCacheLocal
        ));

        // The sample-data entry receives the current size of mSectionList and handles its own
        // clicks through this view. refreshMenuOptions shows or hides a separate header shortcut
        // based on the same check.
        if (PermissionsManager.mustShowDeleteFakeDataSection(context)) {
            DeleteFakeDataSection deleteSection = new DeleteFakeDataSection(activity, mSectionList.size(), true);
            deleteSection.setOnClickListener(this);
            deleteSection.setIcon(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_database_delete, R.color.primary_white));
            deleteSection.setTitle(StringsManager.getString(getContext(), R.string.key_label_delete_sample_data));
            deleteSection.setIntent(DeleteSampleDataActivity.newInstance(getContext()));
            deleteSection.setRequestCode(-1);
            addSectionSettings(deleteSection);
        }

        // Marked online-only, so onClick shows this entry's no-internet message instead of running
        // it when there is no data connection.
        if (Settings.isNylasEnabled(context)) {
            RunnableMenuSection mailSection = newRunnableMenuSection(
                    StringsManager.getString(context, R.string.key_title_nylas_sync),
                    ContextCompat.getDrawable(context, R.drawable.ic_sync),
                    mNylasScreenSelectorRunnable
            );
            mailSection.setOnlyOnline(true);
            mailSection.setNoInternetErrorResource(R.string.key_label_no_internet_nylas);
            addSectionSettings(mailSection);
        }

        if (CallerIdManager.callTrackerPermissionsOk(context)) {
            final RunnableMenuSection callTrackerSettings = newRunnableMenuSection(
                    StringsManager.getString(context, R.string.key_title_sincro_call_tracker),
                    ContextCompat.getDrawable(context, R.drawable.ic_sync_call),
                    callTrackerRunnable
            );

            if (CallerIdManager.getCallerIdStatus() != 5) {
                // Mostrar badge si el estado del caller id no es 5
                callTrackerSettings.setNotificationVisibility(true);
            }

            addSectionSettings(callTrackerSettings);
        }

        //Power save
        addSectionSettings(newSwitchSavePowerMenuSection(
                StringsManager.getString(context, R.string.key_label_battery_save_mode),
                ContextCompat.getDrawable(context, R.drawable.ic_battery_full),
                "enable_power_save"
        ));

        // Dividers around the legal links are always drawn, which keeps the logout entry alone at
        // the end of the settings list.
        addDivisor(true, ((LateralMenuLayoutBinding) binding).lateralMenuSettingsSectionsContainer);
        addSectionSettings(newRunnableMenuSection(
                StringsManager.getString(context, R.string.key_label_terms_conditions),
                ContextCompat.getDrawable(context, R.drawable.ic_open_in_new),
                termsAndConditionAction
        ));
        addSectionSettings(newRunnableMenuSection(
                StringsManager.getString(context, R.string.key_label_privacy),
                ContextCompat.getDrawable(context, R.drawable.ic_open_in_new),
                privacyPolicyAction
        ));

        addDivisor(true, ((LateralMenuLayoutBinding) binding).lateralMenuSettingsSectionsContainer);
        // Logout runs disconnectAction, which closes the activity only when logout reports
        // success.
        addSectionSettings(newRunnableLogoutSection(
                StringsManager.getString(context, R.string.key_action_disconnect),
                ContextCompat.getDrawable(context, R.drawable.ic_exit_to_app),
                disconnectAction
        ));
    }

    /**
     * Unlike addSectionEntity, this adds every permission entry with id 100, not just the first.
     * It draws one divider only if at least one such entry was added.
     */
    private void addSectionExternalApps(ArrayList<DashboardManager.DashboardPermissionsModel> mDashboardPermissions) {
        boolean mostrarDivisor = false;
        for (DashboardManager.DashboardPermissionsModel section : mDashboardPermissions) {
            if (section.id == 100) {
                addSection(section.getMenuSection(activity, new EntityBreadCrumb(), this));
                mostrarDivisor = true;
            }
        }
        if (mostrarDivisor)
            addDivisor(true, ((LateralMenuLayoutBinding) binding).lateralMenuSectionsContainer);
    }

    /**
     * Adds only the first entry whose id matches; later duplicates are ignored. The section gets a
     * new empty EntityBreadCrumb and this instance as filter. The boolean result drives the
     * divider flags in addEntitySections.
     */
    private boolean addSectionEntity(int id) {
        for (DashboardManager.DashboardPermissionsModel section : mDashboardPermissions) {
            if (section.id == id) {
                addSection(section.getMenuSection(activity, new EntityBreadCrumb(), this));
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the per-type callbacks from onClick. Until it is set, taps do nothing.
     */
    public void setOnMenuDashBoardClickListener(OnMenuDashBoardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(MenuSection section) {
        // With no listener registered, a tap has no effect, including the online check and the
        // toast.
        if (listener != null) {
            // Online-only sections stop here when there is no data connection and show the error
            // resource the section carries.
            if (section.isOnlyOnline()) {
                if (!Util.isDataConnectionEnabled(getContext())) {
                    ToastUtils.showErrorConnection(activity, StringsManager.getString(activity, section.getNoInternetErrorResource()));
                    return;
                }
            }

            // For fragment sections the listener is called first, then every entry in mSectionList
            // is unselected. Settings entries are not included in that loop.
            if (section instanceof FragmentsMenuSection) {
                listener.onMenuClickFragment(((FragmentsMenuSection) section));
                for (MenuSection mSection : mSectionList) {
                    mSection.unSelect();
                }
            } else if (section instanceof IntentMenuSection) {
                listener.onMenuClickIntent(((IntentMenuSection) section));
            } else if (section instanceof RunnableMenuSection) {
                listener.onMenuClickRunnable(((RunnableMenuSection) section));
            }
        }
    }

    /**
     * Actualizar datos del menu.
     */
    public void refreshInfoData() {
        // The header name is the login mode followed directly by the full given name, with no
        // separator. Example: mode "A" and name "B" show "AB". An empty mode shows only the name.
        String userName1 = (!TextUtils.isEmpty(Settings.getLoginMode(getContext())) ? Settings.getLoginMode(getContext()) : "" )
                + Settings.getUserFullGivenName(getContext());
        ((LateralMenuLayoutBinding) binding).lateralMenuHeader.mUserInfoWidget.mUserName.setText(userName1);
        ((LateralMenuLayoutBinding) binding).lateralMenuHeader.mUserInfoWidget.mUserEmail.setText(Settings.getUserEmail(getContext()));
        ((LateralMenuLayoutBinding) binding).lateralMenuHeader.mUserInfoWidget.setUserPhoto(Settings.getUserPhoto(getContext()));
        // The dashboard-specific logo URL takes priority. If it is empty, customerLogoUrl is used,
        // and that may be empty too.
        String dashboardLogoUrl = Settings.getParameter(getContext(), "customerDashboardLogoUrlAndroid", "");
        if (!TextUtils.isEmpty(dashboardLogoUrl)) {
            setCompanyAndroidPhoto(dashboardLogoUrl);
        } else {
            setCompanyAndroidPhoto(Settings.getParameter(getContext(), "customerLogoUrl", ""));
        }
        // The branding color is applied only if ColorUtils.isColor accepts it, and applying it
        // also hides the header divider. Otherwise the header keeps its default look.
        final String brandingColor = Settings.getParameter(getContext(), "brandingAppColor", "");
        if (ColorUtils.isColor(brandingColor)) {
            ((LateralMenuLayoutBinding) binding).lateralMenuHeader.setBackgroundColor(ColorUtils.parseColor(brandingColor));
            ((LateralMenuLayoutBinding) binding).lateralMenuHeaderDivider.setVisibility(View.GONE);
        }

        // When reached from configMenu this runs before any section is added in that call, so the
        // update loop only covers sections that already existed.
        refreshMenuOptions();
    }

    public void refreshMenuOptions() {
        // Uses the same check as the settings sample-data entry to show or hide the header
        // shortcut, which starts DeleteSampleDataActivity directly.
        if (PermissionsManager.mustShowDeleteFakeDataSection(activity)) {
            ((LateralMenuLayoutBinding) binding).lateralMenuLayoutDeleteSampleData.setVisibility(View.VISIBLE);
            ((LateralMenuLayoutBinding) binding).lateralMenuLayoutDeleteSampleData.setOnClickListener(view ->
                    getContext().startActivity(DeleteSampleDataActivity.newInstance(getContext()))
            );
        } else {
            ((LateralMenuLayoutBinding) binding).lateralMenuLayoutDeleteSampleData.setVisibility(View.GONE);
        }

        // Calls update only on entries in mSectionList; the settings list is not visited.
        for (MenuSection mMenuSection : mSectionList) {
            mMenuSection.update(getContext());
        }
    }

    /**
     * Logout passes true as its third argument. The activity is finished only when the callback
     * reports success.
     */
    Runnable disconnectAction = new Runnable() {
        @Override
        public void run() {
            accountManagerLazy.getValue().logout(getContext(), success -> {
                if (success) activity.finish();
            }, true);
        }
    };

    /**
     * Logs the tracking event first, then lets NylasManager pick which screen to open based on
     * sync status.
     */
    Runnable mNylasScreenSelectorRunnable = () -> {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getMenuSyncEmailCalClicked(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        NylasManager.openNylasActivityByStatus(getContext());
    };

    /**
     * Tracks a view event, then opens the call tracker screen from the host activity.
     */
    Runnable callTrackerRunnable = () -> {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.trackCallTrackerSettingsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.VIEW.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        activity.startActivity(CallTrackerActivity.newInstance(activity));
    };

    /**
     * Tracks the help click, then opens the help screen.
     */
    Runnable doYouNeedHelp = () -> {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getHelpOptionClickedEvent(null), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        activity.startActivity(HelpActivity.newInstance(activity));
    };

    Runnable termsAndConditionAction = () -> SupportManager.openSupportTerminosYCondiciones(getContext());

    Runnable privacyPolicyAction = () -> SupportManager.openSupportPoliticaPrivacidad(getContext());

    /**
     * Request code 2580 goes both into the breadcrumb and into startActivityForResult, so the
     * selection result reaches the host activity's onActivityResult with that code.
     */
    Runnable sendWhatsappRunnable = () -> {
        TrackerGlobalManager.trackEvent(activity, TrackedIdEventsManager.getLateralMenuWhatsappClickedEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.put("arg_request_code", 2580);

        Intent intent = IntentManager.intentListSelectItem(
                WhatsappManager.getEntityToSendWhatsapp(activity),
                entityBreadCrumb);

        activity.startActivityForResult(intent, 2580);
    };

    /**
     * Delegates the whole refresh to SyncManager using the host activity.
     */
    Runnable updateCacheLocal = () -> {
        SyncManager.updateCacheLocal(activity);
    };

    /**
     * The tracking event fires on tap, before the confirmation dialog, so cancelled deletions are
     * counted too.
     */
    Runnable clearCacheLocal = () -> {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getDeleteLocalCopyFromSettingsEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

        // Confirmation dialog. The lambda below runs only when the user accepts.
        DialogManager.createDialog(
                getContext(),
                "",
                StringsManager.getString(getContext(), R.string.key_confirm_delete_sure),
                true,
                StringsManager.getString(getContext(), R.string.key_label_accept),
                StringsManager.getString(getContext(), R.string.key_action_cancel),
                "",
                () -> {
                    // The progress dialog is built before the context is cast, and that cast
                    // requires the view's context to be an Activity.
                    AlertDialog progressAlert = DialogManager.createProgressDialog(
                            getContext(),
                            StringsManager.getString(getContext(), R.string.key_wait_please_wait),
                            StringsManager.getString(getContext(), R.string.key_wait_in_progress)
                    );

                    // Shown only if the activity is not finishing, since showing a dialog on a
                    // finishing activity is not allowed.
                    if (!((Activity) getContext()).isFinishing()) {
                        progressAlert.show();
                    }

                    // On success the progress dialog is hidden. On failure the user is logged out
                    // with no callback and the flag set to false.
                    accountManagerLazy.getValue().deleteAndClearLocalCache(getContext(), success -> {
                        if (success) {
                            progressAlert.hide();
                        } else {
                            accountManagerLazy.getValue().logout(getContext(), null, false);
                        }
                    });
                },
                null, null, null, -1, null, null, null
        ).show();
    };

    /**
     * Loads the "tblSucursales" value list and keeps the entries that getFilteredValuesList(-1,
     * true) returns. If the load fails, nothing happens. No options shows a toast, one option
     * opens its account info directly, and several open a chooser with request code 2480. Both
     * opening paths end with pushFromRight.
     */
    Runnable editAccountInfo = () -> {
        ValuesListManager.getValueList(getContext(), "tblSucursales", true, (success, responseList) -> {
            if (success) {
                List<ValueList> options = responseList.getFilteredValuesList(-1, true);
                if (!options.isEmpty()) {
                    TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getEditAccountInfoEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    // Shadows the activity field and relies on the view's context being an
                    // Activity.
                    Activity activity = (Activity) getContext();
                    if (options.size() == 1) {
                        activity.startActivity(AccountInfoCrudActivity.newInstance(options.get(0).getId()));
                    } else {
                        activity.startActivityForResult(
                                CrudValueListViewActivity.newInstance(getContext(), options, StringsManager.getString(getContext(), R.string.key_label_environment), false, "tblSucursales"),
                                2480
                        );
                    }

                    FMExtensionsKt.pushFromRight(activity);
                } else {
                    ToastUtils.makeTextAndShowShort(getContext(), R.string.key_error_nodatafound);
                }
            }
        });
    };

    /**
     * Devuelve un objeto para abrir la lista de Dashboard
     *
     * @return el Fragment principal que se utiliza
     */
    public FragmentsMenuSection getMainDashFragment() {
        // Each call creates a new MainDashBoardFragment, overwrites the stored one and registers
        // it under the dashboard title.
        FragmentSectionList fragmentSectionList = new FragmentSectionList();
        mainDashBoardFragment = new MainDashBoardFragment();
        fragmentSectionList.put(StringsManager.getString(getContext(), R.string.key_title_dashboard), mainDashBoardFragment);
        FragmentsMenuSection menuSection = newFragmentMenuSection(
                StringsManager.getString(getContext(), R.string.key_title_dashboard),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_dashboard),
                -1
        );
        menuSection.setFragmentList(fragmentSectionList);
        // The dashboard entry has no add action, uses its own options menu and starts with a
        // notification count of 0.
        menuSection.setCanAdd(false);
        menuSection.setMenu(R.menu.list_maindashboard_menu);
        menuSection.setTitle(StringsManager.getString(getContext(), R.string.key_title_dashboard));
        menuSection.setNotificationNumber(0);
        return menuSection;
    }

    public MainDashBoardFragment getMainDashBoardFragment() {
        return mainDashBoardFragment;
    }

    /**
     * Built from the host activity, so setActivity must have been called first.
     */
    public Intent getNotificationListActivity() {
        return NotificacionesListActivity.newIntent(activity);
    }

    /**
     * Obtiene la lista de MenuSection de la seccion de Settings
     *
     * @return devuelve una lista con todas las secciones setteadas para esa lista, o una lista vacia
     */
    public List<MenuSection> getSettingsSections() {
        // Returns a new empty list when the settings list has not been created yet, so callers
        // never get null.
        if (mSectionSettingsList == null) {
            return new ArrayList<>();
        }
        return mSectionSettingsList;
    }

    /**
     * True if at least one help-related parameter flag is enabled. Evaluation stops at the first
     * one that is set.
     */
    private Boolean showHelpSection() {
        return Settings.getParameterBoolean(getContext(), "enableScheduleFreeSessionOption") ||
                Settings.getParameterBoolean(getContext(), "enableWebinarOption") ||
                Settings.getParameterBoolean(getContext(), "enableForceAcademyOption") ||
                Settings.getParameterBoolean(getContext(), "enableBaseKnowledgeOption") ||
                Settings.getParameterBoolean(getContext(), "enableWhatsNewOption") ||
                Settings.getParameterBoolean(getContext(), "enableSupportOption");
    }

    /**
     * Implemented by the drawer's host. It receives one callback per section kind, and only after
     * onClick has passed the online-only check.
     */
    public interface OnMenuDashBoardClickListener {

        /**
         * Es invocado al pulsar una seccion que muestra un Fragment
         */
        void onMenuClickFragment(FragmentsMenuSection menuSection);

        /**
         * Es invocado al pulsar una seccion que abre un Intent
         */
        void onMenuClickIntent(IntentMenuSection menuSection);

        /**
         * Es invocado al pulsar una seccion que ejecuta un Runnable
         */
        void onMenuClickRunnable(RunnableMenuSection menuSection);
    }
}
