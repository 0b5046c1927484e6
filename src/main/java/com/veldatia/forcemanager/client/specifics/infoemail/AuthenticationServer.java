package com.veldatia.forcemanager.client.specifics.infoemail;

/**
 * Identity provider of a user with external login: the address of its login page.
 */
public class AuthenticationServer {

    private String address;

    public String getAddress() {
        return address;
    }
}
