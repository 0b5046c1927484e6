/*
 * Base view callbacks for a single model entity, adding data delivery, a permission check, and
 * delete and permission-denied notifications.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.interfaces.IModel;

public interface BaseEntityViewPresenter<T extends IModel> extends BaseViewPresenter{
    void setData(T data);

    boolean hasPermission(T oportunidades);

    void objectDelete(T object);

    void permissionDenied(T object);
}
