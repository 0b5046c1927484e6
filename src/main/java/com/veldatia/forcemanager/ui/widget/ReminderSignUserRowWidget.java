/*
 * Renders one row for a user who has a signature request, showing the name, the email and either a
 * resend button or a coloured status label chosen from the signature status. setData stores the
 * user, entity type and provider file id that onClick later reads, so it must run before the
 * button can be tapped. A tap builds a ReminderSignaturePresenter with this widget as its view.
 * The presenter then calls back into the progress and reminder-result methods, which swap the
 * button and the progress bar and show a toast.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.SignaturePendingUser;
import com.veldatia.forcemanager.ui.presenter.ReminderSignaturePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReminderViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Widget to inflate a row with a user with a signature request.
 */
public class ReminderSignUserRowWidget extends LinearLayout implements View.OnClickListener, ReminderViewPresenter {

    /**
     * Null until setData runs; onClick reads signUser, providerFileId and entityType to build the
     * reminder request.
     */
    private SignaturePendingUser signUser;
    private TextView name, email, status, reminder;
    private ProgressBar progressBar;
    private String providerFileId;
    private int entityType;

    public static ReminderSignUserRowWidget getView(Context context){
        return new ReminderSignUserRowWidget(context);
    }

    /**
     * Each constructor calls init, so the child views exist before setData or any presenter
     * callback uses them.
     */
    public ReminderSignUserRowWidget(Context context) { super(context); init(); }

    public ReminderSignUserRowWidget(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public ReminderSignUserRowWidget(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        // Passing this as the root attaches the inflated layout to the widget itself, and
        // findViews then looks the children up through it.
        View v = ReminderSignUserRowWidget.inflate(getContext(), R.layout.widget_reminder_sign_user, this);
        findViews(v);
        setListener();
        configView();
    }

    private void configView() {
        // SRC_IN keeps the spinner's shape but replaces its colour with actionMajor_500, the same
        // colour the resend button text gets in setData.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
    }

    private void setListener() {
        // Only the reminder view is registered, so onClick only ever receives that view.
        reminder.setOnClickListener(this);
    }

    private void findViews(View v) {
        name = v.findViewById(R.id.name);
        email = v.findViewById(R.id.email);
        status = v.findViewById(R.id.status);
        reminder = v.findViewById(R.id.reminder);
        progressBar = v.findViewById(R.id.progressBar);
    }

    public void setData(SignaturePendingUser user, int entityType, String providerFileId, boolean allowReminder){
        this.signUser = user;
        this.providerFileId = providerFileId;
        this.entityType = entityType;

        // Upper-cases only the first character, so "maria" becomes "Maria" and the rest is left as
        // is; an empty name skips this and the name view keeps its previous text.
        if (user.getUserName().length() > 0) {
            String segundaParte = user.getUserName().substring(1);
            String primeraParte = user.getUserName().substring(0, 1).toUpperCase();
            String nombreCompleto = primeraParte+segundaParte;
            name.setText(nombreCompleto);
        }
        email.setText(user.getUserEmail());

        // The status matches an enum name case-insensitively, so "sent" matches SENT. SENT leads
        // to the resend button when allowReminder is true and to a pending label when it is false.
        // A status matching no branch changes neither view's visibility.
        if(DocumentEntry.DOC_STATE.SENT.name().equalsIgnoreCase(user.getSignatureStatus()) && allowReminder){// cuando tiene estado enviado y se permite, muestra el botón para reenviar el mail de firma
            reminder.setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
            reminder.setText(StringsManager.getString(getContext(), R.string.key_label_document_signature_resend).toUpperCase());
            showReminderButton();
        } else if(DocumentEntry.DOC_STATE.SENT.name().equalsIgnoreCase(user.getSignatureStatus()) && !allowReminder) {// cuando tiene estado enviado no le permitira reenviar el mail de firma
            status.setBackgroundResource(R.drawable.background_folder_pending);
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_white));
            status.setText(StringsManager.getString(getContext(), R.string.key_placeholder_pending).toUpperCase());
            showStatusUser();
        } else if(DocumentEntry.DOC_STATE.COMPLETED.name().equalsIgnoreCase(user.getSignatureStatus())){
            status.setBackgroundResource(R.drawable.background_folder_signed);
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
            status.setText(StringsManager.getString(getContext(), R.string.key_label_signed).toUpperCase());
            showStatusUser();
        } else if(DocumentEntry.DOC_STATE.DECLINED.name().equalsIgnoreCase(user.getSignatureStatus())){
            status.setBackgroundResource(R.drawable.background_folder_expired);
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
            status.setText(StringsManager.getString(getContext(), R.string.key_label_canceled).toUpperCase());
            showStatusUser();
        } else if(DocumentEntry.DOC_STATE.ERROR.name().equalsIgnoreCase(user.getSignatureStatus())){
            status.setBackgroundResource(R.drawable.background_folder_expired);
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
            status.setText(StringsManager.getString(getContext(), R.string.key_error_error).toUpperCase());
            showStatusUser();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == reminder.getId()) {
            // A new presenter is created on every tap with this row as its view, so its progress
            // and result callbacks land here. Two file ids are passed: the one given to setData
            // and the user's own one.
            new ReminderSignaturePresenter(getContext(), entityType, providerFileId, this).sendSignatureReminder(signUser.getUserEmail(), signUser.getProviderFileId());
        }
    }

    @Override
    public void setRemindersList(ArrayList<SignaturePendingUser> users) {
        //not implemented
    }

    @Override
    public void showEmptyValues() {
        //not implemented
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        //not implemented
    }

    @Override
    public void showError(Exception e) {
        //not implemented
    }

    @Override
    public void showMessage(String message) {
        //not implemented
    }

    @Override
    public void showProgress() {
        // While a request is running, the button is gone and only the spinner is visible.
        reminder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        reminder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessSendReminder() {
        // Restores the same state as hideProgress before showing the success toast.
        reminder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), R.string.key_label_document_signature_toast_resend_body));
    }

    @Override
    public void onErrorSendReminder(String message) {
        reminder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The cast needs the row to have been created with an Activity context; any other context
        // throws ClassCastException here.
        ToastUtils.showErrorInfo((Activity) getContext(), message);
    }

    /**
     * showReminderButton and showStatusUser are exact opposites: each makes one of the two views
     * visible and removes the other.
     */
    public void showReminderButton(){
        reminder.setVisibility(VISIBLE);
        status.setVisibility(GONE);
    }

    public void showStatusUser(){
        status.setVisibility(VISIBLE);
        reminder.setVisibility(GONE);
    }

}
