/*
 * Provides the shared state and Parcel handling of the additional filter models: the field entry
 * being filtered, the current selection and a display order. Subclasses must call super first in
 * both their Parcel constructor and writeToParcel, because the field entry is written and read
 * before their own fields. Field metadata is read through the entry.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;

public abstract class AdditionalFilterModel<T> implements AdditionalFilterI<T>, Parcelable {
    /**
     * Package-private so subclasses set it directly. Each subclass decides its type and what
     * counts as empty.
     */
    T currentSelectedValue;

    /**
     * Gson uses the name extraFieldEntry for this field when serializing.
     */
    @SerializedName("extraFieldEntry")
    private final FieldEntry fieldEntry;

    /**
     * Stays -1 until setOrder is called.
     */
    private int order = -1;

    protected AdditionalFilterModel(Parcel in) {
        fieldEntry = in.readParcelable(FieldEntry.class.getClassLoader());
    }

    public AdditionalFilterModel(FieldEntry entity) {
        fieldEntry = entity;
    }

    public String getServerFieldName() {
        return fieldEntry.getFieldId();
    }

    public FieldEntry.DataType getDataType() {
        return fieldEntry.getmDataType();
    }

    public int getEntityType() {
        return fieldEntry.getRelatedEntityType();
    }

    @Override
    public FieldEntry getFieldEntry() {
        return fieldEntry;
    }

    @Override
    public T getData() {
        return currentSelectedValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fieldEntry, flags);
    }

    /**
     * Fills in the field id and data type; subclasses add the value fields and call build.
     */
    protected FieldFilter.FieldFilterBuilder getBaseFieldFilter(){
        FieldEntry entity = getFieldEntry();
        return new FieldFilter.FieldFilterBuilder()
                .withField(entity.getFieldId())
                .withType(entity.getmDataType().getValue());
    }

    @Override
    public boolean isAnEntity() {
        // A related entity type of -1 means the field does not point to another entity.
        return getEntityType() != -1;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void clearValues() {
        // Delegates to the subclass's chip removal, which ignores its argument, so passing null
        // just resets the selection.
        removeFilterItemChip(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
