/*
 * Callbacks that supply a meeting start time and report the outcome of a room request, passing a
 * code on error.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

public interface IOnlineMeeting {
    String getStartTime();

    void onErrorRequestingRoom(int code);

    void onSuccessRequestingRoom();
}
