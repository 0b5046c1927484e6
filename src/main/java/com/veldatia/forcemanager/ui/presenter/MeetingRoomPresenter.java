/*
 * Fetches online meeting rooms and start URLs through OnlineMeetingManager on the io scheduler and
 * sends results or errors to a MeetingRoomViewPresenter on the Android main thread. Rooms are kept
 * by id in roomsCache for the lifetime of the presenter, so a repeat request for the same id is
 * answered at once without a network call. Only one room request is tracked at a time: starting a
 * new uncached request disposes the previous subscription.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.ui.presenter.interfaces.MeetingRoomViewPresenter;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.rest.managers.OnlineMeetingManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class MeetingRoomPresenter {
    private MeetingRoomViewPresenter meetingRoomViewPresenter;
    private Disposable meetingRoomDisposable;
    /**
     * Holds every room fetched successfully, keyed by id alone, so a cached room is returned for
     * any serviceType; failures are not stored and are retried on the next call.
     */
    private HashMap<Integer, MeetingRoom> roomsCache = new HashMap<>();

    public MeetingRoomPresenter(MeetingRoomViewPresenter viewPresenter){
        this.meetingRoomViewPresenter = viewPresenter;
    }

    public void getMeetingRoom(Integer roomId, String serviceType){

        // On a cache hit the view is called at once, on the caller's thread.
        if (roomsCache.containsKey(roomId)) {
            meetingRoomViewPresenter.setMeetingRoom(roomsCache.get(roomId), roomId);
        } else {
            // Disposing drops the earlier request, so its room reaches neither the view nor the
            // cache; after quick requests for two uncached rooms only the second is shown.
            if (meetingRoomDisposable != null)
                meetingRoomDisposable.dispose();
            meetingRoomDisposable = OnlineMeetingManager.getMeetingRoom(roomId, serviceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(val -> {
                        // Runs on the main thread because of observeOn, as does the error branch.
                        roomsCache.put(roomId, val);
                        meetingRoomViewPresenter.setMeetingRoom(val, roomId);
                    },
                            e -> {
                                DebugLog.e(this.getClass().getSimpleName(), "error while geting meeting Room: " + e.getMessage());
                                meetingRoomViewPresenter.showError();
                            });
        }
    }

    /**
     * Each call starts its own subscription; nothing is kept or disposed, and the URL is not
     * cached.
     */
    public void getStartUrl(long meetingId, String serviceType) {
        OnlineMeetingManager.getStartUrl(meetingId, serviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> meetingRoomViewPresenter.launchOnlineMeetingRoom(url),
                        e -> {
                            DebugLog.e(this.getClass().getSimpleName(), "error while geting start URL: " + e.getMessage());
                            meetingRoomViewPresenter.showError();
                        });
    }
}
