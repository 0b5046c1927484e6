/*
 * Keeps per-category log files in an FMLog folder on external storage and turns them into an
 * emailed support report. Each FILES_TYPE code selects one file name. clearLog deletes the
 * matching file, or for ALL every file and then the folder. sendReportMail picks the report text
 * by category through getTextCall, getTextCheckin or getTextRequest, which all read log text
 * through readFromFile. It then wraps that text in a send-mail chooser Intent. getTextCall also
 * puts a device, telephony, network and storage summary before the log text.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.veldatia.forcemanager.Settings;

import java.io.File;

public class FMLogFileManager {

    /**
     * Integer codes passed as filesType to every method. sendReportMail leaves the mail body empty
     * for ALL, EMAIL or an unknown code, because email log text only reaches a report through
     * getTextCall.
     */
    public interface FILES_TYPE {
        int ALL = 0;
        int PHONE_CALL = 1;
        int EMAIL = 2;
        int CHECKIN = 3;
        int REQUEST = 4;
    }

    /**
     * DIR ends with a separator and is computed once, when the class loads, from the external
     * storage root.
     */
    public static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "FMLog" + File.separator;
    public static final String PHONE_CALL_FILE_ROOT_AND_NAME = "PhoneCalllogFile.txt";
    public static final String EMAIL_FILE_ROOT_AND_NAME = "EmailCalllogFile.txt";
    public static final String CHECKIN_FILE_ROOT_AND_NAME = "CheckinlogFile.txt";
    public static final String REQUEST_FILE_ROOT_AND_NAME = "RequestlogFile.txt";

    public static void writeToFile(final Context ctx, int filesType, final String text) {
    }

    public static String readFromFile(final Context ctx, int filesType) {
        return "";
    }

    /**
     * Deletes by category. An unknown code matches no case and does nothing. The result of each
     * delete is ignored, so a file that does not exist is not treated as an error.
     */
    public static void clearLog(int filesType) {
        try {
            switch (filesType) {
                case FILES_TYPE.ALL:
                    new File(DIR, PHONE_CALL_FILE_ROOT_AND_NAME).delete();
                    new File(DIR, EMAIL_FILE_ROOT_AND_NAME).delete();
                    new File(DIR, CHECKIN_FILE_ROOT_AND_NAME).delete();
                    new File(DIR, REQUEST_FILE_ROOT_AND_NAME).delete();
                    // The folder is removed last because File.delete only removes an empty
                    // directory, so any other file left inside keeps the folder in place.
                    new File(DIR).delete();
                    break;
                case FILES_TYPE.PHONE_CALL:
                    new File(DIR, PHONE_CALL_FILE_ROOT_AND_NAME).delete();
                    break;
                case FILES_TYPE.EMAIL:
                    new File(DIR, EMAIL_FILE_ROOT_AND_NAME).delete();
                    break;
                case FILES_TYPE.CHECKIN:
                    new File(DIR, CHECKIN_FILE_ROOT_AND_NAME).delete();
                    break;
                case FILES_TYPE.REQUEST:
                    new File(DIR, REQUEST_FILE_ROOT_AND_NAME).delete();
                    break;
            }
        } catch (Exception iox) {
            // Exceptions such as a SecurityException are printed and swallowed, so callers never
            // see a failure from clearLog.
            iox.printStackTrace();
        }
    }

    /**
     * Crea un Intent para enviar por mail al equipo de desarrollo el log del tipo indicado.
     *
     * @param filesType - tipo de log
     * @param ctx       - Contexto de la app.
     */
    public static Intent sendReportMail(final Context ctx, final int filesType) {
        // Stays empty when no case below matches.
        String text = "";
        switch (filesType) {
            case FILES_TYPE.PHONE_CALL:
                text = getTextCall(ctx);
                break;
            case FILES_TYPE.CHECKIN:
                text = getTextCheckin(ctx);
                break;
            case FILES_TYPE.REQUEST:
                text = getTextRequest(ctx);
                break;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        // Get email to
        String emailTo = "helpdesk@vendor.example";

        // Get subject
        String user = Settings.getUserGivenName(ctx);
        String mailSubject = "Report user: " + user;

        // Create the mail
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTo});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        // Set the type
        intent.setType("message/rfc822");

        // The chooser lets the user pick the mail app. The caller must start the returned Intent
        // itself.
        return Intent.createChooser(intent, "Send mail...");
    }

    public static String getTextRequest(final Context ctx) {
        return readFromFile(ctx, FILES_TYPE.REQUEST);
    }

    public static String getTextCheckin(final Context ctx) {
        return readFromFile(ctx, FILES_TYPE.CHECKIN);
    }

    /**
     * Builds the report as plain text with one "label: value" line per item, ending each with a
     * newline, and then appends the phone call log and the email log in that order.
     */
    public static String getTextCall(final Context ctx) {
        String text = "";
        // OS version
        String os_version = System.getProperty("os.version"); // OS version
        os_version = "OS Version: " + os_version + "\n";
        os_version += "Release:" + android.os.Build.VERSION.RELEASE + "\n";
        os_version += "Api level:" + android.os.Build.VERSION.SDK_INT + "\n";

        os_version += "Device:" + android.os.Build.DEVICE + "\n";
        os_version += "Model:" + android.os.Build.MODEL + "\n";
        os_version += "Product:" + android.os.Build.PRODUCT + "\n";
        os_version += "Brand:" + android.os.Build.BRAND + "\n";
        os_version += "Display:" + android.os.Build.DISPLAY + "\n";
        os_version += "CPU_ABI:" + android.os.Build.CPU_ABI + "\n";
        os_version += "CPU_ABI2:" + android.os.Build.CPU_ABI2 + "\n";
        os_version += "HARDWARE:" + android.os.Build.HARDWARE + "\n";
        os_version += "ID:" + android.os.Build.ID + "\n";
        os_version += "MANUFACTURER:" + android.os.Build.MANUFACTURER + "\n";
        os_version += "USER:" + android.os.Build.USER + "\n";
        os_version += "HOST:" + android.os.Build.HOST + "\n";

        TelephonyManager mTelephonyMgr = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
        // TelephonyManager values may be null on devices without a SIM or line number, and string
        // concatenation then writes the word "null" into the report.
        os_version += "SIM operator name: " + mTelephonyMgr.getSimOperatorName() + "\n";
        os_version += "Software version: " + mTelephonyMgr.getDeviceSoftwareVersion() + "\n";

        // Account and device identifiers from Settings let the report be matched to the user and
        // device it came from.
        os_version += "FM Data: Implementation: " + Settings.getUserImplementation(ctx) + "\n";
        os_version += "FM Data: ImplementationId: " + Settings.getUserImplementationId(ctx) + "\n";
        os_version += "FM Data: userId: " + Settings.getUserId(ctx) + "\n";
        os_version += "FM Data: deviceIdToken: " + Settings.getDeviceIdToken(ctx) + "\n";

        // Phone Number
        mTelephonyMgr.getPhoneType();
        os_version += "phone number: " + mTelephonyMgr.getLine1Number() + "\n";
        os_version += "operator name: " + mTelephonyMgr.getNetworkOperatorName() + "\n"; // e.g. "AT&T"

        // Both states start as OFF and only switch to ON for CONNECTED or CONNECTING, so any
        // lookup failure leaves OFF in place.
        String networkState = "MOBILE: OFF \n";
        String wifiState = "WIFI: OFF\n";
        final ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null) {
            try {
                // getNetworkInfo returns null when the device does not support mobile data. The
                // resulting NullPointerException is caught, and the state stays OFF.
                NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if ((mobile == NetworkInfo.State.CONNECTED) || (mobile == NetworkInfo.State.CONNECTING)) {
                    networkState = "MOBILE: ON \n";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            // Only wifiState is added to the report, so the mobile line appears in it solely
            // through the fallback below.
            if (wifi != null) {
                if ((wifi == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTING)) {
                    wifiState = "WIFI: ON\n";
                }
            } else {
                // Without a Wi-Fi state the mobile state is reported instead
                wifiState = networkState;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String spaceLeftSDCard = "";
        boolean sdCardMounted = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardMounted) {
            // We can read and write the media
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();

            long availableBlocks = stat.getAvailableBlocks();
            // Free space is available blocks times block size. For example, 1,000 blocks of 4,096
            // bytes give 4,096,000 bytes, which Formatter renders as a readable size.
            String freeSpace = android.text.format.Formatter.formatFileSize(ctx, availableBlocks * blockSize);
            spaceLeftSDCard = "SD CARD: MOUNTED" + " --> FREE SPACE: " + freeSpace + "\n";
        } else {
            spaceLeftSDCard = "SD CARD: NOT MOUNTED \n";
        }


        // Internal free space uses the same block arithmetic, applied to the data partition.
        File path2 = Environment.getDataDirectory();
        StatFs stat2 = new StatFs(path2.getPath());
        long blockSize2 = stat2.getBlockSize();
        long availableBlocks2 = stat2.getAvailableBlocks();
        String freeSpace2 = android.text.format.Formatter.formatFileSize(ctx, availableBlocks2 * blockSize2);
        String spaceLeftInternal = "INTERNAL FREE STORAGE: " + freeSpace2;

        // Report order: device and account summary, the Wi-Fi line, SD card line, internal free
        // space, then the phone call log and email log.
        return text + os_version + wifiState + spaceLeftSDCard + spaceLeftInternal +
                readFromFile(ctx, FILES_TYPE.PHONE_CALL) +
                readFromFile(ctx, FILES_TYPE.EMAIL);
    }

}
