package com.veldatia.forcemanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * Upload slot for a file: the presigned URL to put the file to and the id the server gave it.
 */
public class DocumentAmazon {

    @SerializedName(value = "url", alternate = {"linkAudio", "locator", "Locator"})
    private String url;

    @SerializedName(value = "idFile", alternate = {"IdFile", "id"})
    private String idFile;

    @SerializedName(value = "error", alternate = {"ErrorMessage"})
    private String error;

    @SerializedName(value = "errorCode", alternate = {"ErrorCode"})
    private String errorCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdFile() {
        return idFile;
    }

    public void setIdFile(String idFile) {
        this.idFile = idFile;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
