/*
 * Describes a from/to workflow step with a value list table name and a list of read-only fields.
 * Gson fills it from the keys from, to, table and actionReadonlyFields. It can be copied by Java
 * serialization or through an Android Parcel. The parcel form writes the four fields in a fixed
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.veldatia.forcemanager.model.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityWorkflow implements Serializable, Parcelable {
    private static final long serialVersionUID = 0L;

    @SerializedName("from")
    String from;
    @SerializedName("to")
    String to;
    @SerializedName("table")
    String valueListTable;
    @SerializedName("actionReadonlyFields")
    ArrayList<ActionReadonlyField> actionReadonlyFields;

    public ActivityWorkflow() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.valueListTable);
        // writeTypedList records a null list separately from an empty one, so createTypedArrayList
        // on the read side returns null for it, not an empty list.
        dest.writeTypedList(this.actionReadonlyFields);
    }

    /**
     * Reads in exactly the order writeToParcel writes: from, to, table name, then the typed list.
     * Reordering either method alone mixes up the strings.
     */
    public ActivityWorkflow(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.valueListTable = in.readString();
        this.actionReadonlyFields = in.createTypedArrayList(ActionReadonlyField.CREATOR);
    }

    public static final Parcelable.Creator<ActivityWorkflow> CREATOR = new Parcelable.Creator<ActivityWorkflow>() {
        @Override
        public ActivityWorkflow createFromParcel(Parcel source) {
            return new ActivityWorkflow(source);
        }

        @Override
        public ActivityWorkflow[] newArray(int size) {
            return new ActivityWorkflow[size];
        }
    };

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getValueListTable() {
        return valueListTable;
    }

    /**
     * Flattens the wrapper objects to their server field names, and a null list gives an empty
     * result. A new list is built on every call, so changes to it do not reach this object. A
     * wrapper with a null name adds a null entry.
     */
    public ArrayList<String> getActionReadonlyFields() {
        ArrayList<String> listaFields = new ArrayList<>();
        if (actionReadonlyFields != null){
            for (ActionReadonlyField actionReadonlyField: actionReadonlyFields) {
                listaFields.add(actionReadonlyField.getServerfield());
            }
        }
        return listaFields;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setActionReadonlyFields(ArrayList<ActionReadonlyField> actionReadonlyFields) {

        this.actionReadonlyFields = actionReadonlyFields;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setValueListTable(String valueListTable) {
        this.valueListTable = valueListTable;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
