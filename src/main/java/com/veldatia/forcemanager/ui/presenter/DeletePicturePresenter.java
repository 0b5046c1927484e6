/*
 * Removes the main picture of a company or contact on the server and mirrors that change locally.
 * removePicture shows loading, sets the model's picture type and id on a DeletePictureClient, and
 * runs it on BaseTaskManager's shared executors. On success the model's logo is cleared, the model
 * is written back to the entity cache, and the view is told the picture is now empty. On failure
 * the view shows the error and the cached model stays unchanged.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.DeletePictureClient;
import com.veldatia.forcemanager.client.soap.SoapDeleteEntityMainPicture;
import com.veldatia.forcemanager.client.task.BaseTaskManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.interfaces.UploadPictureViewPresenter;

public class DeletePicturePresenter {

    public Context context;
    public UploadPictureViewPresenter uploadPictureViewPresenter;

    public DeletePicturePresenter(Context context, UploadPictureViewPresenter uploadPictureViewPresenter) {
        this.context = context;
        this.uploadPictureViewPresenter = uploadPictureViewPresenter;
    }

    public void removePicture(IModel model) {
        uploadPictureViewPresenter.showLoading(true);
        var deletePictureClient = new DeletePictureClient(this.context, BaseTaskManager.threadExecutor, BaseTaskManager.mainThread);
        // For a model that is neither Company nor Contacto, no picture type is set; only the id is
        // passed.
        if (model instanceof Company) {
            deletePictureClient.setType(SoapDeleteEntityMainPicture.PictureType.CompanyLogo);
        }
        else if (model instanceof Contacto) {
            deletePictureClient.setType(SoapDeleteEntityMainPicture.PictureType.ContacPicture);
        }
        deletePictureClient.setIdEntity(model.getId());

        deletePictureClient.setListener(new BaseClient.BaseClientListener() {

            @Override
            public void initClient(BaseClient baseClient) {

            }

            @Override
            public void successClient(BaseClient baseClient, Object object) {

                if (model instanceof Company) {
                    ((Company) model).setLogo(null);
                }
                else if (model instanceof Contacto) {
                    ((Contacto) model).setLogo(null);
                }
                // The cache write comes after clearing the logo, so the stored entity no longer
                // points to the removed picture.
                EntitiesCache.createEntity(context, model, true);
                if (uploadPictureViewPresenter != null) {
                    // An empty string tells the view there is no picture anymore.
                    uploadPictureViewPresenter.notifyPictureChanged("");
                    uploadPictureViewPresenter.hideLoading(true);
                    uploadPictureViewPresenter.showFinish();
                }
            }

            @Override
            public void errorClient(BaseClient baseClient, Exception error) {
                // On failure the model and the cache are left as they were; only the loading state
                // and the error message change.
                if (uploadPictureViewPresenter != null) {
                    uploadPictureViewPresenter.hideLoading(true);
                    uploadPictureViewPresenter.showErrorMessage(error);
                }
            }

            @Override
            public void progressClient(BaseClient baseClient, int processed, int all) {
            }
        });
        deletePictureClient.execute();
    }

}
