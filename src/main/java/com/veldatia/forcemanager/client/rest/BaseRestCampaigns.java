/*
 * Binds a BaseRest request to the root permission check with code 43, leaving the request and the
 * task step as null-returning defaults.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.PermissionsManager;

import java.io.IOException;

import retrofit2.Response;

public class BaseRestCampaigns<RESPONSE_TYPE, ListResult> extends BaseRest<RESPONSE_TYPE, ListResult> {
  public BaseRestCampaigns(EntityBreadCrumb filter) {
    super(filter);
  }

  @Override
  protected boolean hasPermission(Context context) {
    // BaseRestListCampaigns checks the same code 43, so both campaign bases gate on one
    // permission.
    return PermissionsManager.allowedRoot(context, 43);
  }

  @Override protected Response<RESPONSE_TYPE> executeRequest(Context context) throws IOException {
    return null;
  }

  @Override
  public ListResult executeTask(Context context) throws Exception {
    return null;
  }
}
