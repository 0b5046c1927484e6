/*
 * Asks the server how email sync is set up, opens the matching configuration path, and starts a
 * sync for a given address. Both methods show progress and call SyncEmailsManager with a callback.
 * In every outcome the callback hides progress first and then routes the result to one view
 * method.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SyncEmailsManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.EmailSyncViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmailSyncPresenter {

    private EmailSyncViewPresenter emailSyncViewPresenter;
    private Context context;

    public static ExecutorService processingService = Executors.newSingleThreadExecutor();

    public EmailSyncPresenter(Context context, EmailSyncViewPresenter emailSyncViewPresenter){
        this.context = context;
        this.emailSyncViewPresenter = emailSyncViewPresenter;
    }

    public void getSyncEmailProperties(){
        emailSyncViewPresenter.showProgress("");
        SyncEmailsManager.getSyncEmailProperties(context, new Callback.SuccessObjectException() {
            @Override
            public void completion(boolean success, Object object, Exception e) {
                emailSyncViewPresenter.hideProgress();
                if(success){
                    InfoResult result = (InfoResult) object;
                    // The result text is compared case-insensitively. imap, gmail or exchange open
                    // configuration with that value, and "not set" opens the not-set path. Any
                    // other value becomes an error whose message is that text, including "null"
                    // when String.valueOf receives a null result.
                    if("imap".equalsIgnoreCase(String.valueOf(result.getResult())) || "gmail".equalsIgnoreCase(String.valueOf(result.getResult())) || "exchange".equalsIgnoreCase(String.valueOf(result.getResult()))){
                        emailSyncViewPresenter.startConfigureEmail(String.valueOf(result.getResult()));
                    }else if("not set".equalsIgnoreCase(String.valueOf(result.getResult()))){
                        emailSyncViewPresenter.startConfigureEmailNotSet(String.valueOf(result.getResult()));
                    }else{
                        emailSyncViewPresenter.cannotConfigureEmail(new Exception(String.valueOf(result.getResult())));
                    }
                }else{
                    // A failed call shows the permission message instead of the exception passed
                    // in.
                    emailSyncViewPresenter.cannotConfigureEmail(new Exception(StringsManager.getString(context, R.string.key_label_text_email_sync_permission)));
                }
            }
        });
    }

    /**
     * callSuccessPreProcess picks which success callback the view gets; a failure always passes
     * the manager's exception to showError.
     */
    public void syncEmail(String email, final boolean callSuccessPreProcess){
        emailSyncViewPresenter.showProgress("");
        SyncEmailsManager.syncEmail(context, email, new Callback.SuccessException() {
            @Override
            public void completion(boolean success, Exception e) {
                emailSyncViewPresenter.hideProgress();
                if(success){
                    if(callSuccessPreProcess){
                        emailSyncViewPresenter.successPreProcess("");
                    }else{
                        emailSyncViewPresenter.successProcess();
                    }
                }else{
                    emailSyncViewPresenter.showError(e);
                }
            }
        });
    }
}
