/*
 * One property of a field in a workflow action: a name, a string value and a read-only flag. Gson
 * fills it from the keys name, value and readOnly, and it can be carried through an Android
 * Parcel. WorkflowAction indexes these objects by their name.
 */
package com.veldatia.forcemanager.model.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WorkflowFieldProperty implements Parcelable {

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private String mValue;

    @SerializedName("readOnly")
    private boolean mReadOnly;

    public String getmName() {
        return mName;
    }

    public String getmValue() {
        return mValue;
    }

    public boolean getmReadOnly() {
        return mReadOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mValue);
        // The flag is stored as a single byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.mReadOnly ? (byte) 1 : (byte) 0);
    }

    public WorkflowFieldProperty() {
    }

    /**
     * Reads name, value and flag in the same order writeToParcel writes them; the two methods must
     * change together.
     */
    protected WorkflowFieldProperty(Parcel in) {
        this.mName = in.readString();
        this.mValue = in.readString();
        this.mReadOnly = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WorkflowFieldProperty> CREATOR = new Parcelable.Creator<WorkflowFieldProperty>() {
        @Override
        public WorkflowFieldProperty createFromParcel(Parcel source) {
            return new WorkflowFieldProperty(source);
        }

        @Override
        public WorkflowFieldProperty[] newArray(int size) {
            return new WorkflowFieldProperty[size];
        }
    };
}
