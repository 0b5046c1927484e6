package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.lang.reflect.Type;

/**
 *
 * @param <RESPONSE_TYPE> The response from the server
 * @param <RESULT_TYPE>   The result we need to the operation
 */
abstract class BaseRestList<RESPONSE_TYPE, RESULT_TYPE> extends BaseRest<RESPONSE_TYPE, RESULT_TYPE> {

  public BaseRestList(EntityBreadCrumb filter) {
    super(filter);
  }

  protected abstract Type getListType();

  /**
   * Mock json comes from the resource id in getMockJsonFile and is parsed into the whole type
   * given by getListType.
   */
  protected RESPONSE_TYPE parseDataMock(Context context) {
    String json = UtilsFunctions.getJsonFromResource(context, getMockJsonFile());
    return new Gson().fromJson(json, getListType());
  }
}
