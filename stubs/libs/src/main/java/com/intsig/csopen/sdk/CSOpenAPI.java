// Stand-in for the CamScanner Open SDK's CSOpenAPI (com.intsig.csopen.sdk): hands the scan to the external scanner app, if installed, and reads its result.
package com.intsig.csopen.sdk;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class CSOpenAPI {

    private static final String SCANNER_PACKAGE = "com.intsig.camscanner";
    private static final int ERROR_STORE_JPG = 7001;

    private final String appKey;
    private final String userId;
    private CSOpenAPIParam lastParam;

    CSOpenAPI(String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    /**
     * False when the scanner app is not installed. Otherwise starts it for a result, with the
     * request as extras named after the parameters.
     */
    public boolean scanImage(Activity activity, int requestCode, CSOpenAPIParam param) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(SCANNER_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.putExtra("appKey", appKey)
                .putExtra("userId", userId)
                .putExtra("sourcePath", param.sourcePath)
                .putExtra("outputImagePath", param.outputImagePath)
                .putExtra("outputPdfPath", param.outputPdfPath)
                .putExtra("outputOriginalPath", param.outputOriginalPath)
                .putExtra("scale", param.scale);
        lastParam = param;
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /** A good result counts only when the scanned image was written. */
    public void handleResult(int requestCode, int resultCode, Intent data, CSOpenApiHandler handler) {
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
        } else if (resultCode != Activity.RESULT_OK) {
            handler.onError(resultCode);
        } else if (lastParam != null && new File(lastParam.outputImagePath).isFile()) {
            handler.onSuccess();
        } else {
            handler.onError(ERROR_STORE_JPG);
        }
    }
}
