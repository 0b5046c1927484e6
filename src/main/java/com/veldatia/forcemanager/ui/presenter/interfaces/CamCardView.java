/*
 * View callbacks that receive a contact and a VCardModel, toggle progress, report errors and set
 * an availability flag.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.VCardModel;

public interface CamCardView {

    void setContact(Contacto contact);
    void setVcard(VCardModel vcard);
    void showProgress();
    void hideProgress();
    void showError(Exception e);
    void setAvailable(boolean available);
}
