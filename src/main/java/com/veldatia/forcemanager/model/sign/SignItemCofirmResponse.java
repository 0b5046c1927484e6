package com.veldatia.forcemanager.model.sign;

/**
 * Result of a quote signature request for one signer: status and the URL to sign at.
 */
public class SignItemCofirmResponse {

    private String email;
    private String status;
    private String url;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
