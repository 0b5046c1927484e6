/*
 * Shows tabular report data as a horizontally scrollable list whose first row is the column header
 * and whose other rows are data. Each row is a LinearLayout of TextView cells. Each column's width
 * comes from the widest text measured in that column. Tapping a data row parses its id column and
 * opens that entity's detail screen through EntitiesManager. When there are no data rows, an error
 * message view replaces the grid.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.HashMap;
import java.util.Vector;

public class ReportGridListViewWidget extends LinearLayout implements AdapterView.OnItemClickListener {

	private ListView listview;

	private ReportData reportData;

	private int entityTypeInGrid;

	private View emptyView;

	private HorizontalScrollView scroll;

	private TextView noResultText;

	public ReportGridListViewWidget(Context context) {
		super(context);
		inflateView(context);
	}

	public ReportGridListViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	public ReportGridListViewWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView(context);
	}

	protected void inflateView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_report_grid_listview, this, true);
		findViews();
		configViews();
	}

	private void configViews() {
		noResultText.setText(StringsManager.getString(getContext(), R.string.key_error_opening_report) +
				"\n" +
				StringsManager.getString(getContext(), R.string.key_error_no_information_found));
	}

	private void findViews() {
		listview = (ListView) findViewById(R.id.dataListView);
		scroll = (HorizontalScrollView) findViewById(R.id.scrollview_horizontal);
		emptyView = findViewById(R.id.emptyView);
		noResultText = (TextView) findViewById(R.id.widget_no_result_row_text);
	}

	/**
	 * Any entity type passed here is kept. A negative value is resolved from the report's entity
	 * link on the first click.
	 */
	public void setData(ReportData reportData, int entityTypeInGrid) {
		this.reportData = reportData;
		this.entityTypeInGrid = entityTypeInGrid;

		LitemItemAdapter mLitemItemAdapter = new LitemItemAdapter(getContext(), R.layout.datarow, this.reportData.getRowValues(), reportData.getColumnNames());
		// mObjects is null only when the report has no row vector; no adapter is set in that case.
		if(mLitemItemAdapter.mObjects != null) {
			listview.setAdapter(mLitemItemAdapter);
			listview.setOnItemClickListener(this);

			// The count includes the inserted header, so 0 data rows give a count of 1 and the
			// empty view is shown.
			if(mLitemItemAdapter.getCount() <= 1) {
				scroll.setVisibility(GONE);
				emptyView.setVisibility(VISIBLE);
			}
		} else {
			scroll.setVisibility(GONE);
			emptyView.setVisibility(VISIBLE);
		}
	}

	class LitemItemAdapter extends ArrayAdapter<Vector> {
		LayoutInflater vi;
		Vector mObjects;
		private HashMap<Integer, Integer> calculateHeight;

		public LitemItemAdapter(final Context context, final int resource, final Vector objects, final Vector cabecera) {
			super(context, resource, objects);
			mObjects = objects;
			// The header is inserted into the report's own row vector, so getRowValues() gains it
			// at index 0 too. List positions therefore index that vector directly, and the width
			// measurement covers the header text.
			if(mObjects != null) mObjects.add(0, cabecera);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (vi == null) vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Recycled rows are reused, and removeAllViews below clears their old cells before the
			// new ones are added.
			if (convertView == null) {
				convertView = vi.inflate(R.layout.datarow, null);
			}

			Vector fila = (Vector)mObjects.elementAt(position);

			if (fila != null) {

				LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.DataRowLinearLayout);
				FrameLayout separator = (FrameLayout) convertView.findViewById(R.id.separatorFrame);

				rowLayout.removeAllViews();
				for (int i = 0; i < fila.size(); i++) {

				TextView celda;
				// Row 0 uses the header cell layout and hides the separator, while data rows use
				// the normal cell layout and show it.
				if (position == 0) {
						celda = (TextView) vi.inflate(R.layout.dataheader, null);
						separator.setVisibility(GONE);
					} else {
						celda = (TextView) vi.inflate(R.layout.datacell, null);
						separator.setVisibility(VISIBLE);
					}
					// The widths are computed only once, using the paint of the first cell asked
					// for, and are reused for every later row.
					calculateWidthIfNeed(celda, reportData.getRowValues());

					celda.setText((String) fila.elementAt(i));

					try {
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);

						layout.weight = 1;

						DisplayMetrics dm = new DisplayMetrics();
						((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);

						// The cell width is the widest text in column i plus 50 pixels, e.g. 120
						// gives 170. If anything in this block throws, for example when there is
						// no width for i, that one cell is skipped.
						layout.width = calculateHeight.get(i) + 50;
						celda.setLayoutParams(layout);

						rowLayout.addView(celda);
					} catch(Exception ignore) {
					}
				}
			}

			return convertView;
		}

		/**
		 * The map goes from column index to the largest pixel width of any text in that column,
		 * measured with getTextBounds over every row, including the header.
		 */
		private void calculateWidthIfNeed(final TextView celda, final Vector rowValues) {
			if(calculateHeight != null) {
				return;
			}

			calculateHeight = new HashMap<>();
			Rect bounds = new Rect();
			Paint textPaint = celda.getPaint();

			for(int i = 0; i < rowValues.size(); i++) {
				Vector fila = (Vector)rowValues.get(i);

				for(int j = 0; j < fila.size(); j++) {
					final String text = (String) fila.get(j);
					// Keeps the running maximum per column: for column 0 with texts measuring 30
					// and 45 pixels, the map ends at 45.
					int height = calculateHeight.containsKey(j) ? calculateHeight.get(j) : 0;
					textPaint.getTextBounds(text, 0, text.length(), bounds);

					height = Math.max(height, bounds.width());
					calculateHeight.put(j, height);
				}
			}
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		// Position 0 is the header row, so tapping it does nothing.
		if(position == 0){
			return;
		}
		
		try {
			Vector row = (Vector) reportData.getRowValues().get(position);
			int idColumnIndex=reportData.getIdColumnIndex();
			// A negative id column index means the rows carry no id, so nothing is opened.
			if(idColumnIndex<0){
				return;
			}
			// A non-numeric id throws NumberFormatException, which the catch below prints without
			// opening anything.
			Long idRowValue = Long.parseLong((String) row.get(idColumnIndex));
			if(entityTypeInGrid<0){
				// The resolved type is written back to the field, so later clicks reuse it.
				entityTypeInGrid=reportData.getEntityLink();
			}
			EntitiesManager.getInstance().openDetail(getContext(), entityTypeInGrid, String.valueOf(idRowValue), new Callback.Success() {
				@Override
				public void completion(final boolean t) {
					if(!t){
						Log.e("success --> ", ""+t);
					}
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
