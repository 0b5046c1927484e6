/*
 * Base for CRUD form fields that let the user add images from the camera or the gallery. Tapping
 * the field opens a popup. The camera item calls takePhoto, which writes a temp-file URI into the
 * shared static CameraManagement.mImageCaptureUri. It then launches the camera through the
 * activity's ActivityResultContractManager when the activity provides one, or starts
 * CameraActivity2 for a result otherwise. Results come back through onActivityResult: camera
 * results reuse that static URI, and gallery results are collected into a list that
 * saveImagesReceived checks against the remaining capacity. Subclasses decide the image limit, the
 * current count, whether to scale, whether multiple selection is allowed, and what modifyImage
 * does with each image.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.CameraActivity2;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.File;
import java.util.ArrayList;

public abstract class CrudAbstractCameraView extends BaseCrudView<StringMediator> implements View.OnClickListener {

    /**
     * onClick treats a view whose integer tag is below this value as an add-image trigger; any
     * other tag clears the value.
     */
    private int mPhotoTagId= 0;
    /**
     * Set to 2550 or 2560 just before a launch, recording which result flow is pending.
     */
    protected int currentIntentAction = 0;
    protected IModel model;
    /**
     * Target width and height, in pixels, passed to the sampled decode of camera photos.
     */
    public static final int IMAGE_SIZE_X = 300;
    public static final int IMAGE_SIZE_Y = 300;
    /**
     * The gallery item in the popup delegates to this listener without a null check, so it must be
     * set before that item is chosen.
     */
    public PhotoPickerManager.OnPickPhotoClickListener pickPhotoClickListener;

    @SuppressWarnings("unused")
    public void setOnPickPhotoClickListener(PhotoPickerManager.OnPickPhotoClickListener listener) {
        pickPhotoClickListener = listener;
    }

    public static BaseCrudView<StringMediator> getView(Context context) {
        return new CrudTextView(context);
    }

    public CrudAbstractCameraView(Context context) {
        super(context);
    }

    public CrudAbstractCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudAbstractCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only looks up views; the style and attributes are not read here.
     */
    @Override
    protected void init(Context context, AttributeSet attrs, int style) {
        findViews();
    }

    @Override
    protected void findViews() {
        dividerView = findViewById(R.id.divider);
        readOnlyView = findViewById(R.id.read_only);
        titleView = (TextView) findViewById(R.id.title);
        clearView = (ImageButton) findViewById(R.id.clear);
    }

    @Override
    public void setData(StringMediator stringMediator) {
        updateContentDescriptionText();
    }

    @Override
    public void setData(String key, String value) {
        // The key is ignored; the raw value is wrapped and sent through the mediator overload.
        StringMediator dato = new StringMediator(value);
        setData(dato);
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
    }

    @Override
    public void onClick(View view) {
        // A non-null tag is cast to int, so it must be an Integer. A null tag always leads to
        // clearValue.
        if (view.getTag() != null && ((int) view.getTag()) < mPhotoTagId)  {
            addImage();
        } else {
            clearValue();
        }
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {

    }

    @Override
    public void clearValue() {
    }

    @Override
    public void onActivityResult(int requestCode, String scannedCode, Intent data) {


        // 2550 is the camera result and 2560 is the gallery result, the same codes stored in
        // currentIntentAction.
        switch (requestCode) {

            // Photo taken with the camera
            case 2550:
                if (needScalePhoto()) {
                    CameraManagement.decodeSampledBitmapFromUri(
                            getContext(), CameraManagement.mImageCaptureUri, IMAGE_SIZE_X, IMAGE_SIZE_Y);
                }

                // Reads the static URI set by takePhoto, so this is correct only for the most
                // recent capture.
                modifyImage(CameraManagement.mImageCaptureUri, true);
                break;

            // Images picked from the gallery
            case 2560:
                try {
                    ArrayList<Uri> imagesReceived = new ArrayList<>();
                    // Multiple selection returns ClipData, and a single pick returns the data URI.
                    // A null single URI leaves the list empty, which saveImagesReceived then
                    // accepts as adding nothing while there is room.
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        //account multiple images
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri picUri = clipData.getItemAt(i).getUri();
                            imagesReceived.add(picUri);
                        }
                    } else {
                        //account only one image
                        Uri imageUri = data.getData();
                        if (imageUri != null) imagesReceived.add(imageUri);
                    }
                    saveImagesReceived(imagesReceived);
                } catch (Exception e) {
                    DebugLog.e(getClass().getSimpleName(), e.getMessage());
                    ToastUtils.makeText(getContext(), StringsManager.getString(getContext(), R.string.key_error_generalerror) + ". " + StringsManager.getString(getContext(), R.string.key_action_image_gallery), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    protected abstract boolean needScalePhoto();

    /**
     * All or nothing. With a limit of 5 and 3 current images there is room for 2: two images are
     * all added, while three are all rejected with a tracked event and a toast. If the current
     * count exceeds the limit, the room is negative and even an empty list is rejected.
     */
    public void saveImagesReceived(ArrayList<Uri> images) {

        int maxImages = getMaxImagesInList() - getCurrentImagesCount();

        if (images.size() <= maxImages) {

            for (Uri image : images) {
                modifyImage(image,false);
            }
        } else {
            TrackerGlobalManager.trackEvent(this.getContext(), TrackedIdEventsManager.getMaxImagesAttached(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            ToastUtils.makeText(getContext(), StringsManager.getString(getContext(), R.string.key_error_too_much_images_selected, String.valueOf(getMaxImagesInList())), Toast.LENGTH_LONG).show();
        }
    }

    protected abstract int getMaxImagesInList();

    protected abstract int getCurrentImagesCount();

    /**
     * The popup is themed and anchored to this field, and its item titles come from
     * StringsManager. getContext() must be an Activity because of the cast, and the popup is shown
     * only if that activity is not finishing.
     */
    protected void addImage() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.popupMenuDocuments);
        PopupMenu popup = new PopupMenu(wrapper, this);
        popup.inflate(R.menu.profile_picture_edit_menu);

        popup.setOnMenuItemClickListener(menuItem -> {

            switch (menuItem.getItemId()) {
                case R.id.menu_profile_picture_camera:
                    takePhoto();
                    break;
                case R.id.menu_profile_picture_gallery:
                    pickPhotoClickListener.onPickPhotoClicked(true);
                    break;
            }

            return true;
        });

        Menu menu = popup.getMenu();
        menu.findItem(R.id.menu_profile_picture_camera).setTitle(StringsManager.getString(App.getAppContext(), R.string.key_action_take_picture));
        menu.findItem(R.id.menu_profile_picture_gallery).setTitle(StringsManager.getString(App.getAppContext(), R.string.key_action_image_gallery));

        if (!((Activity) getContext()).isFinishing()) {
            popup.show();
        }
    }

    /**
     * Returns null when the context is not a provider or the cast fails; callers then take the
     * startActivityForResult path.
     */
    private ActivityResultContractManager getActivityResultManager() {
        try {
            Activity activity = (Activity) getContext();
            if (activity instanceof ActivityResultManagerProvider) {
                return ((ActivityResultManagerProvider) activity).getActivityResultManager();
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "Error getting ActivityResultContractManager", e);
        }
        return null;
    }
    
    /**
     * The URI goes into the shared static field before either path, so onActivityResult can read
     * it. If the first attempt throws, the CameraActivity2 path is tried again with requestCode()
     * + 2550. A second failure is only logged.
     */
    public void takePhoto() {
        try {
            CameraManagement.mImageCaptureUri = getImageUri();
            currentIntentAction = 2550;
            
            ActivityResultContractManager manager = getActivityResultManager();
            if (manager != null) {
                manager.launchCamera(CameraManagement.mImageCaptureUri);
            } else {
                // Fallback to old method
                Intent cameraIntent = new Intent(getContext(), CameraActivity2.class);
                fragmentActivity.startActivityForResult(cameraIntent, 2550);
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "Error launching camera", e);
            // Fallback to old method if new method fails
            try {
                Intent cameraIntent = new Intent(getContext(), CameraActivity2.class);
                fragmentActivity.startActivityForResult(cameraIntent, requestCode() + 2550);
            } catch (Exception fallbackException) {
                DebugLog.e(getClass().getSimpleName(), "Fallback camera launch also failed", fallbackException);
            }
        }
    }

    public void choosePhoto() {
        try {
            currentIntentAction = 2560;
            
            ActivityResultContractManager manager = getActivityResultManager();
            if (manager != null) {
                manager.getLauncher(ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER).launch(allowMultipleSelection());
            } else {
                // Fallback to old method
                Intent getIntent = new Intent();
                getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleSelection());
                getIntent.setAction(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                // When the Photos app package is installed, the intent is limited to it; otherwise
                // the system offers every matching app.
                if (UtilsFunctions.isAppInstalled(getContext(), "com.google.android.apps.photos")) {
                    getIntent.setPackage("com.google.android.apps.photos");
                }

                Intent chooserIntent = Intent.createChooser(getIntent, getContext().getString(R.string.key_label_select_image));
                fragmentActivity.startActivityForResult(chooserIntent, requestCode() + 2560);
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "Error launching photo picker", e);
            // Fallback to old method if new method fails
            try {
                Intent getIntent = new Intent();
                getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleSelection());
                getIntent.setAction(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                if (UtilsFunctions.isAppInstalled(getContext(), "com.google.android.apps.photos")) {
                    getIntent.setPackage("com.google.android.apps.photos");
                }

                Intent chooserIntent = Intent.createChooser(getIntent, getContext().getString(R.string.key_label_select_image));
                fragmentActivity.startActivityForResult(chooserIntent, requestCode() + 2560);
            } catch (Exception fallbackException) {
                DebugLog.e(getClass().getSimpleName(), "Fallback photo picker also failed", fallbackException);
            }
        }
    }

    protected abstract boolean allowMultipleSelection();

    /**
     * Get the URI for taking picture.
     *
     * @return Image URI
     */
    protected static Uri getImageUri() {
        final File newTempFile = new File(
                FileUtils.getInternalCacheDir(),
                "tmp_avatar_" + System.currentTimeMillis() + ".jpg"
        );
        return Uri.fromFile(newTempFile);
    }

    /**
     * Called once for each accepted image, with isCamera true from the camera path and false for
     * gallery images.
     */
    protected abstract void modifyImage(Uri imageUri, boolean isCamera);
}
