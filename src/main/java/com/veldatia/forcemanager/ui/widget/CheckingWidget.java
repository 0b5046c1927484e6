/*
 * A check-in/check-out button that hands the check-in logic to a CheckingPresenter and implements
 * that presenter's view callbacks to show labels, dialogs and styles. Clicks arrive through a
 * click stream that lets through at most one tap per second. A tap runs a location-permission
 * check, may show a creation bottom sheet, and ends in onClickDefault, which chooses the process
 * id for the presenter. setData must create the presenter before taps, lifecycle forwarding or the
 * isChecked queries can work. A permission-granted bus event re-runs the click flow, and
 * attach/detach release and restore the click and bus subscriptions.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PermissionGrantedEvent;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.RxBus;
import com.veldatia.forcemanager.ui.activity.MapPermissionActivity;
import com.veldatia.forcemanager.ui.crud.CampaignsFlowHandler;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.presenter.CheckingPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CheckingViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.IExtendedCheckin;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CheckingWidget extends CustomButton implements CheckingViewPresenter {

    /**
     * Context breadcrumb for the entity. setData copies it to look up the model, onClicked writes
     * the "outOfRange" or "checkin" flag into it on the isDanaEnabled path, and onClickDefault
     * hands it to the presenter only when applyFilter is true.
     */
    protected EntityBreadCrumb filter;
    protected CheckingPresenter checkingPresenter;
    /**
     * Turns on the bottom-sheet path in onClicked, which also needs checkEventWithCompany(filter)
     * to be true; set through setDana.
     */
    protected boolean isDanaEnabled = false;
    private IExtendedCheckin iExtendedCheckin;
    /**
     * Subscription to the click stream from the most recent setEnabled call; onDetachedFromWindow
     * disposes it.
     */
    private Disposable disposable;
    /**
     * Last value given to setEnabled, applied again when the view is reattached.
     */
    private boolean clicksEnabled;
    /**
     * True from a detach until the next attach, so onAttachedToWindow resubscribes only after a
     * real detach and not on the first attach, which configView has already covered.
     */
    private boolean detached;

    public CheckingWidget(Context context) {
        super(context);
        configView(context);
    }

    public CheckingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView(context);
    }

    public CheckingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configView(context);
    }

    public EntityBreadCrumb getFilter() {
        return filter;
    }

    /**
     * The filter reaches the presenter here only if one already exists; a presenter built later by
     * setData gets it only through onClickDefault when applyFilter is true.
     */
    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
        if (checkingPresenter != null) {
            checkingPresenter.setFilter(filter);
        }
    }

    /**
     * setEnabled(true) installs the click subscription and the bus subscription follows; an
     * IllegalArgumentException from either is logged, and the label is still set afterwards.
     */
    private void configView(Context context) {
        try {
            setEnabled(true);
            subscribePermissionEvents();
        } catch (IllegalArgumentException e) {
            DebugLog.e(getLogTag(), "configView: " + e.getMessage());
        }
        setText(StringsManager.getString(context, R.string.key_action_checkin));
    }

    private void subscribePermissionEvents() {
        // The widget itself is the subscriber key, which lets RxBus.unregister(this) in
        // onDetachedFromWindow remove this subscription.
        RxBus.subscribe("PERMISSIONS_GRANTED_BUS_SUBJECT", this, events -> {

            if (events instanceof PermissionGrantedEvent) {
                PermissionGrantedEvent permissionGrantedEvent = (PermissionGrantedEvent) events;
                // All three conditions must hold: the widget is shown, the granted permission is a
                // location one, and the request code is 1. Grants for other requests, or while the
                // button is hidden, do not start a check-in.
                if (isShown() && AndroidPermissionManager.isAnyLocationPermissionEnabled(permissionGrantedEvent.permission) && permissionGrantedEvent.requestCode == 1) {
                    this.onClicked();
                }
            }
        });
    }

    /**
     * A model with no environment id is first fetched through a copy of filter holding the model's
     * id and type, and the passed model is used if the fetch returns null. In that branch the
     * presenter is built inside the callback, so taps do nothing until it arrives. Each call
     * replaces any earlier presenter.
     */
    public void setData(FragmentActivity fragmentActivity, final IModel model) {
        if (model.getIdEnvironment() == null) {
            final EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb(filter);
            entityBreadCrumb.setCurrentEntityId(model.getId());
            entityBreadCrumb.setCurrentEntityType(model.getEntityType());
            EntitiesManager.getInstance().getModelServer(getContext(), entityBreadCrumb, (entitiesManager, model1, e) -> {
                final IModel modelFromDB = model1 != null ? model1 : model;
                checkingPresenter = new CheckingPresenter(fragmentActivity, this, modelFromDB);
                checkingPresenter.init();
            });
        } else {
            checkingPresenter = new CheckingPresenter(fragmentActivity, this, model);
            checkingPresenter.init();
        }
    }

    /**
     * Runs init again before forwarding onStart; before setData this method does nothing.
     */
    public void onStart(Activity activity) {
        if (checkingPresenter != null) {
            checkingPresenter.init();
            checkingPresenter.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        if (checkingPresenter != null) {
            checkingPresenter.onStop(activity);
        }
    }


    @Override
    public void showMessage(String message) {
        setText(message);
    }


    @Override
    public void showError(Exception e) {
        ToastUtils.makeTextAndShowLongSafe(getContext(), e.getMessage());
    }


    @Override
    public void showProgress() {
    }


    @Override
    public void showEmptyValues() {
    }


    @Override
    public void showEmptyValuesWhileRefreshing() {
    }


    @Override
    public void hideProgress() {
    }

    /**
     * The "open" action launches the intent from LocationManager.openGpsConfig; the close action
     * has no callback.
     */
    @Override
    public void showQuestion(String title) {
        DialogManager.createDialog(getContext(),
                "",
                title,
                true,
                StringsManager.getString(getContext(), R.string.key_action_open),
                StringsManager.getString(getContext(), R.string.key_action_close),
                "",
                () -> {
                    final Intent intent = LocationManager.openGpsConfig();
                    getContext().startActivity(intent);
                },
                null,
                null,
                null,
                -1,
                null,
                null,
                null
        ).show();
    }

    @Override
    public void showErrorLocation() {
        // The dialog is skipped only when the context is an Activity that is finishing; a context
        // that is not an Activity still gets the dialog.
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
                    null,
                    null
            ).show();
        }
    }

    @Override
    public void showPopUpError(Context context, String message) {
        // Posting to the context's main looper lets this be called from any thread; with a null
        // context nothing is shown.
        if (context != null) {
            new Handler(context.getMainLooper()).post(() ->
                DialogManager.createDialog(context,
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
                        null,
                        null
                ).show()
            );
        }
    }

    @Override
    public void setOutOfRangeStyle() {
        setBackgroundResource(R.drawable.style_button_checkin_default);
    }

    @Override
    public void setCheckOutStyle() {
        setBackgroundResource(R.drawable.style_button_checkin_default);
    }

    @Override
    public void setCheckInStyle() {
        setBackgroundResource(R.drawable.style_button_checkin_default);
    }

    @Override
    public void hideButton() {
        // GONE takes the button out of the layout, and then the optional listener is told.
        setVisibility(GONE);
        if (iExtendedCheckin != null) {
            iExtendedCheckin.onHideCheckinButton();
        }
    }

    public boolean isChecked() {
        // Needs the presenter created by setData.
        return checkingPresenter.isChecked();
    }

    public boolean isCheckout() {
        // True only when checked and the presenter reports it is time to check out; a checked
        // visit outside that time counts as a check-in, so onClicked writes "checkin" = 1.
        return checkingPresenter.isChecked() && checkingPresenter.isInTimeToCheckout();
    }


    /**
     * Nothing happens before setData has created a presenter. When permission is granted the flow
     * branches into a bottom sheet or onClickDefault; when it is denied a permission request
     * starts.
     */
    private void onClicked() {
        if (checkingPresenter != null) {
            AndroidPermissionCheckerManager.checkLocationPermissions(checkingPresenter.getContext(), new AndroidPermissionCallback() {
                @Override
                public void androidPermissionAlreadyGranted(Context context) {
                    // Direct paths always pass false; only the bottom sheet's callback can pass
                    // true, through tempApplyFilter.
                    Boolean applyFilter = false;

                    if(isDanaEnabled && checkEventWithCompany(filter)) {

                        if(checkingPresenter.isOutOfRangeCheckin()) {
                            filter.put("outOfRange", 1);
                        } else {
                            filter.put("checkin", isCheckout()? 0 : 1);
                        }
                        // The sheet opens for a check-in when Settings.getShowCheckinForm is on,
                        // or for a check-out when the "Show_CheckIn_Form_When_Checkout" permission
                        // is on. If checkShowError returns true, neither the sheet nor
                        // onClickDefault runs.
                        if( (!isCheckout() && Settings.getShowCheckinForm(context)) || isCheckout() && Settings.getPermissionValue(context, "Show_CheckIn_Form_When_Checkout")){
                            if(!checkingPresenter.checkShowError()){
                                BottomSheetDialogManager.showCheckinDanaCreationOptions((Activity) getContext(), filter, isCheckout(), checkingPresenter.isOutOfRangeCheckin(), tempApplyFilter -> {
                                    onClickDefault(tempApplyFilter);
                                    return null;
                                });
                            }
                        } else {
                            onClickDefault(applyFilter);
                        }
                    } else {
                        onClickDefault(applyFilter);
                    }

                }

                @Override
                public void androidPermissionDenied(Context context) {
                    // The context is cast to MapPermissionActivity to request the permission; a
                    // later grant event with request code 1 on the permission bus re-runs
                    // onClicked.
                    MapPermissionActivity p = (MapPermissionActivity) context;
                    p.requestAndroidMapPermission();
                }
            });
        }
    }

    /**
     * Example: a filter whose key 1 holds "-1" gives false, one whose key 1 holds "42" gives true,
     * and a null filter or one without key 1 gives false.
     */
    public boolean checkEventWithCompany(EntityBreadCrumb filter){
        return filter != null && filter.containsKey(1) && !Objects.equals(filter.getString(1), "-1");
    }

    /**
     * An out-of-range check-in with "AllowOutOfRangeCheckin" granted runs ANY_PROCESS, after a
     * yes/cancel dialog if the presenter asks for one. Every other case runs CHECKIN_PROCESS.
     * Cancelling that dialog runs no process.
     */
    protected void onClickDefault(Boolean applyFilter) {
        if (checkingPresenter != null) {
            if(applyFilter) {
                checkingPresenter.setFilter(filter);
            }
            if (checkingPresenter.isOutOfRangeCheckin() && Settings.getPermissionValue(getContext(), "AllowOutOfRangeCheckin")) {
                if (checkingPresenter.shouldShowOutRangeDialog()) {
                    DialogManager.createDialog(getContext(),
                            "",
                            StringsManager.getString(getContext(), checkingPresenter.outRangeDialogKey()),
                            false,
                            StringsManager.getString(getContext(), R.string.key_common_yes),
                            StringsManager.getString(getContext(), R.string.key_action_cancel),
                            "",
                            () -> checkingPresenter.process(CheckinManager.PROCESS.ANY_PROCESS.getId(), true, applyFilter),
                            null,
                            null,
                            null,
                            -1,
                            null,
                            null,
                            null
                    ).show();
                } else {
                    checkingPresenter.process(CheckinManager.PROCESS.ANY_PROCESS.getId(), true, applyFilter);
                }
            } else {
                checkingPresenter.process(CheckinManager.PROCESS.CHECKIN_PROCESS.getId(), true, applyFilter);
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the click and bus subscriptions released by an earlier detach.
        if (detached) {
            detached = false;
            // Re-enables clicks only when no live click subscription remains, so reattaching does
            // not add a second click stream.
            if (disposable == null || disposable.isDisposed()) {
                setEnabled(clicksEnabled);
            }
            try {
                subscribePermissionEvents();
            } catch (IllegalArgumentException e) {
                DebugLog.e(getLogTag(), "onAttachedToWindow: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set first, so the next onAttachedToWindow knows it has to restore the subscriptions.
        detached = true;
        try {
            // Disposing and unregistering sit in one try, so a failure is only logged and
            // super.onDetachedFromWindow still runs.
            if (disposable != null) {
                disposable.dispose();
            }
            RxBus.unregister(this);
        } catch (Exception e) {
            DebugLog.e(getLogTag(), "onDetachedFromWindow: " + e.getMessage());
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setCheckinSelected(boolean isCheckinSelected) {
        this.setSelected(isCheckinSelected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        clicksEnabled = enabled;
        disposable = RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(c -> {
                    if (enabled) {
                        this.onClicked();
                    }
                });
    }

    @Override
    public void chooseWithCampaigns(String[][] campaigns, int process, Boolean applyFilter) {
        // One flag per campaign id, all false at the start, handed to CheckinManager together with
        // the campaigns.
        boolean[] checkItems = new boolean[CampaignsFlowHandler.getIds(campaigns).length];
        CheckinManager.executeWithCampaigns(checkingPresenter, checkItems, campaigns, process, applyFilter);
    }

    @Override
    public void showCampaignChooser(int process, String[][] campaigns, Context context, Boolean applyFilter) {
        CheckinManager.showCampaignChooser(checkingPresenter, process, campaigns, context, applyFilter);
    }

    public void setiExtendedCheckin(IExtendedCheckin iExtendedCheckout) {
        this.iExtendedCheckin = iExtendedCheckout;
    }

    public void setDana(boolean dana) {
        this.isDanaEnabled = dana;
    }
}
