/*
 * Describes one workflow action: Gson fills its field properties, type, entity and idAction. The
 * from/to values and a name-keyed index of the field properties are set later by
 * prepareFieldPropertiesHashmap, because they are not in the JSON. Until that call
 * getmFieldPropertiesMap returns an empty map. Parcelling carries both the property list and the
 * prepared index, so a prepared action is still prepared after it crosses a Parcel.
 */
package com.veldatia.forcemanager.model.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowAction implements Parcelable {

    @SerializedName("fieldsProperties")
    private List<WorkflowFieldProperty> mFieldProperties;

    @SerializedName("type")
    private String mType;

    public List<WorkflowFieldProperty> getmFieldProperties() {
        return mFieldProperties;
    }

    public String getmType() {
        return mType;
    }

    public String getmEntity() {
        return mEntity;
    }

    @SerializedName("entity")
    private String mEntity;

    @SerializedName("idAction")
    private int idAction;

    public int getIdAction() {
        return idAction;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    /**
     * from and to are set only by prepareFieldPropertiesHashmap or the Parcel constructor, and
     * stay 0 until then.
     */
    private int from;
    private int to;

    public WorkflowAction(){}

    /**
     * Stores from and to, then rebuilds the index from scratch. Properties that share a name
     * overwrite earlier ones, so the last one wins. A null property list leaves an empty index,
     * not a null one.
     */
    public void prepareFieldPropertiesHashmap(int from, int to){
        this.from = from;
        this.to = to;
        mFieldPropertiesMap = new HashMap<>();
        List<WorkflowFieldProperty> properties = getmFieldProperties();
        if (properties != null){
            for (WorkflowFieldProperty property: properties) {
                mFieldPropertiesMap.put(property.getmName(), property);
            }
        }
    }

    /**
     * Lookup of field properties by name; it is null until prepared or read from a Parcel.
     */
    private Map<String, WorkflowFieldProperty> mFieldPropertiesMap;

    public Map<String, WorkflowFieldProperty> getmFieldPropertiesMap() {
        // When the index is unprepared, a new empty map is returned and not stored, so writes into
        // it are lost.
        if(mFieldPropertiesMap == null){
            return new HashMap<>();
        }
        return mFieldPropertiesMap;
    }

    /**
     * Writes the map of field properties entry by entry, after its size.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Map<String, WorkflowFieldProperty> propertiesMap = getmFieldPropertiesMap();
        dest.writeTypedList(this.mFieldProperties);
        dest.writeString(this.mType);
        dest.writeString(this.mEntity);
        dest.writeInt(this.idAction);
        // The map size is written before from and to, but the entries only after them. The Parcel
        // constructor reads in this same order, so both methods must change together.
        dest.writeInt(propertiesMap.size());
        dest.writeInt(this.from);
        dest.writeInt(this.to);

        // Each entry is written as a key string followed by a parcelable value. For example, a
        // two-entry index writes size 2, from, to, then key, value, key, value.
        for(Map.Entry<String, WorkflowFieldProperty> entry: propertiesMap.entrySet()){
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected WorkflowAction(Parcel in) {
        this.mFieldProperties = in.createTypedArrayList(WorkflowFieldProperty.CREATOR);
        this.mType = in.readString();
        this.mEntity = in.readString();
        this.idAction = in.readInt();
        int size = in.readInt();
        this.from = in.readInt();
        this.to = in.readInt();
        // The map is sized from the written count, and the loop below reads exactly that many
        // key/value pairs.
        this.mFieldPropertiesMap = new HashMap<>(size);

        for(int i = 0; i < size; i++){
            String key = in.readString();
            // readParcelable needs this class loader to find the WorkflowFieldProperty CREATOR for
            // each stored value.
            WorkflowFieldProperty value = in.readParcelable(WorkflowFieldProperty.class.getClassLoader());
            this.mFieldPropertiesMap.put(key, value);
        }

    }


    public static final Parcelable.Creator<WorkflowAction> CREATOR = new Parcelable.Creator<WorkflowAction>() {
        @Override
        public WorkflowAction createFromParcel(Parcel source) {
            return new WorkflowAction(source);
        }

        @Override
        public WorkflowAction[] newArray(int size) {
            return new WorkflowAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
