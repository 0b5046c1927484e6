/*
 * Saves an edited entity to the server and can log the user out afterwards. uploadInfoToServer
 * builds the entity's CRUD XML, filters it through FilterXml and hands the filtered XML to
 * EntitiesManager. The caller's callback receives the CrudResult in both outcomes, while the view
 * gets a success message only on success. When exit is true and the update succeeds, the lazily
 * injected AccountManager logs out, and the activity finishes only if the logout reports success.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.cache.syncprocess.FilterXml;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class UpdateProfileEntityPresenter extends BaseEntityPresenter {

    /**
     * Resolved through Koin on the first getValue call, which happens only on the exit path after
     * a successful update.
     */
    private Lazy<AccountManager> accountManagerLazy;

    public UpdateProfileEntityPresenter(FragmentActivity activity, BaseEntityViewPresenter baseEntityViewPresenter) {
        super(activity, baseEntityViewPresenter);
        accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);
    }

    public void uploadInfoToServer(IModel iModel, boolean exit, Callback.SuccessObject<CrudResult> callbackResult) {
        baseEntityViewPresenter.showProgress();
        if (Util.isDataConnectionEnabled(activity)) {
            // The raw CRUD XML for the model's entity type is filtered before it is sent; only the
            // filtered string reaches EntitiesManager.
            FilterXml filterXml = new FilterXml(activity, iModel.getEntityType(), iModel.getCrudXml(activity));
            String xmlFiltered = filterXml.filter();
            EntitiesManager.updateObjectWithXML(activity, xmlFiltered, iModel, (success, crudResult) -> {
                if (success) {
                    baseEntityViewPresenter.showMessage(StringsManager.getString(activity, R.string.key_succes_action_ok));
                    // The caller is notified before the logout starts, so its callback runs even
                    // if the logout later fails.
                    callbackResult.completion(true, crudResult);
                    if (exit) {
                        // With the trailing false argument, a failed logout leaves the activity
                        // open and shows nothing extra.
                        accountManagerLazy.getValue().logout(activity, logoutSuccess -> {
                            if (logoutSuccess)
                                activity.finish();
                        }, false);
                    }
                } else {
                    // On failure no error is shown here; reporting it is left to the caller's
                    // callback.
                    callbackResult.completion(false, crudResult);
                }
                // Runs in both outcomes, after the callback and after the logout call has been
                // issued.
                baseEntityViewPresenter.hideProgress();
            });
        } else {
            baseEntityViewPresenter.hideProgress();
            baseEntityViewPresenter.showError(new Exception(StringsManager.getString(activity, R.string.key_warning_wifi_required)));
        }
    }
}
