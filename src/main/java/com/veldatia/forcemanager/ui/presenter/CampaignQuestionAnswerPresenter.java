/*
 * Sends a list of campaign answers through CampaignManager and serves as the RxJava observer of
 * that request. Only the terminal events reach the view: an error reports a failed save and
 * completion reports success. The emitted response body and the subscription are ignored.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.ui.interfaces.CampaignQuestionAnswerFragmentView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import okhttp3.ResponseBody;

public class CampaignQuestionAnswerPresenter implements Observer<ResponseBody> {

    private final CampaignQuestionAnswerFragmentView view;
    private final CampaignManager manager;

    public CampaignQuestionAnswerPresenter(CampaignQuestionAnswerFragmentView view) {
        this.view = view;
        this.manager = new CampaignManager(view.getContext());
    }

    public void saveEntity(List<CampaignQuestionAnswer> answersList) {
        // The presenter passes itself as the observer, so the result arrives in onError or
        // onComplete below.
        manager.putAnswers(answersList, this);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody responseBodyHttpResponse) {
    }

    @Override
    public void onError(Throwable e) {
        view.onErrorSaving();
    }

    @Override
    public void onComplete() {
        view.onSaveCompleted();
    }
}
