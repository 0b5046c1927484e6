/*
 * Shows a form for changing an expired password and sends the change through a
 * CrudPasswordPresenter. configView creates the presenter and a progress dialog, and both must
 * exist before a save. doSaveAction reads the old and new passwords from the CrudPasswordView and
 * passes them to the presenter, which reports back through this widget's CrudPasswordViewPresenter
 * callbacks for progress, messages, errors and success. On success the hosting Activity is closed,
 * so the widget's context must be an Activity.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.PasswordSecurityPolicy;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudPasswordView;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudPasswordViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IPasswordView;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.CrudPasswordPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

public class ChangeExpiredPasswordCrudWidget extends BaseCrudEntityWidget2<Usuario> implements CrudPasswordViewPresenter {

    private CrudPasswordPresenter crudPasswordPresenter;
    private AlertDialog dialogLoading;
    private CrudPasswordView password;
    private IPasswordView passwordView;

    public ChangeExpiredPasswordCrudWidget(Context context) {
        super(context);
    }

    public ChangeExpiredPasswordCrudWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeExpiredPasswordCrudWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_change_expired_password;
    }

    @Override
    protected void findViewsCustom() {
        password =  findViewById(R.id.password);
    }

    @Override
    protected void configView() {
        super.configView();
        // The presenter gets this widget as its view, so its results come back through
        // showProgress, hideProgress, showMessage, showError and passwordChangedSuccess.
        crudPasswordPresenter = new CrudPasswordPresenter(getContext(), this);
        dialogLoading = DialogManager.createProgressDialog(getContext(),
                StringsManager.getString(getContext(), R.string.key_wait_please_wait),
                StringsManager.getString(getContext(), R.string.key_wait_sending_data));
        // Cancelling the waiting dialog turns the save action back on, so the user can try again
        // after backing out.
        dialogLoading.setOnCancelListener(dialog -> {
            iCrudSave.enableSave();
        });
        dialogLoading.setCancelable(true);

    }

    @Override
    protected void setDataWithEmptyObject() {

    }

    @Override
    public boolean hasModifiedAnyField() {
        // Returns true whatever was typed, so the form always counts as modified.
        return true;
    }

    @Override
    public void setDataModel(Usuario model) {

    }

    @Override
    public boolean isStoreInMainThread() {
        return false;
    }

    @Override
    public Usuario getModel(boolean withErrorControl) throws ValueCrudException {
        return null;
    }

    @Override
    public int getEntityType() {
        return 12;
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void doSaveAction(Runnable progressControlRunnable, Callback.Success successRunnable) throws ValueCrudException {
        // The base save step runs first, and only then is the password change requested.
        super.doSaveAction(progressControlRunnable, successRunnable);

        // No request is sent while the password view has no data.
        if (password.getData() != null) {
            String currentPass = password.getData().getText();
            String oldPass = password.getDataOld().getText();
            // The presenter takes the old password first and the new one second. getDataOld
            // supplies the old value and getData the new one.
            crudPasswordPresenter.changePassword(oldPass, currentPass);
        }

    }

    @Override
    public void passwordChangedSuccess() {
        // passwordView is optional, so it is told of the change only when set. The context is then
        // cast to Activity and finished, which closes the screen.
        if (passwordView!=null){
            passwordView.passwordChangedSuccessfull();
        }
        ((Activity)getContext()).finish();
    }

    @Override
    public void showProgress() {
        dialogLoading.show();
    }

    @Override
    public void hideProgress() {
        // dismiss keeps the dialog object, so showProgress can display it again.
        dialogLoading.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // The message goes through StringsManager before it is shown as a toast.
        ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), message));
    }

    @Override
    public void showError(Exception error) {
        // The error's message goes through StringsManager like other messages. The save button is
        // re-enabled only when the host is a BaseCrudActivity.
        ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), error.getMessage()));
        if (getContext() instanceof BaseCrudActivity){
            ((BaseCrudActivity)getContext()).setSaveClickable(true);
        }
    }

    @Override
    public void setPoliciesObject(ArrayList<PasswordSecurityPolicy> list) {

    }

    /**
     * The parameter named password shadows the field, so this.password is needed to reach the
     * CrudPasswordView.
     */
    public void getPolicies(String username, String password) {
        this.password.getPolicies(username, password);
    }
}
