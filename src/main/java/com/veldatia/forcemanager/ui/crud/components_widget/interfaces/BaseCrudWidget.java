/*
 * Contract for a form widget that reads and writes a value typed as an IMediator, names its server
 * field, and takes read-only, required and default-value settings; its getters can throw
 * ValueCrudException.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;

public interface BaseCrudWidget<T extends IMediator> {

    public T getData() throws ValueCrudException;

    public T getData(boolean fromLogic) throws ValueCrudException;

    public T getInitData() throws ValueCrudException;

    public String getServerField();

    public void setData(T t);

    public void setReadOnly(boolean readOnly);

    public void setRequired(boolean isRequired);

    public void setDefaultValue(String strDefaultValue, boolean hideWidget);
}
