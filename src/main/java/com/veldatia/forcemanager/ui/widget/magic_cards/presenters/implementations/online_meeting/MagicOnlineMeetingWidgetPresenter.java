/*
 * Fetches the start link for an online meeting and hands it to the view, which opens the meeting
 * room. Any failure is logged and reported to the user as one fixed error message.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.online_meeting;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.BaseMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.online_meeting.IMagicOnlineMeetingPresenterView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.rest.managers.OnlineMeetingManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MagicOnlineMeetingWidgetPresenter extends BaseMagicCardWidgetPresenter<Agenda> {

    private IMagicOnlineMeetingPresenterView view;

    public MagicOnlineMeetingWidgetPresenter(IMagicOnlineMeetingPresenterView view) {
        super(view);
        this.view = view;
    }

    /**
     * The request runs on the IO scheduler, and both outcomes are delivered on the main thread so
     * the view callbacks can touch the UI. Each call starts a new, independent request whose
     * subscription is not kept.
     */
    public void getStartUrl(long id, String meetingId) {
        OnlineMeetingManager.getStartUrl(id, meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        url -> view.launchOnlineMeetingRoom(url),
                        error -> {
                            DebugLog.e(getClass().getSimpleName(),
                                    "error while geting start URL: " + error.getMessage());
                            view.showError(R.string.key_error_joining_user_not_authenticated);
                        });
    }
}
