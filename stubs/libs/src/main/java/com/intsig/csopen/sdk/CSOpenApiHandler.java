// Stand-in for the CamScanner Open SDK's CSOpenApiHandler (com.intsig.csopen.sdk): the outcome of a scan.
package com.intsig.csopen.sdk;

public interface CSOpenApiHandler {

    void onSuccess();

    void onError(int errorCode);

    void onCancel();
}
