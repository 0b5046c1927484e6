/*
 * Shows the images attached to an entity as a row of thumbnails with an add-image control, and
 * sends every new, draft or deleted image through an AttachImagePresenter built around this view.
 * Images come in through updateImage, either from modifyImage after a capture or from saved
 * drafts, and go to the presenter. The getAttachImage callback receives the image list and
 * rebuilds the row. Tapping a thumbnail opens an image viewer under request code 2540, and its
 * result marks deletions in the presenter and reloads the list. getGallery must run after
 * construction to supply the model and activity.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.RxBus;
import com.veldatia.forcemanager.ui.activity.ActivitiesImageViewerActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.presenter.AttachImagePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.AttachImageViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.RoundCornerImageView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CrudCameraView extends CrudAbstractCameraView implements AttachImageViewPresenter {


    private LinearLayout llImagesLayout;

    private UITitle title;
    private RelativeLayout newImageLayout;
    private LinearLayout imagesLayout;
    private FrameLayout addImage;
    private AttachImagePresenter attachImagePresenter;
    private View currentSelectedView;
    private int entityType;
    /**
     * Images currently shown, with deleted ones filtered out; its size is the count used by the
     * title and by allowMultipleSelection.
     */
    private List<AttachmentImage> mImageCaches = new ArrayList<>();
    /**
     * Next free view tag. Views tagged below this value count as add-image controls in
     * manageClick, so the counter must advance after each tag is handed out.
     */
    private int mPhotoTagId = 0;
    public static final int MAX_IMAGES_IN_LIST = 10;

    public CrudCameraView(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public CrudCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    /**
     * During construction currentSelectedView is still null, so the first manageClick does
     * nothing. The order matters: inflate before findViews, setAttrs before addPhotoAtTheEnd so
     * entityType is set for the permission checks, and configViews before it so the presenter and
     * title exist.
     */
    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        try {
            manageClick();
        } catch (IllegalArgumentException iae) {
            DebugLog.e(getClass().getSimpleName(), iae.getMessage());
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(
                getLayout(), this, true);
        setAttrs(context, attrs, defStyle);
        findViews();
        configViews();
        addPhotoAtTheEnd();
    }

    /**
     * For example, with 3 images the label's two placeholders become "3" and "10".
     */
    public void refreshTitle() {
        title.setData(new StringMediator(
                StringsManager.getString(getContext(), R.string.key_label_pictures_max_info,
                        String.valueOf(getCurrentImagesCount()), String.valueOf(getMaxImagesInList()))));
    }

    @Override
    protected void setAttrs(final Context context, final AttributeSet attrs, final int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.crudEntity, defStyle, 0);
            // Reads the int at index 2 of the crudEntity styleable, or -1 if it is missing; when
            // attrs is null, entityType keeps its default of 0.
            entityType = typedArray.getInt(2, -1);
            typedArray.recycle();
        }
    }

    @Override
    protected void findViews() {
        llImagesLayout = findViewById(R.id.ll_photos);
        title = findViewById(R.id.titleCamera);
        imagesLayout = findViewById(R.id.imagesLayout);
        newImageLayout = findViewById(R.id.newImageLayout);
        addImage = findViewById(R.id.add_button);
    }

    @Override
    protected void configViews() {
        super.configViews();
        mImageCaches = new ArrayList<>();
        attachImagePresenter = new AttachImagePresenter(getContext(), this);
        // Copies the flag only once, at setup; later changes reach the presenter through
        // setFromActivityTab.
        attachImagePresenter.fromActivityTab = isFromActivityTab();
        refreshTitle();
        // The title is hidden when the resolved label text is empty.
        if (TextUtils.isEmpty(title.getText().toString())) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void setListener(){}

    @Override
    protected boolean needScalePhoto() {
        return true;
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {

    }

    @Override
    protected int getLayout() {
        return R.layout.crud_field_camera;
    }

    @Override
    public void setData(String originRelationShipType, String input) {
        setData(new StringMediator(input));
    }

    /**
     * The input is ignored; only the content description is refreshed.
     */
    @Override
    public void setData(StringMediator input) {
        updateContentDescriptionText();
    }

    @Override
    public void hidePendingCrud() {

    }

    @Override
    public void showPendingCrud() {

    }

    /**
     * Chooses what is visible from the permissions and the image count. With gallery and upload
     * allowed and at most 10 images, it shows either the empty-state layout or the thumbnail row
     * and arms the add controls. Without either permission, the whole widget hides only if there
     * are no images. With more than 10 images no branch runs, and only the title is refreshed.
     */
    private void addPhotoAtTheEnd() {
        boolean needHideWidget = false;
        setVisibility(View.VISIBLE);

        boolean hasImages = !(mImageCaches == null || mImageCaches.isEmpty());

        if (PermissionsManager.allowGallery(getContext(), entityType)) {
            if (mImageCaches != null && mImageCaches.size() <= MAX_IMAGES_IN_LIST) {
                if (PermissionsManager.allowUploadImages(getContext(), entityType)) {
                    if (!hasImages) {
                        // Removes stale thumbnails when the list is empty.
                        llImagesLayout.removeAllViews();
                    }
                    newImageLayout.setVisibility(hasImages ? View.GONE : View.VISIBLE);
                    imagesLayout.setVisibility(hasImages ? View.VISIBLE : View.GONE);
                    displayAddImageIcon();
                } else {
                    needHideWidget = !hasImages;
                }
            }
        } else {
            needHideWidget = !hasImages;
        }

        if (needHideWidget) {
            hideWidget();
        }
        refreshTitle();
    }

    /**
     * Both add controls get the same current tag, and then the counter moves past it, so their tag
     * stays below mPhotoTagId and manageClick sends their clicks to addImage.
     */
    private void displayAddImageIcon() {
        newImageLayout.setOnClickListener(this);
        newImageLayout.setTag(mPhotoTagId);
        addImage.setVisibility(View.VISIBLE);
        addImage.setOnClickListener(this);
        addImage.setTag(mPhotoTagId);
        ++mPhotoTagId;
    }

    private void hideWidget() {
        llImagesLayout.removeAllViews();
        newImageLayout.setVisibility(View.VISIBLE);
        setVisibility(View.GONE);
    }

    /**
     * Each thumbnail fills the row height, has a 25px right margin and uses center-crop. Every
     * thumbnail gets the same id, add_image_id.
     */
    private RoundCornerImageView getImageView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 25, 0);

        RoundCornerImageView imageView = new RoundCornerImageView(getContext());
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(R.id.add_image_id);
        return imageView;
    }

    /**
     * Builds the stored path from the encoded path plus any fragment, so "/a/b.jpg" with fragment
     * "x" becomes "/a/b.jpg#x". The scheme, authority and query are dropped.
     */
    public void updateImage(Uri uri) {
        String fragment = "";
        if (!TextUtils.isEmpty(uri.getEncodedFragment())) {
            fragment = "#" + uri.getEncodedFragment();
        }
        AttachmentImage attachImage = new AttachmentImage(
                uri.getEncodedPath() + fragment);

        attachImagePresenter.addNewAttachImage(attachImage);
    }

    public void updateImage(String imagePath) {
        AttachmentImage attachImage = new AttachmentImage(imagePath);
        attachImagePresenter.addNewAttachImage(attachImage);
    }

    /**
     * Drafts are deleted from Settings before they are re-added, so a second call finds none. Each
     * draft then goes through the presenter like a new image.
     */
    public void loadDraftImagesIfNeeded(int entityType) {
        ArrayList<AttachmentImage> draftImages = Settings.getDraftImagesForEntity(getContext(), entityType);
        Settings.deleteDraftImagesForEntity(getContext(), entityType);
        for (AttachmentImage draftImage : draftImages) {
            updateImage(draftImage.getImagePath());
        }
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        return null;
    }

    @Override
    public StringMediator getData(boolean forCreateOrEdit) throws ValueCrudException {
        return null;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public void clearValue() {
        attachImagePresenter.reset();
    }

    /**
     * Remembers the clicked view so that manageClick can read its tag.
     */
    @Override
    public void onClick(View v) {
        currentSelectedView = v;
        manageClick();
    }

    /**
     * Code 2540 matches the one the thumbnail listener uses to open the viewer. Each returned
     * attachment is marked as deleted, and then the list is fetched again from the model. A
     * missing intent or a missing list leaves everything unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, final String arg_action, final Intent data) {
        if (requestCode == 2540) {
            if (data != null) {
                ArrayList<AttachmentImage> imagesDeleted =
                        data.getParcelableArrayListExtra("deleted_attachments");
                if (imagesDeleted != null) {
                    ToastUtils.makeTextAndShowLongSafeDebug(getContext(),
                            "num images to delete -> " + imagesDeleted.size());
                    for (AttachmentImage attachmentImageToDelete : imagesDeleted) {
                        attachImagePresenter.prepareImageToBeDeleted(attachmentImageToDelete);
                    }
                    attachImagePresenter.getAttachImages(model);
                }
            }
        } else {
            super.onActivityResult(requestCode, arg_action, data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from RxBus before the view goes away.
        RxBus.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * A tag below the counter means an add control, and any other tag clears the value. For
     * example, after loading 3 images the add controls hold tag 0 and the counter is 4, so 0 < 4
     * calls addImage. Thumbnails have their own listener and never arrive here.
     */
    public void manageClick() {
        if (currentSelectedView != null) {
            if (currentSelectedView.getTag() != null && (int) currentSelectedView.getTag() < mPhotoTagId) {
                addImage();
            } else {
                clearValue();
            }
        }
    }

    @Override
    protected int getMaxImagesInList() {
        return MAX_IMAGES_IN_LIST;
    }

    @Override
    protected void setParticularDefaultValue(String source) {

    }

    /**
     * Resets to the empty state, and addPhotoAtTheEnd then shows the empty-state layout or hides
     * the widget, depending on the permissions.
     */
    @Override
    public void showEmptyValues() {
        llImagesLayout.removeAllViews();
        mImageCaches = new ArrayList<>();
        addPhotoAtTheEnd();
    }

    /**
     * Drops images the presenter has marked as deleted, then rebuilds the row. The counter is
     * reset so the add controls take tag 0. Thumbnails then take tags 1..n, which leaves the
     * counter at n+1; with 3 images, the tags are 1, 2 and 3 and the counter ends at 4.
     */
    @Override
    public void getAttachImage(List<AttachmentImage> imageCaches) {
        llImagesLayout.removeAllViews();

        List<AttachmentImage> allImages = new ArrayList<>();
        for (AttachmentImage attachmentImage : imageCaches) {
            if (!attachImagePresenter.isImageDeleted(attachmentImage)) {
                allImages.add(attachmentImage);
            }
        }
        mImageCaches = allImages;
        mPhotoTagId = 0;
        addPhotoAtTheEnd();
        for (final AttachmentImage image : mImageCaches) {
            RoundCornerImageView imageView = getImageView();
            imageView.setTag(mPhotoTagId);
            ++mPhotoTagId;
            imageView.setOnClickListener(new AttachmentImageClickListener(image));
            llImagesLayout.addView(imageView);
            // Loads the image only after the thumbnail is attached to the row.
            imageView.load(image.getFullURIOrURL());
        }
    }

    public List<AttachmentImage> getImagesToSave() {
        return attachImagePresenter.getAttachmentImagesToSave();
    }

    public void confirmDeletionOfImages() {
        attachImagePresenter.deleteImagesIfNeeded();
    }

    /**
     * Opens the image viewer for a single attachment; any deletions come back through
     * onActivityResult.
     */
    public class AttachmentImageClickListener implements OnClickListener {
        public AttachmentImage attachmentImage;

        public AttachmentImageClickListener(AttachmentImage image) {
            attachmentImage = image;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when no activity has been set.
            if (fragmentActivity != null) {
                // Deleting in the viewer is allowed only when the field is editable and the
                // permission grants it. The result is sent as "isCrud".
                boolean allowDeleteImages = !readOnly && PermissionsManager.allowDeleteImages(
                        fragmentActivity, entityType);

                Intent intent = new Intent(fragmentActivity, ActivitiesImageViewerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("arg_attachment", attachmentImage);
                bundle.putBoolean("isCrud", allowDeleteImages);
                
                // Add entity info from the model being edited
                if (model != null) {
                    bundle.putLong("entityId", model.getId());
                    bundle.putInt("entityType", model.getEntityType());
                }
                
                intent.putExtras(bundle);
                try {
                    // Uses the activity's result manager when it provides one, with 2540 passed as
                    // an extra. Otherwise it uses startActivityForResult directly.
                    ActivityResultContractManager manager = getActivityResultManager();
                    if (manager != null) {
                        intent.putExtra("arg_request_code", 2540);
                        manager.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                    } else {
                        fragmentActivity.startActivityForResult(intent, 2540);
                    }
                } catch (Exception e) {
                    // Any exception on the manager path leads to one retry with
                    // startActivityForResult.
                    DebugLog.e(getClass().getSimpleName(), "Error launching image viewer", e);
                    // Fallback: try regular startActivityForResult
                    try {
                        fragmentActivity.startActivityForResult(intent, 2540);
                    } catch (Exception e2) {
                        // If the retry also fails, the tap does nothing except log.
                        DebugLog.e(getClass().getSimpleName(), "Fallback image viewer launch also failed", e2);
                    }
                }
            }
        }
    }

    /**
     * A null uri only shows an error toast. When the image is not read as a stream, the uri is
     * turned into a path by CameraManagement.getPath and parsed again before it is stored.
     */
    @Override
    protected void modifyImage(final Uri saveUri,
                               final boolean needLoadImageAsStream) {
        if (saveUri == null) {
            ToastUtils.makeTextAndShowLong(getContext(), R.string.key_error_uploading_image_error_no_local_file);
        } else {
            Uri realSaveUri = saveUri;
            if (!needLoadImageAsStream) {
                realSaveUri = Uri.parse(CameraManagement.getPath(getContext(), saveUri));
            }
            updateImage(realSaveUri);
        }
    }

    /**
     * True only when at least two slots remain: with 8 images, 10-8=2 allows it; with 9, 10-9=1
     * does not.
     */
    @Override
    protected boolean allowMultipleSelection() {
        return getMaxImagesInList() - getCurrentImagesCount() > 1;
    }

    @Override
    protected int getCurrentImagesCount() {
        return mImageCaches.size();
    }

    /**
     * A model id of -1 makes it replay saved draft images first. A null model is only stored, and
     * nothing loads.
     */
    public void getGallery(FragmentActivity activity, IModel model) {
        this.model = model;
        if (model != null) {
            boolean needReadImagesFromFile = (model.getId() == -1);
            if (needReadImagesFromFile) {
                loadDraftImagesIfNeeded(model.getEntityType());
            }
            attachImagePresenter.setActivityFragment(activity);
            attachImagePresenter.getAttachImages(model);
        }
    }

    public void clearNewImages() {
        if (attachImagePresenter != null) {
            attachImagePresenter.clearAttachment();
        }
    }

    /**
     * Still false when configViews runs during construction, so setFromActivityTab is the only way
     * it becomes true.
     */
    private boolean fromActivityTab;

    public boolean isFromActivityTab() {
        return fromActivityTab;
    }

    public void setFromActivityTab(boolean fromActivityTab) {
        this.fromActivityTab = fromActivityTab;
        // Requires the presenter, which configViews creates, so this method must run after
        // construction.
        attachImagePresenter.fromActivityTab = fromActivityTab;
    }
    
    /**
     * Returns null when the activity does not provide a manager or the lookup throws; the caller
     * then falls back to startActivityForResult.
     */
    private ActivityResultContractManager getActivityResultManager() {
        try {
            if (fragmentActivity instanceof ActivityResultManagerProvider) {
                return ((ActivityResultManagerProvider) fragmentActivity).getActivityResultManager();
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "Error getting ActivityResultContractManager", e);
        }
        return null;
    }
}
