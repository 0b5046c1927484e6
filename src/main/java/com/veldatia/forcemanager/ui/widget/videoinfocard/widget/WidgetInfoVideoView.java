package com.veldatia.forcemanager.ui.widget.videoinfocard.widget;

import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.videoinfocard.dto.DataInfoDTO;

/**
 * Interface Definition for a widget that handeles info from a URL linkage.
 */
public interface WidgetInfoVideoView {
    /**
     * When the data from the URL is has been exported, set the data to present on the screen.
     * @param dto Data transferation object of the data on the URL
     * @param url URL object.
     */
    void setData(DataInfoDTO dto, String url);

    /**
     * When a error occurs during the exporatin data process.
     * @param e The exeption generated.
     * @param fallbackUrlText URL keyword
     */
    void onError(Throwable e, String fallbackUrlText);

    /**
     * Retrieves the imageView hold by the widget.
     * @return The image reference.
     */
    CustomImageView getImageView();

    /**
     * When the URL data start to be processed, call for it to hold the main reference
     * and keyword while processing.
     * @param url URL keyword.
     */
    void setInitialData(String url);



    /**
     * The presenter calls this when a fetch starts. hideLoading is called once data arrives,
     * before setData, or once the fetch fails, before onError.
     */
    void showLoading();

    void hideLoading();
}
