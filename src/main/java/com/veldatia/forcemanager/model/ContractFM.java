/*
 * Holds one agreement record: a numeric id, name, description, URL, version text and the boolean
 * flags needAccept and needInformOnCancel. Values are set all at once by the full constructor, or
 * one by one through setters after the empty constructor. Nothing is validated or derived.
 */
package com.veldatia.forcemanager.model;

public class ContractFM {

    private long id;
    private String agreementName;
    private String agreementDescription;
    private String agreementUrl;
    /**
     * Version is kept as free text and is never parsed or compared in this class.
     */
    private String version;
    private boolean needAccept;
    private boolean needInformOnCancel;

    public ContractFM(long id, String agreementName, String agreementDescription, String agreementUrl, String version, boolean needAccept, boolean needInformOnCancel) {
        this.id = id;
        this.agreementName = agreementName;
        this.agreementDescription = agreementDescription;
        this.agreementUrl = agreementUrl;
        this.version = version;
        this.needAccept = needAccept;
        this.needInformOnCancel = needInformOnCancel;
    }

    /**
     * Leaves id at 0, both flags false and every string null until the setters run.
     */
    public ContractFM() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementDescription() {
        return agreementDescription;
    }

    public void setAgreementDescription(String agreementDescription) {
        this.agreementDescription = agreementDescription;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNeedAccept() {
        return needAccept;
    }

    public void setNeedAccept(boolean needAccept) {
        this.needAccept = needAccept;
    }

    public boolean isNeedInformOnCancel() {
        return needInformOnCancel;
    }

    public void setNeedInformOnCancel(boolean needInformOnCancel) {
        this.needInformOnCancel = needInformOnCancel;
    }

}
