/*
 * Lets a caller switch a download button on or off.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface IEnableDownloadButton {

    void disableButton();

    void enableButton();
}
