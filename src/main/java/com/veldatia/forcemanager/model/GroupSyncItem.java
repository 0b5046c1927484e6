/*
 * Tracks sync progress for one named entity group. It holds counts of items stored locally, items
 * on the server, and local edits and creations waiting to upload. Counts are set or accumulated by
 * callers. The getters turn negative counts into 0, and the derived methods turn the counts into a
 * pending number, a sync flag and a completion percentage. Identity rests on entity type plus
 * name, so name must be non-null for equals and hashCode.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

public class GroupSyncItem {
    private String name;
    private int entityType;
    private long itemsInLocal = 0L;
    private long itemsInServer = 0L;
    private long itemsInLocalChanges = 0L;
    private long itemsInLocalCreate = 0L;

    /**
     * entityType keeps its default of 0 with this constructor and the next one.
     */
    public GroupSyncItem(Context context, String name) {
        this.name = name;
        entityType = entityType;
    }

    public GroupSyncItem(Context context, String name, long itemsInLocal) {
        this.name = name;
        this.entityType = entityType;
        this.itemsInLocal = itemsInLocal;
    }

    /**
     * The name is looked up as the label for the entity type.
     */
    public GroupSyncItem(Context context, int entityType, long itemsInLocal) {
        this.name = ForceManagerEntityManager.getEntityLabel(context, entityType);
        this.entityType = entityType;
        this.itemsInLocal = itemsInLocal;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return devuelve los elementos en local pendientes de subir al servidor
     */
    public long getItemsInLocalChanges() {
        // Negative counts read as 0 here and in the other count getters; the stored field is left
        // unchanged.
        return itemsInLocalChanges < 0 ? 0 : itemsInLocalChanges;
    }

    public void setItemsInLocalChanges(long itemsInLocalChanges) {
        this.itemsInLocalChanges = itemsInLocalChanges;
    }

    public long getItemsInLocalCreate() {
        return itemsInLocalCreate < 0 ? 0 : itemsInLocalCreate;
    }

    public void setItemsInLocalCreate(long itemsInLocalCreate) {
        this.itemsInLocalCreate = itemsInLocalCreate;
    }

    /**
     * Adds to the raw field, so a negative running total can later be corrected by further
     * additions.
     */
    public void addItemsInLocal(long elements) {
        itemsInLocal += elements;
    }

    public void addItemsInServer(long elements) {
        itemsInServer += elements;
    }

    public long getItemsInLocal() {
        return itemsInLocal < 0 ? 0 : itemsInLocal;
    }

    public void setItemsInLocal(long itemsInLocal) {
        this.itemsInLocal = itemsInLocal;
    }

    public long getItemsInServer() {
        return itemsInServer < 0 ? 0 : itemsInServer;
    }

    public void setItemsInServer(long itemsInServer) {
        this.itemsInServer = itemsInServer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupSyncItem)) {
            return false;
        }
        GroupSyncItem gsi = (GroupSyncItem) obj;
        if (entityType != gsi.entityType) {
            return false;
        }
        // Throws if this name is null; a null name in the other object just makes the result
        // false.
        return name.equals(gsi.name);
    }

    @Override
    public int hashCode() {
        int hashcode = 0;
        // Combines the same two fields as equals, so equal objects share a hash.
        hashcode = entityType * 31;
        hashcode += name.hashCode();
        return hashcode;
    }

    /**
     * Uses the raw fields, not the clamped getters: server 150 and local 120 give "30", while
     * local above server gives "0".
     */
    public String getItemsPendingDownload() {
        return (itemsInServer - itemsInLocal) < 0 ? "0" : itemsInServer - itemsInLocal + "";
    }

    /**
     * @return devuelve si las entidades está sincronizadas, si no
     * hay pendiente de descargar
     */
    public boolean isSync() {
        // Compares raw counts, so any difference in either direction counts as not synced.
        return itemsInLocal == itemsInServer;
    }

    /**
     * With server 200 and local 50 this gives "25.0%", and results above 100 are capped. With no
     * server items, equal counts give "100.0%" and any other case gives an empty string. The
     * format uses the default locale, so the decimal separator can be a comma.
     */
    public String getCompleted() {
        if (itemsInServer > 0) {
            return String.format("%.1f",
                    checkPercentatgeValue(itemsInLocal * 100F / itemsInServer)) + "%";
        }

        if (itemsInServer == itemsInLocal) {
            return 100 + ".0%";
        }

        return "";
    }

    /**
     * Not capped, unlike getCompleted: local 250 against server 200 gives 125.
     */
    public float getFloatCompleted() {
        if (itemsInServer > 0) {
            return 100F * ((float) itemsInLocal / itemsInServer);
        } else if (itemsInLocal == itemsInServer) {
            return 100F;
        }
        return 0f;
    }

    @Override
    public String toString() {
        return name + " " + getCompleted();
    }

    private float checkPercentatgeValue(float value) {
        if (value > 100F) {
            return 100F;
        } else if (value < 0F) {
            return 0F;
        } else {
            return value;
        }
    }

    /**
     * Always returns -1.
     */
    public int getDrawable() {
        return -1;
    }
}
