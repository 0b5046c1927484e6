/*
 * Shows an account picture decoded from a Base64 string and uses a placeholder when there is no
 * usable image. The company logo is hidden from initialization on. The string overload of setData
 * chooses between the placeholder and the decoded image and also sets the name text.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;

import java.io.IOException;

public class AccountInfoCameraView extends CrudProfileCameraView {

    public AccountInfoCameraView(Context context) {
        super(context);
    }

    public AccountInfoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountInfoCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        // The view starts showing the placeholder until setData decides.
        placeholderImage.setVisibility(VISIBLE);
        companyLogo.setVisibility(GONE);
    }


    @Override
    public void setData(String imageBase64, String nameText) {
        byte[] buffer = null;
        // A null or empty string skips decoding and leaves buffer null.
        if (!TextUtils.isEmpty(imageBase64)) {
            try {
                buffer = Base64.decode(imageBase64);
            } catch (IOException e) {
                // A decode failure is only logged, and buffer stays null, so the placeholder
                // branch runs instead of an exception reaching the caller.
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
        }

        if (buffer != null && buffer.length > 0) {
            // INVISIBLE hides the placeholder but keeps its layout space while the image is shown.
            placeholderImage.setVisibility(INVISIBLE);
            imageProfile.setVisibility(VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            imageProfile.setImageBitmap(bitmap);
        } else {
            // With no image bytes, the image view is set to GONE and gives up its space.
            placeholderImage.setVisibility(VISIBLE);
            imageProfile.setVisibility(GONE);
        }
        // The name is set in both branches.
        this.name.setText(nameText);
    }

    @Override
    public void setData(StringMediator entity) {

    }
}
