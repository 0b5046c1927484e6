/*
 * Extends the card view contract with callbacks for travel details: the arrival time, an int
 * transport-mode icon, a leave-now prompt, a long meeting-in value, the time to arrive, and
 * on-time or late messages.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.views.agenda;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.IMagicCardPresenterView;

public interface IMagicAgendaLocationPresenterView<T extends IModel> extends IMagicCardPresenterView<T> {
    void fillArrivalTime(String arrivalTime);

    void setModeIcon(int transportMode);

    void fillLeaveNow();

    void fillMeetingIn(long meetingIn);

    void fillTimeToArrive(String timeToArrive);

    void fillOnTime(String onTime);

    void fillOnLate(String onLate);
}
