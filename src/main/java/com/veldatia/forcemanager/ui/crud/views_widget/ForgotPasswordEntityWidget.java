/*
 * A form widget with a single email field that asks for a password reset and shows the progress
 * and the outcome. doSaveAction runs the base save step, creates a PasswordPresenter with this
 * widget as its view, and passes it the typed email. showLoading, hideLoading, showErroMessage and
 * showMessage are the PasswordViewPresenter callbacks, and they share the loading dialog field.
 * showLoading must run before the other three, because each of them dismisses that dialog. The
 * message dialog closes the hosting Activity when the user accepts it.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.PasswordPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.PasswordViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class ForgotPasswordEntityWidget extends BaseCrudEntityWidget2<Usuario> implements PasswordViewPresenter {

    private PasswordPresenter forgotPasswordPresenter;
    private CustomEditTextView email;
    private Dialog loading;

    public ForgotPasswordEntityWidget(Context context) {
        super(context);
    }

    public ForgotPasswordEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void configView() {
        super.configView();
        UtilsFunctions.showKeyboard(getContext(), email, true);
    }

    public ForgotPasswordEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewsCustom() {
        this.email = findViewById(R.id.email);
    }

    @Override
    protected void setDataWithEmptyObject() {
        // Whatever model is given, the email field always starts empty.
        email.setText("");
    }

    @Override
    public void setDataModel(Usuario model) {
        // The given model is ignored, so the form always opens blank.
        email.setText("");
    }

    public void setText(String s){
        email.setText(s);
    }


    @Override
    public Usuario getModel(boolean fromSave) throws ValueCrudException {
        // No model is built; doSaveAction reads the email straight from the field.
        return null;
    }

    @Override
    public void doSaveAction(Runnable save, Callback.Success callback) throws ValueCrudException {
        super.doSaveAction(save, callback);

        // Each save creates a new presenter bound to this widget as its view.
        forgotPasswordPresenter = new PasswordPresenter(getContext(), this);

        Editable emailText = email.getText();
        // A null Editable sends no request and gives no feedback.
        if(emailText != null) {
            forgotPasswordPresenter.forgotPassword(emailText.toString());
        }
    }

    @Override
    public void showLoading() {
        loading = DialogManager.createProgressDialog(getContext(), StringsManager.getString(getContext(), R.string.key_wait_please_wait),
                StringsManager.getString(getContext(), R.string.key_wait_in_progress));
        loading.show();
    }

    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void showErroMessage(Exception e) {
        loading.dismiss();
        ToastUtils.showInfo(getContext(), e.getMessage());
    }

    @Override
    public void showMessage(String s) {
        loading.dismiss();
        // The dialog is skipped only when the context is an Activity that is already finishing;
        // any other context always gets the dialog.
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            DialogManager.createDialog(getContext(), "", s,
                    false,
                    StringsManager.getString(getContext(), R.string.key_label_accept),
                    "",
                    "", () -> {
                        // On accept, the hosting Activity is closed, which ends the flow.
                        if(getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }, null, null, null, -1, null, null, null).show();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_forgot_password;
    }

    @Override
    public int getEntityType() {
        return 12;
    }

    @Override
    public boolean isStoreInMainThread() {
        return false;
    }
}
