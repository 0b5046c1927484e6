/*
 * Adds or removes the licence of one user through LicenseManager, and refuses a request that would
 * not change the user's state. Each method checks hasActived first. When the user is already in
 * the target state, it shows a message and returns with no progress and no network call. Otherwise
 * it shows progress, then reports the Boolean result or the error to the view.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.managers.LicenseManager;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongTailUserEnableViewPresenter;

public class LongTailUserEnablePresenter {

    private LongTailUserEnableViewPresenter longTailAdminViewPresenter;
    private Context context;

    public LongTailUserEnablePresenter(Context context, LongTailUserEnableViewPresenter longTailAdminViewPresenter){
        this.context = context;
        this.longTailAdminViewPresenter = longTailAdminViewPresenter;
    }

    public void addUserLicence(LongTailUser user){
        // Example: an active user gets "_Este usuario ya esta activo", and no request is made.
        if(user.hasActived()){
            longTailAdminViewPresenter.showMessage("_Este usuario ya esta activo");
            return;
        }
        longTailAdminViewPresenter.showProgress();
        LicenseManager.getAddUser(context, user, new Callback.SuccessObjectException<Boolean>() {
            @Override
            public void completion(boolean success, Boolean object, Exception e) {
                longTailAdminViewPresenter.hideProgress();
                if(success){
                    // The Boolean from LicenseManager goes to the view unchanged.
                    longTailAdminViewPresenter.setData(object);
                }else{
                    longTailAdminViewPresenter.showError(e);
                }
            }
        });
    }

    public void deleteUserLicence(LongTailUser user){
        // Mirror of addUserLicence: only an active user's licence can be removed.
        if(!user.hasActived()){
            longTailAdminViewPresenter.showMessage("_Este usuario no esta activo");
            return;
        }
        longTailAdminViewPresenter.showProgress();
        LicenseManager.getDeleteUser(context, user, new Callback.SuccessObjectException<Boolean>() {
            @Override
            public void completion(boolean success, Boolean object, Exception e) {
                longTailAdminViewPresenter.hideProgress();
                if(success){
                    longTailAdminViewPresenter.setData(object);
                }else{
                    longTailAdminViewPresenter.showError(e);
                }
            }
        });
    }
}
