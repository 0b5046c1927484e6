/*
 * View callbacks for the password screen: CrudPasswordPresenter sends the policy list here and
 * signals when the password change has succeeded.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.model.PasswordSecurityPolicy;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseViewPresenter;

import java.util.ArrayList;

public interface CrudPasswordViewPresenter extends BaseViewPresenter {

    public void passwordChangedSuccess();
    public void setPoliciesObject(ArrayList<PasswordSecurityPolicy> policiesArrayList);
}
