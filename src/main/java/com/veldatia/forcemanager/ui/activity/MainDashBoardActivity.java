/*
 * Runs the main screen. A side drawer menu picks a section, and that section's fragments are
 * loaded as tabs into a ViewPager2 through a freshly built TabsPagerAdapter. The toolbar menu,
 * search view and floating add buttons are then set up again for the section and tab on screen.
 * The inherited filter, an EntityBreadCrumb, is the state everything shares: drawer choices, page
 * changes, the filter screen, fast filters and search all write to it and then push it to the
 * matching fragments. Results from the camera, pickers, filter screen and other activities arrive
 * through ActivityResultContractManager callbacks or onActivityResult, and are handled here and
 * also passed on to every tab fragment. Lifecycle callbacks register and unregister the
 * notification receiver, the billboard content observer and the in-app update listener in matching
 * pairs.
 */
package com.veldatia.forcemanager.ui.activity;

import static com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.ACTIVITY;
import static com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.CAMERA;
import static com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.CAMERA_CROP;
import static com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER;
import static com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.FILTER;
import static com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ActionProvider;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.takusemba.spotlight.Target;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.broadcastreceiver.NotificationBroadCastReceiver;
import com.veldatia.forcemanager.databinding.ActivityMainDashboardBinding;
import com.veldatia.forcemanager.databinding.EditAddTabsLayoutBinding;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.managers.CallerIdManager;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.managers.ContractsManager;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.DashboardManager;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.FlagSmithManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.HelpManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.LicenseManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.managers.RatesManager;
import com.veldatia.forcemanager.managers.SpotlightManager;
import com.veldatia.forcemanager.managers.TourManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.WorkflowManager;
import com.veldatia.forcemanager.managers.tracking.IntercomManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.ListOfValuesCache;
import com.veldatia.forcemanager.model.cache.tables.Billboards;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.push.PushTokenManager;
import com.veldatia.forcemanager.tour.ui.ExpiredFreeTrialActivity;
import com.veldatia.forcemanager.tour.ui.NotificationPermissionActivity;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity;
import com.veldatia.forcemanager.ui.adapters.TabsPagerAdapter;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.crud.activities.AccountInfoCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;
import com.veldatia.forcemanager.ui.filters.FastFilterPopupMenu;
import com.veldatia.forcemanager.ui.fragments.BaseMapFragment;
import com.veldatia.forcemanager.ui.fragments.MapInterfaceFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarMonthListFragment;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarWeekListFragment;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsBaseListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ConversationsListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.fragments.main.MainDashBoardFragment;
import com.veldatia.forcemanager.ui.interfaces.CalendarFragmentListener;
import com.veldatia.forcemanager.ui.presenter.DocumentsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.AddFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.BaseDashboardActionButton;
import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget;
import com.veldatia.forcemanager.ui.widget.FlipBookView;
import com.veldatia.forcemanager.ui.widget.IScanCardFMInterface;
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM;
import com.veldatia.forcemanager.ui.widget.SlidingTabLayout;
import com.veldatia.forcemanager.ui.widget.actionProvider.ActivitiesSyncActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.ActivitiesSyncCallsActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.ButtonTodayActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.CalendarSyncActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.FastFilterActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.HelpActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.IActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.NotificationActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.ScheduleActionProvider;
import com.veldatia.forcemanager.ui.widget.custom.BasePopupMenu;
import com.veldatia.forcemanager.ui.widget.menu.FragmentsMenuSection;
import com.veldatia.forcemanager.ui.widget.menu.IntentMenuSection;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;
import com.veldatia.forcemanager.ui.widget.menu.MenuSection;
import com.veldatia.forcemanager.ui.widget.menu.RunnableMenuSection;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager.workers.SyncDataWorker;
import com.veldatia.forcemanager.workers.SyncPendingWorker;
import com.veldatia.forcemanager2.rest.managers.DialerManager;
import com.veldatia.forcemanager2.rest.managers.OEMManager;
import com.veldatia.forcemanager2.rest.managers.OnlineMeetingManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;
import com.veldatia.forcemanager2.ui.views.managers.NpsManager;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.koin.java.KoinJavaComponent;

