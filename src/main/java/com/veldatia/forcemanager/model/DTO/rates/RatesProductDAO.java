/*
 * Reads rates and per-rate product prices from the local cache through the ContentResolver.
 * getProductsByRate resolves each product id against the rate-product table and, when the rate has
 * no row for it, builds an entry from the product catalogue. getRates lists the rates valid at the
 * current time, and getRatesByd fetches one rate by its server id.
 */
package com.veldatia.forcemanager.model.DTO.rates;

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
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RatesProductDAO {

    /**
     * Returns entries in productsId order, one query per id, and leaves out ids found in neither
     * table, so the list can be shorter than the input.
     */
    public static ArrayList<RatesProduct> getProductsByRate(Context context, ArrayList<Long> productsId, int rateId) {
        ArrayList<RatesProduct> ratesProducts = new ArrayList<>();
        final RatesProductCursorHelper ratesProductCursorHelper = new RatesProductCursorHelper();
        final ProductoCursorHelper productoCursorHelper = new ProductoCursorHelper();
        final Uri uriRatesProducts = CacheOpenHelper.getContentUri(com.veldatia.forcemanager.model.cache.tables.RatesProduct.getInstance().getName());
        final Uri uriProducts = CacheOpenHelper.getContentUri(Products.getInstance().getName());
        for(Long id: productsId) {
            Cursor cursor = context.getContentResolver().query(uriRatesProducts, ratesProductCursorHelper.getProjection(),
                    "serverId =? and idRate =?", new String[] {
                            String.valueOf(id), String.valueOf(rateId)
                    }, null);
            // Only the first matching row is used if several share the same product and rate ids.
            if(cursor!= null && cursor.moveToNext()) {
                ratesProducts.add(ratesProductCursorHelper.readCursor(cursor));
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // falta de precios + desc. por tanto añadimos el catálogo como objeto
                cursor = context.getContentResolver().query(uriProducts, productoCursorHelper.getProjection(),
                        "serverId =?", new String[] {String.valueOf(id)}, null);
                try {
                if(cursor != null && cursor.moveToNext()) {
                    Producto producto = (Producto) productoCursorHelper.readCursor(cursor);
                    RatesProduct ratesProduct = new RatesProduct();
                    // The catalogue price is used when non-empty; a non-numeric value throws
                    // NumberFormatException out of this method once the finally block has closed
                    // the cursor. Otherwise the price keeps RatesProduct's default.
                    if(!TextUtils.isEmpty(producto.getPrecioModel())) {
                        ratesProduct.setPrice(Double.parseDouble(producto.getPrecioModel()));
                    }
                    ratesProduct.setId(producto.getId());
                    // A rate id of -1 marks an entry built from the catalogue rather than read
                    // from a rate.
                    ratesProduct.setIdTarifa(-1L);
                    ratesProduct.setSymbolCurrency(producto.getSymbolCurrency(context));
                    ratesProducts.add(ratesProduct);
                }
                } finally {
                if (cursor != null) {
                    cursor.close();
                }
                }
            }
        }
        return ratesProducts;
    }

    /**
     * Returns the rates whose window covers the current time, skipping rows with an empty name. A
     * failure while reading is logged and the rates read so far are returned.
     */
    public static ArrayList<Rate2> getRates(Context context) {
        ArrayList<Rate2> Rates = new ArrayList<>();
        final Rates2CursorHelper Rates2CursorHelper = new Rates2CursorHelper();
        final Uri uriRates = CacheOpenHelper.getContentUri(Rates2.getInstance().getName());

        final long now = DateTime.now().getMillis();

        // Negative start or end dates count as unbounded. endDate is compared with the value
        // getMillisAtStartOfDay gives for now, and startDate with now itself; for example, a rate
        // with startDate -1 and endDate -1 always matches.
        Cursor cursor = context.getContentResolver().query(uriRates, Rates2CursorHelper.getProjection(),
                "(endDate >= ? OR endDate < 0) AND (startDate <= ? OR startDate < 0)"
                , new String[] {String.valueOf(FMExtensionsKt.getMillisAtStartOfDay(now, true)), String.valueOf(now)}, null);
        if(cursor!=null) {
            try {
                Rate2 rate;
                while (cursor.moveToNext()) {
                    rate = Rates2CursorHelper.readCursor(cursor);
                    if (!TextUtils.isEmpty(rate.getName())) {
                        Rates.add(rate);
                    }
                }
            } catch (Exception e) {
                DebugLog.d("RatesProductDAO", e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return Rates;
    }

    /**
     * Returns the first rate whose serverId equals idRate, or null when none matches, the query
     * yields no cursor, or reading fails.
     */
    public static Rate2 getRatesByd(Context context, int idRate) {
        final Rates2CursorHelper Rates2CursorHelper = new Rates2CursorHelper();
        final Uri uriRates = CacheOpenHelper.getContentUri(Rates2.getInstance().getName());

        Cursor cursor = context.getContentResolver().query(uriRates, Rates2CursorHelper.getProjection(),
                "serverId= ?", new String[] {String.valueOf(idRate)}, null);
        if(cursor!=null) {
            try {
                if (cursor.moveToNext()) {
                    return  Rates2CursorHelper.readCursor(cursor);
                }
            } catch (Exception e) {
                DebugLog.d("RatesProductDAO", e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return null;
    }
}
