/*
 * Single-entity requests run under the campaign permission check. The id passed to setEntityId is
 * kept in entId, which BaseRest's own setEntityId ignores, and any item list comes back as one
 * complete ListResult.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRestSingle<RESPONSE_TYPE> extends BaseRestCampaigns<RESPONSE_TYPE, ListResult> {

  public BaseRestSingle(EntityBreadCrumb filter) {
    super(filter);
  }

  Long entId;
  @Override
  public void setEntityId(Long id) {
    this.entId = id;
  }


  /**
   * Returns null here; no mock model is built.
   */
  IModel parseDataMock(Context context) {
    return null;
  }


  @Override protected ListResult getResult(List items) {
    ListResult result = new ListResult();
    result.setEOF(true);
    result.setTotalRows(items.size());
    result.setArrayListItems(new ArrayList<>(items));
    return result;
  }
}
