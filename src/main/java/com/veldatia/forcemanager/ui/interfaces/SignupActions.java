/*
 * Signup flow actions: submit the model with a success callback, and store or clear entered data.
 */
package com.veldatia.forcemanager.ui.interfaces;

import com.veldatia.forcemanager.model.SignupModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;

public interface SignupActions {
    void onButtonClick(SignupModel signupModel, Callback.SuccessObject<SignupModel> view);

    void clearStoredData();

    void storeData();
}
