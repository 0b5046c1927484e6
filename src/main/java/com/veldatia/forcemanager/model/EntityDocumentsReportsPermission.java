/*
 * Holds two access flags, for reports and documents. They can be read or written directly, or
 * through an entity id that picks one of them. Any other entity id is never stored and always
 * reads as allowed.
 */
package com.veldatia.forcemanager.model;

public class EntityDocumentsReportsPermission {

    private boolean hasDocumentsPermission;
    private boolean hasReportPermission;

    public EntityDocumentsReportsPermission(boolean hasDocumentsPermission, boolean hasReportPermission) {
        this.hasDocumentsPermission = hasDocumentsPermission;
        this.hasReportPermission = hasReportPermission;
    }

    /**
     * Both flags start false.
     */
    public EntityDocumentsReportsPermission() {
    }

    public boolean hasDocumentsPermission() {
        return hasDocumentsPermission;
    }

    public void setHasDocumentsPermission(boolean hasDocumentsPermission) {
        this.hasDocumentsPermission = hasDocumentsPermission;
    }

    public boolean hasReportPermission() {
        return hasReportPermission;
    }

    public void setHasReportPermission(boolean hasReportPermission) {
        this.hasReportPermission = hasReportPermission;
    }

    // 9 = reports, 11 = documents
    public void setEntityPermission(int entityId, boolean permission) {
        // Ids other than the two handled ones are silently ignored.
        switch (entityId) {
            case 9:
                setHasReportPermission(permission);
                break;
            case 11:
                setHasDocumentsPermission(permission);
                break;
        }
    }

    /**
     * Any id other than the two handled ones returns true, so unknown entities are treated as
     * permitted.
     */
    public boolean getEntityPermission(int entityId) {
        switch (entityId) {
            case 9:
                return hasReportPermission();
            case 11:
                return hasDocumentsPermission();
            default:
                return true;
        }
    }
}
