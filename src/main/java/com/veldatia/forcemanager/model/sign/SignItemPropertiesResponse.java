/*
 * Carries the settings for a signature request: report name and id, signer count, which signer
 * fields to show or collect, the sign type, an email subject and a list of per-signer entries. It
 * travels between Android components as a Parcelable, so writeToParcel and the Parcel constructor
 * must handle the same twelve values in the same order; a field added to one side must be added to
 * the other at the same position.
 */
package com.veldatia.forcemanager.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SignItemPropertiesResponse implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator<SignItemPropertiesResponse> CREATOR = new Creator<SignItemPropertiesResponse>() {
        @Override
        public SignItemPropertiesResponse createFromParcel(final Parcel source) {
            return new SignItemPropertiesResponse(source);
        }

        @Override
        public SignItemPropertiesResponse[] newArray(final int size) {
            return new SignItemPropertiesResponse[size];
        }
    };

    private String reportName;
    private long reportId;
    private boolean hasParameters;

    private int signersNumber;
    private boolean showName;
    private boolean showLastname;
    private boolean email;
    private boolean phone;

    /**
     * Starts as an empty string, but the Parcel constructor overwrites it with whatever was
     * written, which is null if null was written.
     */
    private String signType = "";

    private String emailSubject;
    private boolean multipleSignersModes;

    private ArrayList<SignItemSignersResponse> signersInfo;


    /**
     * Defaults are one signer, empty email subject and report name, reportId -1, multiple signer
     * modes on and an empty signer list; the four display flags stay false.
     */
    public SignItemPropertiesResponse() {
        signersNumber = 1;
        emailSubject = "";
        hasParameters = false;
        reportName = "";
        reportId = -1;
        multipleSignersModes = true;
        signersInfo = new ArrayList<>();
    }

    /**
     * Sets the same defaults as the empty constructor first, so signersInfo is a non-null list for
     * readList to fill; the other defaults are then overwritten by the reads below.
     */
    public SignItemPropertiesResponse(final Parcel in) {
        signersNumber = 1;
        emailSubject = "";
        hasParameters = false;
        reportName = "";
        reportId = -1;
        multipleSignersModes = true;
        signersInfo = new ArrayList<>();
        // Booleans travel as ints, and only the exact value 1 reads back as true.
        showName = in.readInt() == 1;
        showLastname = in.readInt() == 1;
        email = in.readInt() == 1;
        phone = in.readInt() == 1;
        signType = in.readString();
        signersNumber = in.readInt();
        emailSubject = in.readString();
        hasParameters = in.readInt() == 1;
        in.readList(signersInfo, SignItemSignersResponse.class.getClassLoader());
        reportName = in.readString();
        reportId = in.readLong();
        // This flag travels as the string "1" or "0"; comparing from the literal side means a null
        // string reads as false, not as the default true.
        multipleSignersModes = "1".equalsIgnoreCase(in.readString());
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(final String reportName) {
        this.reportName = reportName;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(final long reportId) {
        this.reportId = reportId;
    }

    public boolean isHasParameters() {
        return hasParameters;
    }

    public void setHasParameters(final boolean hasParameters) {
        this.hasParameters = hasParameters;
    }

    public int getSignersNumber() {
        return signersNumber;
    }

    public void setSignersNumber(final int signersNumber) {
        this.signersNumber = signersNumber;
    }

    public boolean isShowName() {
        return showName;
    }

    public void setShowName(final boolean showName) {
        this.showName = showName;
    }

    public boolean isShowLastname() {
        return showLastname;
    }

    public void setShowLastname(final boolean showLastname) {
        this.showLastname = showLastname;
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(final boolean email) {
        this.email = email;
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(final boolean phone) {
        this.phone = phone;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(final String signType) {
        this.signType = signType;
    }

    public boolean isMultipleSignersModes() {
        return multipleSignersModes;
    }

    public void setMultipleSignersModes(final boolean multipleSignersModes) {
        this.multipleSignersModes = multipleSignersModes;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<SignItemSignersResponse> getSignersInfo() {
        return signersInfo;
    }

    public void setSignersInfo(final ArrayList<SignItemSignersResponse> signersInfo) {
        this.signersInfo = signersInfo;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(final String emailSubject) {
        this.emailSubject = emailSubject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(showName ? 1 : 0);
        dest.writeInt(showLastname ? 1 : 0);
        dest.writeInt(email ? 1 : 0);
        dest.writeInt(phone ? 1 : 0);
        dest.writeString(signType);
        dest.writeInt(signersNumber);
        dest.writeString(emailSubject);
        dest.writeInt(hasParameters ? 1 : 0);
        // writeList stores each entry as a Parcelable, which the Parcel constructor reads back
        // using the entry class's loader.
        dest.writeList(signersInfo);
        dest.writeString(reportName);
        dest.writeLong(reportId);
        dest.writeString(multipleSignersModes ? "1" : "0");
    }
}