public class MainDashBoardActivity extends BaseActionBarFragmentActivity implements ActivityDefault, View.OnClickListener,
        MenuDashBoard.OnMenuDashBoardClickListener, NotificationBroadCastReceiver.OnNotificationListener, DrawerLayout.DrawerListener,
        EntitiesListFragment.EventListener, CalendarFragmentListener, MenuItem.OnMenuItemClickListener, FilterActionProvider.IFilterActionProvider,
        IActionProvider, IScanCardFMInterface, DocumentsViewPresenter, CacheContentObserver.OnChangeView, OnLoadListener,
        SearchView.OnQueryTextListener, EntitiesListFragment.FMSearcViewListener, QuickCreationWidget.QuickCreationListener,
        PhotoPickerManager.PhotoPickerListener {
    private static final String TAG = "MainDashBoardActivity";
    protected TabsPagerAdapter tabsPagerAdapter;
    /**
     * Kind of the tab now shown. Each page change sets it from the section's type list, and it is
     * forced to LIST_TYPE whenever the main dashboard section is loaded. onCreateOptionsMenu
     * chooses which menu to inflate from it, onInflate uses it to decide whether the map fragment
     * or the list fragment configures the toolbar, and initFastFilterPopupMenu uses it to pick the
     * pipeline entity model.
     */
    FragmentsMenuSection.TYPE type;
    /**
     * When true, showToolbar hides both floating buttons instead of showing them, and
     * onCreateOptionsMenu empties the filter's search text. changeView sets it after swapping
     * sections. A page change resets it to false, except on a list tab other than the first while
     * the current entity is 11; there it is set to true so the add button stays hidden.
     */
    boolean forceChange = false;
    private ActivityMainDashboardBinding binding;
    private EditAddTabsLayoutBinding addButtonBinding;
    private Toolbar toolbar;
    private SlidingTabLayout mSlidingTabLayout;
    private ActionBarDrawerToggle toggle;
    private FragmentsMenuSection fragmentList;
    /**
     * Set by onMenuClickFragment when a different section is picked. changeView swaps content only
     * while this is true and clears it once the fade-out succeeds, so closing the drawer without a
     * new choice leaves the tabs alone.
     */
    private boolean selectChangeFragment = false;
    private MenuItem filterMenuItem, todayMenu, mHelpMenuItem;
    /**
     * Collects the notification and today menu items found in onCreateOptionsMenu;
     * animateMenuItems walks this list to hide them while a section change fades the content out.
     */
    private final List<MenuItem> menuItems = new ArrayList<>();
    private FilterActionProvider filterActionProvider;
    ScanCardWidgetFM camCardWidget;
    protected SearchView searchView;
    /**
     * Watches the billboard cache table. It is registered in onPostResume and unregistered in
     * onStop, and it calls back onChange, so billboards and contracts are checked again whenever
     * that table changes while the screen is visible.
     */
    private final CacheContentObserver contentObserver = new CacheContentObserver(new Handler());
    private NotificationActionProvider notificationActionProvider;
    private ActivitiesSyncActionProvider mActivitiesActionProvider;
    private ActivitiesSyncCallsActionProvider mActivitiesCallActionProvider;
    private HelpActionProvider helpActionProvider;
    private FastFilterActionProvider fastFilterActionProvider;
    private BasePopupMenu mPopupMenu;
    private ScheduleActionProvider mScheduleActionProvider;
    private ButtonTodayActionProvider buttonTodayActionProvider;
    private CalendarSyncActionProvider mCalendarActionProvider;
    /**
     * Day used by the today action's route display, in epoch milliseconds. It starts at the moment
     * the activity object is built, and changeDay replaces it whenever a calendar fragment reports
     * another day.
     */
    private long mDaySelected = Calendar.getInstance().getTimeInMillis();
    private BaseDashboardActionButton mDashboardFloatingActionButton;
    private MenuItem mActivitiesSyncMenuItem, mActivitiesSyncCallsMenuItem, mCampaignsScheduleMenuItem,
            mCalendarSyncMenuItem;
    private ActivityResultLauncher<Intent> scheduleResultLauncher;
    /**
     * Resolved through Koin the first time getValue is called. The dialer manager is only touched
     * in onDestroy to dispose its work. The documents manager is only touched when a picked or
     * captured file is about to be uploaded.
     */
    private Lazy<DialerManager> dialerManagerLazy = KoinJavaComponent.inject(DialerManager.class);
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);
    private InstallStateUpdatedListener appUpdateListener;
    private AppUpdateManager appUpdateListenerManager;
    private Lazy<FlagSmithManager> flagsmithManagerLazy = KoinJavaComponent.inject(FlagSmithManager.class);
    /**
     * Built in onCreate with this activity's result registry and class name; the photos it returns
     * arrive in onPhotosSelected.
     */
    public PhotoPickerManager photoPickerManager = null;
    /**
     * Registered while the activity object is built, so it exists before the activity starts, as
     * result launchers require. It is handed to the dashboard entities button and used by
     * setCognitiveListener to start voice recognition. The recognizer's result is routed back to
     * that button's quick creation widget.
     */
    ActivityResultLauncher<Intent> cognitiveResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget.handleVoiceInputResult(result.getResultCode(), result.getData()));

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // The visible index is stored under "visiblePage". Each fragment is stored under this
        // class name followed by its tab index, so the second tab goes under the class name plus
        // 1.
        final int fragmentsCount = tabsPagerAdapter.getItemCount();

        final int visiblePage = binding.frameViewpager.getCurrentItem();
        outState.putInt("visiblePage", visiblePage);

        FirebaseCrashlytics.getInstance().log("MainDashboardActivity::251 onSaveInstanceState visiblePage: " + visiblePage + " fragmentsCount: " + fragmentsCount + " tabsPagerAdapter: " + tabsPagerAdapter.getItemCount() + " MainDashBoardActivity.class.getName() + visiblePage: " + MainDashBoardActivity.class.getName() + visiblePage + " tabsPagerAdapter.");
        // The instance passed to putFragment is whatever the adapter's createFragment returns for
        // that index. A failure is written to the debug log and to Crashlytics, and saving carries
        // on with the other tabs.
        try {
            // Save the current visible fragment
            fragmentManager.putFragment(outState, MainDashBoardActivity.class.getName() + visiblePage, tabsPagerAdapter.createFragment(visiblePage));
        } catch (Exception e) {
            DebugLog.e(TAG, "onSaveInstanceState -> " + e.getMessage());
            FirebaseCrashlytics.getInstance().log("MainDashboardActivity::256 catch onSaveInstanceState -> " + e.getMessage());
        }
        // pagesAround equals the item count, so both windows always reach the ends. With 3 tabs
        // and page 1 visible, beforeStart is max(1-3,0)=0 and afterStart is min(1+3+1,3)=3, so
        // tabs 0 and 2 are stored beside tab 1, which is every tab. Each put has its own try, so
        // one failing tab is logged and skipped while the rest are still saved.
        final int pagesAround = tabsPagerAdapter.getItemCount();

        // Save the pagesAround fragments before the current fragment
        final int beforeStart = Math.max(visiblePage - pagesAround, 0);
        for (int i = beforeStart; i < visiblePage; i++) {
            try {
                fragmentManager.putFragment(outState, MainDashBoardActivity.class.getName() + i, tabsPagerAdapter.createFragment(i));
            } catch (Exception e) {
                DebugLog.e(TAG, "onSaveInstanceState -> " + e.getMessage());
                FirebaseCrashlytics.getInstance().log("MainDashboardActivity::266 catch onSaveInstanceState -> " + e.getMessage());
            }
        }
        // Save the pagesAround fragments after the current fragment
        final int afterStart = Math.min(visiblePage + pagesAround + 1, fragmentsCount);
        for (int j = visiblePage + 1; j < afterStart; j++) {
            try {
                fragmentManager.putFragment(outState, MainDashBoardActivity.class.getName() + j, tabsPagerAdapter.createFragment(j));

            } catch (Exception e) {
                DebugLog.e(TAG, "onSaveInstanceState -> " + e.getMessage());
                FirebaseCrashlytics.getInstance().log("MainDashboardActivity::275 catch onSaveInstanceState -> " + e.getMessage());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerActivity in onResume, so this activity is registered with the
        // notification receiver only between resume and pause. The window is also told to keep the
        // soft keyboard hidden when it comes back.
        NotificationBroadCastReceiver.getInstance().unregisterActivity(this);
        this.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns. The help tour step may open the drawer, several
        // managers refresh server data behind their own IfNeeded checks, the update check runs,
        // and the receiver registration matching onPause is made. The voice listener is attached
        // again so that the dashboard fragment on screen after resuming has it.
        needToShowMenuHelpTourStep();
        WorkflowManager.getWorkflowsIfNeeded(this);
        CallerIdManager.syncCallerIdIfNeeded(this);
        OnlineMeetingManager.getProvidersIfNeeded(this);
        IntercomManager.getIntercomInfoIfNeeded(this);
        OEMManager.syncSage50(this);
        RatesManager.getRatesFromServerIfNeeded(this, false);
        checkIfAppUpdateIsAvailable();
        NotificationBroadCastReceiver.getInstance().registerActivity(this, this);
        CampaignManager.outsideCampaign();
        binding.menuDashboardListView.refreshInfoData();
        // Checked on every resume, so as long as the condition holds the dialog appears again each
        // time the screen resumes.
        launchMustUpdateAppDialogIfNeeded();
        flagsmithManagerLazy.getValue().refreshFeatureFlagsIfNeeded(this);
        setCognitiveListener();
    }

    private void launchMustUpdateAppDialogIfNeeded() {
        // Force an update when this build is below the minimum version or is banned
        if (1106 < Settings.getAppMinVersion(this) || Settings.isABannedVersion(this, 1106)) {
            final Dialog dialogUpdateForceManagerApp = DialogManager.createDialog(
                    this,
                    StringsManager.getString(this, R.string.key_title_update_forcemanager),
                    StringsManager.getString(this, R.string.key_label_update_forcemanager_description),
                    false,
                    StringsManager.getString(this, R.string.key_action_update),
                    "",
                    "",
                    () -> UtilsFunctions.openGooglePlay(this, "com.veldatia.forcemanager"),
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null,
                    null);
            dialogUpdateForceManagerApp.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The result contract manager is created, with the six keys it serves, before
        // super.onCreate runs. Results for those keys come back to onActivityResultReceived.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                ACTIVITY, CAMERA_CROP, DOCUMENT_PICKER, CAMERA, IMAGE_PICKER, FILTER
        );
        super.onCreate(savedInstanceState);
        IntercomManager.initializeAndLoginUserIfNeeded(this);
        getFilters();

        // The add-button layout is inflated with the main root as its parent before
        // setContentView. configMenu, configViews and setListener all read views from these two
        // bindings, so the bindings must exist before those calls.
        binding = ActivityMainDashboardBinding.inflate(getLayoutInflater());
        addButtonBinding = EditAddTabsLayoutBinding.inflate(getLayoutInflater(), binding.getRoot());
        setContentView(binding.getRoot());

        CrashImpl.fireDialogIfNeeded(this);
        PushTokenManager.triesAGetConfigOrUpdateTokenOnBackend(this);

        configMenu();
        configViews();
        setListener();
        showMessageLocation();
        checkFreeUser();
        checkIfIsFromNotificationMessage();
        getValueListConfig();
        //To start workers that are set up for periodic synchronization
        SyncDataWorker.initPeriodicWorkRequest(this);
        SyncPendingWorker.initPeriodicWorkRequest(this);

        // Notification permission handling depends on the API level. From API 33 (TIRAMISU) with
        // the enable flag on, either the dedicated permission screen starts or the runtime request
        // includes POST_NOTIFICATIONS. Below 33, or with the flag off, the flag is switched on and
        // only location permissions, plus storage when the database is to be uploaded, are
        // requested.
        photoPickerManager = new PhotoPickerManager(this, getActivityResultRegistry(), this, this.getClass().getName());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && Settings.getEnableNotificationPermissionActivity(this)) {
            if (Settings.getShowNotificationPermissionActivity(this)) {
                NotificationPermissionActivity.start(this, false);
            } else {
                askPermissions(true);
            }
        } else {
            if (!Settings.getEnableNotificationPermissionActivity(this)) {
                Settings.setEnableNotificationPermissionActivity(this, true);
            }
            askPermissions(false);
        }

        // Registered at the end of onCreate, which is still before the activity starts; the
        // schedule action in onClick launches it, and its result feeds createBulkMeetings.
        setScheduleResultLauncher();
    }

    private OnClickWithFilter setCognitiveListener() {
        // Builds a listener that starts voice recognition on the entities button's quick creation
        // widget through cognitiveResultLauncher, and hands it to the main dashboard fragment. It
        // is returned so setContentFragment can give the same kind of listener to a
        // MainDashBoardFragment found among new tabs. The breadcrumb the listener receives is
        // ignored.
        MainDashBoardFragment mainDashBoardFragment = binding.menuDashboardListView.getMainDashBoardFragment();
        OnClickWithFilter cognitive = breadCrumb -> {
            final QuickCreationWidget quickCreationWidget = addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget;
            if (quickCreationWidget != null) {
                quickCreationWidget.launchVoiceRecognizer(cognitiveResultLauncher);
            }
        };
        mainDashBoardFragment.setCognitiveListener(cognitive);
        return cognitive;
    }

    private void setScheduleResultLauncher() {
        scheduleResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // process the activity result object
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Handle successful scheduling
                        Intent data = result.getData();
                        if (data != null) {
                            // Retrieve the data
                            String meetingDate = data.getStringExtra("meetingDate");
                            String selectedMeetingType = data.getStringExtra("selectedMeetingType");
                            String meetingJson = data.getStringExtra("meetingJson");
                            // Only an OK result with data is used. meetingDate and
                            // selectedMeetingType may be null and are passed on as they are. A
                            // missing or empty meetingJson ends the handling without creating any
                            // meetings.
                            if (meetingJson != null && !meetingJson.isEmpty()) {
                                createBulkMeetings(meetingJson, selectedMeetingType, meetingDate);
                            }
                        }
                    }
                }
        );
    }

    private void askPermissions(Boolean showNotificationPermission) {
        // Always builds a four-slot array: storage write only when Settings.shouldUploadDb is
        // true, both location permissions every time, and POST_NOTIFICATIONS only when the caller
        // asks for it. A slot that is not requested holds an empty string rather than being left
        // out.
        AndroidPermissionManager.getInstance().askPermissions(
                this,
                new String[]{
                        Settings.shouldUploadDb(this) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : "",
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        showNotificationPermission ?  Manifest.permission.POST_NOTIFICATIONS : ""
                }
        );
    }

    private void needToShowMenuHelpTourStep() {
        // Acts only during the MENU_NEED_HELP tour step. The drawer is opened and scrolled to the
        // bottom so the help section is on screen. The spotlight target around that section is
        // built in a Handler post 300 ms after those calls. If the section view is missing, the
        // drawer still opens but no spotlight is shown.
        if (TourManager.isCurrentTourStep(this, TourManager.TOUR_STEP.MENU_NEED_HELP)) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
            binding.menuDashboardListView.scrollMenuToBottom();
            final View helpMenuSection = binding.menuDashboardListView.getHelpMenuSection();
            if (helpMenuSection != null)
                new Handler().postDelayed(() -> {
                    ArrayList<Target> targetArrayList = new ArrayList<>();
                    targetArrayList.add(TourManager.getMenuHelpTarget(this, helpMenuSection, binding.drawerLayout));
                    SpotlightManager.initWithActivity(this, targetArrayList);
                }, 300);
        }
    }

    private void getValueListConfig() {
        // The extra-field config is requested every time. The tblCampaignsTypes list is loaded
        // asynchronously only when its cached copy has no values, so a filled cache skips that
        // request.
        ValuesListManager.getInstance(this).getValueListExtraFieldsConfig(this);
        if (ListOfValuesCache.getInstance().getValueList(this, "tblCampaignsTypes").values.isEmpty()) {
            ValuesListManager.getInstance(this).loadAsync("tblCampaignsTypes", null);
        }
    }

    private void checkIfAppUpdateIsAvailable() {
        // Runs only when Settings.needToAskForAppUpdateAvailable is true. The last-asked time is
        // stored as soon as Play returns update info, whether or not an update exists. A flexible
        // update is started with request code 1827, and the listener created below completes the
        // install once the download finishes, then unregisters itself.
        if (Settings.needToAskForAppUpdateAvailable(this)) {
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                    appUpdateInfo -> {
                        Log.i(TAG, appUpdateInfo.toString());
                        Settings.setAppUpdateAvailableLastTimeAsked(this, DateTime.now().getMillis());
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        this,
                                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                                        1827);
                            } catch (IntentSender.SendIntentException e) {
                                Log.e(TAG, e.getMessage() + "");
                            }
                            // Create a listener to track request state updates.
                            appUpdateListener = installState -> {
                                // If the update is downloaded, complete the update.
                                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                                    appUpdateManager.completeUpdate();
                                    //Unsubscribe the listener
                                    appUpdateManager.unregisterListener(appUpdateListener);
                                }
                            };
                            // Register the listener for install state updates.
                            appUpdateManager.registerListener(appUpdateListener);
                            // Kept so onDestroy can unregister the listener when the download has
                            // not finished while this activity is alive.
                            appUpdateListenerManager = appUpdateManager;
                        }
                    });
        }
    }

    private void checkIfIsFromNotificationMessage() {
        // Opens the notification list when the launch intent carries goToNotificationView equal to
        // "1", in any case. The extra is then removed, so a later check of the same intent does
        // not open the list again.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                "1".equalsIgnoreCase(getIntent().getExtras().getString("goToNotificationView"))) {
            showNotification();
            getIntent().removeExtra("goToNotificationView");
        }
    }

    private void checkFreeUser() {
        // A free long-tail user whose stored trialPeriodDaysRemaining is negative, for example -1,
        // is sent to the expired trial screen; 0 days remaining still counts as inside the trial.
        if (PermissionsManager.isFreeLongTailUser(this) && Settings.getUserDataInteger(this, "trialPeriodDaysRemaining") < 0){
            openExpiredFreeTrialActivity();
        }
    }

    private void openExpiredFreeTrialActivity(){
        Intent expiredFreeTrialIntent = new Intent(this, ExpiredFreeTrialActivity.class);
        startActivity(expiredFreeTrialIntent);
    }

    protected void showNotification() {
        // The notification list intent comes from the drawer menu view and opens with a
        // slide-in-from-bottom transition.
        startActivity(binding.menuDashboardListView.getNotificationListActivity());
        FMExtensionsKt.slideInFromBottom(this);
    }

    public void setFragmentSelected(int index) {
        // Clicks the drawer section at the given index with a throwaway View; sections that are
        // not FragmentsMenuSection are ignored.
        MenuSection section = binding.menuDashboardListView.getSection(index);
        if (section instanceof FragmentsMenuSection) {
            section.onClick(new View(this));
        }
    }

    public AddFloatingActionButton getAddButton() {
        return addButtonBinding.buttonActionFloatingAdd;
    }

    private void configViews() {
        mDashboardFloatingActionButton = addButtonBinding.buttonActionFloatingDashboardEntities;
        mDashboardFloatingActionButton.show();

        // Toolbar and tab strip are brought to the front before the toolbar becomes the action
        // bar. The drawer toggle built next draws its arrow tinted with actionMajor_500.
        toolbar = binding.toolbarFM.getToolbar();
        mSlidingTabLayout = binding.toolbarFM.getSlidingTabLayout();
        toolbar.bringToFront();
        mSlidingTabLayout.bringToFront();

        setSupportActionBar(toolbar);

        toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, toolbar,
                R.string.key_action_open, R.string.action_close);

        toggle.setDrawerIndicatorEnabled(true);

        Drawable upArrow = toggle.getDrawerArrowDrawable();
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);

        // A first adapter is attached so the tab strip can bind to the pager. setContentFragment
        // replaces it as soon as a section's content is set through changeContentFragment.
        tabsPagerAdapter = new TabsPagerAdapter(this);
        AnimationUtils.showTabTitle(mSlidingTabLayout, false);
        binding.frameViewpager.setAdapter(tabsPagerAdapter);

        mSlidingTabLayout.setViewPager(binding.frameViewpager);

        // With a listToOpen extra, the drawer section at that index is selected and opened through
        // onMenuClickFragment. The section is cast to FragmentsMenuSection, so the index must
        // point at a fragment section. Without the extra, the main dashboard section is shown and
        // the tab type starts as LIST_TYPE.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("listToOpen")) {
            int position = getIntent().getExtras().getInt("listToOpen");
            FragmentsMenuSection fragmentsMenuSection = (FragmentsMenuSection) binding.menuDashboardListView.getSection(position);
            if (fragmentsMenuSection != null) {
                fragmentsMenuSection.select();
                onMenuClickFragment(fragmentsMenuSection);
            }
        } else {
            fragmentList = binding.menuDashboardListView.getMainDashFragment();
            changeContentFragment(fragmentList, true);
            // For entity model 31, every other tab is kept alive off screen: with 4 tabs the limit
            // becomes 3. This runs after changeContentFragment, so it replaces the limit of
            // title.size() set there.
            if (fragmentList.getEntityModel() == 31) {
                binding.frameViewpager.setOffscreenPageLimit(tabsPagerAdapter.getItemCount() - 1);
            }
            type = FragmentsMenuSection.TYPE.LIST_TYPE;
        }
        binding.drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.overlay_50));
        try {
            // Stopping the loading animation is wrapped so that an exception from the card view is
            // only logged and view setup goes on.
            binding.cardLoading.cancelAnimation();
        } catch (Exception e) {
            DebugLog.e(TAG, "configViews -> " + e.getMessage());
        }
        Objects.requireNonNull(getSupportActionBar()).setTitle(StringsManager.getString(this, R.string.key_title_dashboard));

        // Each floating button gets its own launchers. Voice and disclaimer results for the add
        // button go back to its mQuickCreationWidget, and those for the entities button go to its
        // quickCreationWidget. Both widgets report their predictions to this activity through
        // onQuickCreationModelReceived.
        final ActivityResultLauncher<Intent> addWidgetResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> addButtonBinding.buttonActionFloatingAdd.mQuickCreationWidget.handleVoiceInputResult(result.getResultCode(), result.getData()));
        addButtonBinding.buttonActionFloatingAdd.setCognitiveResultLauncher(addWidgetResultLauncher);
        addButtonBinding.buttonActionFloatingDashboardEntities.setCognitiveResultLauncher(cognitiveResultLauncher);

        addButtonBinding.buttonActionFloatingAdd.mQuickCreationWidget.setMQuickCreationListener(this);
        addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget.setMQuickCreationListener(this);

        addButtonBinding.buttonActionFloatingAdd.mQuickCreationWidget.setDisclaimerLauncher(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> addButtonBinding.buttonActionFloatingAdd.mQuickCreationWidget.handleDisclaimerResults(result)));

        addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget.setDisclaimerLauncher(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget.handleDisclaimerResults(result)));

        // Reduce sensitivity of ViewPager2 for more natural swipe experience
        reduceViewPager2Sensitivity();
    }

    /**
     * Reduces the sensitivity of ViewPager2 for more natural swipe experience
     */
    private void reduceViewPager2Sensitivity() {
        try {
            // Early exit if frameViewpager is null
            if (binding.frameViewpager == null) {
                Log.d(TAG, "reduceViewPager2Sensitivity: frameViewpager is null");
                return;
            }

            // Get ViewPager2's RecyclerView using reflection
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            final RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(binding.frameViewpager);

            // Get the touch slop field and make it accessible
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);

            // Get the current touch slop value and increase it by 3x
            int currentTouchSlop = (int) touchSlopField.get(recyclerView);
            Log.d(TAG, "Original touch slop: " + currentTouchSlop);

            // Increase the touch slop to make swiping less sensitive
            int newTouchSlop = currentTouchSlop * 3;
            touchSlopField.set(recyclerView, newTouchSlop);
            Log.d(TAG, "Modified touch slop (3x): " + newTouchSlop);

            // Register callback to adjust touch slop when page changes
            binding.frameViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    
                    try {
                        // Safety check again inside callback
                        if (tabsPagerAdapter == null || position >= tabsPagerAdapter.getItemCount()) {
                            return;
                        }
                        
                        // Get the current fragment
                        Fragment fragment = tabsPagerAdapter.createFragment(position);
                        String fragmentClassName = fragment.getClass().getSimpleName();
                        
                        // Check if this is a map fragment by class name, menu type, fragment type or tag
                        boolean isMapFragment = fragmentClassName.contains("Map") || 
                                             fragmentList.getFragmentType().get(position) == FragmentsMenuSection.TYPE.MAP_TYPE ||
                                             fragment instanceof BaseMapFragment ||
                                             fragment instanceof MapInterfaceFragment ||
                                             (fragment.getTag() != null && fragment.getTag().contains("map"));
                        
                        Log.d(TAG, "Current fragment: " + fragmentClassName + ", isMapFragment: " + isMapFragment);
                        
                        if (isMapFragment) {
                            // For map fragments, make touch slop larger (even less sensitive to scrolling)
                            int mapTouchSlop = currentTouchSlop * 8;
                            touchSlopField.set(recyclerView, mapTouchSlop);
                            Log.d(TAG, "Using map touch slop (8x): " + mapTouchSlop);
                        } else {
                            // Reset to regular sensitivity for other fragments
                            touchSlopField.set(recyclerView, newTouchSlop);
                            Log.d(TAG, "Using regular touch slop (3x): " + newTouchSlop);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error adjusting ViewPager2 sensitivity for fragment at position " + position, e);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error reducing ViewPager2 sensitivity", e);
        }
    }

    private void setListener() {
        // Drawer clicks and drawer events come back to this activity. The page callback below is
        // registered alongside the touch slop callback and keeps the filter, menu and add button
        // in step with the selected tab.
        binding.menuDashboardListView.setOnMenuDashBoardClickListener(this);
        binding.drawerLayout.setDrawerListener(this);
        binding.frameViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // On every page change, extended add options close, the dashboard button stops,
                // the tab type and the filter's entity follow the new tab, and the options menu is
                // rebuilt. A map tab is also told to show its map.
                addButtonBinding.buttonActionFloatingAdd.hideExtendedOptions();
                mDashboardFloatingActionButton.onStop();

                type = fragmentList.getFragmentType().get(binding.frameViewpager.getCurrentItem());
                filter.setCurrentEntityType(fragmentList.getEntityModelByTab(position));
                forceChange = false;
                invalidateOptionsMenu();
                if (fragmentList.getFragmentList().get(position) instanceof MapInterfaceFragment) {
                    ((MapInterfaceFragment) fragmentList.getFragmentList().get(position)).showMap();
                }

                //region is conversation
                if (fragmentList.getFragmentList().get(position) instanceof ConversationsListFragment) {
                    filter.put("isConversation", 1);
                    TrackerGlobalManager.trackEvent(MainDashBoardActivity.this, TrackedIdEventsManager.getTimelineMyConversationEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    addButtonBinding.buttonActionFloatingAdd.hide();
                } else {
                    filter.remove("isConversation");
                }
                //endregion
                if (type == FragmentsMenuSection.TYPE.LIST_TYPE) {
                    if (getCurrentEntity() == 11) {
                        if (position == 0) {
                            forceChange = false;
                        } else {
                            forceChange = true;
                            addButtonBinding.buttonActionFloatingAdd.hide();
                        }
                    }

                    if (!forceChange) {
                        addButtonBinding.buttonActionFloatingAdd.updateAddFloatingActionButton(filter, getCurrentEntity());
                        addButtonBinding.buttonActionFloatingAdd.showButton();
                        if (isDashboard()) {
                            mDashboardFloatingActionButton.show();
                        }
                    }
                }
                // Pipeline tabs mark the filter with isPipeline=1; any other tab type removes it.
                if (type == FragmentsMenuSection.TYPE.PIPELINE_TYPE) {
                    filter.put("isPipeline", 1);
                } else {
                    filter.remove("isPipeline");
                }
                mSlidingTabLayout.changeTextColorStatus(position);
            }
        });
    }

    private void configMenu() {
        // The drawer menu view receives this activity and the current filter before it inflates
        // its sections.
        binding.menuDashboardListView.setActivity(this);
        binding.menuDashboardListView.setFilter(getFilter());
        binding.menuDashboardListView.inflateMenu();
    }

    private void showMessageLocation() {
        // Prompts only when no last location is known and location services are off. Accepting
        // starts the intent from LocationManager.openGpsConfig.
        if (LocationManager.getLastLocation(this) == null) {
            if (!LocationManager.isLocationEnabled(this)) {
                Dialog dialog = DialogManager.createDialog(
                        this,
                        "",
                        StringsManager.getString(this, R.string.key_helptext_suggest_enable_gps),
                        true,
                        StringsManager.getString(this, R.string.key_label_accept),
                        StringsManager.getString(this, R.string.key_action_cancel),
                        "",
                        () -> startActivity(LocationManager.openGpsConfig()),
                        null,
                        null,
                        null,
                        -1, null,
                        null,
                        null
                );

                dialog.show();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after restored state is applied, so the drawer indicator matches whether the
        // drawer is open.
        toggle.syncState();
    }

    @Override
    public EntityBreadCrumb getFilter() {
        return filter;
    }

    @Override
    public void onBack() {
        // Goes back to the main dashboard section with the toolbar shown and the tab type reset to
        // LIST_TYPE.
        fragmentList = binding.menuDashboardListView.getMainDashFragment();
        changeContentFragment(fragmentList, true);
        type = FragmentsMenuSection.TYPE.LIST_TYPE;
    }

    protected void search(String search) {
        // Only fragments whose search entity equals the filter's current entity receive the text,
        // and a non-empty text also turns their search background mode off. The text is then
        // stored in the filter.
        for (Fragment fragment : fragmentList.getFragmentList()) {
            if (fragment instanceof InterfaceFragmentEntity) {
                InterfaceFragmentEntity fragmentEntity = (InterfaceFragmentEntity) fragment;
                if (fragmentEntity.getCurrentEntityTypeForSearch() == filter.getCurrentEntityType()) {
                    fragmentEntity.search(search);

                    if (!TextUtils.isEmpty(search)) {
                        fragmentEntity.setBackgroundModeSearchOff();
                    }
                }
            }
        }
        getFilter().setSearch(search);
    }

    public void changeFilters(EntityBreadCrumb filter) {
        changeFilters(filter, true);
    }

    public void changeFilters(EntityBreadCrumb filter, boolean isChangeList) {
        // Each matching fragment gets a new EntityBreadCrumb built from the filter. Fragments
        // searching entity 3 also accept a filter for entity 24. So a filter for 24 reaches both
        // entity-3 and entity-24 fragments, while one for 3 reaches only entity-3 fragments.
        for (Fragment fragment : fragmentList.getFragmentList()) {
            if (fragment instanceof InterfaceFragmentEntity) {
                InterfaceFragmentEntity fragmentEntity = (InterfaceFragmentEntity) fragment;
                //Need control contact entity.
                int entityToFind = filter.getCurrentEntityType();
                if ((fragmentEntity.getCurrentEntityTypeForSearch() == 3) && (entityToFind == 3 || entityToFind == 24)) {
                    fragmentEntity.changeFilter(new EntityBreadCrumb(filter), isChangeList);
                } else if (fragmentEntity.getCurrentEntityTypeForSearch() == entityToFind) {
                    fragmentEntity.changeFilter(new EntityBreadCrumb(filter), isChangeList);
                }
            }
        }
    }

    public void updateFiltersList(EntityBreadCrumb filter, boolean isChangeList) {
        // Unlike changeFilters, the same filter object goes to every EntitiesListFragment, with no
        // match on entity type.
        for (Fragment fragment : fragmentList.getFragmentList()) {
            if (fragment instanceof EntitiesListFragment) {
                EntitiesListFragment fragmentEntity = (EntitiesListFragment) fragment;
                fragmentEntity.changeFilter(filter, isChangeList);
            }
        }
    }

    protected int getCurrentEntity() {
        return filter.getCurrentEntityType();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The list menu comes from the section when the first tab is shown or the entity model is
        // 31, 16, 11 or 40; a section menu id of -1 means no menu. Map tabs pick by entity: 1 or 3
        // get the companies map menu, 12 gets none, others the list map menu. Pipeline and
        // conversation tabs have fixed menus, and any other case clears the menu.
        if (type == FragmentsMenuSection.TYPE.LIST_TYPE && (binding.frameViewpager.getCurrentItem() == 0 || fragmentList.getEntityModel() == 31 || fragmentList.getEntityModel() == 16 || fragmentList.getEntityModel() == 11 || fragmentList.getEntityModel() == 40)) {
            if (fragmentList != null && fragmentList.getMenu() != -1) {
                getMenuInflater().inflate(fragmentList.getMenu(), menu);
            }
        } else if (type == FragmentsMenuSection.TYPE.MAP_TYPE) {
            switch (fragmentList.getEntityModel()) {
                case 1:
                case 3:
                    getMenuInflater().inflate(R.menu.list_companies_map_menu, menu);
                    break;
                case 12:
                    menu.clear();
                    break;
                default:
                    getMenuInflater().inflate(R.menu.list_map_menu, menu);
                    break;
            }
        } else if (type == FragmentsMenuSection.TYPE.PIPELINE_TYPE) {
            getMenuInflater().inflate(R.menu.list_pipeline_menu, menu);
        } else if (type == FragmentsMenuSection.TYPE.CONVERSATION_TYPE) {
            getMenuInflater().inflate(R.menu.list_conversations_menu, menu);
        } else {
            menu.clear();
        }

        //region action_provider_notification
        MenuItem item = menu.findItem(R.id.action_notification);
        if (PermissionsManager.allowedRoot(this, 20)) {
            if (item != null) {
                menuItems.add(item);
                notificationActionProvider = (NotificationActionProvider) MenuItemCompat.getActionProvider(item);
                notificationActionProvider.setListener(this);
                notificationActionProvider.setTotal(DashboardManager.getNotifications(this));
                notificationActionProvider.setiActionProvider(this);
            }
        } else {
            if (item != null) {
                item.setVisible(false);
            }
        }
        //endregion

        //region today
        todayMenu = menu.findItem(R.id.action_today);
        if (todayMenu != null) {
            menuItems.add(todayMenu);
            buttonTodayActionProvider = (ButtonTodayActionProvider) MenuItemCompat.getActionProvider(todayMenu);
            buttonTodayActionProvider.setListener(this);
            buttonTodayActionProvider.setiActionProvider(this);
        }
        //endregion

        //region action_provider_filter
        filterMenuItem = menu.findItem(R.id.action_filter);
        if (filterMenuItem != null) {
            filterActionProvider = (FilterActionProvider) MenuItemCompat.getActionProvider(filterMenuItem);

            if (filterActionProvider != null) {
                filterActionProvider.setiActionProvider(this);
                filterActionProvider.setListener(this);
            }
        }
        //endregion

        //region action_provider_fast_filter
        MenuItem fastFilterActionMenuItem = menu.findItem(R.id.action_fast_filter);
        // Fast filter is shown only when a principal filter is configured for the section's
        // entity; with no section, -1 is looked up.
        if (fastFilterActionMenuItem != null) {
            fastFilterActionMenuItem.setVisible(!TextUtils.isEmpty(Settings.getPrincipalFilterByEntityId(this, fragmentList != null ? fragmentList.getEntityModel() : -1)));

            if (fastFilterActionMenuItem.isVisible()) {
                fastFilterActionProvider = (FastFilterActionProvider) MenuItemCompat.getActionProvider(fastFilterActionMenuItem);
                if (fastFilterActionProvider != null) {
                    fastFilterActionProvider.setiActionProvider(this);
                    fastFilterActionProvider.setListener(this);
                }
            }
        }
        //endregion

        //region action_provider_help
        mHelpMenuItem = menu.findItem(R.id.action_help);
        if (mHelpMenuItem != null) {
            final boolean showHelpMenuItems = LicenseManager.mustShowHelpMenuToolbarItems(this);
            mHelpMenuItem.setVisible(showHelpMenuItems);
            if (showHelpMenuItems) {
                helpActionProvider = (HelpActionProvider) MenuItemCompat.getActionProvider(mHelpMenuItem);
                if (helpActionProvider != null) {
                    helpActionProvider.setiActionProvider(this);
                    helpActionProvider.setListener(this);
                }
            }
        }
        //endregion

        if (!NylasManager.isNylasStoppedOrPendingConfig(this)) {
            menu.removeItem(R.id.action_sync_calendar);
            menu.removeItem(R.id.action_sync_email);
        } else {
            mActivitiesSyncMenuItem = menu.findItem(R.id.action_sync_email);
            if (mActivitiesSyncMenuItem != null) {
                if (mActivitiesSyncMenuItem.isVisible()) {
                    mActivitiesActionProvider = (ActivitiesSyncActionProvider) MenuItemCompat.getActionProvider(mActivitiesSyncMenuItem);
                }
                if (mActivitiesActionProvider != null) {
                    mActivitiesActionProvider.setiActionProvider(this);
                    mActivitiesActionProvider.setListener(this);
                }
            }

            mCalendarSyncMenuItem = menu.findItem(R.id.action_sync_calendar);
            if (mCalendarSyncMenuItem != null) {
                if (mCalendarSyncMenuItem.isVisible()) {
                    mCalendarActionProvider = (CalendarSyncActionProvider) MenuItemCompat.getActionProvider(mCalendarSyncMenuItem);
                }
                if (mCalendarActionProvider != null) {
                    mCalendarActionProvider.setiActionProvider(this);
                    mCalendarActionProvider.setListener(this);
                }
            }
        }

        //region action_provider_activities_calls_sync
        //region call tracker button.
        mActivitiesSyncCallsMenuItem = menu.findItem(R.id.action_sync_calls);
        if (mActivitiesSyncCallsMenuItem != null) {
            if (CallerIdManager.callTrackerPermissionsOk(this)) {
                if (mActivitiesSyncCallsMenuItem.isVisible()) {
                    mActivitiesCallActionProvider = (ActivitiesSyncCallsActionProvider) MenuItemCompat.getActionProvider(mActivitiesSyncCallsMenuItem);
                }
                if (mActivitiesCallActionProvider != null) {
                    mActivitiesCallActionProvider.setiActionProvider(this);
                    mActivitiesCallActionProvider.setListener(this);
                }
            } else {
                mActivitiesSyncCallsMenuItem.setVisible(false);
            }
        }
        //endregion

        //region campaigns schedule button.
        mCampaignsScheduleMenuItem = menu.findItem(R.id.action_schedule);
        if (mCampaignsScheduleMenuItem != null) {
            if (Settings.getPermissionValue(this, "createEventBulk")) {
                if (mCampaignsScheduleMenuItem.isVisible()) {
                    mScheduleActionProvider = (ScheduleActionProvider) MenuItemCompat.getActionProvider(mCampaignsScheduleMenuItem);
                }
                if (mScheduleActionProvider != null) {
                    mScheduleActionProvider.setiActionProvider(this);
                    mScheduleActionProvider.setListener(this);
                }
            } else {
                mCampaignsScheduleMenuItem.setVisible(false);
            }
        }
        //endregion
        //endregion

        //region nylas sync
        mCalendarSyncMenuItem = menu.findItem(R.id.action_sync_calendar);
        if (mCalendarSyncMenuItem != null) {
            if (mCalendarSyncMenuItem.isVisible()) {
                mCalendarActionProvider = (CalendarSyncActionProvider) MenuItemCompat.getActionProvider(mCalendarSyncMenuItem);
            }
            if (mCalendarActionProvider != null) {
                mCalendarActionProvider.setiActionProvider(this);
                mCalendarActionProvider.setListener(this);
            }
        }
        //endregion

        //region search
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            menuItem.setVisible(false);
            addSearchView();

            if (searchView != null) {
                getFilter().setSearch(Settings.getSearchByEntity(this, getCurrentEntity()));
                searchView.setQuery(getFilter().getSearch(), true);
            }
        } else {
            removeSearchView();
        }

        // Right after a section swap the search text in the filter is emptied, whatever was
        // restored above.
        if (forceChange) {
            getFilter().setSearch("");
        }
        //endregion
        showToolbar(true);
        return super.onCreateOptionsMenu(menu);
    }

    private void removeSearchView() {
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
    }

    private void animateMenuItems(boolean visible) {
        // Hides or shows each collected menu item with an animation; changeView hides them before
        // replacing the section.
        for (MenuItem menuItem : menuItems) {
            AnimationUtils.showMenuItem(menuItem, visible);
        }
    }

    @Override
    public void onRecordAudioPermissionGranted() {
        super.onRecordAudioPermissionGranted();
        // The dashboard entities button is told when record audio permission is granted, so its
        // voice input can go on.
        addButtonBinding.buttonActionFloatingDashboardEntities.onRecordAudioPermissionGranted();
    }

    @Override
    public void onClick(View v) {
        // Action provider clicks arrive here and are matched by view id against each provider's
        // id. The first match wins, and a provider never created in onCreateOptionsMenu is skipped
        // by its null check. The filter provider reacts only when the clicked view is a
        // FlipBookView.
        if (buttonTodayActionProvider != null && v.getId() == buttonTodayActionProvider.getId()) {
            refreshCalendar();
        } else if (notificationActionProvider != null && v.getId() == notificationActionProvider.getId()) {
            showNotification();
        } else if (filterActionProvider != null && v.getId() == filterActionProvider.getId() && v instanceof FlipBookView) {
            addFilter();
        } else if (fastFilterActionProvider != null && v.getId() == fastFilterActionProvider.getId()) {
            initFastFilterPopupMenu(fragmentList.getEntityModel());
        } else if (helpActionProvider != null && v.getId() == helpActionProvider.getId()) {
            initTrainingPopupMenu();
        } else if (mActivitiesActionProvider != null && v.getId() == mActivitiesActionProvider.getId()) {
            showSyncNylasDialog();
        } else if (mCalendarActionProvider != null && v.getId() == mCalendarActionProvider.getId()) {
            showSyncNylasDialog();
        } else if (mActivitiesCallActionProvider != null && v.getId() == mActivitiesCallActionProvider.getId()) {
            TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.trackCallTrackerActivitiesEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            final Intent intent = CallTrackerActivity.newInstance(this);
            startActivity(intent);
        } else if (mScheduleActionProvider != null && v.getId() == mScheduleActionProvider.getId()) {
            TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.trackScheduleAccounts(TrackerMixPanelManager.FB_FUNCTIONALITY.START.getTrackingName()),
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            // The schedule screen goes through scheduleResultLauncher, so the meetings it returns
            // reach createBulkMeetings.
            final Intent intent = ScheduleCompaniesActivity.newInstance(this);
            scheduleResultLauncher.launch(intent);
        }
    }

    private void createBulkMeetings(String values, String callType, String callDate) {
        // Acts only when the section's entity model is 1 and the current tab is a
        // CompaniesListFragment; otherwise the returned meetings are dropped.
        if (fragmentList.getEntityModel() == 1) {
            Fragment fragmentListCompanies = fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem());
            if (fragmentListCompanies instanceof CompaniesListFragment) {
                CompaniesListFragment companiesListFragment = (CompaniesListFragment) fragmentListCompanies;
                companiesListFragment.createBulkMeetings(values, callType, callDate);
            }
        }
    }

    private boolean refreshCalendar() {
        // For entity model 16, a week tab jumps to today's day and a month tab to today's month.
        // The method returns true for entity 16 even when the tab is neither kind.
        if (fragmentList.getEntityModel() == 16) {
            Fragment fragmentListCompanies = fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem());
            if (fragmentListCompanies instanceof CalendarWeekListFragment) {
                CalendarWeekListFragment calendarWeekListFragment = (CalendarWeekListFragment) fragmentListCompanies;
                calendarWeekListFragment.showDay(LocalDate.now());
            } else if (fragmentListCompanies instanceof CalendarMonthListFragment) {
                CalendarMonthListFragment calendarMonthListFragment = (CalendarMonthListFragment) fragmentListCompanies;
                calendarMonthListFragment.showMonth(LocalDate.now());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onMenuClickFragment(FragmentsMenuSection fragmentMenuSection) {
        // A different section replaces the filter with a new EntityBreadCrumb and marks the
        // change; picking the current section again only closes the drawer. With the drawer open,
        // the swap waits until onDrawerClosed calls changeView. With it closed, changeView runs
        // now and clearStoredFilter follows.
        if (fragmentMenuSection != null && (fragmentList == null || fragmentMenuSection.getEntityModel() != fragmentList.getEntityModel())) {
            filter = new EntityBreadCrumb();
            fragmentList = fragmentMenuSection;
            selectChangeFragment = true;
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers();
            } else {
                changeView();
                clearStoredFilter();
            }

            trackOnLateralMenuEntityClick(fragmentMenuSection.getEntityModel());
        } else {
            binding.drawerLayout.closeDrawers();
        }
    }

    private void trackOnLateralMenuEntityClick(int entityModel) {
        TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getLateralMenuEntityClick(TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityModel)), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        // Entity model 5 also logs the activities main list event through IntercomManager, on top
        // of the lateral menu event.
        if (entityModel == 5) {
            IntercomManager.logEvent(this, IntercomManager.INTERCOM_EVENT_NAME.ACTIVITIES_MAIN_LIST.getEventName(), true);
        }
    }

    private void clearStoredFilter() {
        // Calls App.getBaseFilterModel for 5, 1 and 3 and drops the results; any effect comes from
        // that getter alone.
        App.getBaseFilterModel(5);
        App.getBaseFilterModel(1);
        App.getBaseFilterModel(3);
    }

    @Override
    public void onMenuClickIntent(IntentMenuSection intentMenuSection) {
        // The result comes back to onActivityResult under the section's own request code, and the
        // drawer is closed after a fade transition.
        startActivityForResult(intentMenuSection.getIntent(), intentMenuSection.getRequestCode());
        FMExtensionsKt.fadeInFadeOut(this);
        binding.drawerLayout.closeDrawers();
    }

    @Override
    public void onMenuClickRunnable(RunnableMenuSection runnableMenuSection) {
        Runnable runnable = runnableMenuSection.getRunnable();
        // The section's runnable runs directly; the drawer is not closed here.
        runnable.run();
    }

    @Override
    public void onReceivedNotification() {
        // Broadcasts arriving while the activity is finishing are ignored.
        if (!isFinishing()) {
            notifyNotification();
        }
    }

    private void notifyNotification() {
        // The notification count on the toolbar is refreshed and the main dashboard fragment, when
        // present, is told as well.
        if (notificationActionProvider != null) {
            notificationActionProvider.setNotification(DashboardManager.getNotifications(this));
        }

        MainDashBoardFragment mainDashBoardFragment = binding.menuDashboardListView.getMainDashBoardFragment();
        if (mainDashBoardFragment != null) {
            mainDashBoardFragment.onReceiveNotification();
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        toggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Opening the drawer checks billboards and contracts again, closes the add button's
        // extended options and stops the dashboard button. The NPS prompt is offered only when the
        // section's entity model is -1.
        onChange();
        addButtonBinding.buttonActionFloatingAdd.hideExtendedOptions();

        mDashboardFloatingActionButton.onStop();

        if (fragmentList.getEntityModel() == -1) {
            NpsManager.showNps(this);
        }

        try {
            // getCurrentFocus returns null when no view has focus; the exception this causes is
            // printed and ignored, so opening the drawer goes on.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu options are refreshed and each settings section updated before the toggle is
        // told, so the drawer shows current values.
        binding.menuDashboardListView.refreshMenuOptions();
        final List<MenuSection> settingsSections = binding.menuDashboardListView.getSettingsSections();
        for (MenuSection settingsSection : settingsSections) {
            settingsSection.update(this);
        }
        toggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        toggle.onDrawerStateChanged(newState);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // A settings panel left open is collapsed, and changeView performs any section swap that
        // onMenuClickFragment left pending.
        toggle.onDrawerClosed(drawerView);
        if (binding.menuDashboardListView.isShowSettings())
            binding.menuDashboardListView.showSettings(false);
        changeView();
    }

    @Override
    public void onChange() {

        // Billboards are shown unless the current entity is 40; contracts are checked every time.
        if (filter != null && filter.getCurrentEntityType() != 40)
            BillBoardManager.getInstance().showBillboards(this);

        ContractsManager.checkAndShowContracts(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The observer is registered after resume completes and onChange runs at once, so
        // billboards and contracts are checked on every return to the screen.
        registerContentObserver();
        onChange();
    }

    @Override
    protected void onDestroy() {
        // Cancels the unique works named locationWorkName and syncDataTag and disposes the dialer
        // manager's work. The update listener is unregistered only when
        // checkIfAppUpdateIsAvailable registered one.
        BillBoardManager.getInstance().onDestroy();
        WorkManager.getInstance(this).cancelUniqueWork("locationWorkName");
        WorkManager.getInstance(this).cancelUniqueWork("syncDataTag");

        dialerManagerLazy.getValue().disposeAll();
        if (appUpdateListenerManager != null && appUpdateListener != null) {
            appUpdateListenerManager.unregisterListener(appUpdateListener);
        }
        super.onDestroy();
    }

    private void registerContentObserver() {
        // Unregistering first keeps one registration when onPostResume runs again. Descendant URIs
        // of the billboard table also trigger the observer.
        getContentResolver().unregisterContentObserver(contentObserver);
        Log.d("Dialog-Billboard", "registerContentObserver");
        contentObserver.setLister(this);
        Uri mObservedUri = CacheOpenHelper.getContentUri(Billboards.getInstance().getName());
        getContentResolver().registerContentObserver(mObservedUri, true, contentObserver);
    }

    private void changeView() {
        // Acts only while selectChangeFragment is set. After a successful fade-out, menu items are
        // hidden, the filter takes the new section's entity, the menu is rebuilt and the tabs
        // replaced. forceChange is then set and the pager goes back to the first tab. If the
        // fade-out fails, nothing changes and the flag stays set for the next call.
        if (selectChangeFragment) {
            showToolbar(false);
            AnimationUtils.animationFadeOut(binding.frameViewpager, isSuccess -> {
                if (isSuccess) {
                    animateMenuItems(false);
                    filter.setCurrentEntity(fragmentList.getEntityModel());

                    invalidateOptionsMenu();
                    changeContentFragment(fragmentList, false);
                    selectChangeFragment = false;
                    forceChange = true;
                    binding.frameViewpager.setCurrentItem(0);
                }
            });
        }
    }

    public void changeContentFragment(FragmentsMenuSection menuSection, boolean showToolbar) {
        // Clearing the query text fires onQueryTextChange with an empty string, which runs search
        // on the old tabs before they are replaced.
        if (searchView != null) {
            searchView.setQuery("", true);
        }
        toolbar.setTitle(menuSection.getTitle());
        if (showToolbar) {
            showToolbar(true);
        }
        setContentFragment(menuSection.getFragmentTitle(), menuSection.getFragmentList());
    }

    private void setContentFragment(List<String> title, List<Fragment> fragmentList) {
        // A new adapter is built on each section change instead of reusing the old one. title and
        // fragmentList are read by the same index, so title needs at least as many entries as
        // there are fragments. MainDashBoardFragment tabs get the voice listener, and
        // EntitiesListFragment tabs send events and search view requests back here.
        tabsPagerAdapter.clear();
        tabsPagerAdapter = null;
        tabsPagerAdapter = new TabsPagerAdapter(this);

        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof MainDashBoardFragment) {
                ((MainDashBoardFragment) fragmentList.get(i)).setCognitiveListener(
                        setCognitiveListener());
            }
            tabsPagerAdapter.setFragmentList(fragmentList.get(i), title.get(i), "");
            if (fragmentList.get(i) instanceof EntitiesListFragment) {
                ((EntitiesListFragment) fragmentList.get(i)).setEventListener(this);
                ((EntitiesListFragment) fragmentList.get(i)).setFMSearcViewListener(this);
            }
        }
        AnimationUtils.showTabTitle(mSlidingTabLayout, tabsPagerAdapter.showTitle());

        binding.frameViewpager.setAdapter(tabsPagerAdapter);
        tabsPagerAdapter.notifyDataSetChanged();
        // The off-screen limit equals the tab count, so with 3 tabs every page stays alive beside
        // the visible one.
        binding.frameViewpager.setOffscreenPageLimit(title.size());
        mSlidingTabLayout.setViewPager(binding.frameViewpager);

        // After a successful fade-in, the add button is refreshed for the filter's entity and
        // shown. The dashboard button is shown only when the first tab title is the dashboard
        // title.
        AnimationUtils.animationFadeIn(binding.frameViewpager, isSuccess -> {
            if (isSuccess) {
                addButtonBinding.buttonActionFloatingAdd.updateAddFloatingActionButton(filter, getCurrentEntity());

                addButtonBinding.buttonActionFloatingAdd.showButton();
                if (isDashboard()) {
                    mDashboardFloatingActionButton.show();
                }
            }
        });
    }

    @Override
    public void showToolbar(boolean show) {
        // Floating buttons appear only when the toolbar is shown and no section swap has just set
        // forceChange; every other case hides both.
        binding.toolbarFM.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show && !forceChange) {
            addButtonBinding.buttonActionFloatingAdd.updateAddFloatingActionButton(filter, getCurrentEntity());
            addButtonBinding.buttonActionFloatingAdd.showButton();
            if (isDashboard()) {
                mDashboardFloatingActionButton.show();
            }
        } else {
            addButtonBinding.buttonActionFloatingAdd.hide();
            mDashboardFloatingActionButton.hide();
        }
    }

    public void updateAddFloatingActionButtonFilter(EntityBreadCrumb filter) {
        // Uses the filter passed in but takes the entity type from the activity's own filter.
        addButtonBinding.buttonActionFloatingAdd.updateAddFloatingActionButton(filter, getCurrentEntity());
    }

    @Override
    public void refreshFilter(EntityBreadCrumb filter) {
        // Replaces the activity's filter with the caller's object, so later changes through either
        // reference affect the same breadcrumb.
        this.filter = filter;
    }

    @Override
    public void setTab(int position) {
        // Changes the tab through the pager the tab strip is bound to, which fires the page change
        // callbacks.
        mSlidingTabLayout.getViewPager().setCurrentItem(position);
    }

    @Override
    protected void handleOnBackPressed() {
        boolean isDashboard = isDashboard();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && isDashboard) {
            finish();
        } else if (!isDashboard) {
            boolean isBreadCrumb = false;
            for (Fragment fragment : fragmentList.getFragmentList()) {
                if (fragment instanceof IBreadCrumbView) {
                    isBreadCrumb = true;
                    IBreadCrumbView breadCrumbView = (IBreadCrumbView) fragment;
                    breadCrumbView.breadCrumbClicked();
                }
            }
            if (!isBreadCrumb) {
                binding.menuDashboardListView.onClick(binding.menuDashboardListView.getMainDashFragment());
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    private boolean isDashboard() {
        // A section counts as the dashboard when it has fragments and its first tab title equals
        // the localized dashboard title, ignoring case; no section, or an empty list, gives false.
        return fragmentList != null && fragmentList.getFragmentList() != null && !fragmentList.getFragmentList().isEmpty() && StringsManager.getString(this, R.string.key_title_dashboard).equalsIgnoreCase(fragmentList.getFragmentTitle().get(0));
    }

    private void propagateResultToFragments(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        // Only tabs that implement IActivityResultHandler receive the key and result.
        for (Fragment fragment : fragmentList.getFragmentList()) {
            if (fragment instanceof IActivityResultHandler) {
                ((IActivityResultHandler) fragment).onActivityResultReceived(key, result);
            }
        }
    }
    @SuppressLint("Range")
    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        // A successful crop passes the key name to the scan card widget and shows the blocking
        // loader, which stays up until setContact or showError hides it. A cancelled crop hides it
        // at once.
        if (key == CAMERA_CROP) {
            if (result.getResultCode() == RESULT_OK ) {
                if (camCardWidget != null) {
                    camCardWidget.onActivityResult(key.name());
                }
                binding.dialogBlock.setVisibility(View.VISIBLE);
                binding.cardLoading.playAnimation();
            } else {
                binding.dialogBlock.setVisibility(View.GONE);
                binding.cardLoading.cancelAnimation();
            }
        } else if (key == FILTER){
            // An OK result with a filter extra replaces the activity filter and pushes it to
            // matching tabs with list change on; any other result leaves the filter as it was.
            if (result.getResultCode() == RESULT_OK && result.getData() != null){
                Bundle newBundle = result.getData().getExtras();
                if (newBundle != null && newBundle.containsKey("filter")){
                    filter = newBundle.getParcelable("filter");
                    changeFilters(filter, true);
                }
            }
        } else if (key == DOCUMENT_PICKER || key == CAMERA || key == IMAGE_PICKER) {
            // For the camera, the file is read from CameraManagement.getImageCaptureUri; the
            // pickers return their URI in the result data. Upload goes ahead only when the current
            // tab is a breadcrumb view, which supplies the folder id.
            if (result.getResultCode() == RESULT_OK ) {
                DocumentsPresenter presenter = new DocumentsPresenter(this, this);
                if (fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem()) instanceof IBreadCrumbView){
                    String idFolder = ((IBreadCrumbView) fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem())).getIdFolder();
                    ArrayList<String> fileNameList = new ArrayList<>();
                    Uri cameraUri = null;

                    try {
                        if (key == CAMERA){
                            cameraUri = CameraManagement.getImageCaptureUri();
                            fileNameList = UtilsFunctions.getFileName(this, cameraUri);
                        } else if (result.getData() != null) {
                            cameraUri = result.getData().getData();
                            fileNameList = UtilsFunctions.getFileName(this, cameraUri);
                        }
                    } catch (Exception e) {
                        DebugLog.e(getClass().getSimpleName(), e.getMessage());
                    }

                    // getFileName must give at least two entries. The first prefills the name
                    // dialog, and the second is appended after a dot to whatever the user types,
                    // so typing report with pdf as the second entry uploads report.pdf. An empty
                    // list or no URI shows the no-local-file error instead.
                    if (!fileNameList.isEmpty() && cameraUri != null) {
                        final Uri finalCameraUri = cameraUri;
                        final ArrayList<String> finalFileNameList = fileNameList;
                        documentsManagerLazy.getValue().updateOrCreateFolderOrDocumentDialog(this, -1L, fileNameList.get(0), false, fileNameList.get(1),
                                (id, text) -> presenter.uploadDocument(finalCameraUri, text + "." + finalFileNameList.get(1), idFolder,
                                ForceManagerEntityManager.getB4EntityName(11), null));
                    } else {
                        showErrorUploadingDocument(StringsManager.getString(this, R.string.key_error_no_local_file), "_Cannot read the name");
                    }
                }
            }
        }
        // Every keyed result, whether handled above or not, is also passed to the tabs that can
        // handle results.
        propagateResultToFragments(key, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from startActivityForResult, such as those started by drawer intent sections,
        // arrive here. Request code 50 toggles the settings panel. Every result, whatever its
        // code, is passed to all tab fragments before the codes below are checked.
        if (requestCode == 50) {
            binding.menuDashboardListView.toggleSettings();
        }

        for (Fragment fragment : fragmentList.getFragmentList()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // An OK result for request code 2480 with data opens the account info editor for the
        // chosen value's id; the position extra is read without a null check, so it must be
        // present.
        if (requestCode == 2480 && resultCode == RESULT_OK) {
            if (data != null) {
                ValueList idValue = data.getParcelableExtra("position");
                startActivity(AccountInfoCrudActivity.newInstance(idValue.getId()));
            }
        } else if (requestCode == 2560 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // With values 4 and 7 selected, pairs ("4", description) and ("7", description)
                // are stored in Settings. The filter models of each multi-environment entity and
                // of its detail type get ids ["4","7"], and every tab receives a filter with
                // environmentId "4,7".
                final ArrayList<ValueList> filterValueArrayList = data.getExtras().getParcelableArrayList("ARG_FILTER_VALUE_SELECTED");
                if (filterValueArrayList != null) {
                    final ArrayList<IdValueMediator> filterElementArrayList = filterValueArrayList.stream()
                            .map(valueList -> new IdValueMediator(String.valueOf(valueList.getId()), valueList.getDescription()))
                            .collect(Collectors.toCollection(ArrayList::new));
                    Settings.setMultiEnvironmentSelectedIds(this, filterElementArrayList);

                    final ArrayList<String> filterElementIds = filterValueArrayList.stream()
                            .map(valueList -> String.valueOf(valueList.getId()))
                            .collect(Collectors.toCollection(ArrayList::new));

                    for (Integer multiEnvironmentEntityId : MultiEnvironmentManager.MULTI_ENVIRONMENT_ENTITY_IDS){
                        updateFilterModelEnvironment(multiEnvironmentEntityId, filterElementIds);
                        updateFilterModelEnvironment(ForceManagerEntityManager.getFilterDetailEntityType(multiEnvironmentEntityId), filterElementIds);
                    }
                    updateEnvironmentInAllFragments(filterElementIds);
                }
            }
        }
    }

    private void updateEnvironmentInAllFragments(ArrayList<String> filterElementIds) {
        // Every tab is cast to InterfaceFragmentEntity, so each fragment in the section must
        // implement it. Each gets its own breadcrumb built from the filter, with the joined ids
        // and list change off.
        for (Fragment fragment : fragmentList.getFragmentList()) {
            EntityBreadCrumb entityFilter = new EntityBreadCrumb(filter);
            entityFilter.put("environmentId", TextUtils.join(",", filterElementIds));
            ((InterfaceFragmentEntity) fragment).changeFilter(entityFilter, false);
        }
    }

    private static void updateFilterModelEnvironment(Integer entity, ArrayList<String> filterElementIds) {
        // Entities without a stored filter model are skipped. Otherwise the ids become the default
        // environments, the current selection is cleared, and the model is stored back through
        // App.
        final BaseFilterModel filterModel = App.getBaseFilterModel(entity);
        if (filterModel == null) {
            return;
        }
        filterModel.setDefaultEnvironmentIds(filterElementIds);
        filterModel.clearEnvironments();
        App.setBaseFilterModel(entity, filterModel);
    }

    @Override
    public void onPhotosSelected(ArrayList<Uri> uris) {
        ArrayList<String> fileNameList = new ArrayList<>();
        Uri cameraUri = null;

        try {
            if (!uris.isEmpty()) {
                cameraUri = uris.get(0);
                fileNameList = UtilsFunctions.getFileName(this, cameraUri);
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }

        if (!fileNameList.isEmpty() && cameraUri != null) {
            DocumentsPresenter presenter = new DocumentsPresenter(this, this);
            if (fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem()) instanceof IBreadCrumbView){
                String idFolder = ((IBreadCrumbView) fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem())).getIdFolder();
                final Uri finalCameraUri = cameraUri;
                final ArrayList<String> finalFileNameList = fileNameList;
                documentsManagerLazy.getValue().updateOrCreateFolderOrDocumentDialog(this, -1L, fileNameList.get(0), false, fileNameList.get(1),
                        (id, text) -> presenter.uploadDocument(finalCameraUri, text + "." + finalFileNameList.get(1), idFolder,
                                ForceManagerEntityManager.getB4EntityName(11), null));
            }
        } else {
            showErrorUploadingDocument(StringsManager.getString(this, R.string.key_error_no_local_file), "_Cannot read the name");
        }
    }

    @Override
    public void changeDay(long milliseconds) {
        // The day is kept both for the today action and in the filter as "orderDate", in
        // milliseconds as a string, so new records from the add button take that date.
        mDaySelected = milliseconds;
        filter.put("orderDate", String.valueOf(milliseconds));
        addButtonBinding.buttonActionFloatingAdd.updateAddFloatingActionButton(filter, getCurrentEntity());
    }

    @Override
    public void onShowTaskButton() {
        if (todayMenu != null) {
            todayMenu.setVisible(false);
        }
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The today item is disabled while the route for mDaySelected loads and re-enabled in the
        // callback, so repeated taps do not start overlapping loads. A failure shows the monitor's
        // message. Returning false leaves the click for normal handling.
        if (todayMenu != null && item.getItemId() == todayMenu.getItemId()) {
            if (todayMenu.isEnabled()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mDaySelected);
                todayMenu.setEnabled(false);
                CalendarManager.showRouteDay(this, calendar, null, (success, monitorModel) -> {
                    todayMenu.setEnabled(true);
                    if (!success) {
                        ToastUtils.makeText(this, monitorModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return false;
    }

    @Override
    public void setFilterState(boolean applyFilter) {
        if (filterActionProvider != null) {
            filterActionProvider.setSelected(applyFilter);
        }
    }

    @Override
    public void setFilterState(boolean applyFilter, boolean withAnimation) {
        if (filterActionProvider != null) {
            filterActionProvider.setSelected(applyFilter, withAnimation);
        }
    }

    @Override
    public void onInflate(ActionProvider actionProvider) {
        // Once a provider is inflated, the current tab configures the toolbar: a map fragment on
        // map tabs, an entities list fragment otherwise. An index outside the list is skipped, and
        // any exception is logged.
        try {
            if (fragmentList.getFragmentList().size() > binding.frameViewpager.getCurrentItem()) {
                if (type == FragmentsMenuSection.TYPE.MAP_TYPE) {
                    if (fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem()) instanceof MapInterfaceFragment) {
                        ((MapInterfaceFragment) fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem())).configureToolbar();
                    }
                } else {
                    if (fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem()) instanceof EntitiesListFragment) {
                        ((EntitiesListFragment) fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem())).configureToolbar();
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "onInflate-->" + e.getMessage());
        }
    }

    private void addSearchView() {
        // The search view is built once, inside a RelativeLayout set as the action bar's custom
        // view. Later calls only make it visible again, refresh the hint and drop focus. Any
        // exception during building or showing is printed and the menu carries on.
        try {
            if (searchView == null) {
                RelativeLayout relativeLayout = new RelativeLayout(Objects.requireNonNull(getSupportActionBar()).getThemedContext());
                searchView = new SearchView(getSupportActionBar().getThemedContext());
                ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
                if (searchClose != null) {
                    searchClose.setImageResource(R.drawable.ic_close);
                }
                SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
                ViewGroup searchPlate = searchView.findViewById(R.id.search_plate);

                searchPlate.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                searchAutoComplete.setBackgroundResource(R.drawable.underline_edittext);
                updateSearchViewHint();
                searchView.setOnQueryTextListener(this);
                AppCompatImageView searchMadIcon = (AppCompatImageView) searchView.findViewById(R.id.search_mag_icon);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchMadIcon.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                searchMadIcon.setLayoutParams(params);

                LinearLayout searchInnerLayout = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                searchInnerLayout.setLayoutParams(layoutParams);

                searchView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                searchView.setIconifiedByDefault(false);
                searchView.setIconified(false);
                searchView.setGravity(Gravity.START);
                searchView.clearFocus();
                searchView.setFocusable(false);

                // Focus on the search field logs a search event. Every entity tab switches its
                // search background mode on while the field has focus and off when focus leaves.
                searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getSearchEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntity())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    }
                    for (Fragment fragment : fragmentList.getFragmentList()) {
                        if (fragment instanceof InterfaceFragmentEntity) {
                            if (hasFocus) {
                                ((InterfaceFragmentEntity) fragment).setBackgroundModeSearchOn();
                            } else {
                                ((InterfaceFragmentEntity) fragment).setBackgroundModeSearchOff();
                            }
                        }
                    }
                });

                relativeLayout.addView(searchView);

                //If this is set to false, the system won't show title/logo/tabs/custom-views in the given space.
                getSupportActionBar().setCustomView(relativeLayout);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                // This runs after updateSearchViewHint, so on the first build the title ends as
                // the plain entity label even when a fast filter hint was set.
                toolbar.setTitle(StringsManager.getString(this, ForceManagerEntityManager.getEntityLabelId(fragmentList.getEntityModel())));
            } else {
                searchView.setVisibility(View.VISIBLE);
                updateSearchViewHint();
                searchView.clearFocus();
            }
            // The hint colour is set on every call, on the first build and on reuse alike.
            UtilsFunctions.tryToSetColorHint(searchView, R.color.text_primary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSearchViewHint() {
        // The hint starts as the entity label. With a fast filter configured, an option that is
        // null or has id -1 gives the see-all title, while any other option gives its own name.
        // The toolbar title always follows the hint. A configured fast filter requires App to hold
        // a filter model for that entity.
        final int currentEntityType = fragmentList.getEntityModel();
        String hint = getStringFromManager(ForceManagerEntityManager.getEntityLabelId(currentEntityType));
        if (isFastFilterEnabled(currentEntityType)) {
            BaseFilterModel baseFilterModel = App.getBaseFilterModel(currentEntityType);
            FastFilterOptionI fastFilterOption = baseFilterModel.getmFastFilterOption();
            if (mustDisplayFastFilterSeeAllOption(fastFilterOption)) {
                hint = getStringFromManager(ForceManagerEntityManager.getFastFilterEntityTitle(currentEntityType));
            } else {
                hint = fastFilterOption.getName();
            }
        }
        searchView.setQueryHint(hint);
        toolbar.setTitle(hint);
    }

    private boolean mustDisplayFastFilterSeeAllOption(FastFilterOptionI fastFilterOption) {
        return fastFilterOption == null || fastFilterOption.getOptionId() == -1;
    }

    private boolean isFastFilterEnabled(int currentEntityType) {
        String fastFilter = Settings.getPrincipalFilterByEntityId(this, currentEntityType);
        // A null or empty principal filter means fast filtering is off for that entity.
        return fastFilter != null && !TextUtils.isEmpty(fastFilter);
    }

    @Override
    public void setCamCardWidget(ScanCardWidgetFM camCardWidget) {
        // Stored so a successful crop result can be passed to this widget in
        // onActivityResultReceived.
        this.camCardWidget = camCardWidget;
    }

    @Override
    public void setContact(ScanCardWidgetFM camCardWidget, Contacto contact) {
        // Remove block screen
        binding.dialogBlock.setVisibility(View.GONE);
        binding.cardLoading.cancelAnimation();

        //go directly to the contact create record.
        final EntityBreadCrumb filter = new EntityBreadCrumb();
        filter.setCurrentEntity(2);

        final Intent intent = IntentManager.intentCrud_Create(filter);
        intent.putExtra("contact_vcard", contact);

        IntentManager.startActivityCrud(this, intent);
    }

    @Override
    public void showError(ScanCardWidgetFM camCardWidget, Exception error) {
        // The loader is removed and the error's message shown as a long toast; exceptions while
        // doing so are printed and ignored.
        try {
            // Remove block screen
            binding.dialogBlock.setVisibility(View.GONE);
            binding.cardLoading.cancelAnimation();

            ToastUtils.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTrainingPopupMenu() {
        // The keyboard is closed and search focus dropped before the popup opens at the help icon.
        // Choosing an option opens its action in the browser and logs a help event for the current
        // entity.
        UtilsFunctions.hideKeyboard(this);
        if (searchView != null) {
            searchView.clearFocus();
        }
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.popupMenuDocuments);
        mPopupMenu = new BasePopupMenu(contextThemeWrapper, helpActionProvider.getIcon()) {
        };
        mPopupMenu.setOnFastItemClickedListener(fastFilterOption -> {
            if (fastFilterOption != null) {
                UtilsFunctions.openBrowser(this, fastFilterOption.getAction());
                TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getHelpMenuItemClickedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntity())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            }
        });
        mPopupMenu.showValues(HelpManager.getHelpOptions(this, getCurrentEntity()));
    }

    private void initFastFilterPopupMenu(int currentEntity) {
        UtilsFunctions.hideKeyboard(this);
        if (searchView != null) {
            searchView.clearFocus();
        }
        String principalFastFilter = getPrincipalFastFilter(currentEntity);
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.popupMenuDocuments);
        // On pipeline tabs the popup uses the section's pipeline entity model; otherwise it uses
        // the entity model. The click listener is set before values are loaded, so values that
        // arrive asynchronously are already clickable.
        mPopupMenu = new FastFilterPopupMenu(contextThemeWrapper, fastFilterActionProvider.getIcon());
        ((FastFilterPopupMenu) mPopupMenu).setEntityType(type == FragmentsMenuSection.TYPE.PIPELINE_TYPE ? fragmentList.getEntityPipelineModel() : fragmentList.getEntityModel());
        setFastFilterPopupMenuOnClickListener(currentEntity);
        setFastFilterPopupMenuValues(principalFastFilter, currentEntity);
    }

    private void setFastFilterPopupMenuOnClickListener(int currentEntity) {
        mPopupMenu.setOnFastItemClickedListener(fastFilterOption -> onFastFilterPopupMenuClicked(currentEntity, fastFilterOption));
    }

    private void onFastFilterPopupMenuClicked(int currentEntity, FastFilterOptionI fastFilterOption) {
        // A choice logs an event, updates the entity's stored filter model, refreshes the search
        // hint and pushes the filter to the matching tabs. This assumes App holds a filter model
        // for currentEntity.
        TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getFastFilterEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(currentEntity)), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(currentEntity);
        baseFilterModel.changeFastFilterValue(this, fastFilterOption);
        updateSearchViewHint();
        changeFilters(getFilter());
    }

    private void setFastFilterPopupMenuValues(String principalFastFilter, int currentEntity) {
        // The principal filter "idView" lists the saved views for the entity. Any other principal
        // filter is mapped to a value list table that loads asynchronously; an empty table name
        // leaves the popup without values.
        if ("idView".equals(principalFastFilter)) {
            mPopupMenu.showValues(Settings.getFilterViewsByType(this, currentEntity));
        } else {
            String tableName = ValuesListManager.getTableName(currentEntity, principalFastFilter);
            if (!TextUtils.isEmpty(tableName)) {
                ValuesListManager.getValueList(this, tableName, false, (isSuccessful, valueList) -> mPopupMenu.showValues(valueList.allValues()));
            }
        }
    }

    private String getPrincipalFastFilter(int currentEntity) {
        return Settings.getPrincipalFilterByEntityId(this, currentEntity);
    }

    @Override
    public void showUploadDocumentProgress(String fileName, final DocumentUploadRowWidget.ICancelUpload cancelWorker) {
        // Upload progress callbacks from DocumentsPresenter are forwarded only when the first tab
        // is a documents list; otherwise they are dropped.
        final DocumentsBaseListFragment documentsBaseListFragment = getDocumentsBaseListFragment();
        if (documentsBaseListFragment != null)
            documentsBaseListFragment.showUploadDocumentProgress(fileName, cancelWorker);
    }

    @Override
    public void refreshDocumentProgress(int partial, int total) {
        final DocumentsBaseListFragment documentsBaseListFragment = getDocumentsBaseListFragment();
        if (documentsBaseListFragment != null)
            documentsBaseListFragment.refreshDocumentProgress(partial, total);
    }

    @Override
    public void cancelDocumentUpload() {
        final DocumentsBaseListFragment documentsBaseListFragment = getDocumentsBaseListFragment();
        if (documentsBaseListFragment != null)
            documentsBaseListFragment.cancelDocumentUpload();
    }

    @Override
    public void hideUploadDocumentProgress() {
        final DocumentsBaseListFragment documentsBaseListFragment = getDocumentsBaseListFragment();
        if (documentsBaseListFragment != null)
            documentsBaseListFragment.hideUploadDocumentProgress();
    }

    @Override
    public void showErrorUploadingDocument(String fileName, String error) {
        final DocumentsBaseListFragment documentsBaseListFragment = getDocumentsBaseListFragment();
        if (documentsBaseListFragment != null)
            documentsBaseListFragment.showErrorUploadingDocument(fileName, error);

    }

    public DocumentsBaseListFragment getDocumentsBaseListFragment() {
        // Only the first tab is checked, so a section with no fragments throws here.
        Fragment fragment = fragmentList.getFragmentList().get(0);
        if (fragment instanceof DocumentsBaseListFragment) {
            return (DocumentsBaseListFragment) fragment;
        }
        return null;
    }

    @Override
    protected void onStop() {
        // The observer is removed before super.onStop, matching its registration in onPostResume,
        // and the dashboard button is stopped after.
        getContentResolver().unregisterContentObserver(contentObserver);
        super.onStop();
        mDashboardFloatingActionButton.onStop();
    }

    @Override
    public void onLoadFinished() {
        // Load start and finish are forwarded only when the current tab is a week calendar list.
        Fragment fragment = fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem());
        if (fragment instanceof CalendarWeekListFragment) {
            ((OnLoadListener) fragment).onLoadFinished();
        }
    }

    @Override
    public void onLoadStarted() {
        Fragment fragment = fragmentList.getFragmentList().get(binding.frameViewpager.getCurrentItem());
        if (fragment instanceof CalendarWeekListFragment) {
            ((OnLoadListener) fragment).onLoadStarted();
        }
    }

    private String getStringFromManager(int label) {
        return StringsManager.getString(this, label);
    }

    private void showSyncNylasDialog() {
        String titleLabel;
        String descriptionLabel;

        final int currentEntity = getCurrentEntity();
        // Entity 16 gets the calendar title and any other entity the email title; both use the
        // same description. Opening the dialog and accepting it log separate events. Accepting
        // sets the get-started flag and opens that screen.
        if (currentEntity == 16) {
            titleLabel = StringsManager.getString(this, R.string.key_title_sync_your_calendar);
            descriptionLabel = StringsManager.getString(this, R.string.key_label_sync_email_calendar_redirect);
        } else {
            titleLabel = StringsManager.getString(this, R.string.key_title_sync_your_email);
            descriptionLabel = StringsManager.getString(this, R.string.key_label_sync_email_calendar_redirect);
        }
        final String analyticsIdFromEntityType = TrackerMixPanelManager.getAnalyticsIdFromEntityType(currentEntity);
        TrackerGlobalManager.trackEvent(
                this,
                TrackedIdEventsManager.getSyncCalendarEmailToolbarClickEvent(analyticsIdFromEntityType),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        final Dialog dialog = DialogManager.createDialog(this,
                titleLabel,
                descriptionLabel,
                true,
                StringsManager.getString(this, R.string.key_action_sync_short),
                StringsManager.getString(this, R.string.key_action_cancel),
                "",
                () -> {
                    TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getSyncCalendarEmailDialogAcceptEvent(analyticsIdFromEntityType), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    Settings.setMustShowNylasGetStartedScreen(this, true);
                    startActivity(new Intent(this, NylasGetStartedActivity.class));
                },
                null,
                null,
                null,
                -1,
                null,
                null,
                null
        );
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        // The filter and notification items act here, and the super result is returned for every
        // item.
        if (itemId == R.id.action_filter) {
            addFilter();
        } else if (itemId == R.id.action_notification) {
            showNotification();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Submitting runs the search. Errors are only logged, and false lets the SearchView carry
        // out its default action.
        try {
            search(newText);
        } catch (Exception e) {
            DebugLog.e(TAG, "onQueryTextSubmit -> " + e.getMessage());
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Only a cleared field triggers search, so typing does not filter until submit, while
            // clearing restores the full lists at once.
            if (TextUtils.isEmpty(newText)) {
                search(newText);
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "onQueryTextChange -> " + e.getMessage());
        }

        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void showLoading() {
        // Both loading callbacks only toggle the window's indeterminate progress indicator.
        setProgressBarIndeterminateVisibility(Boolean.TRUE);
    }

    @Override
    public void hiddenLoading() {
        setProgressBarIndeterminateVisibility(Boolean.FALSE);
    }

    public void addFilter() {
        // The filter screen opens for the current entity through the FILTER key, so its result
        // comes back to onActivityResultReceived.
        final Intent intent = IntentManager.startActivityFilter(this, getFilter(), getFilter().getCurrentEntityType());
        activityResultManager.launchIntent(FILTER, intent);

        FMExtensionsKt.slideInFromBottom(this);
    }

    @Override
    public SearchView getFMSearchView() {
        return searchView;
    }

    @Override
    public void onQuickCreationModelReceived(QuickCreationResponse prediction) {
        // A prediction needs a non-empty subject and entity. The entity type comes from the
        // current filter unless it is -1, in which case it is derived from the prediction's entity
        // string. The add button is shown again whether or not a record was started.
        if (prediction.getMAsunto() != null &&
                !prediction.getMAsunto().isEmpty() &&
                prediction.getMEntity() != null &&
                !prediction.getMEntity().isEmpty()) {
            EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
            entityBreadCrumb.setQuickCreationModel(new Gson().toJson(prediction));
            int entityType = filter.getCurrentEntityType() != -1 ? filter.getCurrentEntityType() : ForceManagerEntityManager.getEntityTypeFromDeepLink(prediction.getMEntity());
            EntitiesManager.getInstance().addEntity(this, entityType, entityBreadCrumb);
            if (addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget != null) {
                addButtonBinding.buttonActionFloatingDashboardEntities.quickCreationWidget.setVisibility(View.GONE);
            }
        }
        addButtonBinding.buttonActionFloatingAdd.show();
    }


    @Override
    public void onQuickCreationWidgetCollapsed() {
        // When the widget collapses, the dashboard entities button comes back.
        addButtonBinding.buttonActionFloatingDashboardEntities.show();
    }
}
