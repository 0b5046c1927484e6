/*
 * Receives one Address through fillData; SingleAddressPresenter is its caller.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.model.Address;

public interface SingleAddressView {

    void fillData(Address address);

}
