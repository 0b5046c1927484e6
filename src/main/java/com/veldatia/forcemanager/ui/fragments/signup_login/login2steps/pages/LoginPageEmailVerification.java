/*
 * Defines a login step page whose only state is a branchInfo string. Its Parcelable creator
 * rebuilds the page from one string read from a parcel. Its overrides give a page id equal to the
 * simple class name and a left button value of -1.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.ui.presenter.BaseLoginPresenter;
import com.veldatia.forcemanager.ui.steps.BasePage;
import com.veldatia.forcemanager.ui.steps.IBasePage;

public class LoginPageEmailVerification extends BasePage<BaseLoginPresenter> {

    /**
     * Reads exactly one string and passes it on as branchInfo, so that string must be the first
     * thing in the parcel.
     */
    public static final Parcelable.Creator<LoginPageEmailVerification> CREATOR = new Parcelable.Creator<LoginPageEmailVerification>() {
        @Override
        public LoginPageEmailVerification createFromParcel(Parcel in) {
            return new LoginPageEmailVerification(in.readString());
        }

        @Override
        public LoginPageEmailVerification[] newArray(int size) {
            return new LoginPageEmailVerification[size];
        }
    };

    public LoginPageEmailVerification(String branchInfo) {
        super(branchInfo);
    }

    public static IBasePage getInstance(String branchInfo) {
        return new LoginPageEmailVerification(branchInfo);
    }

    @Override
    public String getPageUUId() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLeftButton() {
        return -1;
    }

}
