/*
 * Shows an online meeting room's id, password and join link inside a widget, and lets the user
 * open the meeting. setData either hides the widget or records the owning entity and passes the
 * room to setMeetingRoom, which stores the room and provider and fills the three text views. Those
 * views must already have been found by bindView, because setMeetingRoom uses them without a null
 * check. The MeetingRoomPresenter made in initPresenter receives this widget, so it can reach the
 * MeetingRoomViewPresenter methods implemented here. Subclasses supply the layout and may override
 * showJoiningMeeting, which does nothing here.
 */
package com.veldatia.forcemanager.ui.widget.online_meeting;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.rest.ResponseStartUrl;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IOnlineMeeting;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.MeetingRoomPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.MeetingRoomViewPresenter;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.OnlineMeetingManager;

public abstract class BaseMeetingRoomWidget<B extends ViewBinding> extends BaseWidget<B> implements MeetingRoomViewPresenter {

    /**
     * Owning record of the room; these are set only when setData accepts a room, and the detail
     * subclass reads entityType for tracking.
     */
    protected long entityId;
    protected int entityType;
    /**
     * The last provider and room shown by setMeetingRoom; the detail subclass sends both back to
     * the presenter when joining.
     */
    protected Integer providerId;
    protected MeetingRoom meetingRoom;
    protected MeetingRoomPresenter meetingRoomPresenter;
    /**
     * Optional listener, null-checked before each use in this class and the crud subclass.
     */
    protected IOnlineMeeting iOnlineMeeting;


    /**
     * Found by resource id rather than through the binding, so every subclass layout needs views
     * with these ids.
     */
    CustomTextView meetingId;
    CustomTextView meetingPassword;
    CustomTextView meetingUrl;

    public BaseMeetingRoomWidget(Context context) {
        super(context);
    }

    public BaseMeetingRoomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMeetingRoomWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindView() {

        View view = binding.getRoot();

        this.meetingId = view.findViewById(R.id.widget_meeting_room_id);
        this.meetingPassword = view.findViewById(R.id.widget_meeting_room_password);
        this.meetingUrl = view.findViewById(R.id.widget_meeting_room_url);

        super.bindView();
    }

    @Override
    public void initPresenter() {
        this.meetingRoomPresenter = new MeetingRoomPresenter(BaseMeetingRoomWidget.this);
    }

    /**
     * A providerId of -1 marks "no provider". For example, (-1, room) or (5, null) hides the
     * widget and leaves entityId, entityType and any earlier meetingRoom unchanged.
     */
    public void setData(Integer providerId, MeetingRoom meetingRoom, long entityId, int entityType) {
        if(providerId != -1L && meetingRoom != null) {
            this.entityId = entityId;
            this.entityType = entityType;
            this.setMeetingRoom(meetingRoom, providerId);
        } else {
            this.setVisibility(GONE);
        }
    }

    public MeetingRoom getMeetingRoom() {
        return this.meetingRoom;
    }

    /**
     * The listener is told about success before anything is shown. The room id goes through
     * String.valueOf, while the password and join URL are displayed as the room returns them.
     */
    @Override
    public void setMeetingRoom(MeetingRoom meetingRoom, Integer providerId) {

        if (iOnlineMeeting != null) {
            iOnlineMeeting.onSuccessRequestingRoom();
        }

        this.setVisibility(VISIBLE);

        this.meetingRoom = meetingRoom;
        this.providerId = providerId;

        meetingId.setTextKey(R.string.key_label_online_meeting_id, String.valueOf(meetingRoom.getRoomId()));
        meetingPassword.setTextKey(R.string.key_label_onlinemeeting_password, meetingRoom.getPwd());
        meetingUrl.setText(meetingRoom.getJoinUrl());
    }

    @Override
    public void launchOnlineMeetingRoom(ResponseStartUrl responseStartUrl) {

        // Looks up the activity given by the response's id and type asynchronously; all further
        // work runs in the callback.
        EntitiesManager.getInstance().getModelById(getContext(), OnlineMeetingManager.getActivityFilter(responseStartUrl.getIdGestion(), responseStartUrl.getActivityType()), (success, iModel, errorResponseCode) -> {
            // Only an owner whose lookup returned an Activities gets the edit screen. Other
            // results, including a failed lookup, skip straight to the browser.
            if (responseStartUrl.isOwner() && iModel instanceof Activities) {
                Activities activities = (Activities) iModel;
                Intent intent = IntentManager.intentCrud_Edit(new EntityBreadCrumb(), activities.getEntityType(), activities.getId(), activities.getSqlId(), getContext());
                intent.putExtra("ARG_TYPE", activities.getTipoGestionSFM().name());

                // The read-only workflow fields are added only when the activity has a workflow.
                if (activities.getmActivityWorkflow() != null) {
                    intent.putStringArrayListExtra("workflow_readonly_fields", activities.getmActivityWorkflow().getActionReadonlyFields());
                }

                getContext().startActivity(intent);
            }

            // The success flag is not checked, so the start URL opens in the browser after every
            // lookup, and the joining indicator is then cleared.
            UtilsFunctions.openBrowser(getContext(), responseStartUrl.getStartUrl());

            showJoiningMeeting(false);
        });
    }

    public void setiOnlineMeeting(IOnlineMeeting iOnlineMeeting) {
        this.iOnlineMeeting = iOnlineMeeting;
    }

    /**
     * Hook for a "joining" indicator; the detail subclass forwards it to its host.
     */
    protected void showJoiningMeeting(boolean isEnable) {

    }

    protected void copyLink(String link) {
        UtilsFunctions.copyToClipboard(this.getContext(), link, true);
    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}
