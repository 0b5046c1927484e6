/*
 * Displays a report by asking a ReportsPresenter to generate it and then opening the resulting
 * file with a viewer for its MIME type. The id setter stores the company, folder, product, user
 * and sales-order ids in inherited fields before building the presenter, so the filter created
 * then can include them. The presenter reports back through openFile or finishView. A parameter
 * search loads either a crystal file or plain report data, depending on the report.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.MimeTypeMap;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.ReportsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReportsViewPresenter;
import com.veldatia.forcemanager.utils.FileUtils;

import java.io.File;

public class ReportCrystalWidget extends AbstractReportWidget implements ReportsViewPresenter {

    public final static String PDF = "pdf";
    public final static String DOC = "doc";
    public final static String XLS = "xls";


    public ReportCrystalWidget(Context context) {
        super(context);
    }

    public ReportCrystalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public ReportCrystalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.widget_report_crystal;
    }


    public void setData(IModel iModel) {
        // A null model hides the whole widget. Otherwise the model is cast to Report, the
        // presenter is built with its flag set to true, and generation starts from the report's
        // description.
        if (iModel != null) {
            report = (Report) iModel;
            reportsPresenter = new ReportsPresenter(getContext(), report, createFilter(), true, this);
            reportsPresenter.generateReport(report.getDesc());
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * The ids and document type are assigned before delegating, so they are already set when
     * setData calls createFilter.
     */
    public void setData(final Report report, final Long reportCompanyId, final Long reportFolderId, final Long reportProductId, final Long reportUserId, Long reportSalesOrderId, String mDocType) {
        this.idCompany = reportCompanyId;
        this.idFolder = reportFolderId;
        this.idProduct = reportProductId;
        this.idUser = reportUserId;
        this.idSalesOrder = reportSalesOrderId;
        this.docType = mDocType;
        setData(report);
    }

    @Override
    public void openFileData(ReportData reportData) {
        
    }

    @Override
    public void openFile(String name, String extension) {

        final File folder = FileUtils.getInternalDir();

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // The file is looked up in the internal directory under the name followed directly by the
        // extension, e.g. "invoice" and "pdf" give "invoicepdf".
        File file = new File(folder, name + extension);
        FileUtils.openFile(getContext(), file, mimeType);
        // The parameters listener is optional; when it is present, its button is enabled again
        // once the file has been handed to the viewer.
        if (iReportParams != null){
            iReportParams.enableButton();
        }

    }

    @Override
    public void finishView() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void searchWithReportParameters() throws ValueCrudException {
        super.searchWithReportParameters();
        // The base class handles the parameters first. Crystal reports are then loaded as a file,
        // and any other report as data.
        if (report.isCrystal()) {
            reportsPresenter.loadReportCrystal(report);
        } else {
            reportsPresenter.loadReportData(report);
        }
    }
}
