/*
 * List screen for training items. setData wraps the given list in a new TrainingAdapter and
 * attaches it to the inherited RecyclerView. A tap opens the item's link in a web view activity
 * titled with the localized training label, looking the item up by position in the adapter's list.
 */
package com.veldatia.forcemanager.ui.fragments.training;

import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Training;
import com.veldatia.forcemanager.ui.FMWebViewActivity;
import com.veldatia.forcemanager.ui.fragments.lists.SimpleListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.adapter.recyclerviews.TrainingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrainingListFragment extends SimpleListFragment {

    private TrainingAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.training_list;
    }

    public static TrainingListFragment newInstance() {
        return new TrainingListFragment();
    }

    @Override
    public void setData(ArrayList<Training> trainingList) {
        // A new adapter is created on each call, so the previous list is dropped rather than
        // merged.
        adapter = new TrainingAdapter(getActivity(), trainingList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onClick(View view, int position) {
        // Requires setData to have run first, since adapter is null until then; position must be
        // inside the adapter's list.
        getActivity().startActivity(FMWebViewActivity.getTrainingIntent(getActivity(), adapter.getTrainingList().get(position).getLink(), StringsManager.getString(getActivity(), R.string.key_title_training)));

        Map<String, String> map = new HashMap<>();
        map.put(adapter.getTrainingList().get(position).getTrack(), "1");

    }
}
