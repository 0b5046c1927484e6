/*
 * Shows each GoalViewModel as a row whose container is emptied and refilled on every bind with a
 * view built by KpiRowWidget.getView. The holder keeps only that container from the row binding.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldatia.forcemanager.databinding.RowGoalsAdapterBinding;
import com.veldatia.forcemanager.ui.widget.KpiRowWidget;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.GoalViewModel;

public class GoalCursorAdapter extends BaseIModelAdapter<GoalViewModel> {

    public GoalCursorAdapter(Context context) {
        super(context);
        init();
    }

    @Override
    public BaseViewHelper onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RowGoalsAdapterBinding rowBinding = RowGoalsAdapterBinding.inflate(mInflater, parent, false);
        return new GoalViewHolder(rowBinding);
    }

    public class GoalViewHolder extends BaseViewHelper<GoalViewModel> {

        ViewGroup goalContainer;

        public GoalViewHolder(RowGoalsAdapterBinding rowBinding) {
            super(rowBinding.getRoot());
            goalContainer = rowBinding.goalRowContainer;
        }

        @Override
        public void bindView(GoalViewModel data, GoalViewModel oldmodel) {
            // The inflater is taken from the row's own context, so the KPI view is inflated with
            // the same theme as the row.
            final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // Old children are removed first; otherwise a recycled row would stack the new KPI
            // view under the one from its previous item.
            goalContainer.removeAllViews();
            goalContainer.addView(KpiRowWidget.getView(inflater, goalContainer, data, 30));
        }
    }

    @Override
    protected int getEntityModel() {
        return 44;
    }
}
