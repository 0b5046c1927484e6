/*
 * Plain record of one allowed flag for a permission id and entity type id, plus three CRUD
 * constants.
 */
package com.veldatia.forcemanager.model;

public class CrudPermission {
    public static final int CRUD_CREATE = 0;
    public static final int CRUD_UPDATE = 1;
    public static final int CRUD_DELETE = 2;
    public int permissionId;
    public int entityTypeId;
    public boolean allowed;
}
