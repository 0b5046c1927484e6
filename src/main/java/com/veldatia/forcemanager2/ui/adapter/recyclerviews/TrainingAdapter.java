package com.veldatia.forcemanager2.ui.adapter.recyclerviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.model.Training;

import java.util.ArrayList;
import java.util.List;

/**
 * List of trainings: title and short description of each.
 */
public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<Training> trainingList;

    public TrainingAdapter(Context context, List<Training> trainingList) {
        this.inflater = LayoutInflater.from(context);
        this.trainingList = trainingList == null ? new ArrayList<>() : trainingList;
    }

    public List<Training> getTrainingList() {
        return trainingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Training training = trainingList.get(position);
        holder.title.setText(training.getTitleList());
        holder.description.setText(training.getDescriptionList());
        holder.description.setVisibility(TextUtils.isEmpty(training.getDescriptionList()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return trainingList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            description = itemView.findViewById(android.R.id.text2);
        }
    }
}
