/*
 * A profile-picture field for a form: it shows the stored user photo, the user's given name and an
 * optional company logo, and lets the user pick a replacement image. setData reads all of these
 * from Settings and uses the mediator passed in only to decide whether the view is shown. Taps on
 * the photo or the placeholder call addImage. modifyImage receives a file Uri and decodes it into
 * the shared bitmap field, which getData and getInitData both encode as Base64 PNG.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.widget.CircleImageView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

public class CrudProfileCameraView extends CrudAbstractCameraView {

    protected CircleImageView imageProfile;
    protected CustomImageView companyLogo;
    protected CustomImageView placeholderImage;
    protected CustomTextView name;
    /**
     * Set to true before decoding and reset only when decoding throws, so it stays true when the
     * decoder returns null.
     */
    private boolean pictureModified;
    /**
     * Stays null until modifyImage decodes a picked file. The photo loaded from Settings is never
     * stored here, so until then getData encodes zero bytes.
     */
    private Bitmap bitmap;

    public CrudProfileCameraView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudProfileCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudProfileCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static CrudProfileCameraView getView(Context context) {
        return new CrudProfileCameraView(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // The layout is inflated before the parent init and setListener run. setListener uses
        // imageProfile and placeholderImage, which findViews looks up in this inflated hierarchy.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayout(), this, true);
        super.init(context, attrs, defStyle);
        setListener();
    }

    @Override
    protected void setListener() {
        imageProfile.setOnClickListener(view -> addImage());
        placeholderImage.setOnClickListener(view -> addImage());
    }

    @Override
    protected void findViews() {
        super.findViews();
        imageProfile = (CircleImageView) findViewById(R.id.crud_profile_camera_view_user_image);
        companyLogo = (CustomImageView) findViewById(R.id.crud_profile_camera_view_company_logo);
        placeholderImage = (CustomImageView) findViewById(R.id.crud_profile_camera_view_user_placeholder_image);
        name = (CustomTextView) findViewById(R.id.crud_profile_camera_view_user_name);
    }

    @Override
    public void setData(StringMediator stringMediator) {
        if (stringMediator != null) {
            // The default value means that a missing parameter hides the logo.
            String companyLogoUrl = Settings.getParameter(getContext(), "customerLogoUrl", "");
            if (TextUtils.isEmpty(companyLogoUrl)) {
                companyLogo.setVisibility(GONE);
            }
            byte[] imageData = Settings.getUserPhoto(getContext());
            // A null array and an empty array both count as having no stored photo.
            if (imageData != null && imageData.length > 0) {
                placeholderImage.setVisibility(INVISIBLE);
                imageProfile.setVisibility(VISIBLE);
                imageProfile.setImageBitmap(
                        BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                // The logo URL is loaded only on this branch, when a user photo exists.
                companyLogo.load(companyLogoUrl);
            } else {
                placeholderImage.setVisibility(VISIBLE);
                imageProfile.setVisibility(GONE);
            }
            name.setText(Settings.getUserGivenName(getContext()));
        } else {
            // A null mediator hides the whole field, but the content description below is still
            // refreshed.
            setVisibility(GONE);
        }
        updateContentDescriptionText();
    }

    @Override
    public StringMediator getData(boolean getAll) throws ValueCrudException {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            // For PNG, which is lossless, Android ignores the quality argument, so the configured
            // image quality does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, Settings.getImageQuality(getContext()), byteArrayBitmapStream);
        }
        return new StringMediator(Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT));
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        // The same encoding as getData, so the initial value reflects whatever bitmap is current
        // rather than the photo loaded by setData.
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, Settings.getImageQuality(getContext()), byteArrayBitmapStream);
        }
        return new StringMediator(Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT));
    }

    @Override
    public void setData(String dataField, String data) {
        // dataField is ignored, and data only serves to build a non-null mediator, because setData
        // does not read the mediator's value.
        setData(new StringMediator(data));
    }

    @Override
    public void onClick(View view) {
        // Only the profile image reacts here. The placeholder is handled by its own listener.
        if (view.getId() == imageProfile.getId()) {
            addImage();
        }
    }

    @Override
    protected void setParticularDefaultValue(String particularDefaultValue) {
        //No se usa para este componente
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        //No se usa para este componente
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        //No se usa para este componente
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_profile_camera_view;
    }

    @Override
    protected boolean needScalePhoto() {
        return false;
    }

    @Override
    protected boolean allowMultipleSelection() {
        return false;
    }

    @Override
    protected int getMaxImagesInList() {
        // Together with the zero count from getCurrentImagesCount, this always leaves room for
        // exactly one new image, which replaces the current one.
        return 1;
    }

    @Override
    protected int getCurrentImagesCount() {
        return 0;
    }

    @Override
    protected void modifyImage(Uri fileUri, boolean fromCamera) {
        // A null Uri shows an error and leaves the bitmap and the modified flag unchanged.
        if (fileUri == null) {
            ToastUtils.makeTextAndShowLong(getContext(),
                    R.string.key_error_uploading_image_error_no_local_file);
        } else {
            try {
                // Set before decoding so a failure can reset it.
                pictureModified = true;
                bitmap = CameraManagement.decodeBitmapFromUri(getContext(), fileUri);
                if (bitmap != null) {
                    imageProfile.setVisibility(VISIBLE);
                    imageProfile.setImageBitmap(bitmap);
                    placeholderImage.setVisibility(INVISIBLE);
                } else {
                    // When decoding returns null, the bitmap is cleared and the placeholder
                    // returns, but pictureModified remains true.
                    imageProfile.setVisibility(GONE);
                    placeholderImage.setVisibility(VISIBLE);
                }
            } catch (Exception exception) {
                // Only an exception clears the flag. The bitmap keeps its earlier value if the
                // decode call itself threw.
                pictureModified = false;
                DebugLog.e(getClass().getSimpleName(), exception.getMessage());
                ToastUtils.showInfo(getContext(), R.string.key_error_updating_data);
            }
        }
    }

    public boolean isPictureModified() {
        return pictureModified;
    }
}
