/*
 * Check-in button for a magic card that restyles itself by range, timing and check-in state.
 * setData resolves the client model, asking the server when the local copy has no environment id,
 * then builds a CheckingPresenter with this widget as its view, applies the agenda's filter, shows
 * the button and calls onStart. onStart runs a one-minute timer that re-initialises the presenter
 * on the main thread until it is disposed. The presenter calls back into the style and dialog
 * methods, which relay range, route and checkout changes to OnStateChangedListener. Taps go
 * through onClick and onClickDefault, which check location permission and start the process.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.MapPermissionActivity;
import com.veldatia.forcemanager.ui.crud.CampaignsFlowHandler;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.presenter.CheckingPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CheckingViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MagicCheckinWidget extends CustomTextView implements View.OnClickListener, CheckingViewPresenter {

    /**
     * Receives state changes that the button itself cannot show: route requests, range status and
     * checkout scheduling.
     */
    public interface OnStateChangedListener {
        void showRoute();

        void showRangeStatus(boolean isInRange);

        void hideIcons(boolean isInRange);

        void showSchedule(boolean isCheckOut);
    }

    private OnStateChangedListener onStateChangedListener;
    protected CheckingPresenter checkingPresenter;
    private EntityBreadCrumb filter;
    /**
     * 20 × 60 × 1000 = 1,200,000 ms; an event starting within this window counts as close enough
     * to check in.
     */
    private static final long MAX_TIME_LEFT_TO_CHECKIN = 20 * 60 * 1000;// 20 minutos
    /**
     * Start time of the agenda event in epoch milliseconds; it stays 0 until setData's callback
     * sets it.
     */
    private long eventStartTime;
    /**
     * The periodic refresh subscription; non-null only while a timer started by onStart is active.
     */
    private Disposable disposable;//CheckinWidget lifecycle without activity.

    public MagicCheckinWidget(Context context) {
        super(context);
        configView(context);

    }

    public MagicCheckinWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView(context);
    }

    public MagicCheckinWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configView(context);
    }

    public EntityBreadCrumb getFilter() {
        return filter;
    }

    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
        // A non-null filter is forwarded to the presenter, so it must be set only after setData
        // has created checkingPresenter; a null filter is stored locally only.
        if (filter != null) {
            checkingPresenter.setFilter(filter);
        }
    }

    private void configView(Context context) {

        setText(StringsManager.getString(context, R.string.key_action_checkin));
        setOnClickListener(this);

    }

    public void setData(FragmentActivity activity, IModel clientIntersectModel, long startTime, Agenda event) {
        if (clientIntersectModel != null) {
            // The id is passed as a string and the result arrives asynchronously, so the button
            // stays in its earlier visibility and state until one of the branches below finishes.
            EntitiesManager.getInstance().getModelById(getContext(), clientIntersectModel.getEntityType(), String.valueOf(clientIntersectModel.getId()), (success, companyUpdated, exception) -> {
                // A resolved model without an environment id triggers a server lookup; otherwise
                // the local model, or the passed-in one when resolution returned null, is used
                // directly.
                if (companyUpdated != null && companyUpdated.getIdEnvironment() == null) {
                    // A copy is built so that setting the current entity does not change the
                    // widget's own filter.
                    EntityBreadCrumb filter = new EntityBreadCrumb(this.filter);
                    filter.setCurrentEntityId(clientIntersectModel.getId());
                    filter.setCurrentEntityType(1);
                    EntitiesManager.getInstance().getModelServer(getContext(), filter, new Callback.SuccessObjectException<IModel>() {
                        @Override
                        public void completion(boolean success, IModel serverCompany, Exception exception) {
                            IModel company = companyUpdated;
                            // If the server returns nothing, the local Company is given -1 as its
                            // environment id and used as it is; a server result replaces the local
                            // model.
                            if (serverCompany == null) {
                                if (company instanceof Company) {
                                    (((Company) company)).setIdEnvironment(-1);
                                }
                            } else {
                                company = serverCompany;
                            }
                            // The start time is stored before the presenter is built, so
                            // setCheckInStyle compares against this event's time when it is
                            // called.
                            eventStartTime = startTime;
                            checkingPresenter = new CheckingPresenter(activity, MagicCheckinWidget.this, company);
                            checkingPresenter.init();
                            // setFilter dereferences checkingPresenter, so it has to come after
                            // the presenter is created.
                            setFilter(CheckinManager.getFilterAssociated(event));
                            setVisibility(VISIBLE);
                            onStart(activity);// This should be called after show
                        }
                    });
                } else {
                    IModel company = clientIntersectModel;
                    if (companyUpdated != null) {
                        company = companyUpdated;
                    }
                    eventStartTime = startTime;
                    checkingPresenter = new CheckingPresenter(activity, this, company);
                    checkingPresenter.init();
                    setFilter(CheckinManager.getFilterAssociated(event));
                    setVisibility(VISIBLE);
                    onStart(activity);// This should be called after show
                }
            });
        }
    }

    /**
     * Re-runs the presenter's init so styles follow the current time and state; does nothing until
     * setData has created a presenter.
     */
    public void forceRefreshData() {
        if (checkingPresenter != null) {
            checkingPresenter.init();
        }
    }

    @Override
    public void showEmptyValues() {

    }

    /**
     * Call this to start presenter it may be need initWith un Activity or Fragment
     */
    public void onStart(Activity activity) {
        // A repeated call releases the previous timer first; pair it with onStop to release the last one.
        if (checkingPresenter != null) {
            checkingPresenter.onStart(activity);
            // Any earlier timer is disposed first, so repeated onStart calls leave exactly one
            // refresh subscription.
            disposeIfNotYet();

            // The first tick comes one minute after subscribing and then every minute; observeOn
            // moves each refresh onto the main thread because it updates the view.
            disposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> forceRefreshData());
        }
    }

    /**
     * Call this to stop presenter it may be need initWith un Activity or Fragment
     */
    public void onStop(Activity activity) {
        // The timer is disposed before the presenter stops, so no refresh runs against a stopped
        // presenter.
        disposeIfNotYet();
        if (checkingPresenter != null) {
            checkingPresenter.onStop(activity);
        }
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showError(Exception exception) {
        //Widget connection error not handled
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        setText(message);
    }

    @Override
    public void setCheckinSelected(boolean selected) {
        setSelected(selected);
    }

    @Override
    public void showQuestion(String message) {
        // The positive action opens the system GPS settings through the intent from
        // LocationManager; the negative action has no handler.
        DialogManager.createDialog(getContext(),
                "",
                message,
                true,
                StringsManager.getString(getContext(), R.string.key_action_open),
                StringsManager.getString(getContext(), R.string.key_action_close),
                "",
                () -> {
                    Intent i = LocationManager.openGpsConfig();
                    getContext().startActivity(i);
                },
                null,
                null,
                null,
                -1,
                null,
                null, null)
                .show();
    }

    @Override
    public void showErrorLocation() {
        // The dialog is skipped only when the context is an Activity that is finishing; other
        // contexts always show it.
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            DialogManager.createDialog(getContext(),
                    "",
                    StringsManager.getString(getContext(), R.string.key_dialog_checkin_out),
                    false,
                    StringsManager.getString(getContext(), R.string.key_label_accept),
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null, null)
                    .show();
        }

    }

    @Override
    public void showPopUpError(Context context, String message) {
        if (context != null) {
            // Posting to the context's main looper lets the presenter report this from a
            // background thread; a null context shows nothing.
            new Handler(context.getMainLooper()).post(() -> DialogManager.createDialog(context,
                    StringsManager.getString(context, R.string.key_title_unavailable_checkin),
                    message,
                    true,
                    StringsManager.getString(context, R.string.key_label_accept),
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null, null)
                    .show());
        }
    }

    @Override
    public void setOutOfRangeStyle() {
        setBackgroundResource(R.drawable.widget_bg_selector);
        setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        // The route icon is tinted with the same colour as the text before it is placed above the
        // label.
        setCompoundDrawablesWithIntrinsicBounds(null, UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_route, R.color.actionMajor_500), null, null);
        setTextKey(R.string.key_label_route);
        if (onStateChangedListener != null) {
            onStateChangedListener.showRangeStatus(false);
        }
        // The tap now requests a route instead of a check-in; showInRangeStyle restores this
        // widget as the click handler.
        setOnClickListener(v -> {
            if (onStateChangedListener != null) {
                onStateChangedListener.showRoute();
            } else {
                Log.e("MagicCheckingWidget", "onOutOfRangeListener is null");
            }
        });
    }

    private void showInRangeStyle() {
        setBackgroundResource(R.drawable.magic_card_checkin_background);
        setTextColor(ContextCompat.getColor(getContext(), R.color.primary_white));
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_location_on, 0, 0);
        setTextKey(R.string.key_action_checkin);
        if (onStateChangedListener != null) {
            onStateChangedListener.showRangeStatus(true);
        }
        setOnClickListener(this);
    }

    @Override
    public void setCheckOutStyle() {
        // Only the label changes here and the listener is told to show the schedule; background
        // and click handler stay as the last style set them.
        setTextKey(R.string.key_label_checkout);
        if (onStateChangedListener != null) {
            onStateChangedListener.showSchedule(true);
        }
    }

    @Override
    public void setCheckInStyle() {
        // In range needs both conditions: an event 30 minutes away gives 1,800,000 ms, above the
        // window, so the route style is shown even if the presenter reports being in range.
        if (isEventCloseToStart() && !checkingPresenter.isOutOfRangeCheckin()) {
            showInRangeStyle();
        } else {
            setOutOfRangeStyle();
        }
    }

    @Override
    public void hideButton() {
        setVisibility(GONE);
    }

    private boolean isEventCloseToStart() {
        long now = System.currentTimeMillis();
        // The value is negative once the event has started, so the check stays true for any event
        // already under way, and also while eventStartTime is still 0.
        long timeAgoEvent = eventStartTime - now;
        return (timeAgoEvent <= MAX_TIME_LEFT_TO_CHECKIN);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    @Override
    public void chooseWithCampaigns(String[][] campaigns, int processType , Boolean isDanaOption) {
        // One unselected flag per campaign id, passed on so that no campaign starts out selected.
        boolean[] selectedItems = new boolean[CampaignsFlowHandler.getIds(campaigns).length];
        CheckinManager.executeWithCampaigns(checkingPresenter, selectedItems, campaigns , processType, isDanaOption);
    }

    @Override
    public void showCampaignChooser(int processType , String[][] campaigns, Context context, Boolean isDanaOption) {
       CheckinManager.showCampaignChooser(checkingPresenter, processType, campaigns, context, isDanaOption);
    }

    public boolean isChecked() {
        // Unlike isCheckout this has no null check, so it requires setData to have created the
        // presenter.
        return checkingPresenter.isChecked();
    }

    public boolean isCheckout() {
        // True only when a presenter exists, it reports a check-in and it reports being within the
        // checkout time.
        return (checkingPresenter != null && checkingPresenter.isChecked() && checkingPresenter.isInTimeToCheckout());
    }

    @Override
    public void onClick(View view) {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getMagicCardCheckinEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        // With Dana off the default flow runs with isDanaOption false.
        if (Settings.getConfigPermissionValue(getContext(), "danaActivated")) {
            // The form is offered for a check-in when the check-in form setting is on, or for a
            // checkout when the checkout-form permission is set.
            if (
                    ( !isCheckout() && Settings.getShowCheckinForm(getContext()) ||
                            (isCheckout() && Settings.getPermissionValue(getContext(), "Show_CheckIn_Form_When_Checkout"))                       )
            ) {
                // The bottom sheet appears only when a presenter exists and checkIfAvailableByTime
                // returns false; the chosen option is passed to onClickDefault.
                if (checkingPresenter != null && !checkingPresenter.checkIfAvailableByTime()) {
                    // getContext() is cast to Activity, so this widget must be hosted directly in
                    // an Activity context.
                    BottomSheetDialogManager.showCheckinDanaCreationOptions((Activity) getContext(), this.filter, isCheckout(), checkingPresenter.isOutOfRangeCheckin(), isDana -> {
                        onClickDefault(isDana);
                        return null;

                    });

                }
            } else {
                onClickDefault(false);
            }
        } else {
            // legacy Checkin
            onClickDefault(false);
        }


    }

    /**
     * Without a presenter nothing happens; with one, location permission is checked before any
     * process starts.
     */
    public void onClickDefault(Boolean isDanaOption) {

        if (checkingPresenter != null) {
            AndroidPermissionCheckerManager.checkLocationPermissions(checkingPresenter.getContext(), new AndroidPermissionCallback() {
                @Override
                public void androidPermissionAlreadyGranted(Context context) {
                    // Checked again because the permission result can arrive after the presenter
                    // has been cleared.
                    if (checkingPresenter != null) {
                        // An out-of-range check-in that the permission allows needs a confirmation
                        // and then runs ANY_PROCESS; every other case runs CHECKIN_PROCESS
                        // directly.
                        if (checkingPresenter.isOutOfRangeCheckin() && Settings.getPermissionValue(context, "AllowOutOfRangeCheckin")) {
                            DialogManager.createDialog(getContext(),
                                    "",
                                    StringsManager.getString(getContext(), R.string.key_label_modal_outofrange),
                                    false,
                                    StringsManager.getString(getContext(), R.string.key_common_yes),
                                    StringsManager.getString(getContext(), R.string.key_action_cancel),
                                    "",
                                    () -> checkingPresenter.process(CheckinManager.PROCESS.ANY_PROCESS.getId(), true, isDanaOption),
                                    null,
                                    null,
                                    null,
                                    -1,
                                    null, null, null
                            ).show();
                        } else {
                            checkingPresenter.process(CheckinManager.PROCESS.CHECKIN_PROCESS.getId(), true, isDanaOption);
                        }
                    }
                }

                // The context passed in is cast to MapPermissionActivity, so the presenter's
                // context must be that activity.
                @Override
                public void androidPermissionDenied(Context context) {
                    ((MapPermissionActivity)context).requestAndroidMapPermission();
                }
            });
        }

    }

    /**
     * The field is reset to null after disposing, so calling this again, or before any timer
     * exists, changes nothing.
     */
    public void disposeIfNotYet() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            Log.d(TAG, "Disposing magiccheckingwidget");
            this.disposable.dispose();
            this.disposable = null;
        }
    }

}
