/*
 * Shows a list of Kpi items, each row displaying the localized string of the item's category, and
 * turns a tap on a row into a goal-creation screen opened for a result with that Kpi attached.
 * setKpis replaces the whole contents and redraws. The Context handed to the constructor serves
 * both inflation and launching, so it must be an Activity for taps to work.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.goals.Kpi;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.crud.activities.GoalCrudActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class KpisSetupListViewAdapter extends RecyclerView.Adapter<KpisSetupListViewAdapter.MyViewHolder> {


    private List<Kpi> kpiModelList;
    private final Context context;

    public KpisSetupListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into an internal list that is created on the first call and reused
     * after that, so later changes to the caller's list do not reach the adapter. Passing null
     * makes addAll throw a NullPointerException.
     */
    public void setKpis(List<Kpi> kpiModelList) {
        if (this.kpiModelList == null) {
            this.kpiModelList = new ArrayList<>();
        }

        this.kpiModelList.clear();
        this.kpiModelList.addAll(kpiModelList);

        // There is no per-item diff, so every visible row is rebound.
        this.notifyDataSetChanged();
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.row_list_kpis_setup, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Binding is only reached after setKpis, because getItemCount reports 0 while the list is
        // still null.
        final Kpi kpi = kpiModelList.get(position);

        holder.value.setText(StringsManager.getString(context , kpi.getCategory()));

        // The listener is replaced on each bind, so a recycled row always opens the Kpi it
        // currently shows.
        holder.container.setOnClickListener((view) -> {
            EntityBreadCrumb mBreadCrumb = new EntityBreadCrumb();
            // 44: KPI entity type
            mBreadCrumb.setCurrentEntity(44);
            Intent goalIntent = IntentManager.intentCrud_Create(mBreadCrumb, context);
            // The Kpi travels as an intent extra. The cast on the next statement throws
            // ClassCastException on tap if the context is not an Activity.
            goalIntent.putExtra(GoalDetailActivity.ARG_KPI, kpi);
            ((Activity) context).startActivityForResult(goalIntent,GoalCrudActivity.GOAL_CRUD_CODE);
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 before the first setKpis keeps RecyclerView from binding against a null
        // list.
        return kpiModelList != null ? kpiModelList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private RelativeLayout container;
        private TextView value;

        public MyViewHolder(View view) {
            super(view);
            value  = view.findViewById(R.id.name);
            container = view.findViewById(R.id.container);
        }
    }

}
