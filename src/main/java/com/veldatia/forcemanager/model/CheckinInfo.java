/*
 * Carries the state of a check-in: entity and activity ids, entity type, entity name, a time that
 * save fills in milliseconds, and a campaigns flag. Ids, type and time use -1 to mark unset. The
 * object is filled by the full constructor or by the setters. save stamps the current time if none
 * was set, then stores the object through Settings under its entity type.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.Settings;

import java.util.Calendar;

public class CheckinInfo {
  
  private String entityName;
  private Long idEntityCheckin = Long.valueOf(-1), idActivityCheckin = Long.valueOf(-1);
  private int entityType = -1;
  private Long date = Long.valueOf(-1);
  /**
   * Set only through the constructor and read by isCheckOutWithCampaigns; the no-argument
   * constructor leaves it false.
   */
  private boolean checkWithCampaigns;
  
  public CheckinInfo() {}
  
  public CheckinInfo(Long idEntityCheckin, Long idActivityCheckin, int entityType, Long date, String entityName, boolean checkWithCampaigns) {
    init(idEntityCheckin, idActivityCheckin, entityType, date, entityName, checkWithCampaigns);
  }
  
  private void init(Long idEntityCheckin, Long idActivityCheckin, int entityType, Long date, String entityName, boolean checkWithCampaigns) {
    this.idEntityCheckin = idEntityCheckin;
    this.idActivityCheckin = idActivityCheckin;
    this.entityType = entityType;
    this.date = date;
    this.entityName = entityName;
    this.checkWithCampaigns = checkWithCampaigns;
  }
  
  public String getEntityName() {
    return this.entityName;
  }
  
  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }
  
  public Long getIdEntityCheckin() {
    return this.idEntityCheckin;
  }
  
  public void setIdEntityCheckin(Long idEntityCheckin) {
    this.idEntityCheckin = idEntityCheckin;
  }
  
  public Long getIdActivityCheckin() {
    return this.idActivityCheckin;
  }
  
  public void setIdActivityCheckin(Long idActivityCheckin) {
    this.idActivityCheckin = idActivityCheckin;
  }
  
  public int getEntityType() {
    return this.entityType;
  }
  
  public void setEntityType(int entityType) {
    this.entityType = entityType;
  }
  
  public Long getDate() {
    return this.date;
  }
  
  public void setDate(Long date) {
    this.date = date;
  }
  
  public boolean isCheckOutWithCampaigns() {
    return this.checkWithCampaigns;
  }
  
  public void save(Context ctx) {
    // A -1 date is replaced with the current time before storing, so a saved check-in carries a
    // real timestamp; a date set earlier is kept.
    if (this.date == -1) {
      date = Calendar.getInstance().getTimeInMillis();
    }
    Settings.setCheckinInfo(ctx, this, entityType);
  }
  
}
