/*
 * Creates, upgrades and clears the local SQLite cache, and builds the content URIs the rest of the
 * app uses to reach it through a content provider. A static list of table objects, filled once
 * when the class loads, drives all of it. On first open each table and its indexes are created. On
 * upgrade a creation pass runs first, followed by numbered version steps. Bulk delete and count
 * helpers loop over the same list through the ContentResolver. Schema work goes straight to the
 * SQLiteDatabase handed in by SQLiteOpenHelper, while clearing and counting go through the
 * provider at AUTHORITY.
 */
package com.veldatia.forcemanager.model.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.veldatia.forcemanager.model.cache.content.ForceManagerContentProvider;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.cache.tables.Activities;
import com.veldatia.forcemanager.model.cache.tables.Address;
import com.veldatia.forcemanager.model.cache.tables.AnalyticsEntity;
import com.veldatia.forcemanager.model.cache.tables.Billboards;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.model.cache.tables.Campaigns;
import com.veldatia.forcemanager.model.cache.tables.Contacts;
import com.veldatia.forcemanager.model.cache.tables.Documents;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.cache.tables.EntityDocumentsTable;
import com.veldatia.forcemanager.model.cache.tables.EntityForms;
import com.veldatia.forcemanager.model.cache.tables.Goals;
import com.veldatia.forcemanager.model.cache.tables.ListOfValues;
import com.veldatia.forcemanager.model.cache.tables.NotificationFM;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.cache.tables.PhoneCalls;
import com.veldatia.forcemanager.model.cache.tables.Pipeline;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.cache.tables.Rates2;
import com.veldatia.forcemanager.model.cache.tables.RatesProduct;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.model.cache.tables.Reports;
import com.veldatia.forcemanager.model.cache.tables.SalesOrders;
import com.veldatia.forcemanager.model.cache.tables.SoapCacheTable;
import com.veldatia.forcemanager.model.cache.tables.SyncErrors;
import com.veldatia.forcemanager.model.cache.tables.Table;
import com.veldatia.forcemanager.model.cache.tables.Users;
import com.veldatia.forcemanager.model.cache.tables.Views;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that create and manage the local database.
 *
 */
public class CacheOpenHelper extends SQLiteOpenHelper{

	/**
	 * Authority part of every URI built by getContentUri; it has to match the authority the
	 * content provider is registered under, or resolver calls made here will not reach that
	 * provider.
	 */
	public static final String AUTHORITY = "com.veldatia.forcemanager.logger.cacheprovider";


	public static final String DATABASE_NAME = "tritium_data_cache.db"; //name of the database
	/**
	 * Schema version passed to SQLiteOpenHelper; when it is higher than the version stored in an
	 * existing database file, onUpgrade runs with both numbers, and the highest step below,
	 * upgrade59, matches this value.
	 */
	private static final int version =59; //version of the database
	
	/*Tables*/
	private static ArrayList<Table> tables = new ArrayList<Table>(); 
	
	
	
	static{
		
		// The order here is the order in which tables are created, indexed, cleared and counted; a
		// table left out of this list is never created by onCreate and never touched by the static
		// helpers.
		tables.add(Accounts.getInstance());
		tables.add(Contacts.getInstance());
		tables.add(Opportunities.getInstance());
		tables.add(Billboards.getInstance());
		tables.add(CalendarItems.getInstance());
		tables.add(Activities.getInstance());
		tables.add(Documents.getInstance());
		tables.add(ListOfValues.getInstance());
		tables.add(NotificationFM.getInstance());
		tables.add(Pipeline.getInstance());
		tables.add(Products.getInstance());
		tables.add(Relations.getInstance());
		tables.add(Reports.getInstance());
		tables.add(Users.getInstance());
		tables.add(Views.getInstance());
		tables.add(EntityDocumentsTable.getInstance());
		tables.add(SoapCacheTable.getInstance());
		tables.add(SalesOrders.getInstance());
		tables.add(EntityForms.getInstance());
		tables.add(Rates2.getInstance());
		tables.add(RatesProduct.getInstance());
		tables.add(SyncErrors.getInstance());
		tables.add(Address.getInstance());
		tables.add(Campaigns.getInstance());
		tables.add(Goals.getInstance());
		tables.add(AnalyticsEntity.getInstance());
		tables.add(PhoneCalls.getInstance());

	}

