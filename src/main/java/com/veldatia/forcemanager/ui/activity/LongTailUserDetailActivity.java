/*
 * Shows a form to add a new long-tail user or to edit one passed in the launching Intent, and
 * sends the result through two presenters. onCreate reads the user, binds the views, fills the
 * form and then builds the presenters. A null user means add mode throughout, which sets the
 * titles, the button text, which switches are visible and which presenter call runs. onClick sends
 * text edits to LongTailUserPresenter and a change to the enabled switch alone to
 * LongTailUserEnablePresenter, and both report back through the callbacks here. A licence error
 * can open ButtonBillingLicenseDialog, whose listener repeats the action, and needReload decides
 * whether the back press returns RESULT_OK.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.FmJsonException;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.LongTailUserEnablePresenter;
import com.veldatia.forcemanager.ui.presenter.LongTailUserPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongTailUserEnableViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongTailUserViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ButtonBillingLicenseDialog;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class LongTailUserDetailActivity extends BaseActionBarFragmentActivity implements View.OnClickListener, LongTailUserEnableViewPresenter, ButtonBillingLicenseDialog.ButtonBillingLicenseDialogListener, LongTailUserViewPresenter {

    private static final String ARG_LONGTAIL = "ARG_LONGTAIL";
    /**
     * Null in add mode. In edit mode getLongTailUserForm fills this same instance in place, so
     * later change checks compare against the last submitted values.
     */
    LongTailUser longTailUser;

    private Dialog progressDialog;

    //Views
    private ForceManagerToolBar toolbarTop;
    private Toolbar toolbar;
    private SwitchCompat switchCompat;
    private SwitchCompat switchCompatEnabled;
    private TextView textViewName;
    private TextView textViewLastName;
    private TextView textViewEmail;
    private TextView textViewPhoneNumber;
    private View textInfoEnabled;
    private CustomButton customButton;
    private TextView textViewNameHint;
    private TextView textViewLastNameHint;
    private TextView textViewEmailHint;
    private TextView textViewPhoneNumberHint;
    private TextView txtInfo;
    private TextView txtRoles;
    private TextView txtinfoAdmin;
    private TextView txtinfoEnabled;

    //Presenter
    private LongTailUserEnablePresenter longTailUserEnablePresenter;
    private ButtonBillingLicenseDialog buttonBillingLicenseDialog;
    private LongTailUserPresenter longTailUserPresenter;
    /**
     * Set when a save or licence call is started or reported; read only in onBackPressed to decide
     * whether to return RESULT_OK.
     */
    private boolean needReload = false;


    public static Intent getInstance(Context context) {
        return new Intent(context, LongTailUserDetailActivity.class);
    }

    /**
     * Edit-mode entry point. The user is stored as a Parcelable extra under ARG_LONGTAIL, which
     * getData reads back; the one-argument overload leaves the extra out and so opens add mode.
     */
    public static Intent getInstance(Context context, LongTailUser longTailUser) {
        Intent instance = LongTailUserDetailActivity.getInstance(context);
        instance.putExtra(ARG_LONGTAIL, longTailUser);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_user_longtail_detail);
        // getData must run before configViews, which branches on longTailUser. The presenters are
        // created last, but still before any click, because onCreate finishes before input is
        // delivered.
        getData();
        findViews();
        configViews();
        setListener();
        configData();
    }

    /**
     * Leaves longTailUser null when there are no extras or no ARG_LONGTAIL entry, which puts the
     * screen in add mode.
     */
    public void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            longTailUser = extras.getParcelable(ARG_LONGTAIL);
        }
    }

    private void findViews() {
        toolbarTop = (ForceManagerToolBar) findViewById(R.id.toolbarFM);
        toolbar = toolbarTop.getToolbar();
        switchCompat = (SwitchCompat) findViewById(R.id.switch_button);
        switchCompatEnabled = (SwitchCompat) findViewById(R.id.switch_button2);
        textViewName = (TextView) findViewById(R.id.EditTextUserName);
        textViewLastName = (TextView) findViewById(R.id.EditTextLastName);
        textViewEmail = (TextView) findViewById(R.id.edittext_email);
        textViewPhoneNumber = (TextView) findViewById(R.id.edittext_phone);
        // textInfoEnabled and txtinfoEnabled both look up android.R.id.text1, so they are the same
        // view: one is shown or hidden, the other gets its text.
        textInfoEnabled = findViewById(android.R.id.text1);
        customButton = (CustomButton) findViewById(android.R.id.button1);

        textViewNameHint = (TextView) findViewById(R.id.separatorText1);
        textViewLastNameHint = (TextView) findViewById(R.id.separatorText2);
        textViewEmailHint = (TextView) findViewById(R.id.separatorText3);
        textViewPhoneNumberHint = (TextView) findViewById(R.id.separatorText4);
        txtInfo = (TextView) findViewById(android.R.id.text2);
        txtRoles = (TextView) findViewById(R.id.text3);
        txtinfoAdmin = (TextView) findViewById(R.id.text4);
        txtinfoEnabled = (TextView) findViewById(android.R.id.text1);
    }

    private void configViews() {
        setSupportActionBar(toolbar);
        if (longTailUser == null) {
            getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_label_add_user_add_button));
        } else {
            getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_label_add_user_button_update));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTop.getSlidingTabLayout().setVisibility(View.GONE);

        //init
        textViewName.requestFocus();
        //hide and show
        if (longTailUser != null) {
            textViewName.setText(longTailUser.Name);
            textViewLastName.setText(longTailUser.Surname);
            textViewEmail.setText(longTailUser.Email);
            textViewPhoneNumber.setText(longTailUser.MobilePhone);
            // Both switches start from the stored user, so onClick can later tell whether the
            // enabled switch was toggled.
            if (longTailUser.isAdmin()) {
                switchCompat.setChecked(true);
            } else {
                switchCompat.setChecked(false);
            }
            if (longTailUser.hasActived()) {
                switchCompatEnabled.setChecked(true);
            } else {
                switchCompatEnabled.setChecked(false);
            }
            switchCompatEnabled.setVisibility(View.VISIBLE);
            textInfoEnabled.setVisibility(View.VISIBLE);
            customButton.setText(StringsManager.getString(this, R.string.key_label_add_user_button_update));
            txtInfo.setText("");
        } else {
            switchCompatEnabled.setVisibility(View.GONE);
            textInfoEnabled.setVisibility(View.GONE);
            customButton.setText(StringsManager.getString(this, R.string.key_label_add_user_add_button));
            txtInfo.setText(StringsManager.getString(this, R.string.key_label_add_user_help_text_add));
        }
        //Set labels and hints
        switchCompat.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_title_resp));
        switchCompatEnabled.setText(StringsManager.getString(this, R.string.key_label_add_user_title_edit_status));
        textViewNameHint.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_title_name));
        textViewLastNameHint.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_title_lastname));
        textViewEmailHint.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_title_email));
        textViewPhoneNumberHint.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_title_tel));
        textViewName.setHint(StringsManager.getString(this, R.string.key_label_add_user_add_form_inline_name));
        textViewLastName.setHint(StringsManager.getString(this, R.string.key_label_add_user_add_form_inline_lastname));
        textViewEmail.setHint(StringsManager.getString(this, R.string.key_label_add_user_add_form_inline_email));
        textViewPhoneNumber.setHint(StringsManager.getString(this, R.string.key_label_add_user_add_form_inline_tel));
        txtRoles.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_title_role));
        txtinfoAdmin.setText(StringsManager.getString(this, R.string.key_label_add_user_add_form_helptext_role));
        txtinfoEnabled.setText(StringsManager.getString(this, R.string.key_label_add_user_helptext_edit_status));

    }

    private void setListener() {
        customButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three cases: text changed (or add mode) leads to validation and then create or update;
        // in edit mode, a change to the enabled switch alone adds or removes the licence; no
        // change shows an error dialog. Example: editing only the email and switching the user off
        // calls updateUserWithEnabled(form, false).
        if (haveAnyChangeInForm()) {
            // Set before validation, so even a form that isFormValid rejects makes the back press
            // return RESULT_OK.
            needReload = true;
            if (isFormValid()) {
                if (longTailUser != null) {
                    // Compared before getLongTailUserForm runs; that method does not change the
                    // activation state, so hasActived still reflects the loaded user.
                    if (switchCompatEnabled.isChecked() == longTailUser.hasActived()) {
                        longTailUserPresenter.updateUser(getLongTailUserForm());
                    } else {
                        longTailUserPresenter.updateUserWithEnabled(getLongTailUserForm(), switchCompatEnabled.isChecked());
                    }
                } else {
                    longTailUserPresenter.createUser(getLongTailUserForm());
                }
            }
        } else if (longTailUser != null && switchCompatEnabled.isChecked() != longTailUser.hasActived()) {
            needReload = true;
            if (switchCompatEnabled.isChecked()) {
                longTailUserEnablePresenter.addUserLicence(longTailUser);
            } else {
                longTailUserEnablePresenter.deleteUserLicence(longTailUser);
            }
        } else {
            AppDialogs.showDialogErrorCustomMessage(this, StringsManager.getString(this, R.string.key_error_error), StringsManager.getString(this, R.string.key_label_add_user_no_change)).show();
        }
    }


    /**
     * Add mode always counts as changed. In edit mode only the four text fields are compared,
     * ignoring case, so changing "ann" to "Ann" or flipping only the admin switch reports no
     * change.
     */
    private boolean haveAnyChangeInForm() {
        if (longTailUser == null) {
            return true;
        } else if (longTailUser != null) {
            if (textViewName.getText().toString().equalsIgnoreCase(longTailUser.Name) &&
                    textViewLastName.getText().toString().equalsIgnoreCase(longTailUser.Surname) &&
                    textViewEmail.getText().toString().equalsIgnoreCase(longTailUser.Email) &&
                    textViewPhoneNumber.getText().toString().equalsIgnoreCase(longTailUser.MobilePhone)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure, showing one dialog that uses
     * the field's hint as its message. The email must be non-empty and then pass
     * UtilsFunctions.isValidEmail. Example: an empty last name plus a bad email shows only the
     * last-name dialog.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(textViewName.getText().toString())) {
            AppDialogs.showDialogErrorMessage(this, textViewName.getHint().toString(), false).show();
            return false;
        }
        if (TextUtils.isEmpty(textViewLastName.getText().toString())) {
            AppDialogs.showDialogErrorMessage(this, textViewLastName.getHint().toString(), false).show();
            return false;
        }
        String email = textViewEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            AppDialogs.showDialogErrorMessage(this, textViewEmail.getHint().toString(), false).show();
            return false;
        }
        if (!UtilsFunctions.isValidEmail(email)) {
            AppDialogs.showDialogErrorCustomMessage(this, "", getResources().getString(R.string.error_validation_email)).show();
            return false;
        }
        if (TextUtils.isEmpty(textViewPhoneNumber.getText().toString())) {
            AppDialogs.showDialogErrorMessage(this, textViewPhoneNumber.getHint().toString(), false).show();
            return false;
        }
        return true;
    }

    private LongTailUser getLongTailUserForm() {
        // In edit mode the loaded user object is reused and overwritten, not copied. In add mode a
        // new object is built on every call, so repeated creates never share one instance.
        LongTailUser longTailUser = this.longTailUser == null ? new LongTailUser() : this.longTailUser;
        longTailUser.Name = textViewName.getText().toString();
        longTailUser.Surname = textViewLastName.getText().toString();
        longTailUser.Email = textViewEmail.getText().toString();
        longTailUser.MobilePhone = textViewPhoneNumber.getText().toString();
        // IsAdmin holds the strings "True" or "False", not a boolean.
        if (switchCompat.isChecked()) {
            longTailUser.IsAdmin = "True";
        } else {
            longTailUser.IsAdmin = "False";
        }
        return longTailUser;
    }

    private void configData() {
        // Both presenters receive this activity as their context and as their callback view.
        longTailUserEnablePresenter = new LongTailUserEnablePresenter(this, this);
        longTailUserPresenter = new LongTailUserPresenter(this, this);
    }

    @Override
    public void showProgress() {
        // Builds a new dialog only when none is showing, dismissing a stale one first, so repeated
        // calls leave a single dialog on screen.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            this.progressDialog = AppDialogs.factory(8, this);
            // Cancelable, with an empty cancel listener, so cancelling adds no action beyond the
            // dismissal.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // If show throws, the exception is only printed and the screen carries on.
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so that the next showProgress builds a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void showEmptyValues() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(Exception e) {
        // A FmJsonException with code -49 opens a confirm dialog. Any other FmJsonException toasts
        // its own message, and any other exception shows the generic not-updated toast.
        if (e instanceof FmJsonException) {
            FmJsonException fmJsonException = (FmJsonException) e;
            if (fmJsonException.getCode() == -49) {
                AppDialogs.confirmDialog(LongTailUserDetailActivity.this, StringsManager.getString(this, R.string.key_label_add_user_warning_licencias), StringsManager.getString(this,R.string.key_succes_ok), StringsManager.getString(this,R.string.key_action_cancel), new Callback.Success() {
                    @Override
                    public void completion(boolean success) {
                        // Confirm opens the billing dialog, whose listener callbacks below repeat
                        // the action or roll it back. Cancel inverts the enabled switch to undo
                        // the user's toggle.
                        if (success) {
                            buttonBillingLicenseDialog = new ButtonBillingLicenseDialog(LongTailUserDetailActivity.this);
                            buttonBillingLicenseDialog.setButtonBillingLicenseDialogListener(LongTailUserDetailActivity.this);
                            buttonBillingLicenseDialog.show();
                        }else {
                            switchCompatEnabled.setChecked(!switchCompatEnabled.isChecked());
                        }
                    }
                });
            } else {
                ToastUtils.showErrorInfo(this, e.getMessage());
            }
        } else {
            ToastUtils.showErrorInfo(this, StringsManager.getString(this, R.string.key_label_add_user_no_updated));
        }
    }

    @Override
    public void onUpdateResult(boolean success) {
        needReload = true;
        if (longTailUser == null) {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_label_add_user_created));
        } else {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_label_add_user_updated));
        }
    }

    @Override
    public void onCreateResult(boolean success) {
        needReload = true;
        // Clears the text fields so another user can be entered. longTailUser stays null, so the
        // screen stays in add mode.
        textViewName.setText("");
        textViewLastName.setText("");
        textViewEmail.setText("");
        textViewPhoneNumber.setText("");
        if (longTailUser == null) {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_label_add_user_created));
        } else {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_label_add_user_updated));
        }
    }

    @Override
    public void setData(boolean success) {
        // Same toast choice as onUpdateResult, keyed only on add or edit mode.
        needReload = true;
        if (longTailUser == null) {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_label_add_user_created));
        } else {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_label_add_user_updated));
        }
    }

    @Override
    public void onBackPressed() {
        // Without needReload no result is set, so the caller gets Android's default canceled
        // result. With it, the launching Intent is sent back as the result data.
        if(needReload){
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    @Override
    public void onBillingLicenseCancel() {
        // Inverts the enabled switch to undo the toggle that led to the licence prompt.
        switchCompatEnabled.setChecked(!switchCompatEnabled.isChecked());
    }

    @Override
    public void onBillingLicenseSucces() {
        // Repeats the action that hit the licence error: create in add mode, otherwise add or
        // remove the licence to match the switch's current state. Example: turning a user on
        // triggers the prompt, and after this callback addUserLicence runs again.
        if (longTailUser == null) {
            longTailUserPresenter.createUser(getLongTailUserForm());
        } else {
            if (switchCompatEnabled.isChecked()) {
                longTailUserEnablePresenter.addUserLicence(longTailUser);
            } else {
                longTailUserEnablePresenter.deleteUserLicence(longTailUser);
            }
        }
    }

    @Override
    public void onBillingLicenseError(Exception e) {

    }
}
