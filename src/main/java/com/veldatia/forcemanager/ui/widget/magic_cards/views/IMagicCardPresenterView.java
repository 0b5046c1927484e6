/*
 * Contract a presenter uses to drive a card view: fill fields from a model, hide empty fields, and
 * obtain a Context.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.views;

import android.content.Context;

import com.veldatia.forcemanager.model.interfaces.IModel;

public interface IMagicCardPresenterView<T extends IModel> {
    void hideEmptyFields();
    void fillWidgetFields(T model);
    Context getContext();
}
