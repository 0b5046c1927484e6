/*
 * Requests the signature settings for one report or file and turns the JSON answer into a
 * SignItemPropertiesResponse. Callers set the report, file, entity and sharing fields through the
 * setters, and fillSoapParameters copies them into soapParameters. On the way it replaces an empty
 * report or file id with "-1" and turns the shared flag into "1" or "0". onSuccess reads
 * embeddedXML as JSON and, when State is "1", hands the Result object to getItemResponse, which
 * also copies in the report name and id held on this object. In every other case it leaves an
 * error message on the status and returns null.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignItemSignersResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetConfigSignature extends SoapMethod<SignItemPropertiesResponse> {

    /**
     * Starts as "-1". getReportId restores that value whenever the field has been set empty, and
     * getItemResponse later parses the field with Long.valueOf.
     */
    private String reportId = "-1";
    private String reportName = "";
    private String idFile = "-1";
    private String signatureType;
    private String entity;
    private String idEntity;
    private boolean isShared;

    @Override
    public String getSoapFile() {
        return "soap_envelope_sign_config.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetSignatureProperties";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Goes through getReportId rather than reading the field, so an empty reportId is
        // rewritten to "-1" before the request is built and before getItemResponse parses it.
        soapParameters.put("reportId",getReportId());
        soapParameters.put("reportName",reportName);
        // idFile gets the same "-1" fallback here, but inline, so the field itself is left
        // unchanged.
        soapParameters.put("idFile",TextUtils.isEmpty(idFile) ? "-1" : idFile);
        soapParameters.put("signatureType",signatureType);
        soapParameters.put("entity",entity);
        soapParameters.put("idEntity",idEntity);
        soapParameters.put("isShared",isShared ? "1":"0");
    }

    @Override
    public SignItemPropertiesResponse onSuccess(WebServiceStatus status) {

        try {
            JSONObject json = new JSONObject(embeddedXML);
            // Any State other than "1" counts as a failure, including a missing one, which
            // optString reads as "".
            if (json.optString("State").equals("1")){
                return getItemResponse(json.getJSONObject("Result"));
            }else {
                // ErrorMessage is preferred. When it is absent or empty, Message is used instead,
                // so the status ends up with whichever text the server filled in.
                status.errorMessage = json.optString("ErrorMessage");
                status.errorMessage = TextUtils.isEmpty(status.errorMessage) ? json.optString("Message") : status.errorMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status.errorMessage= "Error_";
        }
        return null;
    }

    @Override
    public SignItemPropertiesResponse onError(WebServiceStatus status) {
        super.onError(status);
        return null;
    }

    /**
     * Normalises reportId in place, so null or "" becomes "-1" and stays that way for later calls.
     */
    public String getReportId() {
        if (TextUtils.isEmpty(reportId))
            reportId = "-1";
        return reportId;
    }

    /**
     * Combines the Result object with the report name and id held on this request. Missing keys
     * fall back to the optX defaults: "", 0 or false.
     */
    private SignItemPropertiesResponse getItemResponse(JSONObject resultJson){
        SignItemPropertiesResponse signItemPropertiesResponse= new SignItemPropertiesResponse();
        signItemPropertiesResponse.setReportName(reportName);
        signItemPropertiesResponse.setReportId(Long.valueOf(reportId));
        signItemPropertiesResponse.setSignType(resultJson.optString("availableModes"));
        signItemPropertiesResponse.setSignersNumber(resultJson.optInt("signersNumber"));
        signItemPropertiesResponse.setMultipleSignersModes(resultJson.optBoolean("multiple_signers_modes"));
        signItemPropertiesResponse.setEmailSubject(resultJson.optString("emailSubject"));
        // The four flags are set only when "fields" is present. Each one is a substring search in
        // the text form of "fields", and the search for "name" ignores "surname".
        if (resultJson.has("fields")){
            signItemPropertiesResponse.setShowName(resultJson.optString("fields").replace("surname", "").contains("name"));
            signItemPropertiesResponse.setShowLastname(resultJson.optString("fields").contains("surname"));
            signItemPropertiesResponse.setEmail(resultJson.optString("fields").contains("email"));
            signItemPropertiesResponse.setPhone(resultJson.optString("fields").contains("phone"));
        }
        // A missing or empty "signers" array leaves the signers list as the response created it.
        // Otherwise each element becomes one SignItemSignersResponse, appended in array order.
        JSONArray jsonArraySigners = resultJson.optJSONArray("signers");
        if (jsonArraySigners !=null && jsonArraySigners.length()>0){
            for (int i = 0; i < jsonArraySigners.length(); i++) {
                try {
                    SignItemSignersResponse item = new SignItemSignersResponse();
                    JSONObject jsonObject = jsonArraySigners.getJSONObject(i);
                    item.setDescription(jsonObject.optString("description"));
                    item.setTag(jsonObject.optString("tag"));
                    item.setxPosition(jsonObject.optInt("xPosition"));
                    item.setyPosition(jsonObject.optInt("yPosition"));
                    item.setSignaturePage(jsonObject.optInt("signaturePage"));
                    item.setDefaultFullName(jsonObject.optString("defaultFullName"));
                    item.setDefaultEmail(jsonObject.optString("defaultEmail"));
                    signItemPropertiesResponse.getSignersInfo().add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return signItemPropertiesResponse;

    }


    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getIdFile() {
        return idFile;
    }

    public void setIdFile(String idFile) {
        this.idFile = idFile;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(String idEntity) {
        this.idEntity = idEntity;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
