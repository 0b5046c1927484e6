package com.veldatia.forcemanager.ui.interfaces;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A {@link ListAdapter} that also supplies a header view and a header id for
 * each position, so items can be grouped under section headers.
 */

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	/**
	 * Get a View that displays the header data at the specified position in
	 * the data set.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the
	 *            item whose header view we want.
	 * @param convertView
	 *            The recycled header view to populate.
	 * @param parent
	 *            The parent ViewGroup that is used for inflation.
	 * @return The header View for the specified position.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Get the header id associated with the specified position. Items with
	 * the same header id belong to the same header.
	 *
	 * @param position
	 *            The position of the item within the adapter's data set whose
	 *            header id we want.
	 * @return The id of the header of the item at the specified position.
	 */
	public long getHeaderId(int position);
}
