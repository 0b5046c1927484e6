/*
 * Static image helpers that build remote image URLs and load them into views through Glide, decode
 * a bitmap from a file path, scale bitmaps down to fit limits, write bitmaps as PNG files and
 * resolve a content Uri to a file path. saveBitmap gets its target from getRandomFilePath, which
 * names the file with randomString and creates it in FileUtils' internal directory. Most failures
 * are logged and turned into a null or empty-string result rather than thrown.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ImageManagerFM {

    public static final int HIGH_RESOLUTION = 2;

    private static final String TAG = "ImageManagerFM";
    public static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";

    public static String getImageS3URL(Context context, String imageName) {
        // A null context falls back to the application context, so callers without a context still
        // get a URL.
        if (context == null) context = App.getAppContext();
        return SoapManager.getLogoPhotoURL(context, imageName, -1, false);
    }

    /**
     * The URL is built before the Glide check, and when the context is not usable by Glide the
     * method returns without touching imageView. With circleCrop the CircleCrop transform is added
     * before into() starts the load.
     */
    public static void loadImageFromS3(Context context, ImageView imageView, String imageName, boolean circleCrop) {
        String imageURL = getImageS3URL(context, imageName);
        if (!FMExtensionsKt.isValidGlideContext(context)) return;
        RequestBuilder requestBuilder = Glide.with(context).load(imageURL);
        if (circleCrop) {
            requestBuilder = (RequestBuilder) requestBuilder.transform(new CircleCrop());
        }
        requestBuilder.into(imageView);
    }

    public static Bitmap loadImageFromUri(String pathFromOtherApp) {
        Bitmap bm = null;
        Uri uri;
        try {
            uri = Uri.parse("file://" + pathFromOtherApp);
            bm = MediaStore.Images.Media.getBitmap(App.getAppContext().getContentResolver(), uri);
        } catch (Exception e) {
            DebugLog.e(TAG, "loadImageFromUri error -> " + e.getMessage());
        }
        return bm;
    }

    /**
     * Only shrinks, never enlarges. Also returns the input unchanged when either limit is zero or
     * negative. Example: a 4000x3000 image with limits 1280x720 has ratio 1.333. That is below the
     * limits' ratio of 1.778, so height becomes 720 and width becomes 960.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        if (maxHeight > 0 && maxWidth > 0) {
            if (width > maxWidth || height > maxHeight) {
                float ratio = (float) width / (float) height;
                // An image no wider than the limits' ratio fits the height; otherwise the width is
                // fitted and the height follows from the ratio.
                if (ratio <= (float) maxWidth / (float) maxHeight) {
                    width = (int) ((float) maxHeight * ratio);
                    height = maxHeight;
                } else {
                    height = (int) ((float) maxWidth / ratio);
                    width = maxWidth;
                }
                image = Bitmap.createScaledBitmap(image, width, height, true);
            }
        }

        return image;
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 90. The image is encoded fully
     * into memory before being written; the outer catch covers file creation and encoding errors,
     * which also yield null.
     */
    public static String saveBitmap(Bitmap bm) {
        byte[] byteArray = null;
        int quality = 90;
        FileOutputStream fos = null;
        try {
            File file = getRandomFilePath("png");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, quality, stream);
            byteArray = stream.toByteArray();

            // A write failure here is printed, the created file is removed and null is returned.
            try {
                fos = new FileOutputStream(file);
                fos.write(byteArray);
                fos.flush();

            } catch (Exception e) {
                e.printStackTrace();
                // The file already exists because getRandomFilePath created it, so it is removed
                // here rather than left empty.
                file.delete();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        DebugLog.e(TAG, "saveBitmap-> " + e.getMessage());
                    }
                }
            }
            // Reached only after a successful write and flush; callers get the absolute path of
            // the new PNG.
            return file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.e(TAG, "saveBitmap-> " + e.getMessage());
        }

        return null;
    }

    /**
     * A createNewFile failure is only logged and the File is still returned, so the error surfaces
     * at the caller's later write. A name has 10 characters from 36 symbols, giving 36^10 possible
     * names.
     */
    public static File getRandomFilePath(String extension) {
        File parentDir = FileUtils.getInternalDir();
        File fullPath = new File(parentDir, randomString(10) + "." + extension);
        try {
            fullPath.createNewFile();
        } catch (Exception e) {
            DebugLog.e(TAG, "getRandomFilePath-> " + e.getMessage());
        }
        return fullPath;
    }

    /**
     * Each character is drawn independently from the 36 digits and capital letters, using a new
     * Random per call.
     */
    private static String randomString(int length) {
        String dictionary = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder result = new StringBuilder(length);
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            result.append(dictionary.charAt(random.nextInt(dictionary.length())));
        }
        return result.toString();
    }

    /**
     * Both DATA and ORIENTATION are requested but only DATA is read. The result is "" when there
     * are no rows or on any error, and may be null when the row holds no path.
     */
    public static String getPath(final Context context, final Uri uri) {
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            // If query returns a null cursor, the exception here is caught below and "" is
            // returned.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "getPath-> " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return filePath;
    }
}
