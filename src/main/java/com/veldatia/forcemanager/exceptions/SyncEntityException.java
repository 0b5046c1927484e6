/*
 * Checked exception wrapping a failure for one entity, reusing the cause's message and recording
 * the entity id and a description.
 */
package com.veldatia.forcemanager.exceptions;

public class SyncEntityException extends Exception {
    private final long entityId;
    private String desc;

    public SyncEntityException (Throwable cause, long entityId, String desc) {
        // The cause must not be null, because its message is read before super runs.
        super (cause.getMessage(), cause);
        this.entityId = entityId;
        this.desc = desc;
    }

    public long getEntityId () {
        return entityId;
    }

    public String getDesc () {
        return desc;
    }
}
