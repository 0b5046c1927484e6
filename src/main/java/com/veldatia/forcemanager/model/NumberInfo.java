/*
 * Model for one phone-number entry that Gson reads from JSON and the local cache stores. Each
 * field is annotated with @Expose and a JSON name that matches the field name. The fields use
 * boxed types, so a key missing from JSON leaves null. The overrides tie the model into the base
 * cacheable framework: its table name, the cursor helper that maps rows, a fixed entity type, and
 * flags allowing upload and edits.
 */
package com.veldatia.forcemanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.NumberInfoCursorHelper;

public class NumberInfo extends BaseCacheableModel {

    @Expose
    @SerializedName("objectTypeId")
    private Integer objectTypeId;

    @Expose
    @SerializedName("entityId")
    private Integer entityId;

    @Expose
    @SerializedName("userId")
    private Integer userId;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("toDisabled")
    private Integer toDisabled;

    public Integer getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(Integer objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getToDisabled() {
        return toDisabled;
    }

    public void setToDisabled(Integer toDisabled) {
        this.toDisabled = toDisabled;
    }

    @Override
    public String getTableName() {
        // Fully qualified because the cache table class has the same simple name as this model.
        return com.veldatia.forcemanager.model.cache.tables.NumberInfo.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        // Returns a new helper on every call.
        return new NumberInfoCursorHelper();
    }

    @Override
    public int getEntityType() {
        return 42;
    }

    @Override
    public boolean canBeSendToServer() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }
}
