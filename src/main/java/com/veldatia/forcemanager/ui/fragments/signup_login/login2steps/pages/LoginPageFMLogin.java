/*
 * Defines the login step page that carries a branchInfo string and, alone among these pages,
 * supplies the sign-in button layout as its right button.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.presenter.BaseLoginPresenter;
import com.veldatia.forcemanager.ui.steps.BasePage;
import com.veldatia.forcemanager.ui.steps.IBasePage;

public class LoginPageFMLogin extends BasePage<BaseLoginPresenter> {

    /**
     * Restores a page from one string read from the parcel, which becomes branchInfo.
     */
    public static final Parcelable.Creator<LoginPageFMLogin> CREATOR = new Parcelable.Creator<LoginPageFMLogin>() {
        @Override
        public LoginPageFMLogin createFromParcel(Parcel in) {
            return new LoginPageFMLogin(in.readString());
        }

        @Override
        public LoginPageFMLogin[] newArray(int size) {
            return new LoginPageFMLogin[size];
        }
    };

    public LoginPageFMLogin(String branchInfo) {
        super(branchInfo);
    }

    public static IBasePage getInstance(String branchInfo) {
        return new LoginPageFMLogin(branchInfo);
    }

    @Override
    public String getPageUUId() {
        // Returns the simple class name, so every instance of this class reports the same page id.
        return this.getClass().getSimpleName();
    }

    @Override
    public int getRightButton() {
        return R.layout.steps_login_sign_in_button;
    }

}
