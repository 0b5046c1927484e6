/*
 * Picture upload or delete callbacks: loading toggles flagged for delete, the changed picture
 * path, errors, messages and a finish notice.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface UploadPictureViewPresenter {
    void showLoading(boolean isDelete);

    void hideLoading(boolean isDelete);

    void notifyPictureChanged(String imagePerfilPath);

    void showErrorMessage(Exception e);

    void showFinish();

    void showMessage(String string);
}
