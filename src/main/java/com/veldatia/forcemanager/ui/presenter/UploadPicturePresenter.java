/*
 * Uploads an image file as the picture of an entity and stores the returned value on the model.
 * uploadPicture configures an UploadPictureClient with the entity's CRUD name, id and file path,
 * attaches an anonymous listener and executes it using BaseTaskManager's executor and main thread.
 * On success the returned string becomes the logo of a Company or Contacto, the model is written
 * to EntitiesCache, and the view is told the picture changed and that the work is finished. A
 * client error and a null model both hide loading and show an error.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.UploadPictureClient;
import com.veldatia.forcemanager.client.task.BaseTaskManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.interfaces.UploadPictureViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UploadPicturePresenter {

    public Context context;
    public UploadPictureViewPresenter uploadPictureViewPresenter;

    public UploadPicturePresenter(Context context, UploadPictureViewPresenter uploadPictureViewPresenter) {
        this.context = context;
        this.uploadPictureViewPresenter = uploadPictureViewPresenter;
    }

    public void uploadPicture(String filePath, final IModel iModel) {
        // Loading is shown before the model is checked, so every path that reaches the view
        // afterwards calls hideLoading(false) to end it.
        uploadPictureViewPresenter.showLoading(false);
        UploadPictureClient uploadPictureClient = new UploadPictureClient(context, BaseTaskManager.threadExecutor, BaseTaskManager.mainThread);

        if (iModel != null) {
            // The entity type is turned into its CRUD string before being set on the client.
            uploadPictureClient.setEntity(ForceManagerEntityManager.getCrudString(iModel.getEntityType()));
            uploadPictureClient.setIdEntity(iModel.getId());
            uploadPictureClient.setFilePath(filePath);
            uploadPictureClient.setListener(new BaseClient.BaseClientListener() {

                @Override
                public void initClient(BaseClient client) {
                }

                @Override
                public void progressClient(BaseClient client, int current, int total) {
                }

                // The data is cast to String both for the logo and for notifyPictureChanged, so a
                // non-String result would throw ClassCastException here.
                @Override
                public void successClient(BaseClient client, Object data) {
                    if (iModel instanceof Company) {
                        Company company = (Company) iModel;
                        company.setLogo((String) data);
                    } else if (iModel instanceof Contacto) {
                        Contacto contact = (Contacto) iModel;
                        contact.setLogo((String) data);
                    }
                    // Other model types get no logo change but are still written to the cache.
                    EntitiesCache.createEntity(context, iModel, true);

                    // The view is checked for null only from this point on; the cache write above
                    // happens either way.
                    if (uploadPictureViewPresenter != null) {
                        uploadPictureViewPresenter.notifyPictureChanged((String) data);
                        uploadPictureViewPresenter.hideLoading(false);
                        uploadPictureViewPresenter.showFinish();
                    }
                }

                @Override
                public void errorClient(BaseClient client, Exception exception) {
                    if (uploadPictureViewPresenter != null) {
                        uploadPictureViewPresenter.hideLoading(false);
                        uploadPictureViewPresenter.showErrorMessage(exception);
                    }
                }
            });

            // Starts the upload; results arrive only through the listener above, and its init and
            // progress callbacks do nothing.
            uploadPictureClient.execute();
        } else if (uploadPictureViewPresenter != null) {
            uploadPictureViewPresenter.hideLoading(false);
            uploadPictureViewPresenter.showErrorMessage(new Exception(StringsManager.getString(R.string.error_error)));
        }
    }
}
