/*
 * Resolves and creates the app's private folders, copies, reads and deletes files, and opens a
 * document in an outside viewer app. Directory getters build on getInternalDir, so the root folder
 * under the app files dir is created before any subfolder. openFile classifies the MIME type
 * through getFileMimeTypeCode. If no app can view the file, openFile sends the user to the store
 * page of a suggested app for that type, or shows an error dialog when none is known.
 */
package com.veldatia.forcemanager.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Helper methods for file management
 */
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class FileUtils {
    private static final String ROOT_FOLDER = "forcemanager";
    private static final String ROOT_FOLDER_CUSTOM_VALIDATIONS = "custom_validations";
    private static final String ROOT_FOLDER_DOCUMENTS = "documents";

    // Exact, case-sensitive MIME strings that getFileMimeTypeCode maps to EXCEL; a type with any
    // other spelling falls through to UNKNOWN.
    private static final String[] EXCEL_MIMETYPES = new String[]{
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
            "application/vnd.ms-excel.sheet.macroEnabled.12",
            "application/vnd.ms-excel.template.macroEnabled.12",
            "application/vnd.ms-excel.addin.macroEnabled.12",
            "application/vnd.ms-excel.sheet.binary.macroEnabled.12"
    };

    // Package that openFile offers on the store when a WORD file has no viewer; the other two
    // package names do the same for EXCEL and PDF.
    private static final String WORD_PACKAGE_NAME = "com.google.android.apps.docs.editors.docs";
    private static final String[] WORD_MIMETYPES = new String[]{
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
            "application/vnd.ms-word.document.macroEnabled.12",
            "application/vnd.ms-word.template.macroEnabled.12"
    };

    private static final String EXCEL_PACKAGE_NAME = "com.google.android.apps.docs.editors.sheets";
    private static final String PDF_PACKAGE_NAME = "com.adobe.reader";
    public static final String GOOGLE_PLAY_BASE_URI = "market://details?id=";
    public static final String GOOGLE_PLAY_BASE_URL = "http://play.google.com/store/apps/details?id=";
    private static final String PDF_MIMETYPE = "application/pdf";

    private FileUtils() {
    }

    // Returns the "forcemanager" folder inside the app files dir, creating it on first use; the
    // mkdirs result is not checked, so the returned folder may still be missing if creation fails.
    public static File getInternalDir() {
        Context appContext = App.getAppContext();
        File path = appContext.getFilesDir();
        File file = new File(path, ROOT_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getInternalCacheDir() {
        Context appContext = App.getAppContext();
        return appContext.getCacheDir();
    }

    // Returns null when the stored image path does not exist on disk; getFileName below builds the
    // same File without that check.
    public static File getFile(DocumentEntry documentEntry) {
        File file = null;
        AttachmentImage attachmentImage = documentEntry.getAttachmentImage();
        File dbFile = new File(attachmentImage.getImagePath());
        if (dbFile.exists()) {
            file = dbFile;
        }

        return file;
    }

    public static File getFileName(DocumentEntry documentEntry) {
        AttachmentImage attachmentImage = documentEntry.getAttachmentImage();
        return new File(attachmentImage.getImagePath());
    }

    // Children are deleted first because File.delete only removes empty directories. A plain file
    // makes listFiles return null, so the method returns false without deleting it. The result of
    // each nested call is ignored; the returned value only says whether the top folder itself was
    // removed, which fails if any child is left.
    public static boolean deleteFolderRecursively(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return false;
            }

            for (File innerFile : files) {
                if (innerFile.isDirectory()) {
                    deleteFolderRecursively(innerFile);
                } else {
                    if (innerFile.delete()) {
                        DebugLog.i("Deleted ", "successfully");
                    }
                }
            }
        }

        return (file.delete());
    }

    // Errors are logged, never thrown, so a caller cannot tell a failed copy from a good one; the
    // destination may be partly written.
    public static void copyFile(String fromFile, String toFile) {
        try {
            // Ensures the app root folder exists before the output stream is opened.
            getInternalDir();
            try (InputStream in = new FileInputStream(fromFile);
                 OutputStream out = new FileOutputStream(toFile)) {

                // Copies in 1 KB chunks until read returns -1; try-with-resources closes both
                // streams even on error.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    // mimeType must be non-null, since isPDF calls equals on it; PDF is tested first, then the
    // Excel list, then the Word list.
    public static FILE_TYPE getFileMimeTypeCode(String mimeType) {
        if (isPDF(mimeType)) {
            return FILE_TYPE.PDF;
        } else if (isExcel(mimeType)) {
            return FILE_TYPE.EXCEL;
        } else if (isWord(mimeType)) {
            return FILE_TYPE.WORD;
        } else {
            return FILE_TYPE.UNKNOWN;
        }
    }

    private static boolean isExcel(String mimeType) {
        return Arrays.asList(EXCEL_MIMETYPES).contains(mimeType);
    }

    private static boolean isWord(String mimeType) {
        return Arrays.asList(WORD_MIMETYPES).contains(mimeType);
    }

    private static boolean isPDF(String mimeType) {
        return mimeType.equals(PDF_MIMETYPE);
    }

    // A null type goes straight to the error dialog.
    public static void openFile(Context context, File file, String mimeType) {
        if (mimeType == null) {
            showErrorOpeningCustomAppDialog(context);
        } else {
            try {
                // This authority must match a FileProvider declared for the app, or getUriForFile
                // throws and control falls to the catch branch.
                String PROVIDER = "com.veldatia.forcemanager";
                Uri uri = FileProvider.getUriForFile(context, PROVIDER, file);
                // FLAG_GRANT_READ_URI_PERMISSION lets the viewer app read the content URI without
                // storage access of its own.
                context.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (Exception e) {
                String appPackageName = getLauncherAppPackageName(mimeType);
                if (TextUtils.isEmpty(appPackageName)) {
                    showErrorOpeningCustomAppDialog(context);
                } else {
                    launchGooglePlay(appPackageName, context);
                }
            }
        }
    }

    private static void showErrorOpeningCustomAppDialog(Context context) {
        String error = StringsManager.getString(context, R.string.key_error_opening_custom_app);
        String accept = StringsManager.getString(context, R.string.key_label_accept);
        DialogManager.createDialog(context, "", error, true, accept, "", "", null, null, null, null, -1, null, null, null).show();
    }

    // Tries the market scheme first; when no store app handles it, opens the web URL instead, and
    // that second start is not guarded.
    private static void launchGooglePlay(String packageName, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(GOOGLE_PLAY_BASE_URI + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(GOOGLE_PLAY_BASE_URL + packageName)));
        }
    }

    private static String getLauncherAppPackageName(String mimeType) {
        switch (getFileMimeTypeCode(mimeType)) {
            case EXCEL:
                return EXCEL_PACKAGE_NAME;
            case WORD:
                return WORD_PACKAGE_NAME;
            case PDF:
                return PDF_PACKAGE_NAME;
            case UNKNOWN:
            default:
                return "";
        }
    }

    // "report.pdf" gives ".pdf", "a.tar.gz" gives ".gz", while ".hidden" gives "" because a dot at
    // index 0 is not treated as an extension.
    public static String getFileExtensionWithDot(File file) {
        String name = file.getName();
        int i = name.lastIndexOf('.');
        if (i > 0) {
            return name.substring(i);
        } else {
            return "";
        }
    }

    public static File getInternalCustomValidationsDir() {
        File rootDir = getInternalDir();
        File file = new File(rootDir, ROOT_FOLDER_CUSTOM_VALIDATIONS);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getInternalDocumentsDir() {
        File rootDir = getInternalDir();
        File file = new File(rootDir, ROOT_FOLDER_DOCUMENTS);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // Each line is re-joined with "\n", so "\r\n" endings become "\n" and a trailing newline is
    // always added; the default charset is used and closing the reader also closes the stream.
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        try (FileInputStream fin = new FileInputStream(fl)) {
            //Make sure you close all streams.
            return convertStreamToString(fin);
        }
    }

    // Returns true only for a path with an extension that is not one of the listed image types.
    // Matching ignores case, so "scan.PNG" gives false, "notes.txt" gives true, and "README" gives
    // false because it has no extension.
    public static boolean checkIsDocument(String path) {
        String extension = "";

        int i = path.lastIndexOf('.');
        if (i > 0) {
            extension = path.substring(i + 1);
        }

        return !extension.isEmpty() && (!("jpg".equalsIgnoreCase(extension)
                || "tiff".equalsIgnoreCase(extension)
                || "jpeg".equalsIgnoreCase(extension)
                || "gif".equalsIgnoreCase(extension)
                || "png".equalsIgnoreCase(extension)
                || "jfif".equalsIgnoreCase(extension)
                || "bmp".equalsIgnoreCase(extension)
                || "tif".equalsIgnoreCase(extension)
                || "webp".equalsIgnoreCase(extension)
                || "heic".equalsIgnoreCase(extension)
                || "heif".equalsIgnoreCase(extension)));
    }

    // Result of getFileMimeTypeCode; UNKNOWN means openFile has no app to suggest.
    public enum FILE_TYPE {PDF, EXCEL, WORD, UNKNOWN}
}
