/*
 * Declares a way to show the image at a URL in an ImageView, using Universal Image Loader display
 * options, plus a release hook.
 */
package com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface ImageFetcher {
    void fetch(String url, ImageView targetImageView, DisplayImageOptions displayImageOptions);

    void dispose();
}
