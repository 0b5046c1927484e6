/*
 * View callbacks for attached images: the empty state, a pending-CRUD indicator, and delivery of
 * the loaded image list.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.AttachmentImage;

import java.util.List;

public interface AttachImageViewPresenter {
    void showEmptyValues();

    void showPendingCrud();

    void hidePendingCrud();

    void getAttachImage(List<AttachmentImage> value);
}
