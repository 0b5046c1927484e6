package com.veldatia.forcemanager.ui.widget.videoinfocard.fetchers.video;

import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.videoinfocard.dto.DataInfoDTO;
import com.veldatia.forcemanager.ui.widget.videoinfocard.presenters.VideoInfoPresenterI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implementation of the fetcher using Jsoup libraies.
 */
public class VideoInfoFetcherImpl implements VideoInfoFetcher {

    /**
     * Interface listener references
     */
    private OnVideoInfoListener callback;
    /**
     * Each fetch call replaces this reference, so dispose() only reaches the latest request.
     */
    private DisposableObserver<Document> disposableObserver;

    /**
     * Generate an observable object to iterate the Jsoup process that retrive the Document object.
     *
     * @param url The URL keyword of the video data.
     * @return The observablereference.
     */
    public Observable<Document> getJsoupData(String url) {
        // fromCallable defers the network request until subscription, so it runs on the
        // subscribeOn thread.
        return Observable.fromCallable(new Callable<Document>() {
            @Override
            public Document call() throws Exception {
                try {
                    // A Jsoup timeout of 0 means the request waits with no time limit.
                    return Jsoup.connect(url).timeout(0).get();
                } catch (IOException e) {
                    // The wrapped IOException is delivered to the observer's onError.
                    throw new RuntimeException(e);
                }

            }
        });
    }

    @Override
    public void fetch(String url) {
        // Network work runs on a new thread, and results arrive on the main thread so the listener
        // can update views.
        dispose();
        disposableObserver =
                getJsoupData(url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeWith(new DisposableObserver<Document>() {
                            @Override
                            public void onNext(@NonNull Document document) {
                                DataInfoDTO d = parseYTDocument(document);
                                // With no listener registered, the parsed result is dropped.
                                if(callback!=null){
                                    // An empty result goes through onError to the listener's error call.
                                    if(!d.isEmpty()){
                                        callback.onVideoInfoDataFetched(d, url);
                                    }else{
                                        onError(new Exception("Couldn't retrieve the info"));
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if(callback!=null){
                                    callback.onVideoInfoError(e, url);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }


    /**
     * "Reduce" the Document object to simple content data fields.
     * @param document The Document object to parsed.
     * @return The simple object to data retreived.
     */
    private DataInfoDTO parseYTDocument(Document document) {

        // Reads the og:image and og:url properties and the title and description names. If a tag
        // repeats, the last one wins.
        Elements elements = document.getElementsByTag("meta");
        DataInfoDTO data = new DataInfoDTO();

        for (Element element : elements) {
            if (element.attr("property").equals("og:image")) {
                data.setImageSourceUrl(element.attr("content"));
            } else if (element.attr("property").equals("og:url")) {
                String _url = element.attr("content");
                data.setUrl(_url);
                // The icon is chosen from the page's og:url value, not from the requested URL.
                data.setSourceImageRsc(resolveImageSourceByUrl(_url));
            } else if(element.attr("name").equals("title")){
                data.setTitle(element.attr("content"));
            } else if (element.attr("name").equals("description")) {
                data.setDescription(element.attr("content"));
            }
        }

        return data;
    }

    @Override
    public void dispose() {
        // Does nothing before the first fetch or when the observer is already disposed.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
    }

    /**
     * Resolve the image of main URL data, given the type of source passed.
     * @param currentUrl The URL keyword to be analized.
     * @return The id of the image.
     */
    private int resolveImageSourceByUrl(String currentUrl) {
        // Null or empty URLs get the default icon. Matching is a case-sensitive substring check,
        // so any URL containing "youtube" matches.
        if (TextUtils.isEmpty(currentUrl))
            return getDefImageIcon();
        else if (currentUrl.contains("youtube")) {
            return R.drawable.ic_indicators_youtube_16dp;
        } else if (currentUrl.contains("vimeo")) {
            return R.drawable.ic_indicators_vimeo_16dp;
        } else return getDefImageIcon();
    }

    @Override
    public void setOnVideoInfoListener(VideoInfoPresenterI listener) {
        this.callback = listener;
    }

    /**
     * Retrieve the default image to present when no other case is resolved.
     * @return The id of the default image.
     */
    private int getDefImageIcon() {
        return R.drawable.ic_close;
    }
}
