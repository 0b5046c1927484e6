/*
 * Holds a list of SignProcessResponseItem entries and passes it through a Parcel as a single list.
 */
package com.veldatia.forcemanager.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SignProcessResponse implements Parcelable {

    public static final Creator<SignProcessResponse> CREATOR = new Creator<SignProcessResponse>() {
        @Override
        public SignProcessResponse createFromParcel(final Parcel source) {
            return new SignProcessResponse(source);
        }

        @Override
        public SignProcessResponse[] newArray(final int size) {
            return new SignProcessResponse[size];
        }
    };

    private ArrayList<SignProcessResponseItem> signersInfo;

    public SignProcessResponse() {
        signersInfo = new ArrayList<>();
    }

    /**
     * The list is created before readList because readList adds into an existing list rather than
     * returning a new one; the item class loader lets each entry be rebuilt through its CREATOR.
     */
    public SignProcessResponse(final Parcel in) {
        signersInfo = new ArrayList<>();
        in.readList(signersInfo, SignProcessResponseItem.class.getClassLoader());
    }

    public ArrayList<SignProcessResponseItem> getSignersInfo() {
        return signersInfo;
    }

    /**
     * Replaces the list by reference; passing null would make writeToParcel write a null list.
     */
    public void setSignersInfo(final ArrayList<SignProcessResponseItem> signersInfo) {
        this.signersInfo = signersInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(signersInfo);
    }
}
