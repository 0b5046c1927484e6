/*
 * Contract for a SOAP call that can be queued and replayed: it exposes its envelope, action and
 * JSON arguments, rebuilds itself from a SoapCacheModel, and judges the call's result.
 */
package com.veldatia.forcemanager.client.cache;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.model.SoapCacheModel;

import org.json.JSONException;

public interface SoapCacheEntity<T> {
    public String getEnvelopeString();
    public String getSoapAction();
    public String getJsonData();
    public void setCtx(Context context);
    public SoapMethod<T> getSoapMethod(Context context, SoapCacheModel cacheObject) throws JSONException;
    public boolean manageResult(Context context, Object result);
}
