/*
 * Draws one PipelineRowWidget per pipeline stage, with a progress bar showing that stage's
 * accumulated value as a percentage of a total supplied through setTotalValue. Colours come from
 * the pipeline_colors resource array, which the constructor copies into an int array once. Each
 * row takes the colour at its adapter position. Setting a new total redraws every row, because
 * every percentage depends on it.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.RowExpedientePipelineBinding;
import com.veldatia.forcemanager.ui.widget.pipeline.PipelineRowWidget;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.FolderPipelineViewModel;

public class FolderPipelineCursorAdapter2 extends BaseIModelAdapter<FolderPipelineViewModel> {

    private double totalValue;
    private int[] colors;

    public FolderPipelineCursorAdapter2(Context context) {
        super(context);
        init();
        // The TypedArray is copied into a plain int array and recycled right away, as TypedArray
        // requires; an entry that cannot be read as a colour becomes 0.
        final TypedArray colorsResources = context.getResources().obtainTypedArray(R.array.pipeline_colors);
        colors = new int[colorsResources.length()];
        for (int i = 0; i < colorsResources.length(); i++) {
            colors[i] = colorsResources.getColor(i, 0);
        }
        colorsResources.recycle();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The parent's background is set to white again each time a holder is created, not only
        // once.
        parent.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.primary_white));
        return new ViewHolder(RowExpedientePipelineBinding.inflate(mInflater, parent, false));
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double value) {
        totalValue = value;
        // A full refresh is needed because the progress percentage of every visible row is
        // computed from totalValue.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHelper<FolderPipelineViewModel> {
        PipelineRowWidget mPipelineRowWidget;

        public ViewHolder(RowExpedientePipelineBinding binding) {
            super(binding.getRoot());
            mPipelineRowWidget = binding.vgPipelineRow;
            // this label should have different text from the default one
            mPipelineRowWidget.changeCustomTextViewText(R.id.tv_pipeline_total, R.string.key_label_opp_summary_avg_value);
        }

        @Override
        public void bindView(FolderPipelineViewModel data, FolderPipelineViewModel oldModel) {
            // The colour is indexed by adapter position, so the list must have no more rows than
            // pipeline_colors has entries; the chosen colour is also stored on the model.
            data.setmProgressColor(colors[getAdapterPosition()]);
            mPipelineRowWidget.setTitle(data.descriptionState);
            mPipelineRowWidget.setAcu(data.acumOpportunities);
            mPipelineRowWidget.setHeaderValues(data.numOpportunities, data.probOpportunities, data.dealSize);
            // For example, an acumOpportunitiesValue of 250 with a total of 1000 gives 0.25 × 100
            // = 25 percent; a zero total shows 0 instead of dividing by zero.
            mPipelineRowWidget.setProgressPercentage(totalValue != 0 ? (float) (data.acumOpportunitiesValue / totalValue) * 100 : 0f);
            mPipelineRowWidget.setProgressColor(data.getmProgressColor());
        }
    }

    @Override
    protected int getEntityModel() {
        return 24;
    }
}
