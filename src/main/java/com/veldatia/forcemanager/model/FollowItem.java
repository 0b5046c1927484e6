/*
 * Plain holder pairing an entity id and entity type, both kept as strings, with a boolean follow
 * flag; it has no logic beyond its getters and setters.
 */
package com.veldatia.forcemanager.model;

public class FollowItem {
    private String entityId;
    private String entitytype;
    private boolean follow;

    public FollowItem(String entityId, String entitytype, boolean follow) {
        this.entityId = entityId;
        this.entitytype = entitytype;
        this.follow = follow;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntitytype() {
        return entitytype;
    }

    public void setEntitytype(String entitytype) {
        this.entitytype = entitytype;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
