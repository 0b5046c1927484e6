/*
 * Implements ImageFetcher by passing each request to the app-wide image loader returned by
 * App.getImageLoader().
 */
package com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldatia.forcemanager.App;

public class ImageFetcherImpl implements ImageFetcher {
    @Override
    public void fetch(String url, ImageView targetImageView, DisplayImageOptions displayImageOptions) {
        // The loader loads the image and sets it on the view itself, so this method returns at
        // once and hands back no result.
        App.getImageLoader().displayImage(url, targetImageView, displayImageOptions);
    }

    /**
     * Holds no state of its own, so there is nothing to release.
     */
    @Override
    public void dispose() {

    }
}
