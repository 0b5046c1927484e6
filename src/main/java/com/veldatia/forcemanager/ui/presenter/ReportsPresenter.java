/*
 * Produces a report for a view in one of three ways, chosen by generateReport: fetch parameters
 * for the user to fill in, download a rendered Crystal report file, or fetch report data to
 * display. The document type and a file name derived from the report name are kept in fields that
 * the Crystal callback later passes to openFile. Each request shows progress and hides it in its
 * callback, then either gives the result to ReportsViewPresenter or shows an error. Two of the
 * three error paths also close the view.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ReportManager;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReportsViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ReportsPresenter {

    private Context context;
    private Report report;
    private final EntityBreadCrumb filter;
    private final boolean isCrystalReport;
    private String reportName;
    private String mDocType;
    private ReportsViewPresenter reportsViewPresenter;

    public ReportsPresenter(Context context, Report report, EntityBreadCrumb filter, boolean isCrystalReport, ReportsViewPresenter reportsViewPresenter) {
        this.context = context;
        this.reportsViewPresenter = reportsViewPresenter;
        this.report = report;
        this.filter = filter;
        this.isCrystalReport = isCrystalReport;
    }

    public void generateReport(String reportName) {
        // Spaces and slashes are removed and a dot is appended so an extension can follow; for
        // example "Sales / Month" becomes "SalesMonth.".
        this.reportName = reportName.replace(" ", "").replace("/", "").trim() + ".";
        // The filter's docType is used when it is present and non-empty; otherwise the type is
        // "pdf".
        mDocType = !TextUtils.isEmpty(filter.getString("docType")) ? filter.getString("docType") : "pdf";
        // Any positive confidentiality value forces "html" and overrides the filter's type.
        if (report.getIsConfidential() > 0)
            mDocType = "html";
        // Parameters take priority: a report with parameters goes to the parameter step even when
        // isCrystalReport is set.
        if (report.isHasParams()) {
            getReportWithParameters();
        } else if (isCrystalReport) {
            loadReportCrystal(report);
        } else {
            loadReportData(report);
        }
    }

    /**
     * Relies on reportName and mDocType set by generateReport, since the callback uses them to
     * open the file.
     */
    public void loadReportCrystal(Report report) {
        reportsViewPresenter.showProgress();
        // The same four filter values are passed here and in loadReportData.
        ReportManager.getReportCrystal(context, report, reportName, mDocType,
                filter.getLong(1), filter.getLong(3),
                filter.getLong(12), filter.getLong(31),
                new Callback.SuccessException() {
                    @Override
                    public void completion(boolean isSuccess, Exception errorException) {
                        reportsViewPresenter.hideProgress();
                        if (isSuccess) {
                            reportsViewPresenter.openFile(reportName, mDocType);
                            // The view is closed unless the report has parameters and the view
                            // still has parameters to show.
                            if (report.isHasParams() == false || !reportsViewPresenter.hasParametresToShow())
                                reportsViewPresenter.finishView();
                        } else {
                            // A Crystal failure leaves the view open, unlike the data and
                            // parameter failures.
                            reportsViewPresenter.showError(errorException);
                        }
                    }
                });
    }

    public void loadReportData(Report report) {
        reportsViewPresenter.showProgress();
        ReportManager.getReportData(context, report, filter.getLong(1),
                filter.getLong(3), filter.getLong(12),
                filter.getLong(31), new Callback.SuccessObjectException<ReportData>() {
                    @Override
                    public void completion(boolean isSuccess, ReportData objectResult, Exception errorException) {
                        reportsViewPresenter.hideProgress();
                        if (isSuccess) {
                            reportsViewPresenter.openFileData(objectResult);
                        } else {
                            reportsViewPresenter.showError(errorException);
                            reportsViewPresenter.finishView();
                        }
                    }
                });
    }

    /**
     * On failure the view gets a fixed localized message rather than the underlying exception, and
     * is then closed.
     */
    private void getReportWithParameters() {
        reportsViewPresenter.showProgress();
        EntitiesManager.getInstance().getReportParameters(context, report, (isSuccess, reportParameters, errorException) -> {
            reportsViewPresenter.hideProgress();
            if (isSuccess) {
                reportsViewPresenter.createViewWithReportParams(reportParameters);
            } else {
                reportsViewPresenter.showError(new Exception(StringsManager.getString(context, R.string.key_error_cannot_get_parameters)));
                reportsViewPresenter.finishView();
            }
        });
    }
}
