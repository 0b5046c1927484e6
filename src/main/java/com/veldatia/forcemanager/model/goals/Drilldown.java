package com.veldatia.forcemanager.model.goals;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

import java.util.List;

/**
 * One record counted by a goal, as returned by the goal drilldown call.
 */
public class Drilldown {

    @SerializedName("objectTypeId")
    private String objectTypeId;

    @SerializedName("entityId")
    private Long entityId;

    @SerializedName("date")
    private String stringDate;

    @SerializedName("fields")
    private List<DrilldownField> drilldownFields;

    public String getObjectTypeId() {
        return objectTypeId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public String getStringDate() {
        return stringDate;
    }

    public List<DrilldownField> getDrilldownFields() {
        return drilldownFields;
    }

    /** Icon of the record's entity type, or -1 when it has none. */
    public int getDrawableId() {
        try {
            int serverType = Integer.parseInt(objectTypeId);
            return ForceManagerEntityManager.getEntityDrawableSimpleId(
                    ForceManagerEntityManager.getFMEntityFromServerEntity(serverType));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public static class DrilldownField {

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public String getType() {
            return type == null ? "" : type;
        }

        public String getValue() {
            return value;
        }
    }
}
