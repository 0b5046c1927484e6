/*
 * Sends an image to the CamScanner app for document scanning and shows the scanned result. The
 * source path comes either directly through the public go2CamScanner(String), or from a gallery or
 * camera result in processOnActivityResult, which looks up the file path and calls the private
 * go2CamScanner. Both overloads build timestamped output paths under DIR_IMAGE, keep them in
 * fields and launch the scan with REQ_CODE_CALL_CAMSCANNER. When that result returns, the same
 * instance loads the JPEG at mOutputImagePath into the view, or turns the error code into a
 * message. The output paths must therefore stay unchanged between launch and result.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.intsig.csopen.sdk.CSOpenAPI;
import com.intsig.csopen.sdk.CSOpenAPIParam;
import com.intsig.csopen.sdk.CSOpenApiFactory;
import com.intsig.csopen.sdk.CSOpenApiHandler;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.presenter.interfaces.CamScanViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.AndroidHelper;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CamScanPresenter {

    /**
     * Log tag used only for the line that records the scan-launch result.
     */
    private static final String Tag = "MainActivity";
    private static final String USER_ID = "scanner.user@company.example";
    /**
     * Passed with USER_ID to CSOpenApiFactory when the presenter is built.
     */
    private static final String APP_KEY = "YOUR_CAMSCANNER_APP_KEY";

    /**
     * processOnActivityResult matches on these request codes; this class itself passes only
     * REQ_CODE_CALL_CAMSCANNER to the scanner.
     */
    public static final int REQ_CODE_PICK_IMAGE = 1;
    public static final int REQ_CODE_CALL_CAMSCANNER = 2;
    public static final int REQ_CODE_TAKE_IMAGE = 3;

    /**
     * Source image for the next scan, set by the result handler or by go2CamScanner(String).
     */
    private String mSourceImagePath;
    /**
     * The output paths are rebuilt at every launch and read back when the scan result arrives, so
     * only the files of the latest launch are loaded.
     */
    private String mOutputImagePath;
    private String mOutputPdfPath;
    private String mOutputOrgPath;
    /**
     * Computed once, when the class loads, under the internal cache directory.
     */
    private static final String DIR_IMAGE = FileUtils.getInternalCacheDir().getAbsolutePath() + "/FMScanDocuments";

    private CSOpenAPI mApi;

    private CamScanViewPresenter camScanViewPresenter;

    private Activity activity;

    public CamScanPresenter(Activity activity, CamScanViewPresenter camScanViewPresenter){
        // Makes sure the output directory exists before any scan writes into it.
        checkDir(DIR_IMAGE);
        this.activity = activity;
        this.camScanViewPresenter = camScanViewPresenter;
        mApi = CSOpenApiFactory.createCSOpenApi(activity, APP_KEY, USER_ID);
    }

    /**
     * Ensures the path is a directory. A missing path is created, and a plain file in the way is
     * deleted and replaced by a directory. Returns true when the directory already existed,
     * otherwise the mkdirs result, so a failed creation returns false.
     */
    public static boolean checkDir(String path) {
        boolean ret = true;
        File dir = new File(path);
        if (!dir.exists()) {
            ret = dir.mkdirs();
        } else if (dir.isFile()) {
            dir.delete();
            ret = dir.mkdirs();
        }
        return ret;
    }

    /**
     * Checks by package name whether the CamScanner app is present on the device.
     */
    public static boolean isInstalled(Context context){
        return AndroidHelper.isAppInstalled(context, "com.intsig.camscanner");
    }

    public void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Scanner results go to the SDK whatever the result code is; the SDK reports the outcome
        // through the handler below.
        if (REQ_CODE_CALL_CAMSCANNER == requestCode) {
            mApi.handleResult(requestCode, resultCode, data, new CSOpenApiHandler() {
                        @Override
                        public void onSuccess() {
                            // Decodes the JPEG written for the latest launch; the bitmap passed on
                            // is null if decoding fails.
                            camScanViewPresenter.updateViewWithBitmap(mOutputImagePath, loadBitmap(mOutputImagePath));
                        }

                        @Override
                        public void onError(int errorCode) {
                            String msg = handleResponse(errorCode);
                            camScanViewPresenter.showProcessingError(msg);
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled scan is reported through the error path, with the
                            // localized cancel message.
                            camScanViewPresenter.showProcessingError(StringsManager.getString(activity, R.string.key_a_msg_cancel));
                        }
                    });
        } else if (REQ_CODE_PICK_IMAGE == requestCode && resultCode == Activity.RESULT_OK) {
            // Gallery pick: a null intent is ignored and nothing is launched.
            if (data != null) {
                Uri uri = data.getData();
                // Resolves the content URI to a file path through the MediaStore DATA column; when
                // there is no row, the method returns without scanning.
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    mSourceImagePath = cursor.getString(0);
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                go2CamScanner();
            }
        } else if (REQ_CODE_TAKE_IMAGE == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mSourceImagePath = cursor.getString(0);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            go2CamScanner();
        }
    }

    public void go2CamScanner(String mSourceImagePath) {
        this.mSourceImagePath = mSourceImagePath;
        // Example: a formatted time T gives DIR_IMAGE/T_scanned.jpg, DIR_IMAGE/T_scanned.pdf and
        // DIR_IMAGE/T_org.jpg.
        String time = DateUtils.getFormattedDate_dd_mm_yy_hh_mm_ss(System.currentTimeMillis());
        mOutputImagePath = DIR_IMAGE + "/" + time + "_scanned" + ".jpg";
        mOutputPdfPath = DIR_IMAGE + "/" + time + "_scanned" + ".pdf";
        mOutputOrgPath = DIR_IMAGE + "/" + time + "_org" + ".jpg";
        try {
            // Creates the original-image file holding one byte before the request; a failure here
            // is only printed, and the scan is still requested.
            FileOutputStream fos = new FileOutputStream(mOutputOrgPath);
            try {
                fos.write(3);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        CSOpenAPIParam apiParam = new CSOpenAPIParam(mSourceImagePath, mOutputImagePath, mOutputPdfPath, mOutputOrgPath, 1.0f);
        // The launch result is only logged; the scan outcome arrives later in
        // processOnActivityResult under REQ_CODE_CALL_CAMSCANNER.
        boolean ret = mApi.scanImage(activity, REQ_CODE_CALL_CAMSCANNER, apiParam);
        Log.d(Tag, "send to CamScanner result: " + ret);
    }

    /**
     * Same steps as the public overload, but scans the mSourceImagePath already set by the result
     * handler.
     */
    private void go2CamScanner() {
        String time = DateUtils.getFormattedDate_dd_mm_yy_hh_mm_ss(System.currentTimeMillis());
        mOutputImagePath = DIR_IMAGE + "/" + time + "_scanned" + ".jpg";
        mOutputPdfPath = DIR_IMAGE + "/" + time + "_scanned" + ".pdf";
        mOutputOrgPath = DIR_IMAGE + "/" + time + "_org" + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(mOutputOrgPath);
            fos.write(3);
            fos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        CSOpenAPIParam apiParam = new CSOpenAPIParam(mSourceImagePath, mOutputImagePath, mOutputPdfPath, mOutputOrgPath, 1.0f);
        boolean ret = mApi.scanImage(activity, REQ_CODE_CALL_CAMSCANNER, apiParam);
        Log.d(Tag, "send to CamScanner result: " + ret);
    }

    /**
     * 处理错误码
     */
    private String handleResponse(int errorCode) {
        // Maps the SDK code to a localized string; a code not listed, such as 1234, yields "Return
        // code = 1234".
        String msg = null;
        switch (errorCode) {
            case 6000:
                msg = activity.getString(R.string.a_msg_api_success);
                break;
            case 4002:
                msg = activity.getString(R.string.a_msg_app_unregistered);
                break;
            case 5003:
                msg = activity.getString(R.string.a_msg_auth_expired);
                break;
            case 5008:
                msg = activity.getString(R.string.a_msg_device_limited);
                break;
            case 4004:
                msg = activity.getString(R.string.a_msg_invalid_app);
                break;
            case 4006:
                msg = activity.getString(R.string.a_msg_invalid_source);
                break;
            case 5006:
                msg = activity.getString(R.string.a_msg_mode_unavailable);
                break;
            case 5010:
                msg = activity.getString(R.string.a_msg_not_login);
                break;
            case 5007:
                msg = activity.getString(R.string.a_msg_num_limit);
                break;
            case 7001:
                msg = activity.getString(R.string.a_msg_store_jpg_error);
                break;
            case 7003:
                msg = activity.getString(R.string.a_msg_store_org_error);
                break;
            case 7002:
                msg = activity.getString(R.string.a_msg_store_pdf_error);
                break;
            case 5009:
                msg = activity.getString(R.string.a_msg_api_version_illegal);
                break;
            default:
                msg = "Return code = " + errorCode;
                break;
        }
        return msg;
    }

    /**
     * Load the image into the destination bitmap
     * @param path
     * @return
     */
    public static Bitmap loadBitmap(String path) {
        // Two passes: the first, with inJustDecodeBounds, only reads the size and rejects a file
        // that cannot be decoded (width or height -1); the second decodes the pixels.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        Bitmap bmp = null;
        try {
            bmpFactoryOptions.inSampleSize = 1;
            bmpFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmpFactoryOptions);
            if (bmpFactoryOptions.mCancel || bmpFactoryOptions.outWidth == -1
                    || bmpFactoryOptions.outHeight == -1) {
                return null;
            }
            // Sample size 2 halves each side, and RGB_565 takes 2 bytes per pixel: a 4000x3000
            // scan becomes 2000x1500, about 6 MB instead of 48 MB at full size in ARGB_8888.
            bmpFactoryOptions.inSampleSize = 2;
            bmpFactoryOptions.inJustDecodeBounds = false;
            bmpFactoryOptions.inDither = false;
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeFile(path, bmpFactoryOptions);

            if (bmp == null)
                return null;
            // Rotates by the EXIF orientation so the bitmap shows upright; for example,
            // ORIENTATION_ROTATE_90 gives a 90-degree turn, which swaps width and height.
            int orientation = getOrientation(path);
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                Matrix matrix = new Matrix();
                matrix.postRotate(getRotation(orientation));
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    private static int getOrientation(String filePath) {
        // An empty path and unreadable EXIF data both fall back to ORIENTATION_NORMAL, which makes
        // loadBitmap skip rotation.
        if (TextUtils.isEmpty(filePath)) {
            return ExifInterface.ORIENTATION_NORMAL;
        }

        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError ex) {
            ex.printStackTrace();
        }

        return orientation;
    }

    private static int getRotation(int orientation) {
        // Only the three pure rotations give degrees; flipped or transposed orientations and
        // unknown values return 0, so the image stays as decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;

            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;

            default:
                return 0;
        }
    }
}
