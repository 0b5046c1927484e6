/*
 * Applies a zipped rates snapshot to the local cache database on a background thread. A caller
 * first passes the archive path to parseFile and then starts the thread. run reads every zip entry
 * as JSON with Jackson. Within "created", "updated" and "deleted" sections it turns each element
 * of the "rates" and "products" arrays into an insert, an update keyed by serverId, or an
 * isDeleted=1 flag. All entries share one SQLite transaction, so nothing is committed unless every
 * entry is processed without an exception, and a static flag lets only one run write at a time.
 */
package com.veldatia.forcemanager.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.veldatia.forcemanager.model.DTO.hard.ProductsRatesJacksonEntity;
import com.veldatia.forcemanager.model.DTO.hard.RatesJacksonEntity;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Rates2;
import com.veldatia.forcemanager.model.cache.tables.RatesProduct;
import com.veldatia.forcemanager.utils.DebugLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RatesSnapshotParser extends Thread {
    /**
     * Shared by all instances; volatile so the reset in run's finally block is seen by the next
     * thread that checks it.
     */
    static private volatile boolean isSync = false;
    /**
     * Set by parseFile and read by run, so parseFile must come before start; if it is still null,
     * entries() throws, which is logged and rolls back the empty transaction.
     */
    ZipFile zipFile;
    private final Context context;

    public RatesSnapshotParser(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Throws IOException when the path cannot be opened as a zip archive.
     */
    public ZipFile getFileZipRaw(String filename) throws IOException {
        return new ZipFile(filename);
    }

    public void parseFile(String rawFileWhitPath) throws IOException {
        this.zipFile = getFileZipRaw(rawFileWhitPath);
    }

    /**
     * Synchronized so the check and the set happen as one step; a second thread gets false and its
     * run does nothing.
     */
    private static synchronized boolean tryStartSync() {
        if (isSync) {
            return false;
        }
        isSync = true;
        return true;
    }

    /**
     * Bind positions follow the column lists: in the rates insert, 1 is serverId and 5 and 6 are
     * the start and end dates; in the product insert, 5 is the rate id and 6 to 10 are the price
     * and four discounts.
     */
    private static final String createdSqlRates = "INSERT INTO " + Rates2.getInstance().getName() + "(serverId, serializationMode, object, serverOrder, startDate, endDate) VALUES (?,?,?,?,?,?);";
    private static final String createdSqlProductRates = "INSERT INTO " + RatesProduct.getInstance().getName() + "(serverId, serializationMode, object, serverOrder, idRate, price, discount1, discount2, discount3, discount4) VALUES (?,?,?,?,?,?,?,?,?,?);";
    /**
     * The update statements take the server id twice, once as a column value and again in the
     * final WHERE placeholder (7 for rates, 11 for products).
     */
    private static final String updatedSqlRates = "UPDATE " + Rates2.getInstance().getName() + " SET serverId =?,serializationMode = ?, object = ?, serverOrder = ?, startDate = ?, endDate=? WHERE serverId=?;";
    private static final String updateSqlProductRates = "UPDATE  " + RatesProduct.getInstance().getName() + " SET serverId=?, serializationMode=?, object=?, serverOrder=?, idRate=?, price=?, discount1=?, discount2=?, discount3=?, discount4=? WHERE serverId=?";
    /**
     * Deletions only set isDeleted=1, so the rows stay in the table.
     */
    private static final String deleteSqlRates = "UPDATE " + Rates2.getInstance().getName() + " SET isDeleted=1  WHERE serverId=?";
    private static final String deleteSqlProductRates = "UPDATE " + RatesProduct.getInstance().getName() + " SET isDeleted=1  WHERE serverId=?";

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (tryStartSync()) {
            Enumeration<? extends ZipEntry> entries = null;
            InputStreamReader reader = null;
            // One transaction covers every entry in the archive; a failure in a later entry also
            // discards the writes of earlier ones.
            CacheOpenHelper openHelper = new CacheOpenHelper(context);
            SQLiteDatabase db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Closes the previous entry's reader before opening the next one; the last
                    // reader is closed in the finally block.
                    if (reader != null) {
                        reader.close();
                    }
                    reader = new InputStreamReader(zipFile.getInputStream(entry), StandardCharsets.UTF_8);

                    // All six statements are compiled again for each entry and closed once that
                    // entry has been fully read.
                    SQLiteStatement stmtCreatedRates = db.compileStatement(createdSqlRates);
                    SQLiteStatement stmtCreatedProductRates = db.compileStatement(createdSqlProductRates);
                    SQLiteStatement stmtUpdatedRates = db.compileStatement(updatedSqlRates);
                    SQLiteStatement stmtUpdatedProductsRates = db.compileStatement(updateSqlProductRates);
                    SQLiteStatement stmtDeleteRates = db.compileStatement(deleteSqlRates);
                    SQLiteStatement stmtDeleteRatesProduct = db.compileStatement(deleteSqlProductRates);

                    JsonFactory jf = new JsonFactory();
                    JsonParser jp = jf.createJsonParser(reader);
                    try {
                        // Consumes the opening token of the entry; a failure is logged and
                        // rethrown, so the outer catch abandons the whole transaction.
                        jp.nextToken();
                    } catch (Exception e) {
                        DebugLog.d(getClass().getSimpleName(), e.getMessage());
                        throw e;
                    }
                    JsonToken current;
                    // The section being read ("created", "updated" or "deleted") decides which statement applies
                    boolean created = false;
                    boolean updated = false;
                    boolean deleted = false;
                    current = jp.nextToken();
                    while (current != null) {
                        // The section flags below stay set until another section name appears, so
                        // a "rates" or "products" array applies whichever section was seen last.
                        String field = jp.getCurrentName();

                        if ("created".equalsIgnoreCase(field)) {
                            created = true;
                            updated = false;
                            deleted = false;
                        } else if ("updated".equalsIgnoreCase(field)) {
                            created = false;
                            updated = true;
                            deleted = false;
                        } else if ("deleted".equalsIgnoreCase(field)) {
                            created = false;
                            updated = false;
                            deleted = true;
                        }

                        if ("rates".equalsIgnoreCase(field)) {
                            JsonToken tokenSubItem = jp.nextToken();
                            // Each loop step builds an entity from the parser at its current
                            // position and then advances one token, stopping at the array's end or
                            // at the end of input.
                            while (tokenSubItem != JsonToken.END_ARRAY && tokenSubItem != null) {
                                RatesJacksonEntity rate = new RatesJacksonEntity(jp);
                                if (created) {
                                    // Clearing bindings on the reused statement keeps values from
                                    // the previous row from leaking into this one.
                                    stmtCreatedRates.clearBindings();
                                    // Rates whose id is zero or negative are skipped for inserts
                                    // and updates, but the delete branch binds the id without this
                                    // check.
                                    if (rate.id > 0) {
                                        stmtCreatedRates.bindLong(1, rate.id);
                                        // The serialization mode is a fixed tag, and the object
                                        // column holds the entity's JSON text.
                                        stmtCreatedRates.bindString(2, "JSON_HARD");
                                        stmtCreatedRates.bindString(3, rate.getJson());
                                        stmtCreatedRates.bindLong(4, rate.rowNumber);
                                        stmtCreatedRates.bindLong(5, rate.getStartDateLong());
                                        stmtCreatedRates.bindLong(6, rate.getEndDateLong());
                                        stmtCreatedRates.execute();
                                    }
                                } else if (updated) {
                                    stmtUpdatedRates.clearBindings();
                                    if (rate.id > 0) {
                                        stmtUpdatedRates.bindLong(1, rate.id);
                                        stmtUpdatedRates.bindString(2, "JSON_HARD");
                                        stmtUpdatedRates.bindString(3, rate.getJson());
                                        stmtUpdatedRates.bindLong(4, rate.rowNumber);
                                        stmtUpdatedRates.bindLong(5, rate.getStartDateLong());
                                        stmtUpdatedRates.bindLong(6, rate.getEndDateLong());
                                        // The WHERE binding reuses the rate id; an update for an
                                        // id not yet in the table matches no row and changes
                                        // nothing.
                                        stmtUpdatedRates.bindLong(7, rate.id);
                                        stmtUpdatedRates.execute();
                                    }
                                } else if (deleted) {
                                    stmtDeleteRates.clearBindings();
                                    stmtDeleteRates.bindLong(1, rate.id);
                                    stmtDeleteRates.execute();
                                }
                                tokenSubItem = jp.nextToken();
                            }
                        } else if ("products".equalsIgnoreCase(field)) {
                            JsonToken tokenSubItem = jp.nextToken();
                            while (tokenSubItem != JsonToken.END_ARRAY && tokenSubItem != null) {
                                ProductsRatesJacksonEntity prod = new ProductsRatesJacksonEntity(jp);
                                // Product entries are written without an id check, unlike rates.
                                if (created) {
                                    stmtCreatedProductRates.clearBindings();
                                    stmtCreatedProductRates.bindLong(1, prod.id);
                                    stmtCreatedProductRates.bindString(2, "JSON_HARD");
                                    stmtCreatedProductRates.bindString(3, prod.getJson());
                                    stmtCreatedProductRates.bindLong(4, prod.rowNumber);
                                    stmtCreatedProductRates.bindLong(5, prod.idTarifa);
                                    stmtCreatedProductRates.bindDouble(6, prod.price);
                                    stmtCreatedProductRates.bindDouble(7, prod.desc1);
                                    stmtCreatedProductRates.bindDouble(8, prod.desc2);
                                    stmtCreatedProductRates.bindDouble(9, prod.desc3);
                                    stmtCreatedProductRates.bindDouble(10, prod.desc4);
                                    stmtCreatedProductRates.execute();
                                } else if (updated) {
                                    stmtUpdatedProductsRates.clearBindings();
                                    stmtUpdatedProductsRates.bindLong(1, prod.id);
                                    stmtUpdatedProductsRates.bindString(2, "JSON_HARD");
                                    stmtUpdatedProductsRates.bindString(3, prod.getJson());
                                    stmtUpdatedProductsRates.bindLong(4, prod.rowNumber);
                                    stmtUpdatedProductsRates.bindLong(5, prod.idTarifa);
                                    stmtUpdatedProductsRates.bindDouble(6, prod.price);
                                    stmtUpdatedProductsRates.bindDouble(7, prod.desc1);
                                    stmtUpdatedProductsRates.bindDouble(8, prod.desc2);
                                    stmtUpdatedProductsRates.bindDouble(9, prod.desc3);
                                    stmtUpdatedProductsRates.bindDouble(10, prod.desc4);
                                    // The WHERE binding reuses the product id, so the update
                                    // targets the row with that serverId.
                                    stmtUpdatedProductsRates.bindLong(11, prod.id);
                                    stmtUpdatedProductsRates.execute();
                                } else if (deleted) {
                                    stmtDeleteRatesProduct.clearBindings();
                                    stmtDeleteRatesProduct.bindLong(1, prod.id);
                                    stmtDeleteRatesProduct.execute();
                                }
                                tokenSubItem = jp.nextToken();
                            }
                        }
                        current = jp.nextToken();
                    }
                    // Reached only when an entry has been read to its end without an exception.
                    stmtCreatedRates.close();
                    stmtCreatedProductRates.close();
                    stmtUpdatedRates.close();
                    stmtUpdatedProductsRates.close();
                    stmtDeleteRates.close();
                    stmtDeleteRatesProduct.close();
                }
                // Reached only after every entry is processed, so endTransaction commits only in
                // that case.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Only the message is logged; the transaction stays unmarked, so endTransaction
                // rolls back everything written so far.
                DebugLog.d(getClass().getSimpleName(), e.getMessage());
            } finally {
                // Resetting the flag in finally lets a later run start even after a failure; this
                // sits inside the tryStartSync branch, so a run that was refused never clears
                // another thread's flag.
                isSync = false;
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    DebugLog.d(getClass().getSimpleName(), e.getMessage());
                }

                // Commits or rolls back depending on whether setTransactionSuccessful was reached;
                // this must come before openHelper.close releases the database.
                db.endTransaction();
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException e) {
                    DebugLog.d(getClass().getSimpleName(), e.getMessage());
                }
                openHelper.close();
            }
        }
    }
}
