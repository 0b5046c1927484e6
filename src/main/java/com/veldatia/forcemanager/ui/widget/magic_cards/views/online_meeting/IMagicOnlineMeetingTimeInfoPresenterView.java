/*
 * Card view contract that adds one callback taking a long meeting-in value, on top of filling and
 * hiding fields.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.views.online_meeting;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.IMagicCardPresenterView;

public interface IMagicOnlineMeetingTimeInfoPresenterView<T extends IModel> extends IMagicCardPresenterView<T> {
    void fillMeetingIn(long meetingIn);

}
