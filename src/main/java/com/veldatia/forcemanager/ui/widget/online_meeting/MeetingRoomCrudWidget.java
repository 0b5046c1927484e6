package com.veldatia.forcemanager.ui.widget.online_meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetCrudMeetingRoomBinding;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;

public class MeetingRoomCrudWidget extends BaseMeetingRoomWidget<WidgetCrudMeetingRoomBinding> {

    public MeetingRoomCrudWidget(Context context) {
        super(context);
    }

    public MeetingRoomCrudWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingRoomCrudWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(Integer providerId, MeetingRoom meetingRoom, long entityId, int entityType) {
        super.setData(providerId, meetingRoom, entityId, entityType);
    }

    /**
     * Copies whatever the URL view currently shows, which setMeetingRoom filled from the room's
     * join URL.
     */
    public void onClipboardClick() {
        this.copyLink(meetingUrl.getText().toString());
    }

    @Override
    protected WidgetCrudMeetingRoomBinding createViewBinding(LayoutInflater inflater) {
        return WidgetCrudMeetingRoomBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        binding.widgetCrudMeetingRoomClipboard.setOnClickListener(view -> onClipboardClick());
    }

    /**
     * Clearing comes first, so even a rejected request leaves getMeetingRoom returning null until
     * a new room arrives.
     */
    public void getRoomInfo(Integer providerId) {
        this.hideAndClearInfo();

        // Provider -1 means none was chosen; the widget stays hidden and no request is made.
        if (providerId == -1) {
            return;
        }

        if(this.iOnlineMeeting != null) {

            if (Util.isDataConnectionEnabled(getContext())) {
                // The listener supplies the start time sent with the request, which is one reason
                // it is required.
                this.meetingRoomPresenter.getMeetingRoom(providerId, this.iOnlineMeeting.getStartTime());
            } else {
                this.iOnlineMeeting.onErrorRequestingRoom(R.string.key_error_not_reachable);
            }
        } else {
            // With no listener only a debug toast appears, and the widget stays hidden and empty.
            ToastUtils.makeTextAndShowShortSafeDebug(getContext(), getClass().getSimpleName() + "--> no Connection || iOnlineMeeting is null");
        }
    }

    private void hideAndClearInfo() {
        this.meetingRoom = null;
        this.setVisibility(GONE);
    }

    /**
     * Reports the provider error to the listener when one is set; the joining reset here reaches
     * the base no-op, since this class does not override it.
     */
    @Override
    public void showError() {
        if (this.iOnlineMeeting != null) {
            iOnlineMeeting.onErrorRequestingRoom(R.string.key_error_accessing_online_provider);
        }
        showJoiningMeeting(false);
    }
}
