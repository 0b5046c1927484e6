package com.veldatia.forcemanager.model.sign;

/**
 * A signer entered for a quote signature, with the box given by the signature properties.
 */
public class SignItem {

    private String name;
    private String lastname;
    private String email;
    private String phone;
    private String signType;
    private String tag;
    private int xPosition;
    private int yPosition;
    private int signaturePage;
    private String errorText;
    private boolean hasError;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public int getSignaturePage() {
        return signaturePage;
    }

    public void setSignaturePage(int signaturePage) {
        this.signaturePage = signaturePage;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }
}
