/*
 * Base for plain HTTP calls made through NetManager. Subclasses supply the method, headers, query,
 * body, endpoint and a parser, and doConnection joins them into one request against BASE_URL and
 * parses the text reply. ackResponse is cleared on an empty or unparseable reply and is set only
 * by a subclass parser. Parse failures are swallowed unless the reply contains one of the four
 * session error codes; in that case the parser's exception propagates.
 */
package com.veldatia.forcemanager.client.rest;

import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.NetManager;

import java.util.LinkedHashMap;

public abstract class GetBaseRest<T> {

  public static enum RequestMetod{
    GET,POST
  }

  private static final String ERROR_SESSION_TOKEN_EXPIRED = "00.00.0.23";
  private static final String ERROR_NO_SESSION_TOKEN = "00.00.0.22";
  private static final String ERROR_SESSION_EMPTY_TOKEN = "00.00.0.21";
  private static final String ERROR_SESSION_TOKEN_NOT_EXIST = "00.00.0.20";

  protected boolean ackResponse = false;
  protected String BASE_URL = Settings.protocolHttps + "://" + Settings.getApiConfigurationParam(App.getAppContext(), "fm3DomainName", "backend.example") + "/1.5/api/";

  abstract RequestMetod getRequestMethod();
  abstract LinkedHashMap<String, String> getHeaders();
  abstract String getPostParameters();
  abstract String getGetParameters();
  abstract String getEndPoint();
  abstract T parser(String input)  throws Exception;

  public T doConnection() throws Exception {
    // The endpoint and query are concatenated as they are, so the endpoint must carry the "?"
    // separator, as GetReportParametersFM3's does.
    String response =  NetManager.getString(BASE_URL + getEndPoint() + getGetParameters(),
        getRequestMethod().name(), getPostParameters(), getHeaders());

    if (TextUtils.isEmpty(response)) {
      ackResponse = false;
      return null;
    }
    try {
      return parser(response);

    } catch (Exception e) {
      if (response.contains(ERROR_NO_SESSION_TOKEN) ||
          response.contains(ERROR_SESSION_TOKEN_EXPIRED) ||
          response.contains(ERROR_SESSION_TOKEN_NOT_EXIST) ||
          response.contains(ERROR_SESSION_EMPTY_TOKEN)) {
          throw e;
      }
      ackResponse = false;
      return null;
    }
  }



  /**
   * Wraps a matching session code in an Exception whose message is that code; any other value,
   * null included, gives null.
   */
  protected Exception checkErrorSession(String errorCode) {
    if (ERROR_NO_SESSION_TOKEN.equals(errorCode) || ERROR_SESSION_TOKEN_EXPIRED.equals(errorCode)
        || ERROR_SESSION_TOKEN_NOT_EXIST.equals(errorCode) || ERROR_SESSION_EMPTY_TOKEN.equals(errorCode)) {
      return new Exception(errorCode);
    }
    return null;
  }

  public boolean getAckResponse() {
    return ackResponse;
  }
}
