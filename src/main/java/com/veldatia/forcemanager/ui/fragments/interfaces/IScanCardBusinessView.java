/*
 * Declares the callbacks for a business-card scan, delivering either the contact read from the
 * card or the exception that occurred.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

import com.veldatia.forcemanager.model.Contacto;

public interface IScanCardBusinessView {
    void setContactFromCard(Contacto card);

    void onError(Exception e);
}
