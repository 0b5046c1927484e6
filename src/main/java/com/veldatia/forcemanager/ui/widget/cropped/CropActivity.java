/*
 * Shows the image at the intent's data uri in a crop view fixed to a 16:9 aspect ratio, decoding
 * it downsampled so neither side exceeds a limit derived from the OpenGL maximum texture size.
 * Decoding first reads only the bounds on one stream, then decodes the pixels on a second stream
 * with a power-of-two sample size. Saving writes the crop as JPEG back over the same uri and
 * returns that uri with RESULT_OK. Cancelling, a null crop or a write failure finishes without
 * setting a result.
 */
package com.veldatia.forcemanager.ui.widget.cropped;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.crop.CropUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity{

    /**
     * SIZE_LIMIT caps the decode size even when the GPU reports a larger texture limit, and
     * SIZE_DEFAULT is used when the query reports 0.
     */
    private final static int SIZE_LIMIT = 4096;
    private final static int SIZE_DEFAULT = 2048;
    private ImageCropView imageCropView;
    public static final String TAG = "CropActivity";

    /**
     * Read in onCreate and written in onClickSaveButton, so the crop overwrites the source image.
     */
    private Uri uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        imageCropView = (ImageCropView) findViewById(R.id.image);

        uri = getIntent().getData();

        // IO errors and out-of-memory during decoding are caught inside decodeImageFromUri, which
        // then passes a null bitmap to the view. This catch covers anything else thrown while
        // setting up the view.
        try {
            imageCropView.setAspectRatio(16, 9);
            imageCropView.setImageBitmap(decodeImageFromUri(uri));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Bitmap decodeImageFromUri(Uri imageUri) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            // The bounds pass uses and closes its own stream, so a fresh stream is opened here for
            // the real decode.
            int sampleSize = calculateBitmapSampleSize(imageUri);
            inputStream = getContentResolver().openInputStream(imageUri);

            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(inputStream, null, option);

        } catch (IOException e) {
            Log.e("Error", "Error reading image: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            Log.e("Error", "OOM reading image: " + e.getMessage());
        } finally {
            // Runs on every path, including the OutOfMemoryError case, so the stream is never left
            // open.
            CropUtil.closeSilently(inputStream);
        }
        return bitmap;
    }

    private int calculateBitmapSampleSize(Uri bitmapUri) throws IOException {
        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in and no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        int sampleSize = 1;
        try {
            is = getContentResolver().openInputStream(bitmapUri);
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            CropUtil.closeSilently(is);
        }

        int maxSize = getMaxImageSize();

        // Doubles the sample size until both sides fit. For example, 5000x3000 with a limit of
        // 2048 goes 1, then 2 (2500 is still too wide), then 4, giving 1250x750.
        while ((options.outHeight / sampleSize) > maxSize ||
                (options.outWidth / sampleSize) > maxSize) {
            sampleSize = sampleSize << 1;
        }
        return sampleSize;
    }

    private int getMaxImageSize() {
        int textureLimit = getMaxTextureSize();
        // For example, a limit of 8192 becomes 4096, while a limit of 2048 stays 2048.
        if (textureLimit == 0) {
            return SIZE_DEFAULT;
        } else {
            return Math.min(textureLimit, SIZE_LIMIT);
        }
    }

    private int getMaxTextureSize() {
        int[] maxSize = new int[1];
        // The single value is written into element 0 of the array.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    public void onClickSaveButton(View view){
        // With no crop available, the activity ends without a result.
        Bitmap cropped = imageCropView.getCroppedImage();
        if (cropped == null) {
            finish();
            return;
        }
        // The crop replaces the image at the given uri, which the caller reads once this returns.
        OutputStream os = null;
        try {
            // Mode "wt" truncates the target, so a JPEG smaller than the old file leaves none of
            // the old bytes behind.
            os = getContentResolver().openOutputStream(uri, "wt");
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            Log.e(TAG, "Error saving cropped image: " + e.getMessage());
            // Finishing here skips setResult, so the caller sees a cancelled result.
            finish();
            return;
        } finally {
            CropUtil.closeSilently(os);
        }
        // Reached only after the stream has been closed in finally, so the caller can read the
        // finished file.
        setResult(RESULT_OK,new Intent().putExtra(MediaStore.EXTRA_OUTPUT, uri));
        finish();
    }

    public void onClickCancelButton(View view){
        finish();
    }

}
