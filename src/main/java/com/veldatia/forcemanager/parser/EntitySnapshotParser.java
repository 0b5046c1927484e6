/*
 * Background thread that replaces the cached Products table with the contents of a zipped JSON
 * snapshot. Callers open the archive with parseFile, set a listener and then start the thread. run
 * streams each zip entry with Jackson and inserts one row per element of the "productos" array
 * through a single compiled statement. A static flag lets only one instance import at a time, and
 * all inserts share one transaction, which close() before the commit makes roll back. Init,
 * progress, finish and error events are posted to the main thread.
 */
package com.veldatia.forcemanager.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.veldatia.forcemanager.model.DTO.hard.ProductJacksonEntity;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.utils.Benchmark;
import com.veldatia.forcemanager.utils.Util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EntitySnapshotParser extends Thread {

    /**
     * Process-wide guard shared by all instances; acquireSync sets it and the finally block in run
     * clears it.
     */
    private static boolean isSync = false;
    /**
     * Cancellation flag set by close(), checked before each entry and after each product entity is
     * built.
     */
    boolean close = false;
    ZipFile zipFile;
    private EntityJsonParser entityJsonParser;
    private IHardSynServiceListener iHardSynServiceListener;
    /**
     * Bound to the main looper, so the listener callbacks run on the UI thread and not on this
     * one.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public EntitySnapshotParser(Context context) {
        this.context = context;
    }

    public void setIHardSynServiceListener(IHardSynServiceListener iHardSynServiceListener) {
        this.iHardSynServiceListener = iHardSynServiceListener;
    }

    public ZipFile getFileZipRaw(String str) throws IOException {
        return new ZipFile(str);
    }

    /**
     * Must be called before start(): run reads zipFile directly, and if it is null the resulting
     * NullPointerException is caught and reported through onError.
     */
    public void parseFile(String fileRaw) throws IOException {
        zipFile = getFileZipRaw(fileRaw);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // When another instance holds the guard, run returns at once without opening the database
        // or calling the listener.
        if (acquireSync()) {
            CacheOpenHelper cache = new CacheOpenHelper(context);
            SQLiteDatabase database = cache.getWritableDatabase();
            InputStreamReader inputStreamReader = null;
            boolean transactionStarted = false;
            try {
                Benchmark.Start("Insert");
                entityJsonParser = new EntityJsonParser();
                Enumeration<? extends ZipEntry> zipEntry = zipFile.entries();
                while (zipEntry.hasMoreElements()) {
                    ZipEntry entry = zipEntry.nextElement();
                    // The previous entry's reader is closed before the next one is opened.
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    inputStreamReader = new InputStreamReader(zipFile.getInputStream(entry), "UTF-8");

                    if (!close) {
                        // The delete runs once, inside the transaction, so a rollback restores
                        // the old rows.
                        if (!transactionStarted) {
                            database.beginTransaction();
                            transactionStarted = true;
                            database.delete(Products.getInstance().getName(), null, null);
                        }
                        // Bind order below: 1 serverId, 2-3 update times, 4-6 status flags, 7
                        // normalized search text, 8 serverOrder as a string, 9-10 folder data, 11
                        // order date, 12-13 paths, 14 the fixed serialization mode, 15 the product
                        // JSON.
                        SQLiteStatement statement = database.compileStatement("INSERT INTO " + Products.getInstance().getName() +
                                "(serverId, updated, serverUpdated, CRUDStatus, isFollowed, isDeleted, search, serverOrder," +
                                " isFolder, folderId, orderDate, folderPath, path, serializationMode" +
                                ", object) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                        JsonParser jp = new JsonFactory().createJsonParser(inputStreamReader);
                        JsonToken current;
                        long total = 0;
                        // The first token is read with any exception swallowed; the loop below
                        // then walks the top-level tokens until END_OBJECT or the end of input.
                        try {
                            jp.nextToken();
                        } catch (Exception ignored) {
                        }
                        current = jp.nextToken();
                        while (current != JsonToken.END_OBJECT && current != null) {
                            String fieldName = jp.getCurrentName();
                            // numrows reaches onInit before any insert only when it comes ahead of
                            // productos in the stream.
                            if ("numrows".equals(fieldName)) {
                                jp.nextToken();
                                pushOnInit(Long.parseLong(jp.getText()));
                            }
                            if ("productos".equals(fieldName)) {
                                current = jp.nextToken();
                                while (current != JsonToken.END_ARRAY && current != null) {
                                    ProductJacksonEntity product = new ProductJacksonEntity(jp);
                                    // Checked after the entity is built, so a close() request
                                    // drops that row and leaves the array loop; the entry loop
                                    // then breaks at its next check.
                                    if (close)
                                        break;
                                    statement.clearBindings();
                                    statement.bindLong(1, product.id);
                                    statement.bindLong(2, System.currentTimeMillis());
                                    statement.bindLong(3, System.currentTimeMillis());
                                    statement.bindLong(4, 0L);
                                    statement.bindLong(5, 0L);
                                    statement.bindLong(6, 0L);
                                    String search = product.getSearch();
                                    // A null or empty search value is stored as the normalized
                                    // form of the empty string.
                                    if (TextUtils.isEmpty(search))
                                        search = "";
                                    statement.bindString(7, Util.getNormalizedString(search));
                                    statement.bindString(8, String.valueOf(0));
                                    statement.bindLong(9, product.isProductFolder);
                                    statement.bindLong(10, product.idParentFolder);
                                    statement.bindLong(11, System.currentTimeMillis());
                                    statement.bindString(12, product.getPathId());
                                    statement.bindString(13, product.getPath());
                                    statement.bindString(14, "JSON_HARD");
                                    statement.bindString(15, product.getJson());
                                    statement.execute();
                                    total++;
                                    // One main-thread message is posted per inserted row; total
                                    // counts rows for the current entry only.
                                    pushOnProgress(total);
                                    current = jp.nextToken();
                                }
                            }
                            current = jp.nextToken();
                        }
                        jp.close();
                        statement.close();
                    } else {
                        break;
                    }
                }
                // Only a run that processed every entry without close() marks the transaction
                // successful; onFinish is still posted after a cancelled run.
                if (transactionStarted && !close) {
                    database.setTransactionSuccessful();
                }
                pushOnFinish();
            } catch (Exception e) {
                e.printStackTrace();
                pushOnError(e);
            } finally {
                // The guard is released first, so a new import can start even if later cleanup
                // throws.
                synchronized (EntitySnapshotParser.class) {
                    isSync = false;
                }
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The rows are committed only when the run completed without close() or an error;
                // otherwise endTransaction alone rolls them back.
                if (transactionStarted) {
                    database.endTransaction();
                }
                Benchmark.StopAndLog("Insert");
                cache.close();
            }
        }
    }

    private void pushOnError(final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iHardSynServiceListener != null)
                    iHardSynServiceListener.onError(e);
            }
        });
    }

    private void pushOnFinish() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iHardSynServiceListener != null)
                    iHardSynServiceListener.onFinish();
            }
        });
    }

    private void pushOnProgress(final long progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iHardSynServiceListener != null)
                    iHardSynServiceListener.onProgress(progress);
            }
        });
    }


    private void pushOnInit(final long progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iHardSynServiceListener != null)
                    iHardSynServiceListener.onInit(progress);
            }
        });
    }

    /**
     * Synchronized on the class, the same lock the release in run takes, so check-and-set and
     * release cannot interleave.
     */
    private static synchronized boolean acquireSync() {
        if (isSync)
            return false;
        isSync = true;
        return true;
    }

    /**
     * Only sets the flag; the running thread sees it at its next check and the uncommitted rows
     * roll back.
     */
    public void close() {
        this.close = true;
    }

    /**
     * Returns 1 until run() creates the EntityJsonParser, then that parser's row total.
     */
    public long getProductsRow() {
        return entityJsonParser != null ? entityJsonParser.getProductRow() : 1L;
    }

    /**
     * Returns 1 until run() creates the EntityJsonParser, then the count of objects that parser
     * has taken.
     */
    public long geProductsProcessed() {
        return entityJsonParser != null ? entityJsonParser.totalProductsParser() : 1L;
    }

    /**
     * Called on the main thread for a run that acquires the guard: onInit with the numrows value,
     * onProgress with the running row count, then onFinish or onError.
     */
    public interface IHardSynServiceListener {
        void onFinish();

        void onError(Exception e);

        void onProgress(long total);

        void onInit(long total);
    }

}
