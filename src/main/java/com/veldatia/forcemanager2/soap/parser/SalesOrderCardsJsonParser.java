/*
 * Turns a response stream into a ListResult: the whole stream is read into a string, parsed by
 * GetSalesOrderCardsParser.getSalesOrders, and the parsed items and end-of-data flag are copied
 * into the result.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.veldatia.forcemanager.client.parsers.GetSalesOrderCardsParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class SalesOrderCardsJsonParser extends XmlParser<ListResult> {

	public SalesOrderCardsJsonParser(Context context, String path) {
		super(context, path);
	}

	@Override
	protected ListResult readData(InputStream in) {
		try {
			ListResult listResult = new ListResult();
			GetSalesOrderCardsParser mGetSalesOrderCardsParser = GetSalesOrderCardsParser.getSalesOrders(getString(in));
			listResult.setArrayListItems(mGetSalesOrderCardsParser.items);
			listResult.setEOF(mGetSalesOrderCardsParser.EOF_Reached);
			return listResult;
		} catch (Exception e) {
			return null;
		}
	}

	private GetSalesOrderCardsParser readGson(JsonParser parser) {
		return new GetSalesOrderCardsParser();

	}


}
