/*
 * Callbacks a signup fragment uses to reach its host: scrolling, next-button visibility, animation
 * completion and entered company, name and email.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces;

import android.view.View;

public interface IFragmentInfo {
    void isStartButtonClicked();

    void scrollViewInCenter(View view, int height);

    void setNextButtonVisibility(boolean visible);

    void animationFinished();

    String getCompany();

    String getUserName();

    String getEmail();

    void onIntercomNotificationSent();
}
