package com.veldatia.forcemanager.client.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Error body decoded by Gson and thrown as it is by BaseRest; the error text is read from "error"
 * or "message".
 */
public class ResponseError extends Exception {

  @SerializedName("code")
  private int code;

  @SerializedName(value = "error", alternate = "message")
  private String error;

  public int getCode() {
    return code;
  }

  public String getError() {
    return error;
  }

}
