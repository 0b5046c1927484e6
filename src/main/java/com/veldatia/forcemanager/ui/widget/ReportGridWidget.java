/*
 * A report widget that fetches report data and shows it in an embedded ReportGridListViewWidget.
 * setData stores the entity ids in inherited fields, optionally replaces the report with one built
 * from a template name, and has a ReportsPresenter generate it by report name. When the presenter
 * delivers data through openFileData, the parameters view is hidden and the grid is filled. A
 * parameter search on this widget always loads data, never a crystal file.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.ui.presenter.ReportsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReportsViewPresenter;

public class ReportGridWidget extends AbstractReportWidget implements ReportsViewPresenter, View.OnClickListener{


	private ReportGridListViewWidget reportGridListViewWidget;

	protected ReportData reportDataResult;

	/**
	 * Passed on to the grid, where a negative value makes it use the report's entity link.
	 */
	private int entityTypeInGrid;


	public ReportGridWidget(Context context) {
		super(context);
	}

	public ReportGridWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportGridWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void findViews() {
		super.findViews();
		// The grid child is looked up after the base views, and only within this widget's own
		// layout.
		reportGridListViewWidget = (ReportGridListViewWidget) findViewById(R.id.normalview);

	}

	@Override
	protected int getContentView() {
		return R.layout.widget_report_data_grid;
	}


	public void setData(final Report report, final int entityTypeInGrid, final String templateName, final String setName, final Long grid_reportCompanyId, final Long grid_reportFolderId,
			final Long grid_reportProductId, final Long grid_reportUserId, final Long grid_reportSalesOrderId) {
		this.entityTypeInGrid = entityTypeInGrid;

		idCompany = grid_reportCompanyId;
		idFolder = grid_reportFolderId;
		idProduct = grid_reportProductId;
		idUser = grid_reportUserId;
		idSalesOrder = grid_reportSalesOrderId;

		this.report = report;
		// A non-empty template name replaces the given report with a new one that has only the
		// template name and set name, so the other fields of the given report are not used.
		if(!TextUtils.isEmpty(templateName)){
			this.report = new Report();
			this.report.setReportName(templateName);
			this.report.setNombre(setName);
		}

		// The presenter is built after the ids are set so createFilter sees them. Its flag is
		// false, where the crystal widget passes true.
		reportsPresenter = new ReportsPresenter(getContext(), this.report, createFilter(),false, this);
		reportsPresenter.generateReport(this.report.getReportName());

	}

	@Override
	public void openFile(final String name, final String extension) {
		// No file is opened here; any parameters button is only disabled.
		if (iReportParams != null){
			iReportParams.disableButton();
		}
	}

	@Override
	public void openFileData(final ReportData reportData) {
		if (iReportParams != null){
			iReportParams.disableButton();
		}

		// The inherited parameters view and result view are swapped before the grid is filled, so
		// the data replaces the parameter form.
		paramsView.setVisibility(GONE);
		normalView.setVisibility(VISIBLE);

		reportDataResult = reportData;

		reportGridListViewWidget.setData(reportData, entityTypeInGrid);

	}

	@Override
	public void finishView() {
		((Activity) getContext()).finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
    public void searchWithReportParameters() throws ValueCrudException {
		super.searchWithReportParameters();
		reportsPresenter.loadReportData(report);

	}
}
