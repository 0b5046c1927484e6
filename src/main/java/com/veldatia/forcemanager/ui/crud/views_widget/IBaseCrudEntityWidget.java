/*
 * The contract for a CRUD form widget: initialise it with its view and parent ids, then build its
 * model from the input.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.interfaces.IModel;

public interface IBaseCrudEntityWidget<T extends IModel> {

    T getModel(boolean fromSave) throws ValueCrudException;

    void init(long idView, long idParentView, String parentEntity);
}
