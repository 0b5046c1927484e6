/*
 * Plain holder for a write call's outcome: counts, status, returned id, and an error message whose
 * presence marks failure.
 */
package com.veldatia.forcemanager.client.specifics;

public class CrudResult {
  public String status;
  public int updated;
  public int inserted;
  public int deleted;
  public String error;
  public long insertId;

  public boolean isError() {
    return error != null;
  }
  public  Long getId(){
    return  insertId;
  }
}
