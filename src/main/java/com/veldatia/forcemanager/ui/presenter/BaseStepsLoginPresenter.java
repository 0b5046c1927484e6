/*
 * Subclass of BaseLoginPresenter that adds nothing of its own; its constructor only passes the
 * activity and the login view to the base class.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;

import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter;

public class BaseStepsLoginPresenter extends BaseLoginPresenter{


    public BaseStepsLoginPresenter(Activity activity, LoginViewPresenter loginViewPresenter) {
        super(activity, loginViewPresenter);
    }
}
