/*
 * Kpi value object filled by Gson and passed between Android components as a Parcelable. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them: id,
 * order, category, description, creator, creatorName, creatorSurname, defaultType, entity,
 * editable, kpiTypes, filteredBy. Boxed fields go through writeValue and readValue, so a null
 * Integer or Boolean comes back as null rather than as a default. getFilteredByList splits the
 * comma-separated filteredBy text into an array.
 */
package com.veldatia.forcemanager.model.goals;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Kpi implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("creator")
    @Expose
    private Integer creator;
    @SerializedName("creatorName")
    @Expose
    private String creatorName;
    @SerializedName("creatorSurname")
    @Expose
    private String creatorSurname;
    @SerializedName("defaultType")
    @Expose
    private String defaultType;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("editable")
    @Expose
    private Boolean editable;
    /**
     * Starts as null for a Kpi built with the no-argument constructor, but is never null after
     * unparceling.
     */
    @SerializedName("kpiTypes")
    @Expose
    private List<KpiType> kpiTypes = null;
    @SerializedName("filteredBy")
    @Expose
    private String filteredBy;

    public Kpi() {
    }

    /**
     * Each read takes the next value from the parcel, so reordering or skipping a line here
     * without the same change in writeToParcel shifts every later field.
     */
    protected Kpi(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this.category = in.readString();
        this.description = in.readString();
        this.creator = (Integer) in.readValue(Integer.class.getClassLoader());
        this.creatorName = in.readString();
        this.creatorSurname = in.readString();
        this.defaultType = in.readString();
        this.entity = in.readString();
        this.editable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The list is created before readList fills it; when a null list was written, readList
        // adds nothing and the result is an empty list.
        this.kpiTypes = new ArrayList<>();
        in.readList(this.kpiTypes, KpiType.class.getClassLoader());
        this.filteredBy = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorSurname() {
        return creatorSurname;
    }

    public void setCreatorSurname(String creatorSurname) {
        this.creatorSurname = creatorSurname;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public List<KpiType> getKpiTypes() {
        return kpiTypes;
    }

    public void setKpiTypes(List<KpiType> kpiTypes) {
        this.kpiTypes = kpiTypes;
    }

    public String getFilteredBy() {
        return filteredBy;
    }

    public void setFilteredBy(String filteredBy) {
        this.filteredBy = filteredBy;
    }

    public String[] getFilteredByList() {
        // Null or empty text gives a zero-length array; otherwise the text is split on commas with
        // no trimming, so "a, b" gives "a" and " b", and trailing empty pieces are dropped by
        // split.
        return !TextUtils.isEmpty(filteredBy) ? filteredBy.split(",") : new String[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, which is what lets the boxed fields,
        // including nulls, be read back by readValue.
        dest.writeValue(this.id);
        dest.writeValue(this.order);
        dest.writeString(this.category);
        dest.writeString(this.description);
        dest.writeValue(this.creator);
        dest.writeString(this.creatorName);
        dest.writeString(this.creatorSurname);
        dest.writeString(this.defaultType);
        dest.writeString(this.entity);
        dest.writeValue(this.editable);
        // writeList writes the size followed by each KpiType, matching the readList call in the
        // Parcel constructor.
        dest.writeList(this.kpiTypes);
        dest.writeString(this.filteredBy);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Kpi objects from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Kpi> CREATOR = new Parcelable.Creator<Kpi>() {
        @Override
        public Kpi createFromParcel(Parcel source) {
            return new Kpi(source);
        }

        @Override
        public Kpi[] newArray(int size) {
            return new Kpi[size];
        }
    };
}
