/*
 * Shows one agenda event held as an online meeting as a card, with a contacts button and a join
 * button. The layout binding is inflated into the card itself, and configViews wires both buttons.
 * The join flow asks the presenter for a start URL and puts the button into a joining state. The
 * presenter then calls back either launchOnlineMeetingRoom or showError, and both put the button
 * back to its idle state. On success the card may open the activity edit screen, and it always
 * opens the meeting URL in a browser.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.rest.ResponseStartUrl;
import com.veldatia.forcemanager.databinding.WidgetMagicCardOnlineMeetingBinding;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.ui.activity.EventContactsActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.online_meeting.MagicOnlineMeetingWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseAgendaMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.online_meeting.IMagicOnlineMeetingPresenterView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.OnlineMeetingManager;

public class OnlineMeetingMagicCard extends BaseAgendaMagicCard<WidgetMagicCardOnlineMeetingBinding> implements IMagicOnlineMeetingPresenterView {

    public OnlineMeetingMagicCard(Context context) {
        super(context);
    }

    public OnlineMeetingMagicCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineMeetingMagicCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected WidgetMagicCardOnlineMeetingBinding createViewBinding(LayoutInflater inflater) {
        // Passing true attaches the inflated root to this card, so the card itself is the
        // container for the whole layout.
        return WidgetMagicCardOnlineMeetingBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        // The listeners are set after super.configViews() so they are added on top of whatever
        // setup the base card does.
        binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setOnClickListener(v -> onContactClicked());
        binding.widgetMagicOptionsButtonsLayout.tvMagicCardButtonJoinMeeting.setOnClickListener(v -> onJoinMeetingClicked());
    }

    /**
     * Open eventContactsActivity
     */
    public void onContactClicked() {
        // With no agenda bound yet, a contacts click does nothing.
        if (agenda != null) {
            Intent intent = EventContactsActivity.newInstance(getContext(), agenda.getId(), agenda.getSqlId());
            getContext().startActivity(intent);
        }
    }

    /**
     * Launch Join meeting room WS
     */
    public void onJoinMeetingClicked() {
        if (agenda != null) {
            MeetingRoom meetingRoom = agenda.getMeetingRoom();
            if (meetingRoom != null) {
                // When there is no connection, no tracking or request happens; showError shows the
                // message and leaves the button idle.
                if (Util.isDataConnectionEnabled(getContext())) {

                    // The click is tracked before the request is sent, so it is counted even when
                    // fetching the start URL later fails.
                    TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getJoinMeetingClickedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(agenda.getEntityType())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    // The label and spinner switch before the request so they show during the
                    // wait; launchOnlineMeetingRoom or showError switches them back.
                    showJoiningMeeting(true);
                    ((MagicOnlineMeetingWidgetPresenter) presenter).getStartUrl(agenda.getMeetingProviderId().intValue(), meetingRoom.getRoomId());
                } else {
                    showError(R.string.key_error_not_reachable);
                }
            }
        }
    }

    @Override
    public void setCardEventsListener(BaseMagicCardWidget.CardEventsListener eventsListener) {
        // Close events come from the header's close control; the pager adapter passes itself here
        // so a close removes the card.
        binding.magicHeader.setCloseListener(eventsListener);
    }

    /**
     * Delegate methods to views
     */
    @Override
    public void fillWidgetFields(Agenda agenda) {
        super.fillWidgetFields(agenda);
        binding.magicHeader.initWith(agenda.getEmpresa(), 1, String.valueOf(this.agenda.getIdEmpresa()));
        // The event info and meeting time sub-widgets each fill themselves from the same agenda.
        binding.magicEventInfo.fillWidgetFields(agenda);
        binding.magicOnlineMeetingTimeInfo.fillWidgetFields(agenda);
    }

    @Override
    protected IMagicCardWidgetPresenter<Agenda> initPresenter() {
        // The presenter keeps this card as its view, and that is how launchOnlineMeetingRoom and
        // showError get called.
        return new MagicOnlineMeetingWidgetPresenter(this);
    }

    @Override
    public void showError(int errorTextId) {
        // The toast needs an Activity; in any other context no message is shown, but the button is
        // still reset.
        if (getContext() instanceof Activity) {
            ToastUtils.showErrorInfoWithButton((Activity) getContext(), StringsManager.getString(getContext(), errorTextId));
        }
        showJoiningMeeting(false);
    }

    /**
     * Update UI button state
     */
    private void showJoiningMeeting(boolean isJoining) {
        // True shows the joining label and the spinner, and false restores the join label and
        // hides the spinner.
        if (isJoining) {
            binding.widgetMagicOptionsButtonsLayout.tvMagicCardButtonJoinMeeting.setTextKey(R.string.key_label_joining_meeting);
            binding.widgetMagicOptionsButtonsLayout.pbMagicCardOnlineMeetingLoading.setVisibility(VISIBLE);
        } else {
            binding.widgetMagicOptionsButtonsLayout.tvMagicCardButtonJoinMeeting.setTextKey(R.string.key_action_join_meeting);
            binding.widgetMagicOptionsButtonsLayout.pbMagicCardOnlineMeetingLoading.setVisibility(GONE);

        }
    }

    @Override
    public void launchOnlineMeetingRoom(ResponseStartUrl responseStartUrl) {
        // The activity is looked up by a filter built from the response's id and activity type.
        // The callback below runs whatever error code the lookup returns.
        EntitiesManager.getInstance().getModelById(getContext(), OnlineMeetingManager.getActivityFilter(responseStartUrl.getIdGestion(), responseStartUrl.getActivityType()), (errorCode, model, entity) -> {
            // The edit screen opens only when the user owns the meeting and the lookup produced an
            // Activities model; otherwise only the browser opens.
            if (responseStartUrl.isOwner() && model instanceof Activities) {
                Activities activity = (Activities) model;
                Intent intent = IntentManager.intentCrud_Edit(new EntityBreadCrumb(), activity.getEntityType(), activity.getId(), activity.getSqlId(), getContext());
                intent.putExtra("ARG_TYPE", activity.getTipoGestionSFM().name());
                // Workflow read-only fields are added only when the activity has a workflow, so
                // the extra is missing for other activities.
                if (activity.getmActivityWorkflow() != null) {
                    intent.putStringArrayListExtra("workflow_readonly_fields", activity.getmActivityWorkflow().getActionReadonlyFields());
                }
                getContext().startActivity(intent);
            }
            // The browser opens in every callback outcome, including a failed lookup, and only
            // after the edit screen was started.
            UtilsFunctions.openBrowser(getContext(), responseStartUrl.getStartUrl());
            showJoiningMeeting(false);
        });
    }

    @Override
    public void hideEmptyFields() {
        // no-op.
    }
}
