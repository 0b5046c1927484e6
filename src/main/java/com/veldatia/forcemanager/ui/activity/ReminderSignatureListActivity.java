/*
 * Shows one row per user returned for a provider file and flags in each row whether that user is
 * the first with SENT status. onCreate inflates the layout, finds the views and reads the provider
 * file id and entity type from the Intent in configViews. configData then either closes the screen
 * or asks a ReminderSignaturePresenter, with this activity as its view, to load the users. The
 * view callbacks switch states: showProgress hides the list and shows the loader, setRemindersList
 * fills the list or shows the empty view, and showError hides the loader and shows a toast.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.SignaturePendingUser;
import com.veldatia.forcemanager.ui.presenter.ReminderSignaturePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReminderViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ReminderSignUserRowWidget;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

public class ReminderSignatureListActivity extends EdgeToEdgeActivity implements View.OnClickListener, ReminderViewPresenter {

    private static String ARG_PROVIDER_ID = "ARG_PROVIDER_ID";
    private static String ARG_TYPE = "ARG_TYPE";
    private Toolbar toolbar;
    private LinearLayout containerList;
    private View emptyView;
    private View loading;
    private TextView emptyText;
    private String providerFileId;
    private int entityType;
    boolean isUserSignTurn;

    public static Intent newInstance(Context context, int entityType, String providerFileId) {
        Intent intent = new Intent(context, ReminderSignatureListActivity.class);
        intent.putExtra(ARG_PROVIDER_ID, providerFileId);
        intent.putExtra(ARG_TYPE, entityType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_signature);
        findViews();
        // configViews must run before configData, because configViews is where providerFileId and
        // entityType are read from the Intent.
        configViews();
        setListener();
        configData();

    }

    private void configData() {

        // A null, empty or "-1" id ends the screen before any presenter exists, and the return
        // keeps the load from starting after finish.
        if (TextUtils.isEmpty(providerFileId) || "-1".equalsIgnoreCase(providerFileId)) {
            finish();
            return;
        }

        new ReminderSignaturePresenter(this, entityType, providerFileId, this).getRemindersSignatureUsers();
    }

    private void findViews() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        containerList = this.findViewById(R.id.fragment_container);
        loading = this.findViewById(R.id.layout_loading);
        emptyView = this.findViewById(R.id.emptyView);
        emptyText = this.findViewById(R.id.widget_no_result_row_text);
    }

    private void configViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringsUtils.uppercaseFirstLetters(StringsManager.getString(this, R.string.key_label_signers)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().getExtras() != null) {
            providerFileId = getIntent().getExtras().getString(ARG_PROVIDER_ID);
            entityType = getIntent().getExtras().getInt(ARG_TYPE);
        }
    }

    protected void setListener() {
        this.toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void showProgress() {
        // The list is hidden while loading, and only setRemindersList shows it again; hideProgress
        // alone leaves it hidden.
        containerList.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showInfo(this, message);
    }

    @Override
    public void onSuccessSendReminder() {
    }

    @Override
    public void onErrorSendReminder(String error) {
    }

    @Override
    public void showError(Exception error) {
        // The message text comes from the exception, and the list keeps whatever visibility
        // showProgress left it in.
        loading.setVisibility(View.GONE);
        ToastUtils.showErrorInfo(this, error.getMessage());
    }

    @Override
    public void setRemindersList(ArrayList<SignaturePendingUser> remindersList) {

        loading.setVisibility(View.GONE);
        containerList.setVisibility(View.VISIBLE);
        // Rows from an earlier call are dropped first, so a repeated load does not duplicate them.
        containerList.removeAllViews();
        ReminderSignUserRowWidget row;

        if (remindersList != null && !remindersList.isEmpty()) {
            emptyView.setVisibility(View.GONE);

            for (SignaturePendingUser signatureUser : remindersList) {

                isUserSignTurn = false;
                // The whole list is rescanned for each row, so n users cost up to n×n status
                // checks; for example, statuses [signed, SENT, SENT] mark only the second user's
                // row.
                isUserSignTurn = isUserSignTurn(signatureUser, remindersList);
                row = new ReminderSignUserRowWidget(this);
                row.setData(signatureUser, entityType, providerFileId, isUserSignTurn);
                containerList.addView(row);
            }

        } else {
            // A null list and an empty list both end here and show the empty view instead of rows.
            emptyText.setText(StringsManager.getString(this, R.string.key_error_notresultfound));
            emptyView.setVisibility(View.VISIBLE);
            containerList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyValues() {
        // no implementado
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        // no implementado
    }

    /**
     * Only the first SENT entry decides. Matching is by email ignoring case, so every entry
     * sharing that signer's email is marked, and the result is false when nobody is SENT.
     */
    private boolean isUserSignTurn(SignaturePendingUser signatureUser, ArrayList<SignaturePendingUser> remindersList) {

        // Recorrer lista de usuarios que requieren firmar el contrato/f.renovación
        // Buscar al primer usuario con estado DocumentEntry SENT, ese usuario debe ser quien pueda firmar
        // Retornar el resultado de la verificación si el usuario que se encuentra en 'signatureUser' es el primero en el listado de usuarios
        for (SignaturePendingUser pendingUser : remindersList) {

            // The status string is compared with the enum constant's name ignoring case, so "sent"
            // also counts.
            if (pendingUser.getSignatureStatus().equalsIgnoreCase(DocumentEntry.DOC_STATE.SENT.name())) {
                return pendingUser.getUserEmail().equalsIgnoreCase(signatureUser.getUserEmail());
            }
        }

        return false;
    }

    @Override
    protected void applyWindowInsets(View root, Insets systemBars, Insets ime) {
        // Insets go to the first child of the content frame rather than to root; when no such
        // child exists, the base handling runs instead.
        View content = findViewById(android.R.id.content);

        View rootChild = null;

        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;

            if (group.getChildCount() > 0) {
                rootChild = group.getChildAt(0);
            }
        }

        if (rootChild != null) {
            // Turning off fitsSystemWindows keeps the framework's own inset fitting from adding to
            // this manual padding.
            rootChild.setFitsSystemWindows(false);
            // The bottom padding takes the larger of the navigation bar and keyboard insets, so 48
            // and 300 give 300 and the content stays above an open keyboard.
            rootChild.setPadding(systemBars.left, systemBars.top, systemBars.right, Math.max(systemBars.bottom, ime.bottom));
            if (this.containerList != null) {
                this.containerList.setPadding(0, 0, 0, 0);
            }
        } else {
            super.applyWindowInsets(root, systemBars, ime);
        }
    }
}
