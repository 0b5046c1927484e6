package com.veldatia.forcemanager.client.rest;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.details.widgets.ObservableCustom;
import com.veldatia.forcemanager2.rest.FmApi;
import com.veldatia.forcemanager2.rest.NetworkMethod;
import com.veldatia.forcemanager2.rest.request.LoginBody;
import com.veldatia.forcemanager2.rest.response.Token;

import io.reactivex.rxjava3.core.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

/**
 * Base for Retrofit calls. Runs the permission check, optional mock, the request, error and 401
 * token handling, then the subclass's executeTask, which reads response.
 */
public abstract class BaseRest<RESPONSE_TYPE, ListResult> implements NetworkMethod<ListResult> {

  /**
   * Codes in a 401 error body that trigger a token refresh.
   */
  private final int TOKEN_EMPTY = 1;
  private final int TOKEN_EXPIRED = 2;
  /**
   * Resolved from Koin on the first getFmApi call.
   */
  private Lazy<FmApi> fmApi = KoinJavaComponent.inject(FmApi.class);

  protected FmApi getFmApi() {
    return fmApi.getValue();
  }
  protected final EntityBreadCrumb filter;
  /**
   * Set by execute before handleResponse; executeTask implementations build their result from it.
   */
  protected Response<RESPONSE_TYPE> response;

  public BaseRest(EntityBreadCrumb filter) {
    this.filter = filter;
  }

  @Override
  public boolean isMockAble() {
    return false;
  }

  @Override
  public ListResult executeMock(Context context) {
    return null;
  }

  @Override
  public void setMaxResults(int maxResults) {

  }

  @Override
  public void setFirstRecordPosition(int position) {

  }

  @Override
  public void setEntityType(int type) {

  }

  @Override
  public void setEntityId(Long id) {

  }

  /**
   * Executes the request asynchronously, running {@link #asyncCall}
   * @param context to get data from device
   * @param observer to get the result when the task is finished
   */
  public void executeAsync(Context context, Observer<ListResult> observer) {
    // Stored so asyncCall, which runs later, can pass it to execute.
    this.context = context;
    //prepare the task for use, based on asyncCall
    if (task == null) {
      // Reused across calls until handleResponse or a failure clears it.
      task = new ObservableCustom<>(asyncCall);
    }
    //Run the task
    task.execute(observer);
  }

  private ObservableCustom<ListResult> task;
  private Context context;
  /**
   * Define the task, wrap the execution task inside de rest method
   */
  private Callable<ListResult> asyncCall = new Callable<ListResult>() {
    @Override
    public ListResult call() throws Exception {
      return execute(context);
    }
  };


  @Override
  public ListResult execute(Context context) throws Exception {
    // Order matters: no request is sent without permission, and mocks bypass the network and
    // response handling.
    try {
      if (!hasPermission(context)) {
        throw new IllegalAccessException("No PErmission for this request");
      }

      if (isMockAble()) {
        return executeMock(context);
      }

      this.response = executeRequest(context);
      handleResponse(context);
      return executeTask(context);
    } catch (Exception e) {
      // Cleared so the next executeAsync builds a fresh task.
      task = null;
      throw e;
    }
  }




  /**
   * Builds the result from the given items
   * @param items the items to wrap
   * @return the result, null by default
   */
  protected ListResult getResult(List items) {
    return null;
  }

  /**
   * @param context
   * To Get the Request to execute
   * @return the executed request's response
   * @throws IOException
   */
  protected abstract Response<RESPONSE_TYPE> executeRequest(Context context) throws IOException;

  /**
   * To allow or deny permission, to use this action
   * @param context
   * @return
   */
  protected abstract boolean hasPermission(Context context);

  private void handleResponse(Context context) throws Exception {
    // Cleared on every response, so each executeAsync after a request creates a new task.
    task = null;
    // Non-401 responses throw only when there is no body but an error body; otherwise execution
    // goes on to executeTask.
    if (response.code() != 401) {
      handleError();
    } else {
      //Unauthorized
      handleResponseUnauthorizedCode(context);
    }
  }

  private void handleError() throws IOException, ResponseError {
    if (response.body() == null && response.errorBody() != null) {
      // string() consumes the error body, so it can be read only once.
      ResponseError error = new Gson().fromJson(response.errorBody().string(), ResponseError.class);
      throw error;
    }
  }

  /**
   * Requests a new token when the error code reports an empty or expired token
   * @param context
   * @throws Exception
   */
  private void handleResponseUnauthorizedCode(Context context) throws Exception {

    if (response == null || response.errorBody() == null) {
      return;
    }

    ResponseError error = new Gson().fromJson(response.errorBody().string(), ResponseError.class);

    // Other codes return normally and execute goes on with the 401 response.
    switch (error.getCode()) {
      case TOKEN_EMPTY:
      case TOKEN_EXPIRED: {
        requestNewToken(context);
      }
    }
  }

  /*
  Logs in again with the stored credentials; on success saves the new token and repeats the
  request, otherwise opens the login screen
   */
  private void requestNewToken(Context context) throws Exception {
    // Only a logged-in user is logged in again with the stored name and password.
    boolean isLogged = Settings.getLogged(context);

    if (isLogged) {
      Response<Token> response = getFmApi().getToken(
          new LoginBody(Settings.getUserName(context),
              Settings.getUserPassword(context))
      ).execute();

      switch (response.code()) {
        // Opens the login screen only when the message is "no user", ignoring case.
        case -1:
          if (response.message().equalsIgnoreCase("no user")) {
            IntentManager.openLogin(context, true);
          }
          break;
        case 200: {
          final String token;
          if (response.body()!= null && !TextUtils.isEmpty(response.body().getToken())) {
            token = response.body().getToken();
          } else {
            token = "";
          }
          // Saved even when empty, before the check below throws.
          Settings.setApiToken(context, token);
          if ((TextUtils.isEmpty(token))) {
            throw new IllegalStateException("Token NULL");
          }
          // Runs the whole request again; it replaces response, so the outer executeTask builds
          // from the retried response. The returned value is discarded.
          execute(context);
          break;
        }
        // Credentials rejected: send the user back to login.
        case 401:
        case 402:
          IntentManager.openLogin(context, true);
          break;
        default:
          break;
      }
    }

  }
  protected int getMockJsonFile() {
    return 0;
  }

  protected String getToken(Context context) {
    return Settings.getAPITokenPlusBearer(context);
  }

  /**
   * Null or empty lists are not written; the items are copied into a new ArrayList first.
   */
  protected void saveItems(Context context, List items) {
    if (items != null && !items.isEmpty()) {
      EntitiesCache.bulkInsert(context, new ArrayList(items), null);
    }
  }
}
