/*
 * Campaign list requests share the code-43 root permission check of BaseRestCampaigns and add a
 * builder that wraps every item into a single final ListResult. The request, task and list type
 * are null-returning defaults here.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.PermissionsManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BaseRestListCampaigns<RESPONSE_TYPE> extends BaseRestList<RESPONSE_TYPE, ListResult> {

  public BaseRestListCampaigns(EntityBreadCrumb filter) {
    super(filter);
  }


  @Override
  protected boolean hasPermission(Context context) {
    return PermissionsManager.allowedRoot(context, 43);
  }

  /**
   * No paging is attempted: EOF is set true and total rows is the list size, so 5 items yield a
   * finished ListResult of 5 rows held in a copied ArrayList.
   */
  @Override protected ListResult getResult(List items) {
    ListResult result = new ListResult();
    result.setEOF(true);
    result.setTotalRows(items.size());
    result.setArrayListItems(new ArrayList<>(items));
    return result;
  }

  @Override
  protected Response<RESPONSE_TYPE> executeRequest(Context context) throws IOException {
    return null;
  }

  @Override
  public ListResult executeTask(Context context) throws Exception {
    return null;
  }

  @Override
  protected Type getListType() {
    return null;
  }
}
