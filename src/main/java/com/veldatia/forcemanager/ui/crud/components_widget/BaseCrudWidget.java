/*
 * Contract for a form widget bound to a named server field that exchanges its value as a mediator,
 * with default-value, read-only and required settings; value getters may throw ValueCrudException.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;

public interface BaseCrudWidget<T extends IMediator>{
    String getServerField();

    T getData() throws ValueCrudException;

    T getInitData() throws ValueCrudException;

    T getData(boolean fromServer) throws ValueCrudException;

    void setData(T data);

    void setDefaultValue(String value);

    void setReadOnly(boolean enabled);

    void setRequired(boolean required);
}
