/*
 * Caches documents and folders in an SQLite table and turns list filters into query conditions for
 * it. Documents supplies the table's extra columns, a folders-first order and a selection rule.
 * Outside searches, and unless a filter names a parent, that rule keeps only rows tied to no
 * account, contact, opportunity, activity, product or sales order and lying in root folder -1.
 * replaceFakeId rewrites cached parent ids above 1000000000 to the ids of matching cached records
 * and saves every loaded row again. isFolderEmpty answers through a callback: it asks the server
 * on a background executor when online and the folder id is below 1000000000, and otherwise
 * queries the local table.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.soap.SoapEntitiesStream;

import java.util.ArrayList;

/**
 * Extends Entity, whose createTable, getSelection and getSortOrder call back into the overrides
 * here.
 */
public class Documents extends Entity {

    /**
     * Names of this table's own columns; addSelection walks all in this order, so a column left
     * out of it is never filtered on.
     */
    public interface Columns {
        String folderId = "folderId";
        String accountId = "accountId";
        String contactId = "contactId";
        String opportunityId = "opportunityId";
        String userId = "userId";
        String activityId = "activityId";
        String productId = "productId";
        String orderDate = "orderDate";
        String isFolder = "isFolder";
        String salesOrderId = "salesOrderId";
        String entityFormId = "entityFormId";
        String isDocument = "isDocument";

        String[] all = {folderId, accountId, contactId, opportunityId, userId, activityId
                , productId, orderDate, isFolder, salesOrderId,entityFormId,isDocument};
    }

