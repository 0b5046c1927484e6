package com.veldatia.forcemanager2.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with a header row at position 0, the items after it and an optional footer
 * row at the end (e.g. a loading indicator). Subclasses create and bind each kind of row.
 *
 * @param <VH> view holder of every row
 * @param <T>  item type
 * @param <F>  footer data type
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T, F> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Extra height (px) of the header, to leave room for a filter bar above the list.
     */
    protected int headerExtraHeightWithFilter;

    private List<T> items = new ArrayList<>();
    private boolean footerShown;
    private F footer;

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected abstract void onBindFooterViewHolder(VH holder, int position);

    public T getItem(int index) {
        return items.get(index);
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setFooter(F footer) {
        this.footer = footer;
    }

    public boolean hasFooter() {
        return footerShown;
    }

    public void showFooter() {
        if (!footerShown) {
            footerShown = true;
            notifyDataSetChanged();
        }
    }

    public void hideFooter() {
        if (footerShown) {
            footerShown = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1 + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (footerShown && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }
}
