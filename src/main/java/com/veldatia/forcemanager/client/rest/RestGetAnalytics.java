/*
 * Lists analytics and their folders. executeRequest sends the search and folder filters to the
 * analytics endpoint, and BaseRest.execute then checks the response. executeTask merges folders
 * and analytics into one list, wraps it as a single complete ListResult and bulk-saves it to the
 * entity cache. isMockAble returns false here, so execute takes the network path.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.model.analytics.AnalyticsResponse;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.APIUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import retrofit2.Response;

public class RestGetAnalytics extends BaseRestListAnalytics<AnalyticsResponse> {
  @Override protected int getMockJsonFile() {
    return 0;
  }

  @Override
  public boolean isMockAble() {
    return false;
  }

  @Override
  protected boolean hasPermission(Context context) {
    return true;
  }

  @Override protected Type getListType() {
    return new TypeToken<AnalyticsResponse>() {}.getType();
  }

  @Override protected Response<AnalyticsResponse> executeRequest(Context context) throws IOException {
    HashMap<String, String> params = new HashMap<>();

    // Both values come from the breadcrumb filter; search is sent under the "title" parameter
    // name.
    String search = filter.getString("search");
    String folderId = filter.getString("folderId");

    APIUtils.addParams(params, search, "title");
    APIUtils.addParams(params, folderId, "folderId");

    return getFmApi().getAnalytics(getToken(context), params).execute();
  }

  private boolean isAccountCase() {
    return !TextUtils.isEmpty(filter.getString("accountId")) ;
  }

  private List<Integer> parseFilter(String filter) {
    if (TextUtils.isEmpty(filter)) {
      return new ArrayList<>();
    }
    // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add to it.
    Integer[] intArrayValue = UtilsFunctions.getIntArrayValue(filter, ",");
    return Arrays.asList(intArrayValue);
  }


  public RestGetAnalytics(EntityBreadCrumb filter) {
    super(filter);
  }

  @Override public ListResult executeTask(Context context) {
    // response is the field BaseRest.execute fills just before calling this; its body must hold
    // both lists.
    List<Analytics> analyticsList = response.body().getAnalytics();
    List folderList = response.body().getFolders();

    for (Analytics analytics : analyticsList) {
      // Each analytics item records its folder id as its parent id.
      analytics.setParentId(analytics.getFolderId());
    }

    // Folders are flagged with setFolder(1) and the analytics are appended after them, so folders
    // come first in the merged list.
    folderList.forEach((Consumer<Analytics>) item -> item.setFolder(1));

    folderList.addAll(analyticsList);

    // Copies the merged list into a new list collected by RxJava before it is wrapped and saved.
    List list = (List) Observable.fromIterable(folderList).toList().blockingGet();
    ListResult result = getResult(list);

    saveItems(context, list);
    return result;
  }

  @Override
  public ListResult executeMock(Context context) {
    AnalyticsResponse response = (AnalyticsResponse) parseDataMock(context);

    List<Analytics> items = response.getAnalytics();
    ListResult result = getResult(items);
    saveItems(context, items);
    return result;
  }

  @Override
  protected void saveItems(Context context, List items) {
    super.saveItems(context, items);
  }
}
