/*
 * Shows an online meeting's time range and, when the presenter reports time left, a line saying
 * when the meeting starts. createViewBinding and initPresenter give the base card its layout and a
 * MagicOnlineMeetingTimeInfoWidgetPresenter, and configViews caches the two text views.
 * fillWidgetFields writes the range, hides the countdown and hands the agenda to the presenter,
 * which may call fillMeetingIn to show the line again.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview.CountDownTextView;
import com.veldatia.forcemanager.databinding.WidgetMagicOnlineMeetingTimeInfoBinding;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.agenda.MagicOnlineMeetingTimeInfoWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.online_meeting.IMagicOnlineMeetingTimeInfoPresenterView;

/**
 * Time span of an online meeting and, shortly before it, how long until it starts.
 */
public class MagicOnlineMeetingTimeInfoWidget extends BaseMagicCardWidget<Agenda, WidgetMagicOnlineMeetingTimeInfoBinding>
        implements IMagicOnlineMeetingTimeInfoPresenterView<Agenda> {

    /**
     * Both views are set in configViews, so the fill methods need configViews to have run first.
     */
    CustomTextView mDescription;
    CountDownTextView mStatus;

    public MagicOnlineMeetingTimeInfoWidget(@NonNull Context context) {
        super(context);
    }

    public MagicOnlineMeetingTimeInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicOnlineMeetingTimeInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetMagicOnlineMeetingTimeInfoBinding createViewBinding(LayoutInflater inflater) {
        return WidgetMagicOnlineMeetingTimeInfoBinding.inflate(inflater, this, true);
    }

    @Override
    protected IMagicCardWidgetPresenter<Agenda> initPresenter() {
        return new MagicOnlineMeetingTimeInfoWidgetPresenter(this);
    }

    @Override
    protected void configViews() {
        super.configViews();
        mDescription = binding.tvMagicOnlineMeetingDescription;
        mStatus = binding.tvMagicOnlineMeetingTime;
    }

    @Override
    public void fillWidgetFields(Agenda agenda) {
        mDescription.setText(agenda.getAgendaTime(getContext(), true));
        // Hidden on every fill so a countdown from an earlier agenda does not stay on screen; it
        // comes back only when the presenter reports a positive value.
        mStatus.setVisibility(GONE);
        hideEmptyFields();
        ((MagicOnlineMeetingTimeInfoWidgetPresenter) presenter).initWith(agenda);
    }

    @Override
    public void hideEmptyFields() {
        mDescription.hideIfEmpty();
    }

    @Override
    public void fillMeetingIn(long meetingIn) {
        // Only a positive value shows the line: 10 becomes 600 before formatting. Zero or less
        // leaves the view as it was, which after fillWidgetFields means hidden.
        if (meetingIn > 0) {
            mStatus.setText(StringsManager.getString(getContext(), R.string.key_common_in) + " "
                    + FormatManager.getFormattedDuration(getContext(), meetingIn * 60));
            mStatus.setVisibility(VISIBLE);
        }
    }
}
