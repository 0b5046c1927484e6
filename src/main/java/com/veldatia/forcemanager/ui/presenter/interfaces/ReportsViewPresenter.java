/*
 * Report screen callbacks: build the view from report parameters, close it, say whether there are
 * parameters to show, and open a result either by url and file path or from ReportData.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.model.ReportParamFM3;

import java.util.List;

public interface ReportsViewPresenter extends BaseViewPresenter{

    void createViewWithReportParams(List<ReportParamFM3> reportParamFM3List);
    void finishView();

    boolean hasParametresToShow();

    void openFile(String url, String filepath);

    void openFileData(ReportData reportData);

}
