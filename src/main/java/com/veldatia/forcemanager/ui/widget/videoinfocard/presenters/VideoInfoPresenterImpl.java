package com.veldatia.forcemanager.ui.widget.videoinfocard.presenters;

import android.text.TextUtils;

import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.videoinfocard.dto.DataInfoDTO;
import com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.video.VideoInfoFetcher;
import com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.video.VideoInfoFetcherImpl;
import com.veldatia.forcemanager.ui.widget.videoinfocard.widget.VideoInfoCardWidget;
import com.veldatia.forcemanager.ui.widget.videoinfocard.widget.WidgetInfoVideoView;

/**
 * Implementation of VideoInfoPresenterI interface, to perform a URL data analisis operation,
 * and the show the main result on the widget linked.
 */
public class VideoInfoPresenterImpl extends BasePresenter implements VideoInfoPresenterI {


    /**
     * The parent view reference.
     */
    private final WidgetInfoVideoView view;

    /**
     * The process handler for the URL analysus proccess.
     */
    private VideoInfoFetcher fetcherUrlInfo;

    /**
     * Class constructor.
     * @param view The parent view to be used.
     */
    public VideoInfoPresenterImpl(VideoInfoCardWidget view) {
        this.view = view;
        // Each presenter owns one fetcher and registers itself as that fetcher's listener.
        fetcherUrlInfo = new VideoInfoFetcherImpl();
        fetcherUrlInfo.setOnVideoInfoListener(this);
    }

    @Override
    public void loadUrlInfo(String url) {
        // The raw URL is shown before fetching, so the widget has text to show, copy or open while
        // loading.
        view.setInitialData(url);
        view.showLoading();
        fetcherUrlInfo.fetch(url);
    }

    @Override
    public void endProcess() {
        fetcherUrlInfo.dispose();
    }

    /**
     * When the main data of the URL is parsed an cached on a DTO.
     * @param dataInfoDTO The info data from the document.
     * @param url The keyword or the linkage of the URL object.
     */
    @Override
    public void onVideoInfoDataFetched(DataInfoDTO dataInfoDTO, String url) {
        view.hideLoading();
        // Disposes the finished subscription once data has arrived.
        fetcherUrlInfo.dispose();
        view.setData(dataInfoDTO, url);
        CustomImageView imageView = view.getImageView();
        String imageSource = dataInfoDTO.getImageSourceMainUrl();
        // The image is loaded only when a non-empty source is present, so the image view is
        // otherwise left as it was.
        if (!TextUtils.isEmpty(imageSource)) {
            imageView.load(imageSource);
        }
    }

    /**
     * When the URL could not be fetched or held no info, the widget stops loading and shows the URL.
     * @param e The error.
     * @param url The keyword or the linkage of the URL object.
     */
    @Override
    public void onVideoInfoError(Throwable e, String url) {
        view.hideLoading();
        view.onError(e, url);
    }
}
