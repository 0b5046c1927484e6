/*
 * Presenter for the billboard dialog that only keeps the view it is given, whose sole capability
 * is exposing a Context.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;

import com.veldatia.forcemanager.ui.presenter.BasePresenter;

public class BillboardPresenter extends BasePresenter {

    private final BillboardView view;

    public BillboardPresenter(BillboardView billboardView) {
        view = billboardView;
    }

    public interface BillboardView {
        Context getContext();
    }
}
