/*
 * Parcelable record of a picked entity's id, name, email, phone and company name. Every
 * constructor funnels into the five-argument one, which turns a null id into -1 and keeps the
 * other values as given. The shorter forms fill the missing strings with "". getIdValueMediator
 * turns the record back into an id/label pair, with the id as text.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;

/**
 * One entity picked in a multi-selection list, passed between screens in the "list" extra.
 */
public class MultiSelectEntity implements Parcelable {

    private long id;
    private String name;
    private String email;
    private String phone;
    private String mCompanyName;

    public MultiSelectEntity(Long id) {
        this(id, "", "", "", "");
    }

    public MultiSelectEntity(IdValueMediator idValue) {
        // Id text that is not a number, such as "abc", becomes -1 instead of throwing.
        this(parseId(idValue.getId()), idValue.getValue(), "", "", "");
    }

    public MultiSelectEntity(Long id, String name, String email, String companyName) {
        this(id, name, email, "", companyName);
    }

    public MultiSelectEntity(Long id, String name, String email, String phone, String companyName) {
        this.id = id == null ? -1 : id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.mCompanyName = companyName;
    }

    protected MultiSelectEntity(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; changing one order
        // without the other would mix up the strings.
        id = in.readLong();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        mCompanyName = in.readString();
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public long getId() {
        return id;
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

    public String getmCompanyName() {
        return mCompanyName;
    }

    public IdValueMediator getIdValueMediator() {
        // An id of -1 becomes the text "-1".
        return new IdValueMediator(String.valueOf(id), name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(mCompanyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the protected constructor
     * above.
     */
    public static final Creator<MultiSelectEntity> CREATOR = new Creator<MultiSelectEntity>() {
        @Override
        public MultiSelectEntity createFromParcel(Parcel in) {
            return new MultiSelectEntity(in);
        }

        @Override
        public MultiSelectEntity[] newArray(int size) {
            return new MultiSelectEntity[size];
        }
    };
}
