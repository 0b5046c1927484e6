/*
 * Enables or disables a save button, or sets whether it is clickable.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface ISaveButtonState {

    void enableSaveButton();

    void disableSaveButton(boolean emailEntity);

    void setSaveClickable(boolean clickable);
}