    private static Documents mInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, which is
     * also what Entity.getEntity(11) returns.
     */
    public static Documents getInstance() {
        if (mInstance == null) {
            mInstance = new Documents();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "documents";
    }

    @Override
    public int getEntityType() {
        // 11 is also the type that getEntity maps back to this class and that
        // getFilterColumnForEntity maps to folderId.
        return 11;
    }

    @Override
    public String getFilterColumns() {
        // Each fragment starts with ", " because createTable appends this string straight after
        // Entity's system columns; orderDate is left to getSortColumns, and isFolder is the only
        // TEXT column here.
        return ""
                + ", " + Documents.Columns.folderId + " INTEGER"
                + ", " + Documents.Columns.accountId + " INTEGER"
                + ", " + Documents.Columns.contactId + " INTEGER"
                + ", " + Documents.Columns.opportunityId + " INTEGER"
                + ", " + Documents.Columns.userId + " INTEGER"
                + ", " + Documents.Columns.activityId + " INTEGER"
                + ", " + Documents.Columns.productId + " INTEGER"
                + ", " + Documents.Columns.salesOrderId + " INTEGER"
                + ", " + Documents.Columns.entityFormId + " INTEGER"
                + ", " + Documents.Columns.isFolder + " TEXT"
                + ", " + Documents.Columns.isDocument + " INTEGER"
                ;
    }

    @Override
    public String getSortColumns() {
        return ""
                + ", " + Documents.Columns.orderDate + " DATETIME"
                ;
    }

    @Override
    public String[] getColumns() {
        return Documents.Columns.all;
    }

    @Override
    protected String getCustomOrder(int personalizedSearchTye, EntityBreadCrumb filters){
        // Used for sort code "6": isFolder DESC puts rows flagged as folders before documents, and
        // within each group rows sort by search text ignoring case.
        return Documents.Columns.isFolder + " DESC, " + SystemColumns.search + " COLLATE NOCASE ASC";
    }

    // "6" selects the custom order (folders first)
    @Override
    public String getDefaultSortOrder() {
        return "6";
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb crumb, Selection selection) {
        // The remove and put below act on this new breadcrumb, which addFilter fills from crumb.
        EntityBreadCrumb filters = new EntityBreadCrumb();
        filters.addFilter(crumb);

        // Recents, favourites, an isDocument key or any non-empty search text count as a search,
        // which drops the folder filter and forces isFolder to "0", so results are documents from
        // every folder rather than one folder's contents.
        boolean isSearch = filters.containsKey("isRecents") || filters.containsKey("isFavoriteDocs") || filters.containsKey(Documents.Columns.isDocument) || !TextUtils.isEmpty(filters.getString(SystemColumns.search));
        if (isSearch) {
            filters.remove(Documents.Columns.folderId);
            filters.put(Documents.Columns.isFolder, "0");
        }

        for (String column : Documents.Columns.all) {
            if ((filters.containsKey(column))) {
                String filter = getValueFromFilter(filters, column);

                if (column.equals(Documents.Columns.folderId)) {
                    // A folderId of "-2" or "0" becomes "-1", so folderId "0" selects the same
                    // rows as the root default further down; addEqualAllowNegative is used because
                    // the value is negative.
                    if ("-2".equals(filter) || "0".equals(filter))
                        filter = "-1";
                    selection.addEqualAllowNegative(column, filter);
                }
                else if (column.equals(Documents.Columns.activityId)){
                    // Only "-2" is rewritten for activityId; "0" is matched as given.
                    if ("-2".equals(filter))
                        filter = "-1";
                    selection.addEqualAllowNegative(column, filter);
                }
                else if (column.equals(Documents.Columns.orderDate)) {
                    // orderDate keeps rows whose date is above the given value rather than equal
                    // to it.
                    selection.addBigger(column, filter);
                } else {
                    selection.addEqual(column, filter);
                }
            }
        }

        // Each parent id absent from the filters is pinned to -1, so a plain list holds only
        // documents attached to none of these parents; userId and entityFormId get no such
        // default.
        if (!filters.containsKey(Documents.Columns.accountId)) {
            selection.addEqualAllowNegative(Documents.Columns.accountId, "-1");
        }
        if (!filters.containsKey(Documents.Columns.contactId)) {
            selection.addEqualAllowNegative(Documents.Columns.contactId, "-1");
        }
        if (!filters.containsKey(Documents.Columns.opportunityId)) {
            selection.addEqualAllowNegative(Documents.Columns.opportunityId, "-1");
        }
        if (!filters.containsKey(Documents.Columns.activityId)) {
            selection.addEqualAllowNegative(Documents.Columns.activityId, "-1");
        }
        if (!filters.containsKey(Documents.Columns.productId)) {
            selection.addEqualAllowNegative(Documents.Columns.productId, "-1");
        }

        if (!filters.containsKey(Documents.Columns.salesOrderId)) {
            selection.addEqualAllowNegative(Documents.Columns.salesOrderId, "-1");
        }

        // Outside a search, a missing folder filter means root folder -1; in a search the folder
        // filter was removed above and is not added back.
        if (!isSearch && !filters.containsKey(Documents.Columns.folderId)) {
            selection.addEqualAllowNegative(Documents.Columns.folderId, "-1");
        }

        return selection;
    }

    @Override
    public void replaceFakeId(Context context) {
        // Loads the documents that the cursor helper for type 11, this table's entity type,
        // reports as having fake dependences.
        ArrayList<DocumentEntry> documents = (ArrayList<DocumentEntry>) BaseCursorHelper.getCursorHelper(11).getEntityWithFakeDependences(context);

        ArrayList<IModel> modelsToUpdate = new ArrayList<IModel>();
        for (DocumentEntry entry : documents) {

            IModel model;
            // A parent id above 1000000000 has that offset taken off and is looked up in the cache
            // under the given entity type; for example 1000000042 becomes a lookup of "42" under
            // type 1, which getEntity maps to Accounts. When a model is found its id replaces the
            // old one, otherwise the id stays.
            if (entry.getIdEmpresa() > 1000000000 && entry.getIdEmpresa() > 0) {
                model = EntitiesCache.getById(context, 1, String.valueOf(entry.getIdEmpresa() - 1000000000));
                if (model != null) {
                    entry.setIdEmpresa(model.getId());
                }
            }
            // Types 5, 3, 4, 2, 31 and 35 used below map through getEntity to Activities,
            // Opportunities, Products, Contacts, SalesOrders and EntityForms.
            if (entry.getIdGestion() > 1000000000 && entry.getIdGestion() > 0) {
                model = EntitiesCache.getById(context, 5, String.valueOf(entry.getIdGestion() - 1000000000));
                if (model != null) {
                    entry.setIdGestion(model.getId());
                }
            }
            if (entry.getIdExpediente() > 1000000000 && entry.getIdExpediente() > 0) {
                model = EntitiesCache.getById(context, 3, String.valueOf(entry.getIdExpediente() - 1000000000));
                if (model != null) {
                    entry.setIdExpediente(model.getId());
                }
            }
            if (entry.getIdProducto() > 1000000000 && entry.getIdProducto() > 0) {
                model = EntitiesCache.getById(context, 4, String.valueOf(entry.getIdProducto() - 1000000000));
                if (model != null) {
                    entry.setIdProducto(model.getId());
                }
            }
            if (entry.getIdContact() > 1000000000 && entry.getIdContact() > 0 ) {
                model = EntitiesCache.getById(context, 2, String.valueOf(entry.getIdContact() - 1000000000));
                if (model != null) {
                    entry.setIdContact(model.getId());
                }
            }
            if (entry.getIdSalesOrder() > 1000000000 && entry.getIdSalesOrder() > 0) {
                model = EntitiesCache.getById(context, 31, String.valueOf(entry.getIdSalesOrder() - 1000000000));
                if (model != null) {
                    entry.setIdSalesOrder(model.getId());
                }
            }
            if (entry.getIdEntityForm() > 1000000000 && entry.getIdEntityForm() > 0) {
                model = EntitiesCache.getById(context, 35, String.valueOf(entry.getIdEntityForm() - 1000000000L));
                if (model != null) {
                    entry.setIdEntityForm(model.getId());
                }
            }
            // Every entry is added, whether or not any id changed, so all loaded documents are
            // written back in one forceUpdate call.
            modelsToUpdate.add(entry);
        }

        EntitiesCache.forceUpdate(context, modelsToUpdate);
    }

    /**
     * Reports true when the folder holds at least one item, false otherwise, and false with the
     * exception when the server call throws.
     */
    public void isFolderEmpty(Context context, final String folderId,final Callback.SuccessException callback) {
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one; every callback below is passed this handler.
        Handler handler = new Handler();
        // Ids at or above 1000000000 never go to the server and use the local query even when
        // online.
        if (Util.isDataConnectionEnabled(context) && FormatsUtils.parseInt(folderId)<1000000000)
        {
            DocumentsManager.processingService.execute(() -> {
                EntityBreadCrumb filter = new EntityBreadCrumb();
                filter.put("cuurentEntityId", "-1");
                filter.put("currentEntityType", "11");
                filter.put(Documents.Columns.folderId, folderId);
                filter.put("listRefresh", "1");
                filter.put(Documents.Columns.activityId, -2);

                SoapEntitiesStream entidadesStream = SoapManager.getDocuments(0, 1, filter);
                ListResult listResult = null;
                // After a thrown exception listResult stays null, so the check below skips a
                // second callback and the caller hears only the failure.
                try {
                    listResult = entidadesStream.execute(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Callback.handleCallback(handler,callback,false,e);
                }
                // If execute returns null, the callback is never called.
                if (listResult != null) {
                    // An empty server result gives false with a null exception.
                    Callback.handleCallback(handler,callback,listResult.getItems().size()>0,null);
                }
            });
        }
        else{
            // Runs synchronously on the calling thread against the local documents table.
            Uri contentUri = CacheOpenHelper.getContentUri(Documents.getInstance().getName());

            ContentResolver contentResolver = context.getContentResolver();
            // Only serverId is read, since the question is just whether any row has this folderId.
            Cursor documentsCursor = contentResolver.query(contentUri, new String[] {SystemColumns.serverId}, Columns.folderId+ " =?", new String[] {String.valueOf(folderId)}, null);
            // moveToNext on a fresh cursor is true only when a first row exists; the cursor is
            // closed before either callback.
            boolean hasRows = documentsCursor != null && documentsCursor.moveToNext();
            if (documentsCursor != null) {
                documentsCursor.close();
            }
            // Unlike the online path, an empty folder here is reported as false together with a
            // new Exception.
            if (hasRows) {
                Callback.handleCallback(handler,callback,true,null);
            }
            else
                Callback.handleCallback(handler,callback,false,new Exception());
        }
    }

}
