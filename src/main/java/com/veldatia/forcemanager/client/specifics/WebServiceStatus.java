/*
 * Holds an error flag, message and code for a web service call; setError ignores the message NO
 * RESULT, compared without regard to case.
 */
package com.veldatia.forcemanager.client.specifics;

public class WebServiceStatus {

    public boolean error = false;
    public String errorMessage = "";
    public String errorCode = "";

    public void setError(String message) {
        if (!message.equalsIgnoreCase("NO RESULT")) {
            this.error = true;
            this.errorMessage = message;
        }
    }


}
