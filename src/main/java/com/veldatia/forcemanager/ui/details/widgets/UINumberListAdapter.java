/*
 * Adapter that keeps its own list of number models and binds each one to an InfoNumberViewHolder
 * together with one shared listener. setData copies the given entries into the internal list, so
 * later changes to the caller's list are not seen. clear and setOnCheckedListener both redraw
 * every row; for the listener, this is how already bound holders pick up the new one.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.model.NumberViewModel;

import java.util.ArrayList;
import java.util.List;

class UINumberListAdapter extends RecyclerView.Adapter<InfoNumberViewHolder> {
    /**
     * The list is never reassigned; getData hands out this same instance.
     */
    private List<NumberViewModel> data = new ArrayList<>();
    private InfoNumberViewHolder.OnCheckedNumberChangedListener onCheckedChangeListener;

    @Override
    public InfoNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ui_number_info_item_list, parent, false);
        return new InfoNumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoNumberViewHolder holder, int position) {
        holder.bind(data.get(position), onCheckedChangeListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<NumberViewModel> data) {
        this.data.clear();
        // ArrayList.addAll throws on a null argument, so callers must pass a list;
        // UINumberInfoWidget checks for null first.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<NumberViewModel> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnCheckedListener(InfoNumberViewHolder.OnCheckedNumberChangedListener listener) {
        this.onCheckedChangeListener = listener;
        // Rebinding every row is needed because each holder stores the listener it was bound with.
        notifyDataSetChanged();
    }
}
