/*
 * Reads a sales order lines response as text. readData turns the stream into a string with
 * getString and passes it to GetSalesOrderLinesParser.getSalesOrdersLines. It then copies the
 * lines, the end-of-data flag and the total row count into a new ListResult.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.client.parsers.GetSalesOrderLinesParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class SalesOrderLinesJsonParser extends XmlParser<ListResult> {

    public SalesOrderLinesJsonParser(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            GetSalesOrderLinesParser getSalesOrderLinesParser = GetSalesOrderLinesParser.getSalesOrdersLines(getString(inputStream));
            ListResult listResult = new ListResult();
            listResult.setArrayListItems(getSalesOrderLinesParser.items);
            listResult.setEOF(getSalesOrderLinesParser.EOF_Reached);
            listResult.setTotalRows(getSalesOrderLinesParser.totalRows);
            return listResult;
        } catch (Exception e) {
            Log.e("SalesOrderLinesJsonParser", "Error parsing sales order lines", e);
        }
        // Reached only when reading or parsing threw; the exception is logged and the caller
        // receives null instead of a ListResult.
        return null;
    }
}
