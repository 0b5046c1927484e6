/*
 * Manages the relations cache table, which links a fromId item to a toId item for a given
 * entityType and tracks local changes in its CRUDStatus and isDeleted columns. The table is built
 * by its own createTable and indexed on entityType with each end, matching the addSelection
 * filter: rows touching the current item from either side, for the current entity type.
 * getPendingCruds and getPendingDeleteCruds read waiting rows by CRUDStatus through the content
 * resolver. updateStatus and deleteRelationFromCache write back to rows found by their endpoints
 * or by serverId. All access goes through one lazily created instance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Toast;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.RelationCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

public class Relations extends Entity{
    public interface Columns{
        public static final String fromId = "fromId";
        public static final String toId = "toId";
        public static final String entityType = "entityType";
        public static final String updated = "updated";
        public static final String relationType = "relationType";
        public static final String serializationMode = "serializationMode";
        public static final String isDeleted = "isDeleted";
        /**
         * "serverId" and "search" are written here as literals. CRUDStatus is a table column but
         * is not in this list.
         */
        public static final String[] all = new String[]{"serverId", relationType, fromId, toId, entityType, updated, serializationMode, isDeleted, "search"};
    }
    /**
     * Maps an entity type to its relation-type table; only 1 and 4 have one. Any other value shows
     * a short toast naming the type through the {0} placeholder and returns an empty string, so
     * callers must handle "".
     */
    public static String getTableTipoRelations(int entityType){
        if (entityType == 1)
            return "tblTiposEmpresasRelations";
        if (entityType == 4)
            return "tblTiposProductosRelations";
        else{
            ToastUtils.makeText(App.getAppContext(), StringsManager.getString(App.getAppContext(), R.string.key_error_no_relation_table).replace("{0}", String.valueOf(entityType)), Toast.LENGTH_SHORT).show();
            return "";
        }
    }
    /**
     * Held on the shared instance returned by getInstance, so every caller reads the last value
     * that was set.
     */
    private String relationDesc;
    public String getRelationDesc() {
        return relationDesc;
    }

    public void setRelationDesc(String relationDesc) {
        this.relationDesc = relationDesc;
    }


    private static Relations mInstance;

    private static final long serialVersionUID = 0;
   private Long id;
    private int relationType;
    private String searchString;
    private int pendingCrud = 0;
    private int isDeleted = 0;
    private int serverOrder = -1;

    public static Relations getInstance(){
        if (mInstance == null)
            mInstance = new Relations();
        return mInstance;
    }

    @Override
    public String getName() {
        return "relations";
    }

    @Override
    public String getFilterColumns() {
        return "";
    }

    @Override
    public String getSortColumns() {
        return "";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "";
    }
    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection selection) {
        // key 13: id of the current item
        int currentId = filter.getInt(13);
        // A negative id skips the endpoint condition and leaves only the entity-type filter. For
        // an id of 15, rows whose fromId or toId equals "15" are matched.
        if(currentId >= 0) {
            ArrayList<String> columnNames = new ArrayList<String>() {{
                add("fromId");
                add("toId");
            }};
            selection.addORMultipleColumns(columnNames, String.valueOf(currentId));
        }
        // Always added, so a list is limited to the breadcrumb's current entity type.
        selection.addEqual(Columns.entityType, String.valueOf(filter.getCurrentEntityType().intValue()));
        return selection;
    }

    /**
     * Does not call the base createIndexes. Both composite indexes lead with entityType, matching
     * the addSelection filter on entityType plus one endpoint.
     */
    @Override
    public void createIndexes(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS " + "IDX_TO ON " + getName() + " (" + Columns.entityType + "," + Columns.toId + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + "IDX_FROM ON " + getName() + " (" + Columns.entityType + "," + Columns.fromId + ")");
    }

    /**
     * Builds the full schema here, since getFilterColumns returns empty. CRUDStatus holds the
     * local change state read by the pending queries, and _id is an autoincrement row key kept
     * apart from serverId.
     */
    @Override
    public void createTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS " + getName() + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "serverId INTEGER, " + Columns.isDeleted + " INTEGER" +
                " , " + Columns.fromId + " INTEGER, " + Columns.toId + " INTEGER, " +
                Columns.entityType + " INTEGER, " + Columns.serializationMode + " TEXT, " + "CRUDStatus" + " INTEGER, " +
                Columns.relationType + " INTEGER, " + "search" + " TEXT, " +Columns.updated + " DATETIME" + ")");
    }

    @Override
    public int getEntityType() {
        return 13;
    }

    /**
     * Returns each row whose CRUDStatus is 1, read into models by RelationCursorHelper using its
     * projection. The cursor is closed after reading, and a null cursor yields an empty list
     * rather than null.
     */
    public ListResult getPendingCruds(Context context) {
        ListResult result = new ListResult();
        ArrayList<IModel> resultList = new ArrayList<IModel>();
        RelationCursorHelper cursorHelper = new RelationCursorHelper();
        Cursor cursor = context.getContentResolver().query(CacheOpenHelper.getContentUri(getInstance().getName()),cursorHelper.getProjection(),getInstance().getName() + "." + "CRUDStatus" + "=?",
                new String[] { String.valueOf(1) },null);
        if(cursor != null) {
            while (cursor.moveToNext()) {
                IModel model = cursorHelper.readCursor(cursor);
                resultList.add(model);
            }
            cursor.close();
        }
        result.setArrayListItems(resultList);
        return result;
    }
    //Deletes with CRUDStatus=2 and isDeleted=1
    public ListResult getPendingDeleteCruds(Context context) {
        ListResult result = new ListResult();
        ArrayList<IModel> resultList = new ArrayList<IModel>();
        RelationCursorHelper cursorHelper = new RelationCursorHelper();
        Cursor cursor = context.getContentResolver().query(CacheOpenHelper.getContentUri(getInstance().getName()),cursorHelper.getProjection(),getInstance().getName() + "." + "CRUDStatus" + "=? and " + Columns.isDeleted + " =?",
                new String[] { String.valueOf(2), String.valueOf(1) },null);
        // As in getPendingCruds, a null cursor gives an empty result instead of null.
        if(cursor != null) {
            while (cursor.moveToNext()) {
                IModel model = cursorHelper.readCursor(cursor);
                resultList.add(model);
            }
            cursor.close();
        }
        result.setArrayListItems(resultList);
        return result;
    }
    /**
     * Writes the helper's values to the row matching entity type 1 and the relation's from and to
     * ids. If exactly one row is updated, it returns an id: a positive getId as is, otherwise a
     * positive sqlId when getId is negative, otherwise getId. For example, id -5 with sqlId 12
     * returns 12. Zero or several matching rows are logged and give -1, though with several rows
     * the update has already been applied.
     */
    public long updateStatus(Context context, CompanyRelation relation) {
        Uri uri = CacheOpenHelper.getContentUri(relation.getTableName());
        RelationCursorHelper cursorHelper = new RelationCursorHelper();
        ContentValues values = cursorHelper.setValues(relation);
        String where = Relations.Columns.entityType + "=? AND " + Relations.Columns.fromId + " =? AND " + Relations.Columns.toId + "=?";
        String[] whereArgs = new String[]{String.valueOf(1), String.valueOf(relation.getFrom().getId()),String.valueOf(relation.getTo().getId())};

        long affectedRows = -1;
        try {
            int updated = context.getContentResolver().update(uri, values, where, whereArgs);
            if(updated == 1) {
                return (relation.getId() > 0 ? relation.getId() : (relation.getId() < 0 && relation.getSqlId() > 0 ? relation.getSqlId() : relation.getId()));
            }
            if(updated > 1) {
                throw new Exception("Multiple update detected");
            }
            throw new Exception("Object not found in database while trying to update. Id: " + relation.getId());
        } catch (Exception e) {
            DebugLog.e("EntitiesCache.saveLocalChanges", e.getMessage());
        }
        return affectedRows;
    }
    /**
     * Marks the row whose serverId equals the relation id as deleted locally, setting isDeleted to
     * 1 and CRUDStatus to 0, instead of removing it. As a result, neither pending query picks it
     * up.
     */
    public boolean deleteRelationFromCache(Context context, Relation relation)  {
        Uri uri = CacheOpenHelper.getContentUri(relation.getTableName());
        ContentValues values = new ContentValues();
        values.put("CRUDStatus", 0);
        values.put(Columns.isDeleted, 1);

        String where = "serverId" + "=?";
        String[] whereArgs = new String[] { String.valueOf(relation.getId()) };
        try {
            int updated = context.getContentResolver().update(uri, values, where, whereArgs);
            if(updated == 1) {
                // Observers of the relations URI, including its descendant URIs, are notified only
                // after exactly one row has changed.
                context.getContentResolver().notifyChange(CacheOpenHelper.getContentUri(Relations.getInstance().getName()), null, true);
                return true;
            }
            if(updated > 1) {
                throw new Exception("Multiple update detected");
            }
            // Zero or several matches are logged and return false; when several rows matched, they
            // stay updated.
            throw new Exception("Object not found in database while trying to update. Id: " + relation.getId());
        } catch (Exception e) {
            DebugLog.e("EntitiesCache.saveLocalChanges", e.getMessage());
        }

        return false;
    }
    /**
     * Always returns true; the context is not used and no query is made.
     */
    public boolean exist(Context context){
        return true;
    }
}
