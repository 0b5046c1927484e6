/*
 * Runs the signing flow for one Report or DocumentEntry passed in the launch Intent. onCreate
 * calls getData, which reads the model and asks SignEntitiesPresenter for the signing
 * configuration. The presenter answers through signConfigReceived, which puts a
 * SignatureCrudFragment in the container where the user edits signers. The sign menu item calls
 * signProcessFunction, which checks the fragment and submits it. signProcessReceived then opens
 * the confirmation screen, and a confirmed result returns RESULT_OK to the caller. The fields id,
 * name, signType and iModel are set once in getData and reused when the process is submitted.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.ActivitySignatureEntitiesBinding;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignProcessResponse;
import com.veldatia.forcemanager.model.sign.SignProcessResponseItem;
import com.veldatia.forcemanager.ui.fragments.docuSign.SignatureCrudFragment;
import com.veldatia.forcemanager.ui.presenter.SignEntitiesPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.SignEntitiesViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class SignatureEntitiesListActivity extends BaseActivity<ActivitySignatureEntitiesBinding>
        implements SignEntitiesViewPresenter, View.OnClickListener, IActivityResultHandler {

    /**
     * Only REQUEST_CODE_CONFIRM_STEP is handled here; results with any other request code are
     * passed to the fragment.
     */
    public static final int REQUEST_CODE_ADD_SIGNER = 8000;
    public static final int REQUEST_CODE_ADD_CONTACT_SIGNER = 8100;
    public static final int REQUEST_CODE_CONFIRM_STEP = 9000;

    /**
     * Extra keys written by the newInstance methods. getData checks ARG_MODEL_REPORT before
     * ARG_MODEL_DOCUMENT, so a Report wins if both are present.
     */
    private static final String ARG_ENTITY_TYPE_ID = "ARG_ENTITY_TYPE_ID";
    private static final String ARG_ENTITY_TYPE_FROM = "ARG_ENTITY_TYPE_FROM";
    private static final String ARG_SIGN_TYPE = "ARG_SIGN_TYPE";
    private static String ARG_MODEL_DOCUMENT = "ARG_MODEL_DOCUMENT";
    private static String ARG_MODEL_REPORT = "ARG_MODEL_REPORT";

    /**
     * Id sent to the presenter. For a Report it is the value parsed from its masked id, not the
     * raw model id.
     */
    private long id;
    /**
     * Report name from getNombre or the DocumentEntry filename; empty for any other model.
     */
    private String name;
    private int signType;
    /**
     * Either a Report or a DocumentEntry; when neither can be read from the extras, getData
     * finishes the activity.
     */
    private IModel iModel;
    /**
     * Created on the first showSignProgressInfo and reused after that.
     */
    private AlertDialog processingDialog;
    private SignEntitiesPresenter signEntitiesPresenter;
    /**
     * Stays null until signConfigReceived gets a response without parameters, which is why the
     * result handlers check it first.
     */
    private SignatureCrudFragment signatureCrudFragment;

    /**
     * The Report is stored as a Parcelable, and getData reads it back with getParcelable.
     * entityTypeFrom goes in as an int and entityTypeId as a long, because they are read back by
     * casting the boxed extras to Integer and Long.
     */
    public static Intent newInstance(Context context, Report iModel, int signType, int entityTypeFrom, long entityTypeId) {
        Intent intent = new Intent(context, SignatureEntitiesListActivity.class);
        intent.putExtra(ARG_MODEL_REPORT, (Parcelable) iModel);
        intent.putExtra(ARG_SIGN_TYPE, signType);
        intent.putExtra(ARG_ENTITY_TYPE_ID, entityTypeId);
        intent.putExtra(ARG_ENTITY_TYPE_FROM, entityTypeFrom);
        return intent;
    }

    /**
     * The DocumentEntry is read back in getData with getSerializable and cast to DocumentEntry.
     */
    public static Intent newInstance(Context context, DocumentEntry iModel, int signType, int entityTypeFrom, long entityTypeId) {
        Intent intent = new Intent(context, SignatureEntitiesListActivity.class);
        intent.putExtra(ARG_MODEL_DOCUMENT, iModel);
        intent.putExtra(ARG_SIGN_TYPE, signType);
        intent.putExtra(ARG_ENTITY_TYPE_ID, entityTypeId);
        intent.putExtra(ARG_ENTITY_TYPE_FROM, entityTypeFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set here because configViews reads binding.toolbar right after.
        binding = ActivitySignatureEntitiesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Results delivered under the CRUD_ACTION key come back through onActivityResultReceived
        // on this activity.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(
                this,
                this,
                ActivityResultContractManager.ActivityResultKey.CRUD_ACTION
        );

        // configViews shows the loading layer first, and getData then starts the config request;
        // the layer stays until setFragment hides it.
        configViews();
        setListener();
        getData();
    }


    private void configViews() {
        setSupportActionBar(binding.toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(StringsUtils.uppercaseFirstLetters(StringsManager.getString(this, R.string.key_label_signature)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, null));

        showProgress();
    }

    protected void setListener() {
        binding.toolbar.setNavigationOnClickListener(this);
    }

    /**
     * Returns quietly when there are no extras at all, but finishes when extras exist and hold
     * neither model.
     */
    protected void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(ARG_MODEL_REPORT)) {
            iModel = extras.getParcelable(ARG_MODEL_REPORT);
        } else if (extras.containsKey(ARG_MODEL_DOCUMENT)) {
            iModel = (DocumentEntry) extras.getSerializable(ARG_MODEL_DOCUMENT);
        }
        // getInt gives 0 when the sign type extra is absent.
        signType = extras.getInt(ARG_SIGN_TYPE);

        // Only a Report can be shared; a document always sends false.
        boolean isShared = false;
        if (iModel != null) {
            signEntitiesPresenter = new SignEntitiesPresenter(this, this);

            name = "";
            // Starts with the model id. A Report replaces it with the id parsed from its masked
            // id.
            id = iModel.getId();
            if (iModel instanceof Report) {
                isShared = ((Report) iModel).isShared();
                // The Report's id is passed to getIdReportFromTheMask, and the result is parsed to
                // a long, replacing the value set just above.
                id = FormatsUtils.parseLong(Report.getIdReportFromTheMask(iModel.getId()));
                name = ((Report) iModel).getNombre();
            } else if (iModel instanceof DocumentEntry) {
                name = ((DocumentEntry) iModel).getFilename();
            }

            // The entity-from and entity-id extras are read as boxed values and cast, so they keep
            // the int and long types set by newInstance.
            signEntitiesPresenter.signGetConfig(
                    name, id,
                    iModel.getEntityType(),
                    (Integer) getIntent().getExtras().get(ARG_ENTITY_TYPE_FROM),
                    (Long) getIntent().getExtras().get(ARG_ENTITY_TYPE_ID),
                    signType,
                    isShared);
        } else {
            finish();
        }
    }

    /**
     * Hides the loading layer and replaces whatever fragment the container holds, so only one
     * signing form is shown at a time.
     */
    private void setFragment(Fragment fragment) {
        hideProgress();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Lets the commit run even after the activity state has been saved; the cost is that the
        // transaction may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_signature_entities_menu, menu);

        // The save item is retitled with the sign label and starts the signing flow. Returning
        // false leaves the click unconsumed for other handlers.
        MenuItem menuItem = menu.findItem(R.id.menu_save);
        menuItem.setTitle(StringsManager.getString(this, R.string.key_action_sign));
        menuItem.setOnMenuItemClickListener(item -> {
            signProcessFunction();
            return false;
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Copies the signature type selected in the fragment onto every signer. The value is compared
     * with the localized email-signature label, ignoring case: a match sets the EMAIL ordinal as
     * the type id, and any other value sets IFRAME. If reading the type throws ValueCrudException,
     * the trace is printed and the flow continues.
     */
    private void setSignTypeToUsersList() {
        try {
            String signTypeString = signatureCrudFragment.getSignatureType().getData().getValue();
            for (SignUser user : signatureCrudFragment.getList()) {
                user.setSignatureType(signTypeString);
                if (StringsManager.getString(this, R.string.key_label_email_signature).equalsIgnoreCase(signTypeString)) {
                    user.setSignatureTypeId(SignUser.SIGNATURE_TYPE.EMAIL.ordinal());
                } else {
                    user.setSignatureTypeId(SignUser.SIGNATURE_TYPE.IFRAME.ordinal());
                }
            }
        } catch (ValueCrudException e) {
            e.printStackTrace();
        }
    }

    public void signProcessFunction() {
        // Submits only when the fragment exists, has at least one signer and no mandatory field is
        // pending; otherwise a required-fields error is shown. showError's retry button also comes
        // through here.
        if (signatureCrudFragment != null && signatureCrudFragment.hasAnySigner() && !signatureCrudFragment.hasMandatoryPending()) {
            // In single-signer mode one shared type applies to all users; in multiple mode each
            // user keeps their own.
            if (!signatureCrudFragment.getSignItemPropertiesResponse().isMultipleSignersModes()) {
                setSignTypeToUsersList();
            }

            boolean isShared = false;
            // Stays empty for documents; only a Report provides report parameters.
            String reportsParams = "";
            if (iModel instanceof Report) {
                isShared = ((Report) iModel).isShared();
                reportsParams = ((Report) iModel).getReportsParams();
            }
            signEntitiesPresenter.signatureProcess(
                    name, id,
                    iModel.getEntityType(),
                    (Integer) getIntent().getExtras().get(ARG_ENTITY_TYPE_FROM),
                    (Long) getIntent().getExtras().get(ARG_ENTITY_TYPE_ID),
                    signType,
                    signatureCrudFragment.getList(),
                    signatureCrudFragment.getBody(),
                    signatureCrudFragment.getSubject(),
                    signatureCrudFragment.getEmailsFromCcUsers(),
                    reportsParams,
                    isShared);
        } else {
            ToastUtils.showErrorInfoWithButton(this,
                    StringsManager.getString(this, R.string.key_error_required_fields, ""));
        }
    }

    @Override
    public void showSignProgressInfo() {
        // The dialog is built once and shown again on later calls.
        if (processingDialog == null) {
            processingDialog = DialogManager.createProgressDialog(this, StringsManager.getString(this, R.string.key_wait_please_wait), StringsManager.getString(this, R.string.key_label_processing));
        }

        processingDialog.show();
    }

    @Override
    public void hideSignProgressInfo() {
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        binding.layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(Exception exception) {
        // A dialog cannot be shown on a finishing or destroyed activity, and a null exception
        // shows nothing. The retry button calls signProcessFunction again with the fragment's
        // current data.
        if (exception != null && !isFinishing() && !isDestroyed()) {

            DialogManager.createDialog(
                    this,
                    "",
                    exception.getMessage() != null ? exception.getMessage() : "",
                    true,
                    StringsManager.getString(this, R.string.key_error_tryitagain),
                    StringsManager.getString(this, R.string.key_action_cancel),
                    "",
                    this::signProcessFunction,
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
    public void showSuccess() {
        // Shows an accept-only dialog with no action, so the activity stays open after it is
        // dismissed.
        DialogManager.createDialog(
                        this,
                        "",
                        StringsManager.getString(this, R.string.key_succes_action_ok),
                        true,
                        StringsManager.getString(this, R.string.key_label_accept),
                        "",
                        "",
                        null,
                        null,
                        null,
                        null,
                        -1,
                        null,
                        null,
                        null)
                .show();
    }

    @Override
    public void signConfigReceived(SignItemPropertiesResponse response) {
        // When the response has parameters, no fragment is set and the loading layer stays
        // visible.
        if (!response.isHasParameters()) {
            signatureCrudFragment = SignatureCrudFragment.newInstance(response);
            setFragment(signatureCrudFragment);
        }
    }

    @Override
    public void signConfigErrorReceived(String error) {
        ToastUtils.showErrorConnection(this, error);
    }

    @Override
    public void signProcessReceived(SignProcessResponse response) {
        // Matches each returned signer to a local user by email, ignoring case, and copies that
        // user's name. If two users share an email, the later one in the list wins; unmatched
        // signers keep their name.
        for (SignProcessResponseItem responseItem : response.getSignersInfo()) {
            for (SignUser user : signatureCrudFragment.getList()) {
                if (responseItem.getEmail().equalsIgnoreCase(user.getEmail())) {
                    responseItem.setName(user.getName());
                }
            }
        }
        // The confirmation result comes back to onActivityResult under REQUEST_CODE_CONFIRM_STEP.
        startActivityForResult(ConfirmSignatureEntitiesListActivity.newInstance(this, response.getSignersInfo()), REQUEST_CODE_CONFIRM_STEP);
    }

    @Override
    public void signProcessErrorReceived(String error) {
        ToastUtils.showErrorConnection(this, error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONFIRM_STEP:
                // Closes only when the confirmation returns the string "1" under finishOK. Its
                // data is passed on as this activity's result; any other outcome leaves the form
                // open.
                if (data != null && data.getExtras() != null && "1".equalsIgnoreCase(data.getExtras().getString("finishOK"))) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

            default: {
                // Every other request code goes to the fragment, if it exists by then.
                if (signatureCrudFragment != null) {
                    signatureCrudFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    @Override
    protected void handleOnBackPressed() {
        // Back presses and the toolbar navigation click both ask for confirmation before leaving.
        alertOnBackPressed();
    }

    @Override
    public void onClick(View v) {
        alertOnBackPressed();
    }

    public void alertOnBackPressed() {
        // The OK button finishes the activity, and cancel only closes the dialog. Any exception
        // while building or showing the dialog is printed.
        String adviseText = StringsManager.getString(this, R.string.key_confirm_cancel);
        try {
            DialogManager.createDialog(
                            this,
                            "",
                            adviseText,
                            true,
                            StringsManager.getString(this, R.string.key_succes_ok),
                            StringsManager.getString(this, R.string.key_action_cancel),
                            "",
                            this::finish,
                            null,
                            null,
                            null,
                            -1,
                            null,
                            null,
                            null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void applyWindowInsets(View view, Insets systemInsets, Insets imeInsets) {
        // Takes the first child of the content frame, which is the inflated layout root, and pads
        // it by hand.
        View contentRoot = findViewById(android.R.id.content);

        View rootView = null;
        if (contentRoot instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) contentRoot;
            if (vg.getChildCount() > 0) {
                rootView = vg.getChildAt(0);
            }
        }

        if (rootView != null) {
            // Turned off so the system does not apply its own padding on top of the padding set
            // below.
            rootView.setFitsSystemWindows(false);

            // The bottom uses the larger of the system bar and keyboard insets: a 48 px bar and a
            // 300 px keyboard give 300, and with the keyboard closed the ime inset is 0, giving
            // 48.
            int bottomInset = Math.max(systemInsets.bottom, imeInsets.bottom);
            rootView.setPadding(
                    systemInsets.left,
                    systemInsets.top,
                    systemInsets.right,
                    bottomInset
            );
            
            if (binding != null && binding.fragmentContainer != null) {
                // The container gets no extra padding, so the insets are applied only once, on the
                // root.
                binding.fragmentContainer.setPadding(0, 0, 0, 0);
            }
        } else {
            // With no layout root to pad, the base class handles the insets.
            super.applyWindowInsets(view, systemInsets, imeInsets);
        }
    }

    
    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        Intent data = result.getData();
        if (data != null && data.getExtras() != null) {
            int requestCode = data.getIntExtra("arg_request_code", -1);

            switch (requestCode) {
                case REQUEST_CODE_CONFIRM_STEP:
                    if ("1".equalsIgnoreCase(data.getExtras().getString("finishOK"))) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;

                default: {
                    if (signatureCrudFragment != null) {
                        signatureCrudFragment.onActivityResult(requestCode, result.getResultCode(), data);
                    }
                    break;
                }
            }
        }
    }
}
