/*
 * Loads pages of picture search results for a view, 50 at a time, through a PictureNetClient that
 * runs on BasePresenter's shared thread executor and main thread. A new search resets the offset
 * to 0, getMoreValues moves it forward by one page, and retry starts again from the first page
 * with the stored text. The isSync flag is shared by all entry points, so no new request starts
 * while one is pending; it is cleared in the success and error callbacks and when encoding fails.
 * Results, empty pages and errors go to the PictureImageViewPresenter, which also shows and hides
 * progress.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.PictureNetClient;
import com.veldatia.forcemanager.model.DTO.BingPictureJson;
import com.veldatia.forcemanager.ui.presenter.interfaces.PictureImageViewPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PictureImagePresenter {

    /**
     * Last search text, kept so getMoreValues and retry can reuse it.
     */
    private String search;

    /**
     * Index of the first result of the current page, stepped by COUNT_VALUE: 0, then 50, then 100
     * on successive getMoreValues calls.
     */
    private int offset = 0;
    private static final int COUNT_VALUE = 50;
    /**
     * True while a request is in flight; the public entry points do nothing while it is set.
     */
    private boolean isSync = false;
    private PictureImageViewPresenter pictureImageViewPresenter;
    private Context context;

    public PictureImagePresenter(Context context, PictureImageViewPresenter viewPresenter) {
        this.context = context;
        pictureImageViewPresenter = viewPresenter;
    }

    public void onStart() {

    }

    public void onFinish() {

    }

    /**
     * Inicia la obtención de los valores.
     *
     * @param search texto a buscar.
     */
    public void getPicturesUrl(String search) {
        // A new search is ignored while a page is still loading, so two requests never overlap.
        if (!isSync) {
            isSync = true;
            this.offset = 0;
            this.search = search;
            getPicturesUrl(search, offset);
        }
    }

    /**
     * Solicita obtener una pagina con varios valores de la petición.
     *
     * @param search texto de búsqueda.
     * @param offset desplazamiento desde el que buscar.
     */
    private void getPicturesUrl(String search, int offset) {
        isSync = true;
        this.offset = offset;
        pictureImageViewPresenter.showProgress();
        try {
            // The text is URL-encoded as UTF-8 before it reaches the client; the checked exception
            // is handled in the catch below.
            String realSearch = URLEncoder.encode(search, "UTF-8");
            PictureNetClient client = new PictureNetClient(context, BasePresenter.threadExecutor,
                    BasePresenter.mainThread);
            client.setSearch(realSearch);
            client.setCount(COUNT_VALUE);
            client.setOffset(offset);
            client.setListener(new BaseClient.BaseClientListener() {
                @Override
                public void initClient(BaseClient client) {

                }

                @Override
                public void successClient(BaseClient client, Object object) {
                    if (pictureImageViewPresenter != null) {
                        pictureImageViewPresenter.hideProgress();
                        BingPictureJson response = (BingPictureJson) object;

                        // An empty image list goes to showEmptyValues instead of passing empty
                        // data to setData.
                        if (response.images.size() == 0) {
                            pictureImageViewPresenter.showEmptyValues();
                        } else {
                            pictureImageViewPresenter.setData(response);
                        }
                    }
                    // Cleared outside the null check, so later calls are unblocked even when no
                    // view is attached.
                    isSync = false;
                }

                @Override
                public void progressClient(BaseClient client, int advance, int total) {

                }

                @Override
                public void errorClient(BaseClient client, Exception error) {
                    if (pictureImageViewPresenter != null) {
                        pictureImageViewPresenter.hideProgress();
                        pictureImageViewPresenter.showError(error);
                    }
                    isSync = false;
                }
            });
            client.execute();
        } catch (UnsupportedEncodingException e) {

            if (pictureImageViewPresenter != null) {
                pictureImageViewPresenter.hideProgress();
                pictureImageViewPresenter.showError(e);
            }
            isSync = false;

        }

    }

    /**
     * Pide obtener más valores.
     */
    public void getMoreValues() {
        if (!isSync) {
            isSync = true;
            // The offset moves forward before the request is made, so from 50 the next page starts
            // at 100.
            offset += COUNT_VALUE;
            getPicturesUrl(search, offset);
        }
    }

    /**
     * Reintenta la búsqueda en caso de error.
     */
    public void retry() {
        // Goes back to offset 0 with the stored text, and is ignored like a new search if a
        // request is still pending.
        getPicturesUrl(search);
    }

}
