/*
 * Card view contract for an Agenda online meeting. Besides filling fields, it opens the meeting
 * room from a ResponseStartUrl or shows an error chosen by an int invited status.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.views.online_meeting;

import com.veldatia.forcemanager.client.rest.ResponseStartUrl;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.IMagicCardPresenterView;

public interface IMagicOnlineMeetingPresenterView extends IMagicCardPresenterView<Agenda> {
    void launchOnlineMeetingRoom(ResponseStartUrl responseStartUrl);

    void showError(int invitedStatus);
}
