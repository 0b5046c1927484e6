package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Base ListView adapter backed by a list kept by reference, with position-based ids. Subclasses
 * must implement getView.
 */
public abstract class BaseStickyArrayAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected List<T> mItems;

	public BaseStickyArrayAdapter(Context context, List<T> list) {
		init(context, list);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each position.
		return false;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows, although getItem would throw on it.
		if (mItems != null) {
			return mItems.size();
		} else {
			return 0;
		}
	}
	
	public List<T> getItems(){
		return mItems;
	}

	@Override
	public T getItem(int pos) {
		return mItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids change when the list changes.
		return pos;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	protected class ViewHolder {
		public ImageView imageView;
	}

	private void init(Context context, List<T> newDatas) {
		mInflater = LayoutInflater.from(context);
		mItems = newDatas;
	}




}
