/*
 * Starts a signature process through the SignatureProcess SOAP action and returns details of the
 * signers. Callers set the report, signature type, entity, data, email text and the other fields.
 * fillSoapParameters sends them with idFile as text and the shared flag as 1 or 0. onSuccess reads
 * the embedded reply as JSON: a State of 1 gives a SignProcessResponse that getItemResponse builds
 * from the Result array. Any other state, or any parsing failure, returns null after writing an
 * error message into the status; a non-1 state also writes an error code. The error callback
 * returns null as well.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.sign.SignProcessResponse;
import com.veldatia.forcemanager.model.sign.SignProcessResponseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapSignatureProcess extends SoapMethod<SignProcessResponse> {

    /**
     * Starts as an empty string rather than null, so the reportName parameter always has text
     * unless a caller sets null.
     */
    private String reportName = "";
    private String signatureType;
    private String entity;
    private String idEntity;
    private String data;
    private String strParamatersValues;
    private String body;
    private String subject;
    /**
     * Defaults to -1, which is the value sent if setIdFile is never called.
     */
    private long idFile = -1;
    private boolean isShared;


    @Override
    public String getSoapFile() {
        return "soap_envelope_sign_process.xml";
    }

    @Override
    public String getSoapAction() {
        return "SignatureProcess";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("reportName", reportName);
        soapParameters.put("signatureType", signatureType);
        soapParameters.put("entity", entity);
        soapParameters.put("idEntity", idEntity);
        // Sent as the decimal text of idFile, so 57 becomes "57" and the default becomes "-1".
        soapParameters.put("idFile", TextUtils.isEmpty(String.valueOf(idFile)) ? "-1" : String.valueOf(idFile));
        soapParameters.put(DATA_KEY, data);
        soapParameters.put("emailBody", body);
        soapParameters.put("emailSubject", subject);
        soapParameters.put("strParametersValues", strParamatersValues);
        // The server gets 1 or 0 here, not true or false.
        soapParameters.put("isShared", isShared ? "1" : "0");

    }

    @Override
    public SignProcessResponse onSuccess(WebServiceStatus status) {
        try {
            JSONObject json = new JSONObject(embeddedXML);
            // optString returns an empty string when State is missing, so such a reply takes the
            // error branch.
            if (json.optString("State").equals("1")) {
                return getItemResponse(json.getJSONArray("Result"));
            } else {
                // ErrorDetail holds JSON nested inside a string, so it is parsed a second time. If
                // it is missing or not valid JSON, the JSONException falls through to the catch
                // below.
                JSONObject jsonObjectError = new JSONObject(json.optString("ErrorDetail"));
                status.errorMessage = jsonObjectError.optString("ErrorMessage");
                // Falls back to the top-level Message when ErrorDetail has no ErrorMessage. For
                // example, {"State":"0","ErrorDetail":"{}","Message":"Denied"} leaves errorMessage
                // as Denied and errorCode empty.
                status.errorMessage = TextUtils.isEmpty(status.errorMessage)
                        ? json.optString("Message") : status.errorMessage;
                status.errorCode = jsonObjectError.optString("ErrorCode");

                return null;

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends here with a fixed message and a null result, including a reply
            // that is not JSON or one with State 1 but no Result array.
            status.errorMessage = "Error_";
            return null;
        }
    }

    @Override
    public SignProcessResponse onError(WebServiceStatus status) {
        super.onError(status);
        return null;
    }

    /**
     * Builds one SignProcessResponseItem per array entry from its email, recipientUrl and status
     * fields, and optString turns missing fields into empty strings. An entry that is not a JSON
     * object is skipped, and a null or empty array yields a response with no signers.
     */
    private SignProcessResponse getItemResponse(JSONArray resultArray) {
        SignProcessResponse response = new SignProcessResponse();
        if (resultArray != null && resultArray.length() > 0) {
            for (int i = 0; i < resultArray.length(); i++) {
                try {
                    SignProcessResponseItem item = new SignProcessResponseItem();
                    JSONObject itemJson = resultArray.getJSONObject(i);
                    item.setEmail(itemJson.optString("email"));
                    item.setRecipientUrl(itemJson.optString("recipientUrl"));
                    item.setStatusOK(itemJson.optString("status"));
                    response.getSignersInfo().add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStrParamatersValues(String strParamatersValues) {
        this.strParamatersValues = strParamatersValues;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public long getIdFile() {
        return idFile;
    }

    /**
     * The value is sent as is, with no check; a caller that never sets it sends -1.
     */
    public void setIdFile(long idFile) {
        this.idFile = idFile;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
