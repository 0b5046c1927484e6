/*
 * Wraps one server field name that Gson reads from the JSON key actionReadonlyField. It can be
 * copied through Java serialization or through an Android Parcel.
 */
package com.veldatia.forcemanager.model.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionReadonlyField implements Serializable, Parcelable {
    private static final long serialVersionUID = 0L;

    @SerializedName("actionReadonlyField")
    private String serverfield;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel form is just this one string. The Parcel constructor must read exactly one
        // string so that later values in a shared parcel stay aligned.
        dest.writeString(this.serverfield);
    }

    public ActionReadonlyField() {
    }

    protected ActionReadonlyField(Parcel in) {
        this.serverfield = in.readString();
    }

    /**
     * ActivityWorkflow uses this CREATOR with createTypedArrayList to rebuild its list of
     * read-only fields.
     */
    public static final Parcelable.Creator<ActionReadonlyField> CREATOR = new Parcelable.Creator<ActionReadonlyField>() {
        @Override
        public ActionReadonlyField createFromParcel(Parcel source) {
            return new ActionReadonlyField(source);
        }

        @Override
        public ActionReadonlyField[] newArray(int size) {
            return new ActionReadonlyField[size];
        }
    };

    public String getServerfield() {
        return serverfield;
    }

    public void setServerfield(String serverfield) {
        this.serverfield = serverfield;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
