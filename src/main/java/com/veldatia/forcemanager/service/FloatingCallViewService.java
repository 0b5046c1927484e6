/*
 * Shows a floating card over other apps during and after a phone call. PresenterFloatingView looks
 * up the number and calls back into the FloatingCallViewServiceView methods here. Those callbacks
 * fill the card and choose which actions it offers. onStartCommand decides between three paths:
 * post-call actions for a repeated number, a fresh lookup, or stopping. The card binding is
 * inflated in configViews and used by every later callback, so those callbacks rely on configViews
 * having run first.
 */
package com.veldatia.forcemanager.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.ResultPhoneInfo;
import com.veldatia.forcemanager.databinding.LayoutFloatingCallCardWidgetBinding;
import com.veldatia.forcemanager.ui.presenter.ContactInfo;
import com.veldatia.forcemanager.ui.presenter.PresenterFloatingView;
import com.veldatia.forcemanager.ui.presenter.interfaces.FloatingCallViewServiceView;

/**
 * Call-info bubble drawn over other apps. It is started with the "incomingNumber" extra when a
 * call rings; a second start with the same number marks the end of the call and offers the
 * post-call actions.
 */
public class FloatingCallViewService extends BaseFloatingViewService implements FloatingCallViewServiceView {

    private static final String INCOMING_NUMBER = "incomingNumber";
    private static final String ID_ENTITY = "idEntity";

    private PresenterFloatingView presenter;
    private LayoutFloatingCallCardWidgetBinding card;

    @Override
    public void onCreate() {
        // The presenter is built before super.onCreate, so it already exists if the base setup
        // reaches a method here that uses it.
        presenter = new PresenterFloatingView(this);
        super.onCreate();
    }

    @Override
    protected int getViewRcs() {
        return R.layout.layout_floating_base_widget;
    }

    @Override
    protected void configViews() {
        super.configViews();
        LinearLayout container = (LinearLayout) findViewById(R.id.expanded_container);
        // The card is attached into the base layout's expanded container, so that container must
        // be a LinearLayout.
        card = LayoutFloatingCallCardWidgetBinding.inflate(LayoutInflater.from(this), container, true);
        card.closeFloatingCall.setOnClickListener(v -> close());
        card.collapseViewFloatingCall.setOnClickListener(v -> {
            // The inherited hasInteracted flag is set before collapsing, so a manual collapse is
            // recorded.
            hasInteracted = true;
            collapse();
        });
        card.openActionFloating.setOnClickListener(v -> presenter.openReport(this));
        card.disableFloatingCall.setOnCheckedChangeListener((button, checked) -> {
            // Only a real tap is stored. setChecked in setUpUnknown also fires this listener, but
            // the button is not pressed then, so the stored state is not rewritten.
            if (button.isPressed()) {
                presenter.changeNumberDisableState(this, checked);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null number, which goes on to getInfo.
        String number = intent != null ? intent.getStringExtra(INCOMING_NUMBER) : null;
        // A repeat start with the number already loaded means the call ended. For example,
        // "600123" then "600123" gives post-call actions, while a different number starts a new
        // lookup.
        if (!TextUtils.isEmpty(number) && number.equals(presenter.getNumber())) {
            presenter.handlePostCallActions(this);
            show();
            expand();
        } else if (presenter.getInfo(intent, this)) {
            setUpHideActionsViews();
            show();
            expand();
        } else {
            // When getInfo finds nothing to show, the service ends without displaying the card.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) findViewById(R.id.collapsed_iv);
    }

    @Override
    public ImageView getSmallIconView() {
        return card.logoTypeFloatingCall;
    }

    /**
     * A null openDetail hides the detail logo and also clears its click listener.
     */
    private void showActions(boolean report, boolean canDisable, View.OnClickListener openDetail) {
        card.actionsFloating.setVisibility(View.VISIBLE);
        card.openActionFloating.setVisibility(report ? View.VISIBLE : View.GONE);
        card.disableFloatingCall.setVisibility(canDisable ? View.VISIBLE : View.GONE);
        card.disabledTextFloatingCall.setVisibility(canDisable ? View.VISIBLE : View.GONE);
        card.logoOpenDetailFloatingCall.setVisibility(openDetail != null ? View.VISIBLE : View.GONE);
        card.logoOpenDetailFloatingCall.setOnClickListener(openDetail);
    }

    /**
     * The entity id goes in the "idEntity" extra, and the card closes right after the detail is
     * opened.
     */
    private View.OnClickListener openDetail(long id, boolean company) {
        return v -> {
            Intent intent = new Intent().putExtra(ID_ENTITY, id);
            if (company) {
                presenter.openCompanyDetail(intent, this);
            } else {
                presenter.openContactDetail(intent, this);
            }
            close();
        };
    }

    @Override
    public void setUpCompanyActionsViews(ResultPhoneInfo resultPhoneInfo) {
        // Only the first company is used, so the list must not be empty.
        showActions(true, false, openDetail(resultPhoneInfo.getCompanies().get(0).getId(), true));
    }

    @Override
    public void setUpContactActionsViews(ResultPhoneInfo resultPhoneInfo) {
        showActions(true, false, openDetail(resultPhoneInfo.getContacts().get(0).getId(), false));
    }

    @Override
    public void setUpUnknown(ResultPhoneInfo result) {
        // Unknown numbers are the only case that offers the disable switch, with no report button.
        // The switch first shows the stored state for this number.
        card.disableFloatingCall.setChecked(presenter.checkNumberDisabled(this));
        showActions(false, true, null);
    }

    @Override
    public void setUpContactAndCompanyActionsViews(ResultPhoneInfo result) {
        // When both a contact and a company match, the detail opens the first contact.
        showActions(true, false, openDetail(result.getContacts().get(0).getId(), false));
    }

    @Override
    public void setUpHideActionsViews() {
        card.actionsFloating.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        card.loadingFloatingCall.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        card.loadingFloatingCall.setVisibility(View.GONE);
    }

    @Override
    public void setUpUserActionsViews(ResultPhoneInfo result) {
        showActions(true, false, null);
    }

    @Override
    public void setData(Context context, ContactInfo contactInfo) {
        boolean unknown = contactInfo.isUnknown();
        // For an unknown number the title already shows the number, so the separate number line is
        // hidden.
        card.titleFloatingCall.setText(unknown ? contactInfo.getNumber() : contactInfo.getContactName());
        card.numberFloatingCall.setText(contactInfo.getNumber());
        card.numberFloatingCall.setVisibility(unknown ? View.GONE : View.VISIBLE);
        card.descFloatingCall.setText(contactInfo.getCompanyName());
        card.descFloatingCall2.setText(contactInfo.getCompanyNameBelow());
    }

    @Override
    public void close() {
        stopSelf();
    }

    @Override
    public void collapse() {
        super.collapse();
    }

    @Override
    public void hide() {
        super.hide();
    }
}
