/*
 * Contract the hosting activity exposes so its view can be reset.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces;

public interface IActivityInfo {

    void resetView();
}
