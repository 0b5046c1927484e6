/*
 * Serves the app's cached SQLite tables through a content provider built on
 * DespicableContentProvider. recruitMinions registers handlers with addMinion: for most tables,
 * one for the table's directory path and one for its single-item path. A few tables get different
 * handler types, and Opportunities and Products get extra lookup paths. A single static
 * SQLiteDatabase is shared by every provider instance and by the two static helpers. getDb and
 * createColumnIfNotExist both open it lazily under the same class lock, so whichever runs first
 * creates it, and vacuum does nothing until one of them has.
 */
package com.veldatia.forcemanager.model.cache.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.base.DefaultMinionContentProvider;
import com.veldatia.forcemanager.model.cache.base.DespicableContentProvider;
import com.veldatia.forcemanager.model.cache.base.OldMinionContentProvider;
import com.veldatia.forcemanager.model.cache.base.OldMinionSimpleContentProvider;
import com.veldatia.forcemanager.model.cache.base.OpportunitiesByAccountIdItemContentProvider;
import com.veldatia.forcemanager.model.cache.base.ProductsMinionContentProvider;
import com.veldatia.forcemanager.model.cache.base.ProductsRatesSimpleContentProvider;
import com.veldatia.forcemanager.model.cache.base.RelationSimpleItemContentProvider;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.cache.tables.Activities;
import com.veldatia.forcemanager.model.cache.tables.Address;
import com.veldatia.forcemanager.model.cache.tables.AnalyticsEntity;
import com.veldatia.forcemanager.model.cache.tables.Billboards;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.model.cache.tables.Campaigns;
import com.veldatia.forcemanager.model.cache.tables.Contacts;
import com.veldatia.forcemanager.model.cache.tables.Documents;
import com.veldatia.forcemanager.model.cache.tables.EntityDocumentsTable;
import com.veldatia.forcemanager.model.cache.tables.EntityForms;
import com.veldatia.forcemanager.model.cache.tables.Goals;
import com.veldatia.forcemanager.model.cache.tables.ListOfValues;
import com.veldatia.forcemanager.model.cache.tables.NotificationFM;
import com.veldatia.forcemanager.model.cache.tables.OldCache;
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
import com.veldatia.forcemanager.model.cache.tables.Users;
import com.veldatia.forcemanager.model.cache.tables.Views;

import java.util.HashMap;

/**
 * Supplies the authority, the shared database and the handler set that the overridden base-class
 * methods ask for; the routing of each path lives in the handlers added by recruitMinions.
 */
public class ForceManagerContentProvider extends DespicableContentProvider {

    /**
     * Static, so it outlives any single provider instance and is reachable from vacuum and
     * createColumnIfNotExist; it stays null until the first getDb or createColumnIfNotExist call,
     * and nothing in this class closes or clears it.
     */
    private static SQLiteDatabase db;

    /**
     * Returns the same constant authority string on every call.
     */
    @Override
    public String getAuthority() {
        return "com.veldatia.forcemanager.logger.cacheprovider";
    }

    /**
     * Lazy, thread-safe open of the shared database. The first caller builds a CacheOpenHelper and
     * keeps its writable database, and later callers get the stored instance.
     */
    @Override
    public SQLiteDatabase getDb() {
        // Locks on the class object, the same monitor createColumnIfNotExist uses, so concurrent
        // first calls from either path cannot each build a helper and overwrite db.
        synchronized (ForceManagerContentProvider.class) {
            if (db == null) {
                // getContext() is the provider's own context, which Android leaves null until the
                // provider is attached, so this must not run earlier than that.
                CacheOpenHelper helper = new CacheOpenHelper(getContext());
                db = helper.getWritableDatabase();
            }
        }
        // Read outside the lock; by this point db is non-null unless getWritableDatabase threw, in
        // which case the exception leaves this method before the return.
        return db;
    }

