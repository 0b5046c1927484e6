/*
 * Callbacks for a location change: a message to show and the new NativeLocationTO.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.location.NativeLocationTO;

public interface LocationViewPresenter {
    void showLocationChangedMessage(String string);

    void locationChanged(NativeLocationTO location);
}
