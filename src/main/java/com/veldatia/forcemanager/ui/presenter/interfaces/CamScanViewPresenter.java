/*
 * Scan view contract: report an error text, or show the scanned text with its Bitmap.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.graphics.Bitmap;

public interface CamScanViewPresenter {
    void showProcessingError(String errorMessage);
    void updateViewWithBitmap(String scanText, Bitmap bitmap);
}
