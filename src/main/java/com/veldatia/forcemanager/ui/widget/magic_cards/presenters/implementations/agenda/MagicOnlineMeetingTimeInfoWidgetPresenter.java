/*
 * Shows how many minutes remain before an online meeting starts, but only when the event has valid
 * coordinates and is close to its start. The countdown reads the stored agenda.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.agenda;

import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.BaseMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.online_meeting.IMagicOnlineMeetingTimeInfoPresenterView;

public class MagicOnlineMeetingTimeInfoWidgetPresenter extends BaseMagicCardWidgetPresenter<Agenda> {

    private Agenda agenda;
    private IMagicOnlineMeetingTimeInfoPresenterView<Agenda> view;

    public MagicOnlineMeetingTimeInfoWidgetPresenter(IMagicOnlineMeetingTimeInfoPresenterView<Agenda> view) {
        super(view);

        this.view = view;
    }

    @Override
    public void initWith(Agenda model) {
        // A null model keeps the previous agenda and skips the countdown.
        if (model != null) {
            this.agenda = model;
        }

        if (model != null && model.hasValidCoordinates()) {
            boolean isEventCloseToStart = model.isEventCloseToStart();

            if (isEventCloseToStart) {
                calculateTimeToMeetingStart();
            }
        }
    }

    /**
     * Minutes are truncated toward zero: a start 150 000 ms ahead gives 2, and a start in the past
     * gives zero or a negative count.
     */
    private void calculateTimeToMeetingStart() {
        long todayMillis = System.currentTimeMillis();

        long agendaTime = agenda.getStartDateTimestamp();

        long millis = (agendaTime - todayMillis);

        long timeInMinutes = (((millis / 1000) / 60));

        view.fillMeetingIn(timeInMinutes);
    }
}
