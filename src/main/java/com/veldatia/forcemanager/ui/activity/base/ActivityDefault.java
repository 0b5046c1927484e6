/*
 * Contract for screens that toggle a loading state and handle going back.
 */
package com.veldatia.forcemanager.ui.activity.base;

public interface ActivityDefault {

    void showLoading();

    void hiddenLoading();
    
    void onBack();

}
