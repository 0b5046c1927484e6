package com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.video;

import com.veldatia.forcemanager.ui.widget.videoinfocard.presenters.VideoInfoPresenterI;

/**
 * Interface definition for a fetcher handler, that defines a process
 * to retreive the data of the URL passed.
 */
public interface VideoInfoFetcher {
    /**
     * Initialize the process to retrieve the main majors on the
     * URL video data passed.
     * @param url The URL data target.
     */
    void fetch(String url);

    /**
     * Dispose the listeners held.
     */
     void dispose();

    /**
     * Registers the handler to send results when the process end.
     * @param listener The listener of the results.
     */
    void setOnVideoInfoListener(VideoInfoPresenterI listener);
}
