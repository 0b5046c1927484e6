/*
 * Callbacks through which a scan-card widget reports an error, passes a Contacto, or registers
 * itself.
 */
package com.veldatia.forcemanager.ui.widget;

import com.veldatia.forcemanager.model.Contacto;

public interface IScanCardFMInterface {
    void showError(ScanCardWidgetFM scanCardWidgetFM, Exception e);

    void setContact(ScanCardWidgetFM widget, Contacto contact);

    void setCamCardWidget(ScanCardWidgetFM widget);
}
