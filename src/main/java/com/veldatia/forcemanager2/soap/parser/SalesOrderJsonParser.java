/*
 * Reads a sales order response as text. readData turns the stream into a string with getString and
 * hands it to GetSalesOrderParser.getSalesOrders. It then copies the items, the end-of-data flag
 * and the total row count into a new ListResult.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.client.parsers.GetSalesOrderParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class SalesOrderJsonParser extends XmlParser<ListResult> {

    public SalesOrderJsonParser(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            GetSalesOrderParser getSalesOrderParser = GetSalesOrderParser.getSalesOrders(getString(inputStream));
            ListResult listResult = new ListResult();
            listResult.setArrayListItems(getSalesOrderParser.items);
            listResult.setEOF(getSalesOrderParser.EOF_Reached);
            listResult.setTotalRows(getSalesOrderParser.totalRows);
            return listResult;
        } catch (Exception e) {
            Log.e("SalesOrderJsonParser", "Failed to parse sales order response", e);
        }
        // Reached only after an exception was caught and logged, so null tells the caller the
        // response could not be read or parsed.
        return null;
    }
}
