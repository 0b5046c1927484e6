/*
 * Shows a single report by hosting two widgets from one layout, a crystal widget and a grid
 * widget, and using only one of them per report. The factory methods pack the filter, ids, report
 * and an entity value into the arguments. onCreate unpacks them, and onCreateView finds the
 * widgets, hands them the download-button callback and fills the one that matches
 * report.isCrystal(), hiding the other. Later search, sign and activity-result calls are routed to
 * whichever widget that choice left in use.
 */
package com.veldatia.forcemanager.ui.fragments.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.interfaces.IReportParams;
import com.veldatia.forcemanager.ui.widget.ReportCrystalWidget;
import com.veldatia.forcemanager.ui.widget.ReportGridWidget;

/**
 * Fragment that shows report detail.
 * It displays crystal reports and grid reports.
 */

public class ReportDetailFragment extends BaseFragment {

	//Contain attributes passed as parameter to fragment creation
	private EntityBreadCrumb filter;
	private Report report;
	private ReportCrystalWidget reportDocumentWidget;
	private ReportGridWidget reportDocumentGridWidget;
	private IReportParams iReportParams;
	/**
	 * Stays 0 when the fragment has no arguments, for example when it is built with the
	 * no-argument newInstance; the overload without an entity value stores -1.
	 */
	private int entityWillShow;

	private static final String ARG_ENTITY_SHOW = "ARG_ENTITY_SHOW";

	/**
	 * Delegates with -1 as the entity value, which the grid widget later receives as
	 * entityWillShow.
	 */
	public static Fragment newInstance(EntityBreadCrumb filter, Long id, Long sqlId, Report report) {
		return newInstance(filter, id, sqlId, report, -1);
	}

	public static Fragment newInstance(EntityBreadCrumb filter, Long id, Long sqlId, Report report, int entityShow) {
		Fragment reportListFragment = newInstance();
		Bundle args = new Bundle();
		// The ids are written into the caller's own filter object before it is parcelled, so that
		// object also carries them after this call returns.
		filter.setCurrentEntityId(id);
		filter.setCurrentSqlId(String.valueOf(sqlId));
		args.putParcelable("ARG_FILTER", filter);
		args.putLong("ARG_ID", id);
		args.putLong("ARG_SQLID", sqlId);
		args.putSerializable("ARG_REPORT", report);
		args.putInt(ARG_ENTITY_SHOW, entityShow);
		reportListFragment.setArguments(args);
		return reportListFragment;
	}

	public static Fragment newInstance() {
		return new ReportDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			filter = getArguments().getParcelable("ARG_FILTER");
			report = (Report) getArguments().getSerializable("ARG_REPORT");
			entityWillShow = getArguments().getInt(ARG_ENTITY_SHOW);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root view gets no layout parameters from
		// container.
		View view = inflater.inflate(R.layout.fragment_report_detail, null);
		// findView must run first, because setData calls methods on both widgets that it looks up.
		findView(view);
		setData(report);
		return view;
	}

	protected void findView(View view) {
		reportDocumentWidget = (ReportCrystalWidget) view.findViewById(R.id.widget_detail);
		reportDocumentGridWidget = (ReportGridWidget) view.findViewById(R.id.widget_detail_grid);
		// Only the iReportParams set before the view is created reaches the widgets; a later
		// setiEnableDownloadButton call just replaces the field.
		reportDocumentGridWidget.setiEnableDownloadButton(iReportParams);
		reportDocumentWidget.setiEnableDownloadButton(iReportParams);
	}

	public void setData(IModel model) {
		report = (Report) model;
		// Filter keys 1, 3, 4, 12 and 31 hold the ids passed on to the widgets
		if (report.isCrystal()) {
			reportDocumentGridWidget.setVisibility(View.GONE);
			reportDocumentWidget.setData(report, filter.getLong(1), filter.getLong(3), filter.getLong(4), filter.getLong(12), filter.getLong(31), filter.getString("docType"));
		} else {
			reportDocumentWidget.setVisibility(View.GONE);
			reportDocumentGridWidget.setData(report, entityWillShow, report.getReportName(), report.getNombre(), filter.getLong(1), filter.getLong(3), filter.getLong(4), filter.getLong(12), filter.getLong(31));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The grid is checked first, and a result goes to at most one widget, normally the one
		// setData left visible.
		if (reportDocumentGridWidget.getVisibility() == View.VISIBLE) {
			reportDocumentGridWidget.onActivityResult(requestCode, resultCode, data);
		} else if(reportDocumentWidget.getVisibility() == View.VISIBLE) {
			reportDocumentWidget.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Delegates the search with the report parameters to the crystal or grid widget.
	 */
	public void searchWithReportParameters() throws ValueCrudException {
		// Does nothing until onCreateView has looked up the widgets; the report type then picks
		// the same widget that setData filled.
		if (reportDocumentWidget != null) {
			if (report.isCrystal()) {
				reportDocumentWidget.searchWithReportParameters();
			} else {
				reportDocumentGridWidget.searchWithReportParameters();
			}
		}
	}

	public void signWithReportParameters() throws ValueCrudException {
		if (reportDocumentWidget != null) {
			if (report.isCrystal()) {
				// Unlike search, signing also passes the filter, which carries the ids set in
				// newInstance.
				reportDocumentWidget.signWithReportParameters(filter);
			} else {
				reportDocumentGridWidget.signWithReportParameters(filter);
			}
		}
	}

	public void setiEnableDownloadButton(IReportParams iReportParams) {
		this.iReportParams = iReportParams;
	}
}