	public static final String QUERY_PARAMETER_GROUPBY = "groupby";
	public static final String QUERY_PARAMETER_LIMIT = "limit";

	public CacheOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, version);
	}
	/**
	 * Returns the shared list itself, not a copy, so anything a caller adds or removes changes
	 * what every helper here iterates over.
	 */
	public static ArrayList<Table> getTables() {
		return tables;
	}
	/**
	 * @Description Create a URI for a given table
	 *
	 * @param path table name
	 * @return URI
	 */
	public static Uri getContentUri(String path) {
		return Uri.parse("content://" + AUTHORITY + "/" + path);
	}
	/**
	 * @Description Create a URI for a given row of a table
	 *
	 * @param path table name
	 * @param id row id
	 * @return URI
	 */
	public static Uri getContentUri(String path, long id) {
		return Uri.parse("content://" + AUTHORITY + "/" + path +"/"+id);
	}


	@Override
	public void onCreate(SQLiteDatabase database) {
		createTablesAndIndexes(database);
	}

	/**
	 * Each table is created and then has its indexes built before the loop moves on to the next
	 * table.
	 */
	private void createTablesAndIndexes(SQLiteDatabase database) {
		for (Table tabla : tables) {
			createTables(database, tabla);
			createIndexes(database, tabla);
		}
	}

	private void createTables(SQLiteDatabase database, Table tabla) {
		tabla.createTable(database);
	}
	private void createIndexes(SQLiteDatabase database, Table tabla) {
		tabla.createIndexes(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// The creation pass runs first, so tables added to the list since the stored version exist
		// before the steps below alter or delete from them. Each step runs only when the old
		// version is below its number, in ascending order: upgrading from 55 runs upgrade56, 57,
		// 58 and 59 in turn, while a database already at 58 only gets upgrade59.
		createTablesAndIndexes(database);
		if(oldVersion<52)upgrade52(database);
		if(oldVersion<53)upgrade53(database);
		if(oldVersion<54)upgrade54(database);
		if(oldVersion<55)upgrade55(database);
		if(oldVersion<56)upgrade56(database);
		if(oldVersion<57)upgrade57(database);
		if(oldVersion<58)upgrade58(database);
		if(oldVersion<59)upgrade59(database);
	}

	private void upgrade59(SQLiteDatabase database) {
		HashMap<Integer,String> queries = new HashMap<Integer,String>();
		// Empties the sales orders table without changing its schema.
		queries.put(1,"DELETE FROM "+SalesOrders.getInstance().getName());
		alterTable(database,queries);
	}

	private void upgrade58(SQLiteDatabase database) {
		HashMap<Integer,String> queries = new HashMap<Integer,String>();
		// Every table that is an Entity gets an environmentId column and has serverUpdated set to
		// -1 in all its rows; keys grow as queries.size()+1, so two Entity tables give keys 1 to
		// 4.
		for (Table table : tables) {
			if(table instanceof Entity) {
				String tableName = table.getName();
				String query = "ALTER TABLE "+tableName+" ADD environmentId INTEGER";
				queries.put(queries.size()+1, query);
				String query2 = "UPDATE "+tableName+" SET serverUpdated = -1";
				queries.put(queries.size()+1, query2);
			}
		}
		alterTable(database,queries);
	}

	private void upgrade57(SQLiteDatabase database){
		createTables(database, PhoneCalls.getInstance());
	}
	private void upgrade56(SQLiteDatabase database) {
		HashMap<Integer,String> queries = new HashMap<Integer,String>();
		queries.put(1,"DELETE FROM "+Activities.getInstance().getName()+" WHERE typeId=2");
		alterTable(database,queries);

	}
	private void upgrade55(SQLiteDatabase database) {
		HashMap<Integer,String> queries = new HashMap<Integer,String>();
		queries.put(1,"ALTER TABLE "+Documents.getInstance().getName()+" ADD isDocument INTEGER ");
		alterTable(database,queries);

	}
	private void upgrade54(SQLiteDatabase database) {
		HashMap<Integer,String> queries = new HashMap<Integer,String>();
		queries.put(1,"ALTER TABLE "+SalesOrders.getInstance().getName()+" ADD salesOrderType INTEGER ");
		alterTable(database,queries);

	}
	private void upgrade53(SQLiteDatabase database) {
		HashMap<Integer,String> queries = new HashMap<Integer,String>();
		queries.put(1,"DELETE FROM "+Activities.getInstance().getName()+" WHERE CRUDStatus=0");
		alterTable(database,queries);
	}

	private void upgrade52(SQLiteDatabase database) {
		createTables(database, AnalyticsEntity.getInstance());
	}

	public static void alterTable(SQLiteDatabase database ,HashMap<Integer,String> queries)
	{
		// Each statement runs on its own and a failure is only printed, so one statement that
		// fails, such as adding a column that is already present, does not stop the others or
		// abort the upgrade. The keys are read but not used; statements run in the HashMap's
		// iteration order.
		for (Map.Entry<Integer, String> entry : queries.entrySet())
		{
			Integer key = entry.getKey();
			String v = entry.getValue();
			try {
				database.execSQL(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Deletes the rows of every listed table through the provider, one delete call per table.
	 */
	public static void removeAndClearCache(Context contex, boolean deleteViewsTable, boolean saveNotSyncPersonalData) {
		String whereEntity = null;
		String[] whereEntityArg = null;

		// With this flag the selection becomes CRUDStatus != 1, so rows whose CRUDStatus is 1 are
		// kept; otherwise a null selection is passed on.
		if(saveNotSyncPersonalData){
			whereEntity= "CRUDStatus !=?";
			whereEntityArg = new String[]{"1"};
		}

		for (Table table : tables) {

			// The table named views is skipped unless deleteViewsTable is true.
			if("views".equals(table.getName()) && !deleteViewsTable){
				continue;
			}
			//delete elements from database
			contex.getContentResolver().delete(CacheOpenHelper.getContentUri(table.getName()), whereEntity, whereEntityArg);
		}
	}


	public static HashMap<String, Long> countItemsWithServerId(Context context) {
		return countItems(context, "serverId>?", new String[]{"0"});
	}

	public static HashMap<String, Long> countItemsWithPendingChange(Context context) {
		// Counts rows with CRUDStatus 1 that already have a positive serverId.
		return countItems(context, "CRUDStatus=? AND serverId>?", new String[]{"1", "0"});
	}

	public static HashMap<String, Long> countItemsWithPendingCreate(Context context) {
		// Counts rows with CRUDStatus 1 whose serverId is null, zero or negative; together with
		// the method above this splits CRUDStatus 1 rows by whether serverId is above 0.
		return countItems(context, "CRUDStatus=? AND (serverId IS NULL OR serverId<=?)", new String[]{"1", "0"});
	}

	/**
	 * Queries count(*) per table with the same selection and maps each table name to its count. A
	 * null or empty cursor, or any exception, leaves that table's count at 0 instead of failing
	 * the whole call, so every listed table gets an entry.
	 */
	private static HashMap<String, Long> countItems(Context context, String selection, String[] selectionArgs) {
		HashMap<String, Long> counts = new HashMap<>();
		for (Table table : tables) {
			long count = 0;
			try (Cursor cursor = context.getContentResolver().query(getContentUri(table.getName()), new String[]{"count(*)"}, selection, selectionArgs, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					count = cursor.getLong(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			counts.put(table.getName(), count);
		}
		return counts;
	}

	/**
	 * Deletes all rows of each table through the provider with no selection and notifies observers
	 * of that table's URI; a failure on one table is swallowed and the loop goes on. The
	 * provider's vacuum runs once, after every table has been processed.
	 */
	public static void DropAndCreateTables(Context context) {
		for (Table tabla : tables) {
			try {
				context.getContentResolver().delete(CacheOpenHelper.getContentUri(tabla.getName()), null, null);
				context.getContentResolver().notifyChange(CacheOpenHelper.getContentUri(tabla.getName()), null);
			} catch (Exception e) {
			}
		}
		ForceManagerContentProvider.vacuum();
	}

}
