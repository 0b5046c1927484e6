package com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.video;

import com.veldatia.forcemanager.ui.widget.videoinfocard.dto.DataInfoDTO;

/**
 * Interface definition for the URL analisis proccess.
 */
public interface OnVideoInfoListener {
    /**
     * When the URL data is retrieved by the implementeation.
     * @param dataInfoDTO The info data from the document.
     * @param url The keyword or the linkage of the URL object.
     */
    void onVideoInfoDataFetched(DataInfoDTO dataInfoDTO,String url);

    /**
     * When the URL data could not be retrieved or held no info.
     * @param e The error.
     * @param url The keyword or the linkage of the URL object.
     */
    void onVideoInfoError(Throwable e, String url);
}
