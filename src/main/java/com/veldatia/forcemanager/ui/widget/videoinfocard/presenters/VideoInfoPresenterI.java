package com.veldatia.forcemanager.ui.widget.videoinfocard.presenters;

import com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.video.OnVideoInfoListener;

/**
 * Interface definition to the presenters handeling a proccess of URL's analisis.
 */
public interface VideoInfoPresenterI extends OnVideoInfoListener {
    /**
     * Invoke the analisis proccess given an URL data.
     * @param url The URL to analyse.
     */
    void loadUrlInfo(String url);

    /**
     * Stop the process by this presenter
     */
    void endProcess();
}
