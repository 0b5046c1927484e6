// Stand-in for the CamScanner Open SDK's CSOpenApiFactory (com.intsig.csopen.sdk).
package com.intsig.csopen.sdk;

import android.content.Context;

public class CSOpenApiFactory {

    public static CSOpenAPI createCSOpenApi(Context context, String appKey, String userId) {
        return new CSOpenAPI(appKey, userId);
    }
}
