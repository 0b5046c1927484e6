/*
 * Contract for presenters initialised from an object type code and JSON text.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces;

import com.veldatia.forcemanager.model.interfaces.IModel;

public interface IMagicCardWidgetPresenter<T extends IModel> {
    void initWith(int typeObject, String json);
}
