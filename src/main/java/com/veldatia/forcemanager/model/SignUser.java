/*
 * Parcelable signer record holding contact data and a signature type, kept both as text and as an
 * ordinal of SIGNATURE_TYPE. It also holds a canDelete flag stored as an int, an optional
 * signature box (x, y and page) and a tag. copy overwrites every field from another instance, so
 * an edited copy can be written back into an existing object. getSignatureOrginalName and
 * getPosition turn the stored values into the server mode text and the box JSON.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A signer of a document signature process, edited in AddSignUserActivity.
 */
public class SignUser implements Parcelable {

    /** Stored by ordinal in signatureTypeId; the lower-case name is the server mode. */
    public enum SIGNATURE_TYPE {EMAIL, IFRAME}

    private long id;
    private String name;
    private String email;
    private String phone;
    private String description;
    private String signatureType;
    private int signatureTypeId;
    private int canDelete;
    /**
     * A value of -1 in x or y means the signer has no signature box; getPosition checks only these
     * two.
     */
    private int xPosition = -1;
    private int yPosition = -1;
    /**
     * getPosition does not check the page, so a box whose page is still -1 is emitted with
     * "signaturePage":-1.
     */
    private int signaturePage = -1;
    private String tag;

    public SignUser() {
    }

    public SignUser(String name, String email) {
        this.name = name;
        this.email = email;
    }

    protected SignUser(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them, including the three box
        // ints.
        id = in.readLong();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        description = in.readString();
        signatureType = in.readString();
        signatureTypeId = in.readInt();
        canDelete = in.readInt();
        xPosition = in.readInt();
        yPosition = in.readInt();
        signaturePage = in.readInt();
        tag = in.readString();
    }

    public void copy(SignUser other) {
        // The id is copied too, so the target takes on the other signer's identity; strings are
        // shared as references.
        id = other.id;
        name = other.name;
        email = other.email;
        phone = other.phone;
        description = other.description;
        signatureType = other.signatureType;
        signatureTypeId = other.signatureTypeId;
        canDelete = other.canDelete;
        xPosition = other.xPosition;
        yPosition = other.yPosition;
        signaturePage = other.signaturePage;
        tag = other.tag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public void setSignatureTypeId(int signatureTypeId) {
        this.signatureTypeId = signatureTypeId;
    }

    /** Server mode of the signature type: "email" or "iframe". */
    public String getSignatureOrginalName() {
        SIGNATURE_TYPE[] types = SIGNATURE_TYPE.values();
        // An ordinal outside 0..1 falls back to 0, so -1 or 5 gives "email" and 1 gives "iframe".
        int index = signatureTypeId >= 0 && signatureTypeId < types.length ? signatureTypeId : 0;
        // Locale.ROOT keeps the lower-casing independent of the device locale; under a Turkish
        // locale, for example, IFRAME would otherwise get a dotless i.
        return types[index].name().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the raw int as stored, not a boolean.
     */
    public int isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public void setSignaturePage(int signaturePage) {
        this.signaturePage = signaturePage;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Signature box of a predefined signer, or null when it has none. */
    public String getPosition() {
        // A negative value in either coordinate means there is no box.
        if (xPosition < 0 || yPosition < 0) return null;
        try {
            // x 100, y 200 and page 1 give {"xPosition":100,"yPosition":200,"signaturePage":1}.
            return new JSONObject()
                    .put("xPosition", xPosition)
                    .put("yPosition", yPosition)
                    .put("signaturePage", signaturePage)
                    .toString();
        } catch (JSONException e) {
            // put declares JSONException; if it is thrown, the result is null, the same as for no
            // box.
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the Parcel constructor reads back.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(description);
        dest.writeString(signatureType);
        dest.writeInt(signatureTypeId);
        dest.writeInt(canDelete);
        dest.writeInt(xPosition);
        dest.writeInt(yPosition);
        dest.writeInt(signaturePage);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignUser> CREATOR = new Creator<SignUser>() {
        @Override
        public SignUser createFromParcel(Parcel in) {
            return new SignUser(in);
        }

        @Override
        public SignUser[] newArray(int size) {
            return new SignUser[size];
        }
    };
}
