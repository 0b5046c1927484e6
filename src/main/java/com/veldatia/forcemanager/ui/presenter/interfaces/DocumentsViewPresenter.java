/*
 * Upload callbacks for document lists: start with a cancel listener, progress updates, completion,
 * cancellation and per-file errors. DocumentsViewPresenterImp sends each one to the visible tab.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget;

public interface DocumentsViewPresenter {


    void showUploadDocumentProgress(String fileId, DocumentUploadRowWidget.ICancelUpload cancelListener);

    void hideUploadDocumentProgress();

    void cancelDocumentUpload();

    void refreshDocumentProgress(int progress, int finalTotal);

    void showErrorUploadingDocument(String fileId, String message);

}
