/*
 * Reads rate and price data from the local cache through the ContentResolver, building each query
 * URI from a cache table name with CacheOpenHelper.getContentUri. Prices for a given rate come
 * from the RatesProduct table, with the Products table as a fallback, and rate definitions come
 * from the Rates2 table. Every method is static and opens its own cursor, closes it before
 * returning and shares no state with the others.
 */
package com.veldatia.forcemanager.model.facade;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.model.RatesProduct;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.cursor.ProductoCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.Rates2CursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.RatesProductCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.cache.tables.Rates2;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RatesProductFacade {
    public static final long MAX_TIME = 1000 * 60 * 24;

    /**
     * True when the RatesProduct table holds at least one row whose serverId equals the product's
     * id and whose idRate equals its rate id; a null cursor counts as not found.
     */
    public static boolean exist(Context context, RatesProduct product) {
        Uri uri = CacheOpenHelper.getContentUri(
                com.veldatia.forcemanager.model.cache.tables.RatesProduct.getInstance().getName());
        Cursor query = context.getContentResolver().query(uri, new String[]{"serverId", "idRate"},
                "serverId =? and idRate =?",
                new String[]{String.valueOf(product.getId()), String.valueOf(product.getIdTarifa())}, null);
        boolean isExist = false;
        if (query != null) {
            isExist = query.moveToNext();
            query.close();
        }
        return isExist;
    }

    /**
     * Builds one RatesProduct per product id, in input order, preferring the row priced for the
     * given rate. When that row is missing, a RatesProduct is built from the Products row instead,
     * with idTarifa set to -1. An id found in neither table adds nothing, so the result can be
     * shorter than productsId, and an empty input list gives an empty result.
     */
    public static ArrayList<RatesProduct> getProductsByRate(Context context, ArrayList<Long> productsId, int rate) {
        ArrayList<RatesProduct> ratesProducts = new ArrayList<>();
        RatesProductCursorHelper helper = new RatesProductCursorHelper();
        ProductoCursorHelper cursorHelper = new ProductoCursorHelper();
        Uri uri = CacheOpenHelper.getContentUri(
                com.veldatia.forcemanager.model.cache.tables.RatesProduct.getInstance().getName());
        Uri urip = CacheOpenHelper.getContentUri(Products.getInstance().getName());
        for (Long id : productsId) {
            Cursor query = context.getContentResolver().query(uri, helper.getProjection(),
                    "serverId =? and idRate =?",
                    new String[]{String.valueOf(id), String.valueOf(rate)}, null);
            if (query != null && query.moveToNext()) {
                RatesProduct product = helper.readCursor(query);
                ratesProducts.add(product);
                query.close();
            } else {
                // No rate-specific entry: fall back to the product's base price
                RatesProduct product;
                Producto producto = null;
                // The rate cursor is closed here because the same variable is reused for the
                // Products query.
                if (query != null)
                    query.close();
                query = context.getContentResolver().query(urip, cursorHelper.getProjection(),
                        "serverId =?",
                        new String[]{String.valueOf(id)}, null);
                if (query != null && query.moveToNext()) {
                    producto = (Producto) cursorHelper.readCursor(query);
                    product = new RatesProduct();
                    // An empty price string leaves the RatesProduct price at its default; a
                    // non-numeric one makes Double.valueOf throw NumberFormatException, which this
                    // method does not catch.
                    if (!TextUtils.isEmpty(producto.getPrecioModel()))
                        product.setPrice(Double.valueOf(producto.getPrecioModel()));
                    product.setId(producto.getId());
                    product.setIdTarifa(-1L);
                    product.setSymbolCurrency(producto.getSymbolCurrency(context));
                    ratesProducts.add(product);
                    query.close();
                } else if (query != null) {
                    query.close();
                }

            }
        }
        return ratesProducts;
    }

    /**
     * Returns the Rates2 rows with a non-empty name whose end date is at or after the value
     * FMExtensionsKt.getMillisAtStartOfDay gives for now, and whose start date is at or before the
     * current instant. A negative date passes its test, so it acts as an open bound. An exception
     * while reading is printed and the rates read so far are returned.
     */
    public static ArrayList<Rate2> getRates(Context context) {
        ArrayList<Rate2> rates = new ArrayList<>();
        Rates2CursorHelper helper = new Rates2CursorHelper();
        Uri uri = CacheOpenHelper.getContentUri(Rates2.getInstance().getName());
        long millis = DateTime.now().getMillis();
        Cursor query = context.getContentResolver().query(uri, helper.getProjection(),
                "(endDate >= ? OR endDate < 0) AND (startDate <= ? OR startDate < 0)",
                new String[]{String.valueOf(FMExtensionsKt.getMillisAtStartOfDay(millis, true)),
                        String.valueOf(millis)}, null);
        try {
            if (query != null) {
                while (query.moveToNext()) {
                    Rate2 rate = helper.readCursor(query);
                    if (!TextUtils.isEmpty(rate.getName()))
                        rates.add(rate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null)
                query.close();
        }
        return rates;
    }


    /**
     * Returns the first Rates2 row whose serverId equals target, or null when none match, the
     * cursor is null or reading throws; the finally block still closes the cursor when the loop
     * returns from inside the try.
     */
    public static Rate2 getRatesByd(Context context, int target) {
        Rates2CursorHelper helper = new Rates2CursorHelper();
        Uri uri = CacheOpenHelper.getContentUri(Rates2.getInstance().getName());
        Cursor query = context.getContentResolver().query(uri, helper.getProjection(), "serverId= ?",
                new String[]{String.valueOf(target)}, null);
        try {
            if (query != null) {
                while (query.moveToNext()) {
                    return helper.readCursor(query);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null)
                query.close();
        }
        return null;
    }
}
