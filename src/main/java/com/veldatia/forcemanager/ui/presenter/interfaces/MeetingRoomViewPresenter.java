/*
 * Callbacks for an online meeting room: receiving the room with its id, reporting an error, and
 * launching it from a start-URL response.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.client.rest.ResponseStartUrl;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;

public interface MeetingRoomViewPresenter {
    void setMeetingRoom(MeetingRoom videoEventOnline, Integer id);

    void showError();

    void launchOnlineMeetingRoom(ResponseStartUrl responseStartUrlOnlineMeeting);

}
