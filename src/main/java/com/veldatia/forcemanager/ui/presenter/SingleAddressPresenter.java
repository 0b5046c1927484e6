/*
 * Holds a SingleAddressView and, on fetchData, calls its fillData; the type argument is not read.
 */
package com.veldatia.forcemanager.ui.presenter;

public class SingleAddressPresenter {

    private final SingleAddressView view;

    public SingleAddressPresenter(SingleAddressView view) {
        this.view = view;
    }

    public void fetchData(int type) {
        //TODO: FetchData
        view.fillData(null);
    }

}