    /**
     * Each addMinion call registers one path handler, with the table's name passed as both name
     * arguments. Pipeline gets only a directory handler. The ProductsRates entry differs: it takes
     * the rate-id item path from Products, and the rate-id path in both name slots rather than a
     * table name.
     */
    @Override
    public void recruitMinions() {
        //Accounts
        addMinion(new OldMinionContentProvider(Accounts.getInstance().getPathDir(), Accounts.getInstance().getName(), Accounts.getInstance().getName()));
        // Item paths (getPathItem) are paired with the simple handler, while the line above binds
        // the directory path (getPathDir) of the same table to OldMinionContentProvider; the same
        // pairing repeats for most of the tables that follow.
        addMinion(new OldMinionSimpleContentProvider(Accounts.getInstance().getPathItem(), Accounts.getInstance().getName(), Accounts.getInstance().getName()));

        //Billboards
        addMinion(new OldMinionContentProvider(Billboards.getInstance().getPathDir(), Billboards.getInstance().getName(), Billboards.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Billboards.getInstance().getPathItem(), Billboards.getInstance().getName(), Billboards.getInstance().getName()));
        //Activities
        addMinion(new OldMinionContentProvider(Activities.getInstance().getPathDir(), Activities.getInstance().getName(), Activities.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Activities.getInstance().getPathItem(), Activities.getInstance().getName(), Activities.getInstance().getName()));
        //CalendarItems
        addMinion(new OldMinionContentProvider(CalendarItems.getInstance().getPathDir(), CalendarItems.getInstance().getName(), CalendarItems.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(CalendarItems.getInstance().getPathItem(), CalendarItems.getInstance().getName(), CalendarItems.getInstance().getName()));
        //Contacts
        addMinion(new OldMinionContentProvider(Contacts.getInstance().getPathDir(), Contacts.getInstance().getName(), Contacts.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Contacts.getInstance().getPathItem(), Contacts.getInstance().getName(), Contacts.getInstance().getName()));
        //Documents
        addMinion(new OldMinionContentProvider(Documents.getInstance().getPathDir(), Documents.getInstance().getName(), Documents.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Documents.getInstance().getPathItem(), Documents.getInstance().getName(), Documents.getInstance().getName()));
        //Notifications
        addMinion(new OldMinionContentProvider(NotificationFM.getInstance().getPathDir(), NotificationFM.getInstance().getName(), NotificationFM.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(NotificationFM.getInstance().getPathItem(), NotificationFM.getInstance().getName(), NotificationFM.getInstance().getName()));
        //Opportunities
        addMinion(new OldMinionContentProvider(Opportunities.getInstance().getPathDir(), Opportunities.getInstance().getName(), Opportunities.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Opportunities.getInstance().getPathItem(), Opportunities.getInstance().getName(), Opportunities.getInstance().getName()));
        // Third handler for Opportunities, bound to the by-account-id path, so opportunities can
        // be looked up through that path as well as by directory and by item.
        addMinion(new OpportunitiesByAccountIdItemContentProvider(Opportunities.getInstance().getPathItemByAccountId(), Opportunities.getInstance().getName(), Opportunities.getInstance().getName()));

        //Pipeline
        addMinion(new OldMinionContentProvider(Pipeline.getInstance().getPathDir(), Pipeline.getInstance().getName(), Pipeline.getInstance().getName()));

        //Products
        addMinion(new ProductsMinionContentProvider(Products.getInstance().getPathDir(), Products.getInstance().getName(), Products.getInstance().getName()));
        // Products uses ProductsMinionContentProvider for its directory path instead of the
        // OldMinionContentProvider used by most tables, but keeps the usual simple handler for its
        // item path.
        addMinion(new OldMinionSimpleContentProvider(Products.getInstance().getPathItem(), Products.getInstance().getName(), Products.getInstance().getName()));
        //SalesOrders
        addMinion(new OldMinionContentProvider(SalesOrders.getInstance().getPathDir(), SalesOrders.getInstance().getName(), SalesOrders.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(SalesOrders.getInstance().getPathItem(), SalesOrders.getInstance().getName(), SalesOrders.getInstance().getName()));
        //Relations
        addMinion(new OldMinionContentProvider(Relations.getInstance().getPathDir(), Relations.getInstance().getName(), Relations.getInstance().getName()));
        // Relations is the only table whose item path goes to RelationSimpleItemContentProvider
        // rather than OldMinionSimpleContentProvider.
        addMinion(new RelationSimpleItemContentProvider(Relations.getInstance().getPathItem(), Relations.getInstance().getName(), Relations.getInstance().getName()));
        //Reports
        addMinion(new OldMinionContentProvider(Reports.getInstance().getPathDir(), Reports.getInstance().getName(), Reports.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Reports.getInstance().getPathItem(), Reports.getInstance().getName(), Reports.getInstance().getName()));
        //Analytics
        addMinion(new OldMinionContentProvider(AnalyticsEntity.getInstance().getPathDir(), AnalyticsEntity.getInstance().getName(), AnalyticsEntity.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(AnalyticsEntity.getInstance().getPathItem(), AnalyticsEntity.getInstance().getName(), AnalyticsEntity.getInstance().getName()));
        //PhoneCalls
        addMinion(new OldMinionContentProvider(PhoneCalls.getInstance().getPathDir(), PhoneCalls.getInstance().getName(), PhoneCalls.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(PhoneCalls.getInstance().getPathItem(), PhoneCalls.getInstance().getName(), PhoneCalls.getInstance().getName()));
        //Users
        addMinion(new OldMinionContentProvider(Users.getInstance().getPathDir(), Users.getInstance().getName(), Users.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Users.getInstance().getPathItem(), Users.getInstance().getName(), Users.getInstance().getName()));
        //OldCache
        addMinion(new OldMinionContentProvider(OldCache.getInstance().getPathDir(), OldCache.getInstance().getName(), OldCache.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(OldCache.getInstance().getPathItem(), OldCache.getInstance().getName(), OldCache.getInstance().getName()));

        //ListOfValues
        addMinion(new OldMinionContentProvider(ListOfValues.getInstance().getPathDir(), ListOfValues.getInstance().getName(), ListOfValues.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(ListOfValues.getInstance().getPathItem(), ListOfValues.getInstance().getName(), ListOfValues.getInstance().getName()));

        //Views
        addMinion(new OldMinionContentProvider(Views.getInstance().getPathDir(), Views.getInstance().getName(), Views.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Views.getInstance().getPathItem(), Views.getInstance().getName(), Views.getInstance().getName()));

        //EntityDocuments
        addMinion(new OldMinionContentProvider(EntityDocumentsTable.getInstance().getPathDir(), EntityDocumentsTable.getInstance().getName(), EntityDocumentsTable.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(EntityDocumentsTable.getInstance().getPathItem(), EntityDocumentsTable.getInstance().getName(), EntityDocumentsTable.getInstance().getName()));

        //SoapCache
        addMinion(new DefaultMinionContentProvider(SoapCacheTable.getInstance().getPathDir(), SoapCacheTable.getInstance().getName(), SoapCacheTable.getInstance().getName()));
        // SoapCache, SyncErrors, Address, Campaigns and Goals bind their directory paths to
        // DefaultMinionContentProvider, yet their item paths still go to
        // OldMinionSimpleContentProvider like the other tables.
        addMinion(new OldMinionSimpleContentProvider(SoapCacheTable.getInstance().getPathItem(), SoapCacheTable.getInstance().getName(), SoapCacheTable.getInstance().getName()));
        //EntityForms
        addMinion(new OldMinionContentProvider(EntityForms.getInstance().getPathDir(), EntityForms.getInstance().getName(), EntityForms.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(EntityForms.getInstance().getPathItem(), EntityForms.getInstance().getName(), EntityForms.getInstance().getName()));
        //Rates2
        addMinion(new OldMinionContentProvider(Rates2.getInstance().getPathDir(), Rates2.getInstance().getName(), Rates2.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Rates2.getInstance().getPathItem(), Rates2.getInstance().getName(), Rates2.getInstance().getName()));
        //RatesProduct
        addMinion(new OldMinionContentProvider(RatesProduct.getInstance().getPathDir(), RatesProduct.getInstance().getName(), RatesProduct.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(RatesProduct.getInstance().getPathItem(), RatesProduct.getInstance().getName(), RatesProduct.getInstance().getName()));
        //ProductsRates
        addMinion(new ProductsRatesSimpleContentProvider(Products.getInstance().getPathItemByTarifaId(), Products.getInstance().getPathByTarifaId(), Products.getInstance().getPathByTarifaId()));

        //SyncErrors
        addMinion(new DefaultMinionContentProvider(SyncErrors.getInstance().getPathDir(), SyncErrors.getInstance().getName(), SyncErrors.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(SyncErrors.getInstance().getPathItem(), SyncErrors.getInstance().getName(), SyncErrors.getInstance().getName()));

        //Address
        addMinion(new DefaultMinionContentProvider(Address.getInstance().getPathDir(), Address.getInstance().getName(), Address.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Address.getInstance().getPathItem(), Address.getInstance().getName(), Address.getInstance().getName()));

        //Campaigns
        addMinion(new DefaultMinionContentProvider(Campaigns.getInstance().getPathDir(), Campaigns.getInstance().getName(), Campaigns.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Campaigns.getInstance().getPathItem(), Campaigns.getInstance().getName(), Campaigns.getInstance().getName()));

        //Goals
        addMinion(new DefaultMinionContentProvider(Goals.getInstance().getPathDir(), Goals.getInstance().getName(), Goals.getInstance().getName()));
        addMinion(new OldMinionSimpleContentProvider(Goals.getInstance().getPathItem(), Goals.getInstance().getName(), Goals.getInstance().getName()));
    }

    /**
     * Static maintenance call that rebuilds the database file with SQLite VACUUM. It only acts on
     * a database already opened by getDb or createColumnIfNotExist, and never opens one itself.
     */
    public static void vacuum () {
        try {
            // When db is still null the call returns without doing anything, so vacuuming before
            // the provider or the column helper has touched the database is a silent no-op.
            if (db != null){
                // SQLite refuses VACUUM while a transaction is open on the connection; that
                // failure lands in the catch below rather than reaching the caller.
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            // Errors are printed and reported through CrashImpl.logException, then swallowed, so a
            // caller cannot tell whether the vacuum ran.
            e.printStackTrace();
            CrashImpl.logException(e);
        }
    }

    /**
     * Static helper that adds a TEXT column when the table lacks it. It takes its own Context so
     * it can open the shared database without a provider instance. For table "Accounts" and column
     * "note", the absence of a "note" row in table_info leads to "ALTER TABLE Accounts ADD note
     * TEXT ". Table and column are concatenated straight into SQL, so both must be plain SQLite
     * identifiers.
     */
    public static void createColumnIfNotExist(Context context, String table, String column) {
        try {
            // Same lazy open and class lock as getDb, so this helper and the provider share one
            // connection whichever opens it first.
            synchronized (ForceManagerContentProvider.class) {
                if (db == null) {
                    CacheOpenHelper helper = new CacheOpenHelper(context);
                    db = helper.getWritableDatabase();
                }
            }
            // table_info returns one row per column of the table. For a table that does not exist
            // it returns no rows, so exists stays false and the ALTER below fails into the catch.
            Cursor tableInfo = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            boolean exists = false;
            try {
                int nameIndex = tableInfo.getColumnIndex("name");
                while (tableInfo.moveToNext()) {
                    // Compared ignoring case because SQLite treats identifiers case-insensitively,
                    // so asking for "Note" when "note" exists does not try to add a duplicate
                    // column.
                    if (column.equalsIgnoreCase(tableInfo.getString(nameIndex))) {
                        exists = true;
                        break;
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                tableInfo.close();
            }
            if (!exists) {
                // The statement is wrapped in a one-entry map keyed 1, the form
                // CacheOpenHelper.alterTable takes, rather than run directly with execSQL.
                HashMap<Integer, String> script = new HashMap<>();
                script.put(1, "ALTER TABLE " + table + " ADD " + column + " TEXT ");
                CacheOpenHelper.alterTable(db, script);
            }
        } catch (Exception e) {
            // Any failure, whether opening the database, reading table_info or altering, is logged
            // under a fixed message without the exception and then swallowed. The caller gets no
            // signal that the column may still be missing.
            Log.e("ForceManagerContentProvider", "Cant Create Table on createColumnIfNotExist");
        }
    }

}
