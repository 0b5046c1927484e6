/*
 * Describes one signer slot in a signature request: a description and tag, x and y positions and a
 * signature page, a default name and email, and a current name and email. It is Parcelable, and
 * writeToParcel and the Parcel constructor must handle the same nine values in the same order.
 */
package com.veldatia.forcemanager.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

public class SignItemSignersResponse implements Parcelable {

    public static final Creator<SignItemSignersResponse> CREATOR = new Creator<SignItemSignersResponse>() {
        @Override
        public SignItemSignersResponse createFromParcel(final Parcel source) {
            return new SignItemSignersResponse(source);
        }

        @Override
        public SignItemSignersResponse[] newArray(final int size) {
            return new SignItemSignersResponse[size];
        }
    };

    private String description = "";
    private String tag = "";
    /**
     * Position and page stay at -1 when the object is built with the empty constructor and nothing
     * is set.
     */
    private int xPosition = -1;
    private int yPosition = -1;
    private int signaturePage = -1;

    /**
     * The default pair and the current pair of name and email are stored and parcelled separately,
     * and nothing here copies one into the other.
     */
    private String defaultFullName = "";
    private String defaultEmail = "";

    private String fullName = "";
    private String email = "";

    /**
     * Leaves every field at its declared default: empty strings, and -1 for the three ints.
     */
    public SignItemSignersResponse() {

    }

    /**
     * Reads in the exact order writeToParcel writes: two strings, three ints, then four strings.
     * Swapping two writes without swapping the matching reads would put values into the wrong
     * fields.
     */
    public SignItemSignersResponse(final Parcel in) {
        description = in.readString();
        tag = in.readString();
        xPosition = in.readInt();
        yPosition = in.readInt();
        signaturePage = in.readInt();
        defaultFullName = in.readString();
        defaultEmail = in.readString();
        fullName = in.readString();
        email = in.readString();
    }

    public String getDefaultFullName() {
        return defaultFullName;
    }

    public void setDefaultFullName(final String defaultFullName) {
        this.defaultFullName = defaultFullName;
    }

    public String getDefaultEmail() {
        return defaultEmail;
    }

    public void setDefaultEmail(final String defaultEmail) {
        this.defaultEmail = defaultEmail;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    /**
     * Accessor names keep the lowercase x and y after get and set, as in getxPosition.
     */
    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(final int xPosition) {
        this.xPosition = xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(final int yPosition) {
        this.yPosition = yPosition;
    }

    public int getSignaturePage() {
        return signaturePage;
    }

    public void setSignaturePage(final int signaturePage) {
        this.signaturePage = signaturePage;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(description);
        dest.writeString(tag);
        dest.writeInt(xPosition);
        dest.writeInt(yPosition);
        dest.writeInt(signaturePage);
        dest.writeString(defaultFullName);
        dest.writeString(defaultEmail);
        dest.writeString(fullName);
        dest.writeString(email);
    }
}
