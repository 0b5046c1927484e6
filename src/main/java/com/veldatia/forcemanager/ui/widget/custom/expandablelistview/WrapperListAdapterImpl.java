/*
 * Delegates every ListAdapter method straight to the wrapped adapter, which getWrappedAdapter also
 * exposes. Counts, items, ids, enabled states and view types all stay those of the wrapped data.
 */
package com.veldatia.forcemanager.ui.widget.custom.expandablelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * ListAdapter that forwards everything to the adapter it wraps; subclasses change only what they
 * need (usually getView).
 */
public abstract class WrapperListAdapterImpl implements WrapperListAdapter {

    /**
     * Must not be null: every method calls into it without a check.
     */
    protected final ListAdapter wrapped;

    public WrapperListAdapterImpl(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers register on the wrapped adapter, so its change notifications reach the list
        // directly, and the wrapper adds none of its own.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // View types pass through unchanged, so the views recycled into getView match the wrapped
        // adapter's own layouts.
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
