/*
 * Fetches the parameter definitions of one report with a GET through GetBaseRest, authenticating
 * with a raw API token header. The JSON array reply becomes a list of ReportParamFM3 objects. The
 * constructor arguments feed only the query string and the header lookup.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportParamFM3;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetReportParametersFM3 extends GetBaseRest<ArrayList<ReportParamFM3>> {

  private Context context;
  private boolean isShared;
  private Long idReport;

  /**
   *
   * @param context Context.
   * @param isShared Boolean value indicating if it is a shared report.
   * @param idReport Id of the report.
   */
  public GetReportParametersFM3(Context context, boolean isShared, Long idReport) {
    this.context = context;
    this.isShared = isShared;
    this.idReport = idReport;
  }

  @Override
  String getGetParameters() {
    // With isShared true this yields "isShared=true&IdReport=" followed by whatever
    // Report.getIdReportFromTheMask returns for idReport.
    return "isShared="+this.isShared+"&IdReport="+ Report.getIdReportFromTheMask(idReport);
  }

  @Override
  String getEndPoint() {
    return "queries/stats/reportParameters/reportParameters?";
  }

  @Override
  GetBaseRest.RequestMetod getRequestMethod() {
    return GetBaseRest.RequestMetod.GET;
  }

  @Override
  LinkedHashMap<String, String> getHeaders() {
    LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    // Uses the unprefixed token from Settings.getAPIToken, unlike BaseRest, which sends
    // getAPITokenPlusBearer.
    headers.put("token", Settings.getAPIToken(context));
    headers.put("Content-Type", "application/json");
    return headers;
  }

  @Override
  String getPostParameters() {
    return null;
  }

  @Override
  ArrayList<ReportParamFM3> parser(String input) throws Exception {
    ArrayList<ReportParamFM3> result = new ArrayList<>();
    // The reply must be a top-level array; anything else makes JSONArray throw, and doConnection
    // swallows that unless a session error code is present.
    JSONArray array = new JSONArray(input);
    for (int i = 0; i<array.length(); i++) {
      ReportParamFM3 reportParamFM3 = new ReportParamFM3();
      JSONObject object = array.getJSONObject(i);
      // optString and optBoolean give "" and false for absent keys, so missing fields do not fail
      // the parse.
      reportParamFM3.setId(object.optString("id"));
      reportParamFM3.setType(object.optString("type"));
      reportParamFM3.setLabel(object.optString("label"));
      reportParamFM3.setRequired(object.optBoolean("required"));
      reportParamFM3.setList(object.optString("list"));
      reportParamFM3.setParent(object.optString("parent"));
      reportParamFM3.setValue(object.optString("value"));
      reportParamFM3.setParameterdescription(object.optString("parameterdescription"));
      reportParamFM3.setReportparameter(object.optString("sqlparameter"));
      result.add(reportParamFM3);
    }
    // Reached only after every element has parsed, so an exception partway through the array
    // leaves ackResponse untouched.
    ackResponse = true;
    return result;
  }

}
