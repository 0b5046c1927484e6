/*
 * Drives a check-in/check-out button for one model: a Company, an Expediente or an Agenda. init
 * works out the button's style, label and blocking error message from time, distance and
 * permission settings. onStart starts a countdown while a time lock is active and registers an
 * observer on the Activities table, whose changes re-run init and onStart through onChange. A tap
 * goes through process, a location-permission check and the CampaignsFlowHandler, which calls back
 * executeNormalProcess; that runs either a check-in/checkout or an out-of-range visit report. The
 * fields filter, process, messageError and isCheckouPressed carry state between these calls, so
 * setFilter and process should run before the callback arrives.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ActivitiesManager;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TraceLogger;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.BaseLocationModel;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.cache.tables.Activities;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.MapPermissionActivity;
import com.veldatia.forcemanager.ui.crud.CampaignsFlowHandler;
import com.veldatia.forcemanager.ui.presenter.interfaces.CheckingViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.Calendar;

public class CheckingPresenter implements CacheContentObserver.OnChangeView, CampaignsFlowHandler.ProcessCallback {

    /**
     * Tag used for every TraceLogger and DebugLog entry written here.
     */
    protected final static String TAG = CheckingPresenter.class.getSimpleName();

    /**
     * Starts as an observer that is never registered; initObserver replaces it with a registered
     * one, and removeObserver sets the field to null.
     */
    private CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());
    private CheckingViewPresenter checkingViewPresenter;

    private CampaignsFlowHandler campaignsFlowHandler;

    private FragmentActivity fragmentActivity;
    private IModel model;
    /**
     * Blocking message computed by init: the time-lock message, or else the distance message.
     * While it is non-empty and nothing is checked in, processCheck, checkShowError and checkin
     * show it instead of checking in.
     */
    private String messageError = "";
    /**
     * Filter passed to the check-in and report screens; set by setFilter or executeNormalProcess,
     * lazily taken from the handler in processWithDana, and possibly replaced by a copy in
     * prepareFilterCampaigns.
     */
    private EntityBreadCrumb filter;
    /**
     * Request code saved by process() and read back when the campaign handler calls
     * executeNormalProcess.
     */
    private int process;
    private boolean isCheckouPressed = false;

    public CheckingPresenter(FragmentActivity fragmentActivity, CheckingViewPresenter checkingViewPresenter, IModel model) {
        this.checkingViewPresenter = checkingViewPresenter;
        this.model = model;
        this.fragmentActivity = fragmentActivity;
        // The campaign handler shares this presenter's activity and view and owns the checked-in
        // state that isChecked reads.
        this.campaignsFlowHandler = new CampaignsFlowHandler(fragmentActivity, checkingViewPresenter);
    }


    /**
     * Recomputes the button state from scratch. It runs on creation, when the countdown finishes,
     * and on every observed change of the Activities table.
     */
    public void init() {
        messageError = "";
        // A time lock only marks the button selected when the model is in range; the time message
        // is kept as messageError either way.
        if (BaseLocationModel.isCheckinUnAvailableByTime(fragmentActivity) && !isOutOfRangeCheckin()) {
            checkingViewPresenter.setCheckinSelected(true);
            messageError = BaseLocationModel.getCheckinMessageUnAvailableByTime(fragmentActivity);
        } else {
            checkingViewPresenter.setCheckinSelected(false);
        }

        // isInTimeToCheckout runs only when something is checked in. If the checkout window has
        // lapsed, it clears the stored check-in and re-enters onStart before this falls through to
        // the check-in branches.
        if (isChecked() && isInTimeToCheckout()) {
            checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_label_checkout));
            checkingViewPresenter.setCheckinSelected(false);
            checkingViewPresenter.setCheckOutStyle();
        } else if (isOutOfRangeCheckin()) {
            if (Settings.getPermissionValue(fragmentActivity, "AllowOutOfRangeCheckin")) {
                checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_action_checkin_outofrange));
                checkingViewPresenter.setOutOfRangeStyle();
            } else if (model instanceof Agenda) {
                checkingViewPresenter.hideButton();
            } else {
                checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_action_checkin));
                checkingViewPresenter.setCheckInStyle();
            }
        } else {
            checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_action_checkin));
            checkingViewPresenter.setCheckInStyle();
        }

        // Agenda always passes this check; for other models a failure marks the button selected. A
        // time message set above takes precedence over the distance message.
        if (!checkInAvailable(fragmentActivity, model)) {
            if (model instanceof BaseLocationModel) {
                checkingViewPresenter.setCheckinSelected(true);
            }
            if (TextUtils.isEmpty(messageError)) {
                messageError = BaseLocationModel.getCheckinMessgeUnAvailableByDistance(fragmentActivity, model);
            }
        }
    }

    /**
     * At most one countdown runs at a time: onStart cancels the previous timer before creating a
     * new one, and onStop cancels it.
     */
    MyCountDownTimer mCountDownTimer = null;

    /**
     * Only acts on in-range models. When nothing is checked in and a time lock is active, it
     * counts down what remains of the lock; when already checked in within the window, it shows
     * the checkout label. The observer is re-registered on every call.
     */
    public void onStart(Activity act) {
        if (!isOutOfRangeCheckin()) {
            if (!isChecked()) {
                if (BaseLocationModel.isCheckinUnAvailableByTime(fragmentActivity)) {

                    Calendar fecha = Calendar.getInstance();
                    fecha.setTimeInMillis(Settings.getLastUserCheckinInMillis(act));
                    // Milliseconds elapsed since the user's last check-in, as stored in Settings.
                    Long msPasados = System.currentTimeMillis() - fecha.getTimeInMillis();

                    boolean allowCheckout = Settings.getPermissionValue(act, "blnAllowCheckout");
                    CheckinInfo lastCheckinInfo = CheckinManager.findCheckinInfoByActivityId(fragmentActivity, model.getEntityType(), model.getId());


                    // While the lock is active, the checkout label is shown if checkout is allowed
                    // and a check-in record exists for this entity type and id.
                    if (allowCheckout && lastCheckinInfo != null && isInTimeToCheckout()) {
                        checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_label_checkout));
                    }

                    if (mCountDownTimer != null) mCountDownTimer.cancel();
                    // Remaining lock time: maxCheckInMinutes × 60 000 minus the elapsed time. With
                    // 30 minutes and a check-in 10 minutes ago, 1 800 000 − 600 000 = 1 200 000
                    // ms, ticking each second. With the 0 default the value is negative, and
                    // CountDownTimer then finishes at once and calls onFinish.
                    mCountDownTimer = new MyCountDownTimer(Settings.getParameterLong(getContext(), "maxCheckInMinutes", 0L) * 60 * 1000 - msPasados, 1000);
                    mCountDownTimer.start();
                }
            } else if (isInTimeToCheckout()) {
                checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_label_checkout));
            }
        }

        initObserver();
    }

    public void onStop(Activity act) {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        removeObserver();
    }

    /**
     * Unregisters the current observer and clears the field, so a second call does nothing until
     * initObserver runs again.
     */
    private void removeObserver() {
        if (fragmentActivity != null && viewContentObserver != null) {
            fragmentActivity.getContentResolver().unregisterContentObserver(viewContentObserver);
            viewContentObserver = null;
        }
    }

    /**
     * Removes any earlier registration first, so repeated onStart calls leave one observer. It
     * listens on the Activities table URI with descendants included, so changes below that URI
     * also reach onChange.
     */
    private void initObserver() {
        removeObserver();

        if (fragmentActivity != null) {
            viewContentObserver = new CacheContentObserver(new Handler());
            Uri uri = CacheOpenHelper.getContentUri(Activities.getInstance().getName());
            fragmentActivity.getContentResolver().registerContentObserver(uri, true, viewContentObserver);
            viewContentObserver.setLister(this);
        }
    }

    /**
     * Company and Expediente decide for themselves; Agenda is always available; any other model
     * type is never available.
     */
    private boolean checkInAvailable(Context context, IModel model) {
        if (model instanceof Company) {
            return ((Company) model).checkinAvailable(context);
        }
        if (model instanceof Expediente) {
            return ((Expediente) model).checkinAvailable(context);
        }
        if (model instanceof Agenda) {
            return true;
        }
        return false;
    }


    /**
     * Delegates to the campaign handler, which holds the checked-in state for this model.
     */
    public boolean isChecked() {
        return campaignsFlowHandler.isChecked(model);
    }

    /**
     * Company and Expediente test their own latitude, longitude and accuracy; Agenda is always
     * treated as out of range; other model types never are.
     */
    public boolean isOutOfRangeCheckin() {
        if (model instanceof Company) {
            Company company = ((Company) model);
            return company.isCheckinOutOfRange(fragmentActivity, company.getLat(), company.getLon(), company.getAccuracy().intValue());
        } else if (model instanceof Expediente) {
            Expediente expediente = ((Expediente) model);
            return expediente.isCheckinOutOfRange(fragmentActivity, expediente.getLat(), expediente.getLon(), expediente.getAccuracy().intValue());
        } else if (model instanceof Agenda) {
            return true;
        }
        return false;
    }


    /**
     * False only for Agenda, which init hides or styles instead of showing the dialog.
     */
    public boolean shouldShowOutRangeDialog() {
        return (!(model instanceof Agenda));
    }

    /**
     * Entity type 3 gets the _opp variant of the out-of-range modal text; every other type gets
     * the general key.
     */
    public int outRangeDialogKey() {
        if (model.getEntityType() == 3) {
            return R.string.key_label_modal_outofrange_opp;
        }
        return R.string.key_label_modal_outofrange;
    }

    /**
     * The window is inclusive. With a maximum of 3 600 000 ms, a check-in exactly 3 600 000 ms ago
     * is still in time; one at 3 600 001 ms is not. In that case the stored check-in info for this
     * entity type is cleared and onStart re-runs. Callers such as init, onStart and checkOut
     * therefore can reset state just by asking.
     */
    public boolean isInTimeToCheckout() {
        long timeLastCheck = Settings.getLastUserCheckinInMillis(fragmentActivity);
        long timeToCheckout = Settings.getMaxCheckoutInMillis(fragmentActivity);
        boolean inTimeToCheckout = (System.currentTimeMillis() - timeLastCheck) <= timeToCheckout;
        if (!inTimeToCheckout) {
            Settings.setCheckinInfo(fragmentActivity, null, model.getEntityType());
            onStart(fragmentActivity);
        }
        return inTimeToCheckout;
    }

    /**
     * The button is disabled while this runs and re-enabled when the synchronous steps return.
     * Screens it launches and the checkout without form finish later.
     */
    private void processCheck() {
        TraceLogger.getInstance().append(TAG, "processCheck");
        checkingViewPresenter.setEnabled(false);
        // The time lock is checked before the stored messageError; both block only when nothing is
        // checked in. Otherwise the current state decides between check-in and checkout.
        if (BaseLocationModel.isCheckinUnAvailableByTime(fragmentActivity) && !isChecked()) {
            String messgeTiempoError = BaseLocationModel.getCheckinMessageUnAvailableByTime(fragmentActivity);
            TraceLogger.getInstance().append(TAG, messgeTiempoError);
            checkingViewPresenter.showPopUpError(fragmentActivity, messgeTiempoError);
        } else if (!TextUtils.isEmpty(messageError) && !isChecked()) {
            checkingViewPresenter.showPopUpError(fragmentActivity, messageError);
        } else {
            if (!isChecked()) {
                checkIn();
            } else {
                checkOut();
            }
        }
        checkingViewPresenter.setEnabled(true);
    }

    /**
     * Returns true when a time-lock popup was shown, meaning the caller must not go on.
     */
    public boolean checkIfAvailableByTime() {
        if (BaseLocationModel.isCheckinUnAvailableByTime(fragmentActivity) && !isChecked()) {
            String messgeTiempoError = BaseLocationModel.getCheckinMessageUnAvailableByTime(fragmentActivity);
            TraceLogger.getInstance().append(TAG, messgeTiempoError);
            checkingViewPresenter.showPopUpError(fragmentActivity, messgeTiempoError);
            return true;
        }
        return false;
    }

    /**
     * Reports the stored messageError first and falls back to the time-lock check; true means a
     * popup was shown.
     */
    public boolean checkShowError() {
        if (!TextUtils.isEmpty(messageError) && !isChecked()) {
            checkingViewPresenter.showPopUpError(fragmentActivity, messageError);
            return true;
        }
        return checkIfAvailableByTime();
    }



    /**
     * Saves the selection before the handler processes it, with this presenter passed as the
     * callback.
     */
    public void processWithCampaign(int requestCode, String[] modelsIds, boolean[] checked) {
        campaignsFlowHandler.saveCampaignsChecked(modelsIds, checked);
        campaignsFlowHandler.processWithCampaign(requestCode, modelsIds, checked, this);
    }

    /**
     * The filter is taken lazily from the handler when none was set. Ids are saved and serialized
     * into danaCampaignsIds only for a non-empty array, whatever its values. The launch happens
     * even when the array is empty.
     */
    public void processWithDana(String[][] modelsIds, boolean[] checked) {
        if(filter == null)
            filter = campaignsFlowHandler.getFilter();

        if(checked.length > 0) {
            campaignsFlowHandler.saveCampaignsChecked(CampaignsFlowHandler.getIds(modelsIds), checked);
            filter.put("danaCampaignsIds", UtilsFunctions.serialize(modelsIds, ",", ";"));
        }
        IntentManager.checkConnectionFakeIdAndLaunchCopilot(getContext(), filter);
    }

    /**
     * Saves the request code for executeNormalProcess and copies the filter as it is now. If
     * permission is denied, the context is cast to MapPermissionActivity, so the hosting activity
     * must be one for this path. If permission is granted, the campaign handler continues with the
     * copy.
     */
    public void process(final int process, final boolean askForCampaigns, final boolean isDana) {
        this.process = process;
        final EntityBreadCrumb auxFilter = new EntityBreadCrumb(filter);
        AndroidPermissionCheckerManager.checkLocationPermissions(
                fragmentActivity,
                new AndroidPermissionCallback() {
            @Override
            public void androidPermissionDenied(Context context) {
                ((MapPermissionActivity) context).requestAndroidMapPermission();
            }

            @Override
            public void androidPermissionAlreadyGranted(Context context) {
                campaignsFlowHandler.process(process, askForCampaigns, CheckingPresenter.this, model, auxFilter, isDana);
            }
        });
    }

    /**
     * Maps the saved request code to a PROCESS. CHECKIN_PROCESS runs the check-in/checkout logic,
     * ANY_PROCESS files an out-of-range visit report, and any other value does nothing.
     */
    private void executeTypeOfChecking(int requestCode) {
        CheckinManager.PROCESS process = CheckinManager.PROCESS.getById(requestCode);
        switch (process) {
            case CHECKIN_PROCESS:
                processCheck();
                break;
            case ANY_PROCESS:
                processReportVisitOutRange();
                break;
        }
    }

    /**
     * Builds a copy of the filter for a create screen on entity type 5. It carries this model's
     * type-to-id pair, the selected campaign ids and outOfRange = 1, plus the relations of the
     * current activity's intent, and launches with request code 1.
     */
    private void processReportVisitOutRange() {
        checkingViewPresenter.setEnabled(false);

        EntityBreadCrumb efilter = new EntityBreadCrumb(filter);
        efilter.setCurrentEntity(5);
        efilter.put(model.getEntityType(), model.getId());
        efilter.put("IdCampaign", campaignsFlowHandler.getCampaignsIds());
        efilter.put("outOfRange", 1);

        Intent intent = IntentManager.intentCrud_Create(efilter);
        IntentManager.copyRelations(fragmentActivity.getIntent(), intent);

        IntentManager.startActivityForResultCrudUsingResultApi(fragmentActivity, intent, 1);
        checkingViewPresenter.setEnabled(true);
    }

    /**
     * Records the analytics event for this entity type before any check-in work starts.
     */
    private void checkIn() {
        TrackerGlobalManager.trackEvent(
                getContext(),
                TrackedIdEventsManager.getTrackCheckin(TrackerMixPanelManager.getAnalyticsIdFromEntityType(model.getEntityType())),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        );
        TraceLogger.getInstance().append(TAG, "starting checkin");
        checkCheckInPermisos();
    }

    /**
     * A lapsed window only logs and shows a debug toast; isInTimeToCheckout has already cleared
     * the stored check-in. The distance message is computed up front and shown only when check-in
     * is not available.
     */
    private void checkOut() {
        TraceLogger.getInstance().append(TAG, "starting checkout");
        if (!isInTimeToCheckout()) {
            TraceLogger.getInstance().append(TAG, "Ya no se puede hacer checkout");
            ToastUtils.makeTextAndShowShortSafeDebug(fragmentActivity, "Ya no se puede hacer checkout");
        }else {
            String messgeAddressCheckIn = BaseLocationModel.getCheckinMessgeUnAvailableByDistance(fragmentActivity, model);
            if (checkInAvailable(fragmentActivity, model)) {
                TraceLogger.getInstance().append(TAG, "checkinAvailable");
                // With this permission on, checkout reopens the stored check-in activity in edit
                // mode with a checkout flag and request code 2005. If no stored check-in info is
                // found, nothing happens.
                if (Settings.getPermissionValue(fragmentActivity, "Show_CheckIn_Form_When_Checkout")) {
                    CheckinInfo checkinInfo = Settings.getCheckinInfo(fragmentActivity, model.getEntityType(), model.getId());
                    if (checkinInfo != null) {
                        TraceLogger.getInstance().append(TAG, "ShowCheckOutForm ON + checkinInfo != null");
                        final Intent checkoutIntent = IntentManager.intentCheckinEdit(
                                model.getEntityType(),
                                checkinInfo.getIdActivityCheckin().longValue(),
                                checkinInfo.getIdEntityCheckin().longValue(),
                                filter
                        );
                        checkoutIntent.putExtra("checkout", true);
                        if (model instanceof Company) {
                            checkoutIntent.putExtra("ARG_TYPE", com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.CHECK_IN.name());
                        } else if (model instanceof Expediente) {
                            checkoutIntent.putExtra("ARG_TYPE", com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER.name());
                        }
                        IntentManager.startActivityForResultCrudUsingResultApi(fragmentActivity, checkoutIntent, 2005);
                    }
                } else {
                    TraceLogger.getInstance().append(TAG, "ShowCheckOutForm OFF");
                    checkoutWithoutForm(fragmentActivity);
                }
            } else {
                TraceLogger.getInstance().append(TAG, "checkin NOT available");
                checkingViewPresenter.showPopUpError(fragmentActivity, messgeAddressCheckIn);
            }
        }
    }

    /**
     * Entity type 5 drafts are tied to check-in: a draft for this same model offers recovery, a
     * draft for another model is deleted, and with no draft of that kind a fresh check-in form
     * opens.
     */
    private void manageDraftBeforeCheckin(final FragmentActivity activity) {
        if(!checkInAvailable(activity, model)) {
            checkingViewPresenter.showErrorLocation();
            return;
        }

        // Draft lookup only runs once availability passed; getCheckinIntentToLaunch checks
        // availability again and returns null in that case, which launchIntent ignores.
        IModel draft = Settings.getDraft(fragmentActivity, 5);
        if(draft instanceof com.veldatia.forcemanager.model.Activities) {
            com.veldatia.forcemanager.model.Activities activitiesDraft = (com.veldatia.forcemanager.model.Activities) draft;
            if(mustShowRecoverActivityDraftDialog(activitiesDraft)) {
                launchCheckinRecoverDialog(activity, activitiesDraft);
                return;
            }
            else   {
                Settings.deleteDraftFromEntity(activity, 5);
                launchIntent(activity, getCheckinIntentToLaunch(activity));
                return;
            }
        }
        launchIntent(activity, getCheckinIntentToLaunch(activity));
    }

    /**
     * A draft matches only when both its check-in entity type and its entity id equal this
     * model's.
     */
    private boolean mustShowRecoverActivityDraftDialog(com.veldatia.forcemanager.model.Activities checkinDraft) {
        return model.getEntityType() == checkinDraft.getCheckinTypeEntity() && model.getId() == checkinDraft.getCheckinEntityId();
    }

    /**
     * The first action recovers the draft into a fresh form; the second throws it away and starts
     * a fresh check-in.
     */
    private void launchCheckinRecoverDialog(FragmentActivity activity, com.veldatia.forcemanager.model.Activities activitiesDraft) {
        IntentManager.launchRecoverDraftDialog(
                fragmentActivity, () -> {
            TrackerGlobalManager.trackEvent(fragmentActivity,
                    TrackedIdEventsManager.getRecoverDraftEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(5)),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

            // Marks the filter so the form loads from the draft, and drops the
            // addContactFromAgenda key.
            if (filter != null) {
                filter.remove("addContactFromAgenda");
                filter.setLoadFromDraft(true);
            }
            Intent intentLaunch = getCheckinIntentToLaunch(activity);
            if (intentLaunch != null) {
                intentLaunch.putExtra("ID_SERIALIZED_OBJECT", activitiesDraft);
                // The stored draft is deleted only when an intent exists, so a null intent leaves
                // it in place.
                Settings.deleteDraftFromEntity(activity, 5);
                launchIntent(activity, intentLaunch);
            }
        },
               () -> {
            Settings.deleteDraftFromEntity(activity, 5);
            launchIntent(activity, getCheckinIntentToLaunch(activity));
               }
        );
    }

    /**
     * Returns null when check-in is unavailable, when a non-Expediente model with blnAllowCheckout
     * on already has a stored check-in for this same id, or when building throws; the error is
     * then shown. An Expediente always gets the opportunity variant.
     */
    private Intent getCheckinIntentToLaunch(FragmentActivity activity) {
        if(!checkInAvailable(activity, model)) {
            checkingViewPresenter.showErrorLocation();
            return null;
        }

        Intent intentLaunch = null;
        try {
            int entityType = model.getEntityType();
            CheckinInfo checkinInfo = Settings.getCheckinInfo(fragmentActivity, entityType, model.getId());
            // Campaign ids are put into the filter before the intent captures it.
            prepareFilterCampaigns();
            if (model instanceof Expediente) {
                TraceLogger.getInstance().append(TAG, "manageCheckin + isExpediente + filter == null? -->" + (filter == null) + ", entityType: " + entityType);
                intentLaunch = getOpportunityCheckinIntent();
            }
            else if (!(Settings.getPermissionValue(fragmentActivity, "blnAllowCheckout") && checkinInfo != null && checkinInfo.getIdEntityCheckin().longValue() == model.getId())) {
                TraceLogger.getInstance().append(TAG, "manageCheckin + !isExpediente + filter == null? -->" + (filter == null) + ", entityType: " + entityType + ", no allow checkout...");
                intentLaunch = getCheckinIntent();
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "manageChecking: " + e.getMessage());
            checkingViewPresenter.showError(e);
        }
        return intentLaunch;
    }

    /**
     * With a filter, the caller's class name is written into the shared filter as ARG_FROM.
     * Without one, it is passed directly. -1L and an empty string take the places where the
     * opportunity variant passes the Expediente's getIdEmpresa and getEmpresa1 values.
     */
    private Intent getCheckinIntent() {
        Intent intentLaunch;
        if (filter != null) {
            filter.put("ARG_FROM", fragmentActivity.getClass().getSimpleName());
            intentLaunch = IntentManager.intentCheckinCreateWithFilter(model.getEntityType(), model.getId(), -1L, "", filter);
        } else {
            intentLaunch = IntentManager.intentCheckinCreate(model.getEntityType(), model.getId(), -1L, "", fragmentActivity.getClass().getSimpleName());
        }
        return intentLaunch;
    }

    private Intent getOpportunityCheckinIntent() {
        Intent intentLaunch;
        if (filter != null) {
            intentLaunch = IntentManager.intentCheckinCreateWithFilter(model.getEntityType(), model.getId(), ((Expediente) model).getIdEmpresa().longValue(), ((Expediente) model).getEmpresa1(), filter);
        } else {
            intentLaunch = IntentManager.intentCheckinCreate(model.getEntityType(), model.getId(), ((Expediente) model).getIdEmpresa().longValue(), ((Expediente) model).getEmpresa1());
        }
        return intentLaunch;
    }

    /**
     * Stores the last known location as a formatted string at the moment of launch, tags the
     * intent as company or folder check-in, and starts it with request code 2001; a null intent is
     * ignored.
     */
    private void launchIntent(FragmentActivity activity, Intent intentLaunch) {
        if(intentLaunch != null) {
            final NativeLocationTO lastKnwonLocation = LocationManager.getLastKnownLocationNative(activity);
            if (lastKnwonLocation != null) {
                LocationManager.storeLastCheckinButtonClickLocation(activity, lastKnwonLocation.getLocationFormattedString());
            }
            if (model instanceof Company) {
                intentLaunch.putExtra("checkinCompany", true);
                intentLaunch.putExtra("ARG_TYPE", com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.CHECK_IN.name());
            } else if (model instanceof Expediente) {
                intentLaunch.putExtra("checkinCompany", false);
                intentLaunch.putExtra("ARG_TYPE", com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER.name());
            }
            IntentManager.startActivityForResultCrudUsingResultApi(activity, intentLaunch, 2001);
        }
    }

    /**
     * Runs before check-in intents are built and before a check-in without form is saved, so
     * isCheckInWithCampaign sees the ids.
     */
    private void prepareFilterCampaigns() {
        if (filter != null) {
            // A non-empty campaign list replaces filter with a copy of it, so keys put earlier,
            // such as CHECKIN_TYPE and environmentId from setFilter, still reach the check-in. A
            // null filter is left null and gets no campaign ids.
            if (!TextUtils.isEmpty(campaignsFlowHandler.getCampaignsIds()))
                filter = new EntityBreadCrumb(filter);
            // With an empty campaign list no copy is made, and the empty value is written into the
            // existing filter itself.
            filter.put("IdCampaign", campaignsFlowHandler.getCampaignsIds());
        }
    }

    /**
     * One-second countdown for the time lock; each tick refreshes the label and finishing
     * recomputes the state through init.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            init();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown and the button kept selected unless checkout is allowed
            // and the stored check-in belongs to this model's id.
            boolean allowCheckout = Settings.getPermissionValue(fragmentActivity, "blnAllowCheckout");
            CheckinInfo lastCheckinInfo = Settings.getCheckinInfo(fragmentActivity, model.getEntityType(), model.getId());
            if (!(allowCheckout && lastCheckinInfo != null && lastCheckinInfo.getIdEntityCheckin().longValue() == model.getId())) {
                String message = FMExtensionsKt.toStringFormat(millisUntilFinished, UtilsFunctions.HH_mm_ss, true);
                checkingViewPresenter.showMessage(message);
                checkingViewPresenter.setCheckinSelected(true);
            }
        }
    }

    /**
     * Called by the observer when the Activities table changes. It recomputes the state, restarts
     * the countdown and re-registers the observer.
     */
    @Override
    public void onChange() {
        init();
        onStart(fragmentActivity);
    }


    /**
     * If the settings ask for a form, the form path runs. Otherwise the check-in is created right
     * away from the last known location. It is saved as an Activities entity and recorded as
     * CheckinInfo, and the last check-in time is set, which starts the checkout window that
     * isInTimeToCheckout measures.
     */
    private void checkCheckInPermisos() {
        boolean mShowCheckinForm = Settings.getShowCheckinForm(fragmentActivity);
        TraceLogger.getInstance().append(TAG, "checkinPermisos --> showCheckinForm? --> " + mShowCheckinForm);
        if (mShowCheckinForm) {
            checkin(fragmentActivity);
        }else {
            prepareFilterCampaigns();
            Location currentLocation = LocationManager.getLastKnownLocation(fragmentActivity);
            com.veldatia.forcemanager.model.Activities activy = ActivitiesManager.prepareCheckInWithoutView(fragmentActivity, currentLocation, model, filter);
            activy.setUpdate(false);
            activy = (com.veldatia.forcemanager.model.Activities) EntitiesCache.createEntity(fragmentActivity, activy, true);
            // The name is the Company's getNombre or the Expediente's getReferencia; other model
            // types store an empty string.
            String name = "";
            if (model instanceof Company)
                name = ((Company) model).getNombre();
            else if (model instanceof Expediente)
                name = ((Expediente) model).getReferencia();
            CheckinInfo checkinInfo = new CheckinInfo(model.getId(), activy.getId(), model.getEntityType(), System.currentTimeMillis(), name, isCheckInWithCampaign());
            checkinInfo.save(fragmentActivity);
            Settings.setLastUserCheckinInMillis(fragmentActivity, System.currentTimeMillis());
            checkingViewPresenter.showMessage(StringsManager.getString(fragmentActivity, R.string.key_label_checkout));
            notifyChangeToFragment(model, false);
        }
    }

    /**
     * Only Company and Expediente map to a table, the account or opportunity row of this model;
     * for any other model nothing is notified.
     */
    private void notifyChangeToFragment(IModel model, boolean isCheckout) {
        String tableName = "";
        if (model instanceof Company) {
            tableName = Accounts.getInstance().getName();
        } else if (model instanceof Expediente) {
            tableName = Opportunities.getInstance().getName();
        }
        if (!TextUtils.isEmpty(tableName)) {
            fragmentActivity.getContentResolver().notifyChange(CacheOpenHelper.getContentUri(tableName, model.getSqlId()), null);
            if (isCheckout) {
                TraceLogger.getInstance().append(TAG, "checkout over " + tableName);
            }
        }
    }

    /**
     * True only when a filter exists and its IdCampaign string is non-empty.
     */
    private boolean isCheckInWithCampaign() {
        return filter != null && !TextUtils.isEmpty(filter.getString("IdCampaign"));
    }

    /**
     * The stored messageError blocks the form path. With location services off, a last fix younger
     * than 120 s still counts, using whole seconds. A fix 119 999 ms old gives 119 and proceeds;
     * one 120 000 ms old gives 120 and the location-off question is shown.
     */
    private void checkin(FragmentActivity act) {
        if (!TextUtils.isEmpty(messageError)) {
            checkingViewPresenter.showPopUpError(act, messageError);
        } else {

            NativeLocationTO lastKnownLocationNativeToReference = LocationManager.getLastLocation(fragmentActivity);
            if (LocationManager.isLocationEnabled(fragmentActivity)) {
                manageDraftBeforeCheckin(act);
            } else if (lastKnownLocationNativeToReference != null && (System.currentTimeMillis() - lastKnownLocationNativeToReference.getCreate()) / 1000 < (2 * 60)) {
                manageDraftBeforeCheckin(act);
            } else {
                checkingViewPresenter.showQuestion(StringsManager.getString(fragmentActivity, R.string.key_dialog_location_off));
            }
        }
    }

    /**
     * Needs stored check-in info for this model. A successful checkout notifies the entity's
     * table, and a reported failure shows an error.
     */
    private void checkoutWithoutForm(FragmentActivity activity) {
        CheckinInfo checkinInfo = Settings.getCheckinInfo(fragmentActivity, model.getEntityType(), model.getId());
        TraceLogger.getInstance().append(TAG, "checkoutWithoutForm, checking info == null? --> " + (checkinInfo == null) + ", checkoutPressed? --> " + isCheckouPressed);
        // isCheckouPressed is set while a checkout without form is running and cleared when its
        // callback runs, whether or not it succeeded, so no second one is sent meanwhile.
        if (checkinInfo != null && !isCheckouPressed) {
            try {
                isCheckouPressed = true;
                ActivitiesManager.checkOut(activity, model.getId(), model.getEntityType(), (success, error) -> {
                    isCheckouPressed = false;
                    if (success) {
                        notifyChangeToFragment(model, true);
                    } else {
                        checkingViewPresenter.showError(new Exception("Error while doing a checkout"));
                    }
                });
            } catch (Exception e) {
                // The callback may never run after a synchronous exception, so the flag is cleared
                // here; the exception is only logged.
                isCheckouPressed = false;
                DebugLog.e(TAG, "checkoutWithoutForm: " + e.getMessage());
            }
        }
    }

    /**
     * Mutates and keeps the given filter. An in-range Expediente gets the folder check-in type. An
     * out-of-range one gets the company type only when its company is in range, and no type when
     * both are out. An in-range Company gets the company type. environmentId falls back to -1 when
     * the model has none.
     */
    public void setFilter(EntityBreadCrumb filter) {
        if (model instanceof Expediente) {
            final Expediente expediente = (Expediente) model;
            if (!expediente.isCheckinOutOfRange(fragmentActivity, expediente.getLat(), expediente.getLon(), expediente.getAccuracy().intValue())) {
                filter.put(EntityBreadCrumb.CHECKIN_TYPE, com.veldatia.forcemanager.model.Activities.ACTIVITY_GESTION_TYPE.IS_FOLDER_CHECKIN.getId());
            } else {
                Company company = (Company) expediente.getEmpresaModel();
                if (company != null) {
                    if (!company.isCheckinOutOfRange(fragmentActivity, company.getLat(), company.getLon(), company.getAccuracy().intValue())) {
                        filter.put(EntityBreadCrumb.CHECKIN_TYPE, com.veldatia.forcemanager.model.Activities.ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN.getId());
                    }
                }
            }
        } else if (model instanceof Company) {
            if (!((Company) model).isCheckinOutOfRange(fragmentActivity, ((Company) model).getLat(), ((Company) model).getLon(), ((Company) model).getAccuracy().intValue())) {
                filter.put(EntityBreadCrumb.CHECKIN_TYPE, com.veldatia.forcemanager.model.Activities.ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN.getId());
            }
        }
        int environmentId = (model != null && model.getIdEnvironment() != null) ? model.getIdEnvironment().intValue() : -1;
        filter.put("environmentId", environmentId);
        this.filter = filter;
    }

    /**
     * Campaign-handler callback: it adopts the incoming filter or merges it into the current one,
     * then runs the request code saved by process().
     */
    @Override
    public void executeNormalProcess(EntityBreadCrumb filterIn) {
        if(filter == null)
            filter = filterIn;
        else
            filter.addFilter(filterIn);
        executeTypeOfChecking(process);
    }

    /**
     * The presenter's activity, used wherever a Context is needed.
     */
    public Context getContext() {
        return fragmentActivity;
    }
}
