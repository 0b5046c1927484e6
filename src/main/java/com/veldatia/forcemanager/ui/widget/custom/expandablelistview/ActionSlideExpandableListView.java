/*
 * Wraps any adapter passed to setAdapter so that each row it returns gets click listeners on the
 * child views whose ids were registered with setItemActionListener. A click reports the row view,
 * the clicked view and the row position. The ids are read each time a row is built and the
 * listener is read at click time, so setItemActionListener may be called before or after
 * setAdapter.
 */
package com.veldatia.forcemanager.ui.widget.custom.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An extension to <code>SlideExpandableListView</code> that allows to attach
 * listeners to the actions that are displayed inside an item.
 */
public class ActionSlideExpandableListView extends SlideExpandableListView {

	/**
	 * Null until setItemActionListener is called, and rows are left untouched while it is null.
	 */
	private int[] buttonIds = null;
	private OnActionClickListener listener;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setItemActionListener(final OnActionClickListener listener, int... buttonIds) {
		this.listener = listener;
		// Calling with no ids stores an empty array, so no listeners are attached.
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new WrapperListAdapterImpl(adapter) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Recycled convertView rows get their click listeners replaced here, so a click
				// reports the row's current position rather than a stale one.
				final View listView = wrapped.getView(position, convertView, parent);
				if (buttonIds != null && listView != null) {
					for (int buttonId : buttonIds) {
						View buttonView = listView.findViewById(buttonId);
						if (buttonView != null) {
							buttonView.findViewById(buttonId).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener is read when the click happens, so replacing it
									// later affects rows that are already built.
									if (listener != null)
										listener.onClick(listView, v, position);
								}
							});
						}
					}
				}
				return listView;
			}
		});
	}

	public interface OnActionClickListener {

		public void onClick(View list, View view, int position);

	}
}
