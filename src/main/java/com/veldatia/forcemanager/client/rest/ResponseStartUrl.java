package com.veldatia.forcemanager.client.rest;

/**
 * Read-only holder for a start URL, its idGestion, an activity type and an owner flag; it has
 * getters but no setters.
 */
public class ResponseStartUrl {

  private String startUrl;
  private long idGestion;
  private int activityType;
  private boolean isOwner;

  public String getStartUrl() {
    return startUrl;
  }

  public long getIdGestion() {
    return idGestion;
  }

  public int getActivityType() {
    return activityType;
  }

  public boolean isOwner() {
    return isOwner;
  }
}
