/*
 * Form screen for answering a campaign survey: the question list and survey title arrive as
 * fragment arguments and fill an AnswerQuestionWidget. Saving reads the answers from the widget
 * and passes them to a CampaignQuestionAnswerPresenter that was created with this fragment as its
 * view. On a completed save the answers go back to the calling activity with RESULT_OK and the
 * activity finishes; on an error an update-failed message is shown.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.views_widget.AnswerQuestionWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.interfaces.CampaignQuestionAnswerFragmentView;
import com.veldatia.forcemanager.ui.presenter.CampaignQuestionAnswerPresenter;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

public class CampaignQuestionAnswerCrudFragment extends BaseCrudFragment2 implements CampaignQuestionAnswerFragmentView {

    /**
     * Key for the question list in both the fragment arguments and the result intent.
     */
    public static String QUESTION_ARGS = "QUESTION_ARGS";

    private AnswerQuestionWidget answerQuestionWidget;

    private CampaignQuestionAnswerPresenter presenter;

    /**
     * Answers last read from the widget, kept so onSaveCompleted can return them.
     */
    private ArrayList<CampaignQuestionAnswer> data;


    /**
     * The list is stored as a Serializable, so its elements must be serializable; the title is
     * stored under "TITLE_CAMPAIGNS_ARGS".
     */
    public static Fragment getInstance(ArrayList listQuestion, String titleSurvey) {
        CampaignQuestionAnswerCrudFragment fragment = new CampaignQuestionAnswerCrudFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTION_ARGS, listQuestion);
        bundle.putString("TITLE_CAMPAIGNS_ARGS", titleSurvey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CampaignQuestionAnswerPresenter(this);
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // Needs content to be inflated already; the widget is filled with the questions and title
        // read from the arguments.
        answerQuestionWidget = (AnswerQuestionWidget) content.findViewById(R.id.answer_question_widget);
        answerQuestionWidget.setInitData(getListArgs(), getTitleArgs());
        return answerQuestionWidget;
    }

    private ArrayList<CampaignQuestionAnswer> getListArgs() {
        // Reads back the list stored by getInstance; getArguments must be non-null, so the
        // fragment has to be built through that factory.
        return (ArrayList) getArguments().getSerializable(QUESTION_ARGS);
    }

    private String getTitleArgs() {
        return getArguments().getString("TITLE_CAMPAIGNS_ARGS");
    }

    @Override
    protected int getLayout() {
        return R.layout.campaign_answer_question_crud;
    }

    @Override
    public void saveEntity(IModel iModel, Callback.Success completion) {
        try {
            // If getData throws ValueCrudException, the error is logged, its message is shown and
            // the form scrolls to the required field; nothing is saved, and completion is not
            // called.
            data = answerQuestionWidget.getData();
            // Success is not signalled through completion here either; onSaveCompleted and
            // onErrorSaving are the view callbacks that handle the outcome.
            presenter.saveEntity(data);
        } catch (ValueCrudException e) {
            DebugLog.e(getLogTAG(), "saveEntity-> " + e.getMessage());
            ToastUtils.showErrorInfoWithButton(getActivity(), e.getMessage());
            if (e.getView() != null && scrollView != null) {
                scrollView.smoothScrollTo(0, e.getTop());
            }
        }
    }

    @Override
    public void onSaveCompleted() {
        // Returns the saved answers under QUESTION_ARGS.
        Intent data = new Intent();
        data.putExtra(QUESTION_ARGS, this.data);
        if (getActivity() != null && getActivity().getIntent() != null) {
            // The launching intent's request code is forwarded only when present; -1 marks it as
            // absent.
            int requestCode = getActivity().getIntent().getIntExtra("arg_request_code", -1);
            if (requestCode != -1) {
                data.putExtra("arg_request_code", requestCode);
            }
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onErrorSaving() {
        // Shows an update error and leaves the screen open.
        ToastUtils.showErrorInfo(getActivity(), R.string.key_error_updating_data);
    }
}
