/*
 * Reads a JSON address list reply from the stream and turns it into a ListResult through
 * AddressListParser.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.client.parsers.AddressListParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class AddressListJsonParser  extends XmlParser<ListResult> {


   public AddressListJsonParser(Context oContext, String strJsonResult) {
      super(oContext, strJsonResult);
   }

   @Override
   protected ListResult readData(InputStream in) {

      try {

         AddressListParser addressListParser = new AddressListParser();

         ListResult listResult = addressListParser.getData(getString(in));

         // Also stores the parsed items as the result's array-list items.
         listResult.setArrayListItems(listResult.getItems());

         return listResult;

      } catch (Exception ex) {
         // Any failure while reading or parsing gives null instead of an exception, so callers
         // must check for null.
         return null;
      }

   }

}
