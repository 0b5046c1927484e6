/*
 * Builds the list of image attachments for one model by merging rows from the local documents
 * cache with images added in memory but not yet saved, then hands the merged list to the view.
 * getAttachImages stores the model, bulk-inserts the model's own attachment images into the cache,
 * and then starts or restarts a CursorLoader. onLoadFinished reads the cursor, appends the pending
 * images and calls the view. setActivityFragment must be called before loading, because the loader
 * and the bulk insert both use that activity. Two lists track pending additions and pending
 * deletions, and deleteImagesIfNeeded applies the deletions.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.AttachmentSetImage;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.cursor.DocumentCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.EntityDocumentCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Documents;
import com.veldatia.forcemanager.model.cache.tables.EntityDocumentsTable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.interfaces.AttachImageViewPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AttachImagePresenter implements LoaderManager.LoaderCallbacks<Cursor> {


    private final Context context;
    private final AttachImageViewPresenter baseViewPresenter;
    /**
     * Images marked for deletion. addNewAttachImage takes an image back out of this list, and
     * deleteImagesIfNeeded deletes every image still in it.
     */
    private final List<AttachmentImage> attachmentImagesCacheDeleted = new ArrayList<>();
    /**
     * Images added but not yet persisted. They are appended after the cached rows on every load.
     */
    private final List<AttachmentImage> attachmentImagesToSave = new ArrayList<>();
    private DocumentCursorHelper documentCursorHelper;
    private EntityDocumentCursorHelper entityDocumentCursorHelper;
    /**
     * When true, the query reads the entity documents table with its own projection, and each row
     * is converted to a DocumentEntry.
     */
    public boolean fromActivityTab = false;
    private IModel model;
    private FragmentActivity activity;
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);


    public AttachImagePresenter(Context context, AttachImageViewPresenter baseViewPresenter) {
        this.context = context;
        this.baseViewPresenter = baseViewPresenter;
        config();

    }

    private void config() {
        entityDocumentCursorHelper = new EntityDocumentCursorHelper();
        documentCursorHelper = new DocumentCursorHelper();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

        // The filter column follows the entity type. For example, type 2 filters on contactId and
        // type 35 on entityFormId. Any other type falls back to the isDeleted filter alone, which
        // lists every non-deleted document.
        String selection =
                model.getEntityType() == 5 ? ("activityId= ? and isDeleted =?") :
                        (model.getEntityType() == 2 ? "contactId= ? and isDeleted =?" :
                                (model.getEntityType() == 1 ? "accountId= ? and isDeleted =?" :
                                        (model.getEntityType() == 3 ? "opportunityId= ? and isDeleted =?" :
                                                (model.getEntityType() == 4 ? "productId= ? and isDeleted =?" :
                                                        (model.getEntityType() == 35 ? "entityFormId= ? and isDeleted =?" : "isDeleted =?")))));


        // The fallback selection has one placeholder, so only "0" is passed. The others receive
        // the model id and then "0"; an id of 42 gives ["42", "0"].
        String[] selectionArgs = "isDeleted =?".equals(selection) ? new String[]{String.valueOf(0)} : new String[]{String.valueOf(model.getId()), String.valueOf(0)};
        Uri uri = CacheOpenHelper.getContentUri(Documents.getInstance().getName());
        String[] projection = documentCursorHelper.getProjection();

        if (fromActivityTab) {
            uri = CacheOpenHelper.getContentUri(EntityDocumentsTable.getInstance().getName());
            projection = entityDocumentCursorHelper.getProjection();
        }
        CursorLoader cursorLoader =
                new CursorLoader(activity,
                        uri,
                        projection,
                        selection,
                        selectionArgs,
                        "");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The cursor is positioned on row 0 here because the do-while in addImageCache reads the
        // current row before moving.
        if (data != null)
            data.moveToPosition(0);
        // Only results from this presenter's fixed loader id are used.
        if (loader.getId() == getCursorLoaderId()) {
            List<AttachmentImage> attachmentImageList = new ArrayList<>();
            attachmentImageList.addAll(addImageCache(data));
            attachmentImageList.addAll(addImageNews());
            sendImageList(attachmentImageList);

        }

    }

    private List<AttachmentImage> addImageNews() {

        // Returns a copy, so appending to the result never changes the pending list.
        return new ArrayList<>(attachmentImagesToSave);
    }

    private List<AttachmentImage> addImageCache(Cursor cursor) {
        boolean hasPendingCrud = false;
        List<AttachmentImage> attachImageList = new ArrayList<>();
        // The do-while reads a row before testing, so an empty or null cursor must be skipped. In
        // that case the pending-CRUD indicator is left unchanged.
        if (cursor != null && cursor.getCount() != 0) {

            do {
                DocumentEntry documentEntry = null;
                if (fromActivityTab)
                    documentEntry = ((EntityDocument) entityDocumentCursorHelper.readCursor(cursor)).convertToDocumentEntry();
                else documentEntry = (DocumentEntry) documentCursorHelper.readCursor(cursor);


                // Rows that are documents rather than images are skipped. A single image with CRUD
                // status 1 is enough to show the pending indicator.
                if (documentEntry != null && !documentEntry.getIsDocument()) {
                    attachImageList.add(documentEntry.getAttachmentImage());
                    if (documentEntry.getCRUDStatus() == 1)
                        hasPendingCrud = true;
                }
            } while (cursor.moveToNext());
            if (hasPendingCrud)
                baseViewPresenter.showPendingCrud();
            else baseViewPresenter.hidePendingCrud();
        }
        return attachImageList;
    }

    private void sendImageList(List<AttachmentImage> attachImageList) {
        if (attachImageList.size() > 0)
            baseViewPresenter.getAttachImage(attachImageList);
        else baseViewPresenter.showEmptyValues();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * The model's attachments are inserted into the cache first, so the load that follows already
     * sees them.
     */
    public void getAttachImages(IModel model) {
        this.model = model;
        insertAttachment();
        refreshCacheFilter();
    }

    public void refreshCacheFilter() {
        // With no model, or a model id of -1, no query runs and only the pending images are shown.
        if (model == null || model.getId() == -1)
            sendImageList(new ArrayList<>(addImageNews()));
        else {
            Loader<?> cursorLoader =
                    activity.getSupportLoaderManager().getLoader(getCursorLoaderId());
            // The first call creates the loader and later calls restart it. forceLoad is used in
            // both cases so the query runs at once.
            if (cursorLoader == null)
                activity.getSupportLoaderManager().initLoader(getCursorLoaderId(), null, this).forceLoad();
            else
                activity.getSupportLoaderManager().restartLoader(getCursorLoaderId(), null, this).forceLoad();
        }

    }



    public void insertAttachment() {
        AttachmentSetImage attachmentSetImage = null;
        List<IModel> documentEntryList = new ArrayList<>();
        // Only Activities, Contacto and EntityForm supply attachments here. For any other model
        // the set stays null and nothing is inserted.
        if (model instanceof Activities)
            attachmentSetImage = ((Activities) model).getAttachmentItem();
        else if (model instanceof Contacto)
            attachmentSetImage = ((Contacto) model).getAttachmentItem();
        else if (model instanceof EntityForm)
            attachmentSetImage = ((EntityForm) model).getAttachmentItem();

        if (attachmentSetImage != null) {
            for (AttachmentImage attachmentImage : attachmentSetImage.getImagesList()) {
                // Images with item id -1 are skipped, and so is every image when the model id is
                // -1. Activities become EntityDocument rows; the other models become DocumentEntry
                // rows.
                if (attachmentImage.getItemId() != -1 &&
                        model.getId() != -1) {
                    if (model instanceof Activities)
                        documentEntryList.add(attachmentImage.convertToEntityDocument(context, model.getEntityType(), model.getId()));
                    else
                        documentEntryList.add(attachmentImage.convertToDocumentEntry(context, model.getId(), (model.getEntityType()))
                        );

                }
            }
            // One bulk insert is made per call, after every image has been converted.
            EntitiesCache.bulkInsert(activity, documentEntryList);
        }
    }

    public void addNewAttachImage(AttachmentImage attachmentImage) {
        // Duplicates are ignored by equality. Re-adding an image also cancels its pending
        // deletion.
        if (!attachmentImagesToSave.contains(attachmentImage)) {
            attachmentImagesToSave.add(attachmentImage);
            attachmentImagesCacheDeleted.remove(attachmentImage);
            refreshCacheFilter();
        }
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the next load.
     */
    public List<AttachmentImage> getAttachmentImagesToSave() {
        return attachmentImagesToSave;
    }

    public void setActivityFragment(FragmentActivity activityFragment) {
        this.activity = activityFragment;
    }

    /**
     * No refresh happens here. The view can check isImageDeleted until deleteImagesIfNeeded runs.
     */
    public void prepareImageToBeDeleted(AttachmentImage attachmentImage) {
        attachmentImagesCacheDeleted.add(attachmentImage);
        attachmentImagesToSave.remove(attachmentImage);
    }

    public boolean isImageDeleted(AttachmentImage attachmentImage) {
        for (AttachmentImage image : attachmentImagesCacheDeleted) {
            if (attachmentImage.equals(image))
                return true;
        }
        return false;
    }

    public void deleteImagesIfNeeded() {
        for (AttachmentImage image : attachmentImagesCacheDeleted) {
            deleteAttachment(image);
        }
    }

    public void deleteAttachment(AttachmentImage attachmentImage) {

        // An item id of -1 means the image was never stored, so it is only dropped from the
        // pending list. The break exits the loop right after the removal, before the iterator
        // advances.
        if (attachmentImage.getItemId() == -1) {
            for (AttachmentImage attachImage : attachmentImagesToSave) {
                if (attachmentImage.equals(attachImage)) {
                    attachmentImagesToSave.remove(attachImage);
                    break;
                }
            }
            refreshCacheFilter();
        } else {
            // Stored images are saved again with isDeleted 1 and CRUD status 2 instead of being
            // removed. This branch needs model to be set and does not refresh the list.
            EntityDocument documentEntry = attachmentImage.convertToEntityDocument(context, model.getEntityType(), model.getId());
            documentEntry.setIsDeleted(1);
            documentEntry.setCRUDStatus(2);
            documentsManagerLazy.getValue().saveDocumentEntryImage(context, documentEntry);
        }

    }


    /**
     * The same fixed id is used to create the loader, restart it and filter results in
     * onLoadFinished.
     */
    private int getCursorLoaderId() {
        return 14345245;
    }

    /**
     * With model set to null, the refresh takes the pending-only path. That list was just cleared,
     * so the view shows empty values.
     */
    public void reset() {

        attachmentImagesToSave.clear();
        model = null;
        refreshCacheFilter();
    }


    /**
     * Unlike reset, this keeps the model and does not refresh.
     */
    public void clearAttachment() {
        attachmentImagesToSave.clear();
    }
}
