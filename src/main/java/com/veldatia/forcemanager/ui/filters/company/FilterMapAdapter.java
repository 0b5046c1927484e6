/*
 * RecyclerView adapter whose rows are the filter views themselves rather than inflated layouts.
 * getItemViewType returns the position, so each filter gets its own view type and
 * onCreateViewHolder can look its view up by index.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FilterMapAdapter extends RecyclerView.Adapter<FilterMapAdapter.FilterMapViewHolder> {

    /**
     * The caller's list is kept by reference, and getList returns that same list.
     */
    private final List<BaseInfoMapWidgetFilter> baseInfoMapWidgetFilters;

    public FilterMapAdapter(List<BaseInfoMapWidgetFilter> baseInfoMapWidgetFilters) {
        super();
        this.baseInfoMapWidgetFilters = baseInfoMapWidgetFilters;
    }

    public static class FilterMapViewHolder extends RecyclerView.ViewHolder {
        public FilterMapViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(BaseInfoMapWidgetFilter item) {

        }
    }

    @Override
    public FilterMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each position has its own view type, so the view type is the list index
        View itemView = baseInfoMapWidgetFilters.get(viewType);
        // A view can have only one parent, so a filter view still attached elsewhere is detached
        // before RecyclerView adds it.
        if (itemView.getParent() != null)
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new FilterMapViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilterMapViewHolder holder, int position) {
        holder.bind(baseInfoMapWidgetFilters.get(position));
    }

    @Override
    public int getItemCount() {
        return baseInfoMapWidgetFilters.size();
    }

    public List<BaseInfoMapWidgetFilter> getList(){
        return baseInfoMapWidgetFilters;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
