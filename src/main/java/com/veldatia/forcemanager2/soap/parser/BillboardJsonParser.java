/*
 * Turns a JSON billboard reply into a paged ListResult and offers a static helper that parses a
 * JSON action reply into an InfoResult.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.client.parsers.GetBillboardParser;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.DTO.InfoResult;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BillboardJsonParser extends XmlParser<ListResult> {

   public BillboardJsonParser(Context oContext, String strJsonResult) {
      super(oContext, strJsonResult);
   }

   @Override
   protected ListResult readData(InputStream in) {

      try {

         GetBillboardParser gbb = GetBillboardParser.getBillboards(getString(in));

         // Only the items, the EOF flag and the total row count are carried over into the result.
         ListResult lr = new ListResult();
         lr.setArrayListItems(gbb.items);
         lr.setEOF(gbb.EOF_Reached);
         lr.setTotalRows(gbb.totalRows);

         return lr;

      } catch (Exception ex) {
         // Any exception, including a malformed reply, gives null.
         return null;
      }

   }

   public static InfoResult getActionResult(String json) {
      // Starts as an empty result, so malformed JSON returns this default rather than null; the
      // parse error is only printed.
      InfoResult result = new InfoResult<>();
         try {
            result = InfoResult.getInfoResult(new JSONObject(json));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      return result;
   }
}
