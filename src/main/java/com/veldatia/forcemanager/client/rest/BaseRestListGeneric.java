package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Response;

/**
 *
 * - This class is to consume the response of the server, and transform in to the primitive
 * - Don't use this class to NetworkMethod objects like IModel
 *
 */

public class BaseRestListGeneric<RESPONSE_TYPE> extends BaseRestList<RESPONSE_TYPE, RESPONSE_TYPE> {

  public BaseRestListGeneric(EntityBreadCrumb filter) {
    super(filter);
  }

  @Override
  protected boolean hasPermission(Context context) {
    // No permission check for this class.
    return true;
  }

  /**
   * Unchecked cast: the list itself is returned as the response type, so callers get a List
   * whatever RESPONSE_TYPE says.
   */
  @Override protected RESPONSE_TYPE getResult(List items) {
    return (RESPONSE_TYPE)items;
  }

  @Override
  protected Response<RESPONSE_TYPE> executeRequest(Context context) throws IOException {
    return null;
  }

  @Override
  public RESPONSE_TYPE executeTask(Context context) throws Exception {
    return null;
  }

  @Override
  protected Type getListType() {
    return null;
  }
}
