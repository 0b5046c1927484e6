/*
 * Defines a login step page that holds only a branchInfo string, is rebuilt from a parcel and is
 * identified by its class name; it overrides neither button.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.ui.presenter.BaseLoginPresenter;
import com.veldatia.forcemanager.ui.steps.BasePage;
import com.veldatia.forcemanager.ui.steps.IBasePage;

public class LoginPageWebLogin extends BasePage<BaseLoginPresenter> {

    /**
     * One string read from the parcel becomes branchInfo.
     */
    public static final Parcelable.Creator<LoginPageWebLogin> CREATOR = new Parcelable.Creator<LoginPageWebLogin>() {
        @Override
        public LoginPageWebLogin createFromParcel(Parcel in) {
            return new LoginPageWebLogin(in.readString());
        }

        @Override
        public LoginPageWebLogin[] newArray(int size) {
            return new LoginPageWebLogin[size];
        }
    };

    public LoginPageWebLogin(String branchInfo) {
        super(branchInfo);
    }

    public static IBasePage getInstance(String branchInfo) {
        return new LoginPageWebLogin(branchInfo);
    }

    @Override
    public String getPageUUId() {
        // Every instance returns the same id, so these ids tell page types apart, not instances.
        return this.getClass().getSimpleName();
    }

}
