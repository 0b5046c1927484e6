/*
 * Holds four strings for one signer result: name, email, recipient URL and a status string, and
 * passes them through a Parcel. All four start as null with the empty constructor, and writeString
 * and readString carry null values through unchanged.
 */
package com.veldatia.forcemanager.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

public class SignProcessResponseItem implements Parcelable {

    public static final Creator<SignProcessResponseItem> CREATOR = new Creator<SignProcessResponseItem>() {
        @Override
        public SignProcessResponseItem createFromParcel(final Parcel source) {
            return new SignProcessResponseItem(source);
        }

        @Override
        public SignProcessResponseItem[] newArray(final int size) {
            return new SignProcessResponseItem[size];
        }
    };

    private String name;
    private String email;
    private String recipientUrl;
    /**
     * Status is kept as raw text; nothing here turns it into a boolean.
     */
    private String statusOK;


    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getRecipientUrl() {
        return recipientUrl;
    }

    public void setRecipientUrl(final String recipientUrl) {
        this.recipientUrl = recipientUrl;
    }

    public String getStatusOK() {
        return statusOK;
    }

    public void setStatusOK(final String statusOK) {
        this.statusOK = statusOK;
    }


    public SignProcessResponseItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(recipientUrl);
        dest.writeString(statusOK);
    }

    /**
     * Reads the four strings back in the order writeToParcel wrote them; reordering either side
     * would swap values between fields.
     */
    public SignProcessResponseItem(final Parcel in) {
        name = in.readString();
        email = in.readString();
        recipientUrl = in.readString();
        statusOK = in.readString();
    }

}
