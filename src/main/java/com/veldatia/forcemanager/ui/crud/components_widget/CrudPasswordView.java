/*
 * Password change form built from three text fields, for the old, new and confirmed password, plus
 * a widget listing the security policies. configViews creates the presenter, and getPolicies asks
 * it for the policies. The policies arrive through setPoliciesObject, which hides the spinner, and
 * failures arrive through showError. Every text change in the new-password field is checked
 * against the policies and the result kept in checkedPolicies, which getData requires before it
 * accepts a new password. getInitData instead checks the old password against the one stored in
 * Settings and checks that the new and confirmed ones match.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.PasswordSecurityPolicy;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudPasswordViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.CrudPasswordPresenter;
import com.veldatia.forcemanager.ui.crud.views_widget.PasswordSecurityPoliciesWidget;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class CrudPasswordView extends BaseCrudView<StringMediator> implements
        View.OnClickListener,
        CrudPasswordViewPresenter,
        CrudTextView.ICrudTextViewChanged {

    private CrudTextView passwordOld;
    private CrudTextView passwordNew;
    private CrudTextView passwordConfirm;
    private PasswordSecurityPoliciesWidget policiesWidget;
    private ProgressBar downloadBackground;
    private String hash;

    private CrudPasswordPresenter crudPasswordPresenter;

    // Cambio de contraseña requiere sí o sí enviar los checks
    private boolean checkedPolicies = false;

    public CrudPasswordView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudPasswordView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static CrudPasswordView getView(Context context) {

        CrudPasswordView crudPasswordView = new CrudPasswordView(context);

        return crudPasswordView;
    }

    @Override
    protected void configViews() {


        super.configViews();
        // The spinner stays visible from configuration until setPoliciesObject or showError hides
        // it.
        downloadBackground.setVisibility(View.VISIBLE);
        downloadBackground.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);

        // The presenter exists only after this line runs, so getPolicies depends on configViews
        // having been called first.
        crudPasswordPresenter = new CrudPasswordPresenter(getContext(),this);

        //Inhabilitamos el el campo nueva contraseña
        passwordNew.setEnabled(false);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void setListener() {
        // Only the new-password field reports its changes, so checkedPolicies follows that field's
        // text.
        passwordNew.setICrudTextViewChanged(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_password;
    }

    @Override
    protected void findViews() {

        passwordOld = (CrudTextView) findViewById(R.id.passwordold);
        passwordNew = (CrudTextView) findViewById(R.id.passwordnew);
        passwordConfirm = (CrudTextView) findViewById(R.id.passwordconfirm);
        policiesWidget = findViewById(R.id.policiesWidget);
        downloadBackground = (ProgressBar) findViewById(R.id.progressbar);


    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {

    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns an empty value, after logging, when the old-password field rejects its content.
     */
    public StringMediator getDataOld() {
        try {
            return new StringMediator(passwordOld.getData().getText());
        } catch (ValueCrudException e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
            return new StringMediator("");
        }
    }

    @Override
    public StringMediator getData(boolean withoutpolicies) throws ValueCrudException {
        String oldText = passwordOld.getData().getText();
        String newText = passwordNew.getData().getText();

        if(TextUtils.isEmpty(newText) || !checkedPolicies) {
            passwordNew.throwException(StringsManager.getString(getContext(), R.string.key_error_required_all_password));
        } else if (newText != null && newText.equals(oldText) ){
            passwordNew.throwException(StringsManager.getString(getContext(), R.string.key_error_password_repeated));
        }
        //throw exception
        if (newText != null && !newText.equals(passwordConfirm.getData().getText())) {
            passwordConfirm.throwException(StringsManager.getString(getContext(), R.string.key_error_new_passwords_wrong));
        }

        return new StringMediator(newText);
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        // With all three fields empty, a ValueCrudException with an empty message is thrown.
        // Otherwise the old password must equal the one stored in Settings and the confirmation
        // must match the new one; unlike getData, no policy check happens here.
        if(!TextUtils.isEmpty(passwordOld.getData().getText()) || !TextUtils.isEmpty(passwordNew.getData().getText()) || !TextUtils.isEmpty(passwordConfirm.getData().getText())) {
            String oldText = passwordOld.getData().getText();
            if(oldText != null && !oldText.equals(Settings.getUserPassword(getContext()))) {
                throw new ValueCrudException(StringsManager.getString(getContext(), R.string.key_error_password_validation));
            } else {
                String newText = passwordNew.getData().getText();
                if(newText != null && !newText.equals(passwordConfirm.getData().getText())) {
                    throw new ValueCrudException(StringsManager.getString(getContext(), R.string.key_error_new_passwords_wrong));
                } else {
                    return new StringMediator(passwordNew.getData().getText());
                }
            }
        } else {
            throw new ValueCrudException("");
        }
    }

    /**
     * Incoming data is ignored; only the user fills these fields.
     */
    @Override
    public void setData(StringMediator data) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void clearValue() {

    }

    @Override
    public void showProgress() {

        // Only the new and confirm fields are blocked while the presenter works; the old field is
        // left as it is.
        passwordNew.blockCrud();
        passwordConfirm.blockCrud();
    }

    @Override
    public void hideProgress() {

        passwordNew.enableCrud();
        passwordConfirm.enableCrud();
    }

    @Override
    public void passwordChangedSuccess() {


    }

    @Override
    public void showMessage(String msg) {
        // msg is resolved through StringsManager before it is shown as an info toast.
        ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), msg));
    }

    @Override
    public void showError(Exception e) {
        // The spinner is hidden before the finishing check, so it stops even when no dialog
        // appears.
        downloadBackground.setVisibility(View.GONE);
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
            return;

        // The dialog offers a single accept action, which closes the hosting activity when the
        // context is an Activity.
        DialogManager.createDialog(getContext(),
                "",
                StringsManager.getString(getContext(), R.string.key_error_connection),
                false,
                StringsManager.getString(getContext(), R.string.key_label_accept),
                "",
                "",
                () -> {
                    if (getContext() instanceof Activity)
                        ((Activity) getContext()).finish();
                },null,null,null,-1,null,null,null).show();
    }

    @Override
    public void setPoliciesObject(ArrayList<PasswordSecurityPolicy> policiesObject) {
        downloadBackground.setVisibility(View.GONE);
        policiesWidget.setInitData(policiesObject);
    }

    @Override
    public void setData(String old, String newPassword) {

    }

    @Override
    public void onTextChanged(String tag, String value) {
        // The check is re-run on every change, so the flag follows the latest text, not the
        // strongest password entered so far.
        checkedPolicies =  policiesWidget.checkAccomplishedPolicies(value);

    }

    @Override
    public void onFocusChanged(String tag, boolean focused, String currentValue) {
    }

    @Override
    public void onClearText() {
        policiesWidget.checkAccomplishedPolicies("");
    }

    public void getPolicies(String id,String hash){

        crudPasswordPresenter.getPolicies(id,hash);
    }
}
