/*
 * Caches DocumentEntry models, both folders and documents, in the table for entity type 11.
 * readCursor restores a model from its serialized object, then overlays the link ids that
 * setValues writes to their own columns: account, activity, opportunity, product, folder, contact,
 * sales order and entity form. getPendingObjects collects rows with CRUDStatus above 0.
 * getEntityWithFakeDependences keeps only the pending rows whose folderId exceeds 1000000000.
 * exist matches by serverId and isFolder, canUpdate by serverId and folderId, and the delete
 * helpers mark rows through the base deleteWithServerId.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class DocumentCursorHelper extends BaseCursorHelper<DocumentEntry> {

    @Override
    public int getEntityType() {
        return 11;
    }

    @Override
    public String[] getProjection() {
        // readCursor reads every column here by position, from CRUDStatus at 3 through isDocument
        // at 12, so the order is fixed.
        return new String[] {
                "_id", "object", "serializationMode",
                "CRUDStatus","accountId","activityId",
                "opportunityId","productId","folderId",
                "contactId","salesOrderId","entityFormId", "isDocument"
        };
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        DocumentEntry document=null;
        document=(DocumentEntry) getModelSerialize(cursor, 2,1);
        if(document!=null) {
            try {
                document.setSqlId(cursor.getLong(0));
                document.setCRUDStatus(cursor.getInt(3));
                document.setIdEmpresa(cursor.getLong(4));
                document.setIdGestion(cursor.getLong(5));
                document.setIdExpediente(cursor.getLong(6));
                document.setIdProducto(cursor.getLong(7));
                // The folderId at position 8 feeds both setFolderId and setIdNode, keeping the two
                // in step. setValues writes that column back from getIdNode.
                document.setFolderId(cursor.getInt(8));
                document.setIdNode(String.valueOf(cursor.getInt(8)));
                document.setIdContact(cursor.getLong(9));
                document.setIdSalesOrder(cursor.getLong(10));
                document.setIdEntityForm(cursor.getLong(11));
                // Only a stored 1 reads as true; 0 or any other value reads as false.
                document.setIsDocument(cursor.getInt(12)==1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return document;
    }
    @Override
    public ArrayList<DocumentEntry> getPendingObjects(Context context) {
        ArrayList<DocumentEntry> documents=new ArrayList<>();
        Uri uriDocument = CacheOpenHelper.getContentUri(Entity.getEntity(11).getName());
        Cursor cursorDocument = context.getContentResolver().query(
                uriDocument,
                getProjection(), "CRUDStatus > ?", new String[] {String.valueOf(0)}, null);
        if (cursorDocument!=null) {
            while (cursorDocument.moveToNext()) {
                documents.add((DocumentEntry) readCursor(cursorDocument));
            }
            cursorDocument.close();
        }
        return documents;
    }
    @Override
    public boolean exist(final Context aContext, final DocumentEntry document) {
        boolean exist=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(11).getName());
        // isFolder is part of the match, so a row of the other kind with the same serverId is not
        // counted.
        Cursor cursor = aContext.getContentResolver().query(uri,
                new String[] { "serverId"},
                "serverId =? AND isFolder=? ",
                new String[]{String.valueOf(document.getId()),String.valueOf(document.getIsFolder()? 1:0)}, null);
        if (cursor!=null) {
            if (cursor.moveToNext()) {
                // A document whose id is -1 is reported as not existing, even when a row with
                // serverId -1 matches.
                if ("-1".equals("" + document.getId())) {
                    cursor.close();
                    return false;
                }
                exist=true;
            } else exist=false;
            cursor.close();
        }
        return exist;
    }

    @Override
    public boolean canUpdate(final Context aContext, final DocumentEntry document) {
        boolean updating=false;
        Uri uri = CacheOpenHelper.getContentUri(Entity.getEntity(11).getName());
        Cursor cursor = aContext.getContentResolver().query(uri,
                new String[] {"serverId", "serverUpdated","updated"},
                "serverId =? AND folderId=? AND CRUDStatus= 0 ",
                new String[]{String.valueOf(document.getId()), String.valueOf(document.folderId)}, null);
        if (cursor !=null) {
            if (cursor.moveToNext()) {
                // Only a different serverUpdated triggers a refresh; the age of the cached row
                // plays no part here, unlike the other helpers.
                if (document.getServerUpdated() != cursor.getLong(1))
                    updating = true;
            }
            cursor.close();
        }
        return updating;
    }

    @Override
    public ContentValues setValues(DocumentEntry document) {
        ContentValues value = super.setValues(document);
        value.put("orderDate", document.getFechaTimeStamp());
        value.put("folderId", document.getIdNode());
        // isFolder is stored as the text "1" or "0", the same form exist passes in its selection
        // arguments.
        value.put("isFolder", document.getIsFolder()?"1":"0");
        value.put("accountId", document.getIdEmpresa());
        value.put("activityId", document.getIdGestion());
        value.put("opportunityId", document.getIdExpediente());
        value.put("productId", document.getIdProducto());
        value.put("contactId", document.getIdContact());
        value.put("salesOrderId", document.getIdSalesOrder());
        value.put("entityFormId", document.getIdEntityForm());
        value.put("isDocument", document.getIsDocument());
        value.put("uuid",document.getUUID());
        return value;
    }

    /**
     * Sets isDeleted to "1" instead of removing rows. Only rows with this serverId and folderId
     * that are still at isDeleted 0 match, and tipoEntidad is passed on to deleteWithServerId.
     */
    public void deleteWithServerIdDocument(Context context,int tipoEntidad, long idServer,String folderId, boolean filtrarPorUsuario){
        ContentValues value =new ContentValues();
        value.put("isDeleted", "1");
        String selection="serverId=? AND isDeleted=?  AND folderId=?";
        String[] selectionArgs=new String[]{String.valueOf(idServer),"0",folderId};
        deleteWithServerId(context, tipoEntidad,value,selection,selectionArgs);
    }

    public void deleteAllDocumentsWithSignatureProperties(Context context) {
        // Passes entity type 11 and server id -1 to the base deleteWithServerId.
        deleteWithServerId(context, 11, -1L);
    }

    @Override
    public ArrayList<DocumentEntry> getEntityWithFakeDependences(Context context)
    {
        ArrayList<DocumentEntry> documents=new ArrayList<>();
        Uri uriDocument = CacheOpenHelper.getContentUri(Entity.getEntity(11).getName());
        // Example: a pending row with folderId 1000000005 is returned and one with folderId 12 is
        // not, though getPendingObjects returns both.
        Cursor cursorDocument = context.getContentResolver().query(
                uriDocument,
                getProjection(), "CRUDStatus >? AND folderId>?", new String[]{String.valueOf(0),String.valueOf(1000000000)}, null);
        if (cursorDocument!=null) {
            while (cursorDocument.moveToNext()) {
                documents.add( (DocumentEntry)readCursor(cursorDocument));
            }
            cursorDocument.close();
        }
        return documents;
    }
}
