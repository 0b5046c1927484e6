/*
 * Shows a read-only list of campaign question answers in a detail widget. newInstance puts the
 * answer list and a title into the fragment arguments, and onViewCreated reads them back and
 * passes them to configViews. configViews turns the answers into view models and refills the
 * widget. A result for request code 1 that carries data replaces the list and redraws the widget
 * the same way.
 */
package com.veldatia.forcemanager.ui.fragments.campaigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.databinding.CampaignAnswerQuestionDetailWidgetBinding;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.ui.fragments.CampaignQuestionAnswerCrudFragment;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;

import java.util.ArrayList;
import java.util.List;

public class CampaignsQuestionAnswersDetailFragment extends Fragment {

    private CampaignAnswerQuestionDetailWidgetBinding binding;
    private ArrayList<CampaignQuestionAnswer> list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because configViews writes to its widget both after view
        // creation and when an activity result arrives.
        binding = CampaignAnswerQuestionDetailWidgetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with non-null data is handled. The returned list is read under the
        // same extra key as the argument list and replaces the one shown.
        if (requestCode == 1 && data != null) {
            list = (ArrayList<CampaignQuestionAnswer>) data.getSerializableExtra(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS);
            configViews(list);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This expects arguments set by newInstance. The list is cast back from the serialized
        // argument under the shared key.
        list = (ArrayList<CampaignQuestionAnswer>) getArguments().getSerializable(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS);
        configViews(list);
    }


    private void configViews(ArrayList<CampaignQuestionAnswer> list) {

        List<CampaignViewModel> campaignViewModels = CampaignQuestionToCampaignViewModelParser.parseData(list, getContext(), getArgTitle());

        // Calling reset before setData means a redraw after an activity result starts from a
        // cleared widget instead of adding to earlier entries.
        binding.answerQuestionWidgetDetail.reset();

        binding.answerQuestionWidgetDetail.setData(campaignViewModels);

        binding.answerQuestionWidgetDetail.setEnabledCollapsing(false);
    }

    private String getArgTitle() {
        // This title key is a literal that only newInstance also uses, so the two must change
        // together.
        return getArguments().getString("TITLE_CAMPAIGNS_ARGS");
    }


    /**
     * Both values go into the arguments bundle so that onViewCreated can read them again when the
     * view is built.
     */
    public static Fragment newInstance(ArrayList<CampaignQuestionAnswer> questionAnswers, String title) {
        Fragment fragment = new CampaignsQuestionAnswersDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS, questionAnswers);
        args.putString("TITLE_CAMPAIGNS_ARGS", title);
        fragment.setArguments(args);
        return fragment;
    }


}
