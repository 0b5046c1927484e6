package com.veldatia.forcemanager.ui.details.widgets;

import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;

import org.json.JSONException;

/**
 * A detail view filled from a mediator.
 */
public interface IDetailBase<T extends IMediator> {
    void setData(T data) throws JSONException;
}
