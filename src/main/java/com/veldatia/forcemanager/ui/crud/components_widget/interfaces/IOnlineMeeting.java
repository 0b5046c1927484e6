/*
 * Receives the outcome of a room request and supplies a start time.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

public interface IOnlineMeeting {

    void onSuccessRequestingRoom();
    void onErrorRequestingRoom(int errorMessageReason);
    String getStartTime();
}
