/*
 * Loads from the server the users a licence administrator can manage, then gives the list to the
 * view, or the error on failure, hiding progress in both cases.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.managers.LicenseManager;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongtailAdminViewPresenter;

import java.util.List;

public class LongTailListUserPresenter {

    private LongtailAdminViewPresenter longTailAdminViewPresenter;
    private Context context;

    public LongTailListUserPresenter(Context context, LongtailAdminViewPresenter longTailAdminViewPresenter){
        this.context = context;
        this.longTailAdminViewPresenter = longTailAdminViewPresenter;
    }

    public void getUserFromWeb(){
        longTailAdminViewPresenter.showProgress();
        LicenseManager.getUsersToAdmin(context, new Callback.SuccessObjectException<List<LongTailUser>>() {
            @Override
            public void completion(boolean success, List<LongTailUser> object, Exception e) {
                longTailAdminViewPresenter.hideProgress();
                if(success){
                    // The list is passed on as received, with no null or empty check here.
                    longTailAdminViewPresenter.setData(object);
                }else{
                    longTailAdminViewPresenter.showError(e);
                }
            }
        });
    }
}
