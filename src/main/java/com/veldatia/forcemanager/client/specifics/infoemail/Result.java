/*
 * Holds an authentication type number and name together with an AuthenticationServer; isAzure is
 * true only when the type is 3 and the name equals OAuth_Azure ignoring case.
 */
package com.veldatia.forcemanager.client.specifics.infoemail;

public class Result {
    private static final int AUTH_TYPE_EXTERNAL = 3;
    private static final String AUTH_TYPE_NAME_AZURE = "OAuth_Azure";
    
    private Integer authenticationType;
    private String authenticationTypeName;
    private AuthenticationServer authenticationServer;
    
    public String getAuthenticationTypeName() {
        return authenticationTypeName;
    }
    
    public Integer getAuthenticationType(){
        return authenticationType;
    }

    public boolean isAzure(){
        // The Integer is unboxed for the comparison, so a null authenticationType throws
        // NullPointerException.
        return getAuthenticationType()== AUTH_TYPE_EXTERNAL && AUTH_TYPE_NAME_AZURE.equalsIgnoreCase(getAuthenticationTypeName());
    }
    
    public AuthenticationServer getAuthenticationServer() {
        return authenticationServer;
    }
    
}
