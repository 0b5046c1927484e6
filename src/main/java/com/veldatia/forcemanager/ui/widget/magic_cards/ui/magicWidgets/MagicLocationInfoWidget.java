/*
 * Shows where an agenda event takes place and whether the user can reach it in time, with a
 * presenter working out the changing parts. createViewBinding and initPresenter give the base card
 * its layout and a MagicAgendaLocationInfoWidgetPresenter, and configViews caches the four text
 * views from the binding. fillWidgetFields sets the address and then passes the agenda to the
 * presenter, which reports back through fillArrivalTime, fillTimeToArrive, setModeIcon and the
 * status methods. All status messages share one view, so the last call decides what it shows.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.geolocated_countdown_textview.GeolocatedCountDownTextView;
import com.veldatia.forcemanager.databinding.WidgetMagicLocationInfoBinding;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.agenda.MagicAgendaLocationInfoWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.agenda.IMagicAgendaLocationPresenterView;

/**
 * Where the event is and how to get there in time: address, travel time, arrival time and an
 * on-time or late notice. Tapping the travel time switches between driving and walking.
 */
public class MagicLocationInfoWidget extends BaseMagicCardWidget<Agenda, WidgetMagicLocationInfoBinding>
        implements IMagicAgendaLocationPresenterView<Agenda> {

    /**
     * These four views are cached from the binding in configViews and stay null until then, so no
     * fill method may run before configViews.
     */
    CustomTextView mDescription;
    GeolocatedCountDownTextView mStatus;
    CustomTextView mArrivalTime;
    CustomTextView mTimeToArrive;

    public MagicLocationInfoWidget(@NonNull Context context) {
        super(context);
    }

    public MagicLocationInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicLocationInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetMagicLocationInfoBinding createViewBinding(LayoutInflater inflater) {
        return WidgetMagicLocationInfoBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        mDescription = binding.tvMagicLocationDescription;
        mStatus = binding.tvMagicLocationStatus;
        mArrivalTime = binding.tvMagicLocationTime;
        mTimeToArrive = binding.tvMagicLocationTimeToArrive;
        // A tap only asks the presenter to change mode; the icon and travel time on screen are
        // updated through setModeIcon and fillTimeToArrive, not here.
        mTimeToArrive.setOnClickListener(v -> getLocationPresenter().changeMode());
    }

    @Override
    protected IMagicCardWidgetPresenter<Agenda> initPresenter() {
        return new MagicAgendaLocationInfoWidgetPresenter(this);
    }

    /**
     * The cast holds because initPresenter in this class creates a
     * MagicAgendaLocationInfoWidgetPresenter.
     */
    private MagicAgendaLocationInfoWidgetPresenter getLocationPresenter() {
        return (MagicAgendaLocationInfoWidgetPresenter) presenter;
    }

    @Override
    public void fillWidgetFields(Agenda agenda) {
        // The address is written and empty fields hidden before initWith, so the presenter's
        // callbacks reach a card that already shows its address.
        mDescription.setText(agenda.getDireccion());
        hideEmptyFields();
        getLocationPresenter().initWith(agenda);
    }

    @Override
    public void hideEmptyFields() {
        mDescription.hideIfEmpty();
    }

    /**
     * "d" (driving) or "w" (walking), as the route URL expects.
     */
    public String getModeURL() {
        return getLocationPresenter().getModeURL();
    }

    public void onStop() {
        mStatus.onStop();
    }

    @Override
    public void fillArrivalTime(String arrivalTime) {
        mArrivalTime.setText(arrivalTime);
    }

    @Override
    public void setModeIcon(int transportMode) {
        // transportMode is a drawable resource shown on the left edge; the zeros leave the top,
        // right and bottom edges without a drawable.
        mTimeToArrive.setCompoundDrawablesWithIntrinsicBounds(transportMode, 0, 0, 0);
    }

    @Override
    public void fillLeaveNow() {
        setStatus(StringsManager.getString(getContext(), R.string.key_label_leave_now_0min), R.color.positive_500);
    }

    @Override
    public void fillMeetingIn(long meetingIn) {
        // A positive count is multiplied by 60 before formatting, so 5 becomes 300 and the text is
        // the "in" string plus that duration. Zero or less hides the status view.
        if (meetingIn > 0) {
            setStatus(StringsManager.getString(getContext(), R.string.key_common_in) + " "
                    + FormatManager.getFormattedDuration(getContext(), meetingIn * 60), R.color.positive_500);
        } else {
            mStatus.setVisibility(GONE);
        }
    }

    @Override
    public void fillTimeToArrive(String timeToArrive) {
        mTimeToArrive.setText(timeToArrive);
    }

    @Override
    public void fillOnTime(String onTime) {
        setStatus(StringsManager.getString(getContext(), R.string.key_label_eta_on_time), R.color.positive_500);
    }

    @Override
    public void fillOnLate(String onLate) {
        // The late amount is passed as the format argument of the late-minutes string, and only
        // this status uses the negative colour.
        setStatus(StringsManager.getString(getContext(), R.string.key_label_eta_late_min, onLate), R.color.negative_500);
    }

    /**
     * Every visible status goes through here, so text, colour and visibility always change
     * together. colorRes is a colour resource id resolved through ContextCompat.
     */
    private void setStatus(String text, int colorRes) {
        mStatus.setText(text);
        mStatus.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        mStatus.setVisibility(VISIBLE);
    }
}
