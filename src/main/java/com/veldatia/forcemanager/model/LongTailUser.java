/*
 * Parcelable user record whose fields all hold server values as strings, including flags. It can
 * be rebuilt from a Parcel through CREATOR and the protected constructor, and written back with
 * writeToParcel. The two read and write every field in the same order, so adding or moving a field
 * means changing both in step, or the values shift into the wrong fields. Two helpers read the
 * deletion and admin flags from their text.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LongTailUser implements Parcelable {
    public String ComputeSFM;
    public String Deleted;
    public String Email;
    public String ExtID;
    public String Extrafields;
    public String HomeEnvironment;
    public String Id;
    public String IsAdmin;
    public String Language;
    public String Locale;
    public String MobilePhone;
    public String Name;
    public String Nic;
    public String Notifications;
    public String Password;
    public String PhotoString;
    public String PushMessages;
    public String Responsible;
    public String Roles;
    public String Surname;
    public String SyncEmail;
    public String SyncPassword;
    public String TimeZone;
    public String UserType;
    public String WithError;

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected LongTailUser(Parcel in) {
        ComputeSFM = in.readString();
        Deleted = in.readString();
        Email = in.readString();
        ExtID = in.readString();
        Extrafields = in.readString();
        HomeEnvironment = in.readString();
        Id = in.readString();
        IsAdmin = in.readString();
        Language = in.readString();
        Locale = in.readString();
        MobilePhone = in.readString();
        Name = in.readString();
        Nic = in.readString();
        Notifications = in.readString();
        Password = in.readString();
        PhotoString = in.readString();
        PushMessages = in.readString();
        Responsible = in.readString();
        Roles = in.readString();
        Surname = in.readString();
        SyncEmail = in.readString();
        SyncPassword = in.readString();
        TimeZone = in.readString();
        UserType = in.readString();
        WithError = in.readString();
    }

    public LongTailUser() {

    }

    /**
     * Null or empty Deleted gives false, so a user counts as active only when the flag is present
     * and is not "true" in any case.
     */
    public boolean hasActived() {
        return !TextUtils.isEmpty(this.Deleted) && !this.Deleted.equalsIgnoreCase("True");
    }

    /**
     * Writes lowercase text, which hasActived compares ignoring case.
     */
    public void setDeleted(boolean deleted) {
        if (deleted) {
            this.Deleted = "true";
        } else {
            this.Deleted = "false";
        }
    }

    public boolean isAdmin() {
        // Only the exact text "1" counts as admin; "true" does not.
        return !TextUtils.isEmpty(this.IsAdmin) && this.IsAdmin.equalsIgnoreCase("1");
    }

    /**
     * Android uses this to rebuild instances and arrays when the object is unparcelled.
     */
    public static final Creator<LongTailUser> CREATOR = new Creator<LongTailUser>() {
        @Override
        public LongTailUser createFromParcel(Parcel in) {
            return new LongTailUser(in);
        }

        @Override
        public LongTailUser[] newArray(int size) {
            return new LongTailUser[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ComputeSFM);
        dest.writeString(Deleted);
        dest.writeString(Email);
        dest.writeString(ExtID);
        dest.writeString(Extrafields);
        dest.writeString(HomeEnvironment);
        dest.writeString(Id);
        dest.writeString(IsAdmin);
        dest.writeString(Language);
        dest.writeString(Locale);
        dest.writeString(MobilePhone);
        dest.writeString(Name);
        dest.writeString(Nic);
        dest.writeString(Notifications);
        dest.writeString(Password);
        dest.writeString(PhotoString);
        dest.writeString(PushMessages);
        dest.writeString(Responsible);
        dest.writeString(Roles);
        dest.writeString(Surname);
        dest.writeString(SyncEmail);
        dest.writeString(SyncPassword);
        dest.writeString(TimeZone);
        dest.writeString(UserType);
        dest.writeString(WithError);
    }
}
