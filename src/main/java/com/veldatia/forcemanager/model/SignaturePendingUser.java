/*
 * Plain bean for one signer entry of a signature process. It holds who the signer is (name and
 * email), the signature status and its date as text, and the file id at the signature provider.
 * Every field is a string stored as given, and this class parses neither the date nor the status.
 */
package com.veldatia.forcemanager.model;

/**
 * A signer of a signature process with its current status, as listed by GetSignaturePendingUsers.
 */
public class SignaturePendingUser {

    private String date;
    private String userEmail;
    private String userName;
    private String signatureStatus;
    private String providerFileId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignatureStatus() {
        return signatureStatus;
    }

    public void setSignatureStatus(String signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public String getProviderFileId() {
        return providerFileId;
    }

    public void setProviderFileId(String providerFileId) {
        this.providerFileId = providerFileId;
    }
}
