package com.veldatia.forcemanager.ui.widget.online_meeting;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetDetailMeetingRoomBinding;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.IMeetingRoomInterface;
import com.veldatia.forcemanager.utils.ToastUtils;

public class MeetingRoomDetailWidget extends BaseMeetingRoomWidget<WidgetDetailMeetingRoomBinding> {

    /**
     * Host that owns the join button and the joining indicator.
     */
    private IMeetingRoomInterface iMeetingRoomInterface;

    public MeetingRoomDetailWidget(Context context) {
        super(context);
    }

    public MeetingRoomDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingRoomDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetDetailMeetingRoomBinding createViewBinding(LayoutInflater inflater) {
        return WidgetDetailMeetingRoomBinding.inflate(inflater, this, true);
    }

    public void onClipboardClick() {
        this.copyLink(meetingUrl.getText().toString());
    }

    @Override
    protected void configViews() {
        super.configViews();
        binding.widgetDetailMeetingRoomClipboard.setOnClickListener(view -> onClipboardClick());
    }

    /**
     * Needs a room already shown by setMeetingRoom, because meetingRoom is dereferenced without a
     * check. The indicator is turned on before the request, and showError turns it off again.
     */
    public void onMeetingRoomClick() {
        this.showJoiningMeeting(true);

        // The analytics id comes from the entityType stored by setData, so it fits the record the
        // room belongs to.
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getJoinMeetingClickedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType)), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

        meetingRoomPresenter.getStartUrl(this.providerId, meetingRoom.getRoomId());
    }


    @Override
    public void setData(Integer providerId, MeetingRoom meetingRoom, long entityId, int entityType) {
        // The base call does the showing or hiding; the same condition is then checked again here
        // to decide on the title and the host button.
        super.setData(providerId, meetingRoom, entityId, entityType);

        if(providerId != -1L && meetingRoom != null) {
            // Reads the provider's display name from the "tblVideoCallProviders" value list, keyed
            // by providerId. If the lookup fails, the title keeps its layout text.
            ValuesListManager.getValueListEntry(getContext(), "tblVideoCallProviders", providerId, (success, entry) -> {
                if (success) {
                    binding.widgetDetailMeetingRoomLinkTitle.setTextKey(R.string.key_label_online_meeting_details, entry.getValue());
                }
            });
        } else {
            // Hides the host's join button along with the widget when there is no provider or
            // room.
            iMeetingRoomInterface.showButton(false);
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setMeetingRoom(MeetingRoom meetingRoom, Integer providerId) {
        // The base setData reaches this override too, so every accepted room also shows the host's
        // join button.
        super.setMeetingRoom(meetingRoom, providerId);
        iMeetingRoomInterface.showButton(true);
    }

    @Override
    protected void showJoiningMeeting(boolean isEnable) {
        if(this.iMeetingRoomInterface != null) {
            this.iMeetingRoomInterface.showJoiningMeeting(isEnable);
        }
    }

    @Override
    public void showError() {
        // The error toast needs an Activity, so other contexts get no message, but the joining
        // indicator is still cleared.
        if (getContext() instanceof Activity) {
            ToastUtils.showErrorInfoWithButton((Activity) getContext(), StringsManager.getString(getContext(), R.string.key_error_joining_user_not_authenticated));
        }
        showJoiningMeeting(false);
    }

    public void setIMeetingRoomInterface(IMeetingRoomInterface iMeetingRoomInterface) {
        this.iMeetingRoomInterface = iMeetingRoomInterface;
    }
}
