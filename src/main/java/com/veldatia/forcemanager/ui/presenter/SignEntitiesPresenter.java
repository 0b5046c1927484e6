/*
 * Runs the signature flow for an entity in three ways: fetching signature configuration, starting
 * a signature process with signers and copy recipients, and the offer-signing call of
 * SignModelClientOld. Each operation builds a fresh client on BasePresenter's shared thread
 * executor and main thread, sets its fields, attaches a listener and executes it. Progress is
 * shown just before execute and hidden in the success or error callback. Results go to
 * SignEntitiesViewPresenter, and a null success payload is reported as an error with an empty
 * message. getData turns signers, copy addresses and report identifiers into the JSON body that
 * signatureProcess sends.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.SignModelClientOld;
import com.veldatia.forcemanager.client.soap.SoapGetOfertaSignatureOld;
import com.veldatia.forcemanager.client.soap.SignConfigClient;
import com.veldatia.forcemanager.client.soap.SignProcessClient;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignProcessResponse;
import com.veldatia.forcemanager.ui.presenter.interfaces.SignEntitiesViewPresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignEntitiesPresenter {

    private Context context;
    private SignEntitiesViewPresenter signEntitiesViewPresenter;
    private ArrayList<String> urlList = new ArrayList<String>();

    public SignEntitiesPresenter(Context context, SignEntitiesViewPresenter signEntitiesViewPresenter) {
        this.context = context;
        this.signEntitiesViewPresenter = signEntitiesViewPresenter;
    }

    /**
     * Requests signature configuration; contextId is sent as both the item id and the report id,
     * and the entity codes are turned into strings by ForceManagerEntityManager.
     */
    public void signGetConfig(String fileName, Long contextId, int signatureEntity, int entity, long entityId, int signatureTypeGet, boolean isShared) {

        SignConfigClient signConfigClient = new SignConfigClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
        // The item name comes from signatureEntity, while setEntity below uses entity; the two
        // codes are separate parameters.
        signConfigClient.setItemName(ForceManagerEntityManager.getSharingReportName(signatureEntity));
        signConfigClient.setItemId(String.valueOf(contextId));
        signConfigClient.setReportName(fileName);
        signConfigClient.setIdEntity(String.valueOf(entityId));
        signConfigClient.setEntity(ForceManagerEntityManager.getCrudString(entity));
        signConfigClient.setSignatureType(String.valueOf(signatureTypeGet));
        // Only for this signatureEntity value is contextId also sent as the file id.
        if (signatureEntity == 11) {
            signConfigClient.setIdFile(String.valueOf(contextId));
        }
        signConfigClient.setReportId(String.valueOf(contextId));
        signConfigClient.setShared(isShared);
        signConfigClient.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient client) {

            }

            @Override
            public void successClient(BaseClient client, Object object) {
                signEntitiesViewPresenter.hideProgress();
                // A null payload on success is reported as a configuration error with an empty
                // message, not as success.
                if (object != null) {
                    SignItemPropertiesResponse signConfigResponse = (SignItemPropertiesResponse) object;
                    signEntitiesViewPresenter.signConfigReceived(signConfigResponse);
                } else {
                    signEntitiesViewPresenter.signConfigErrorReceived("");
                }
            }

            @Override
            public void progressClient(BaseClient client, int advance, int total) {

            }

            @Override
            public void errorClient(BaseClient client, Exception error) {
                signEntitiesViewPresenter.hideProgress();
                signEntitiesViewPresenter.showError(error);
            }
        });

        // Progress appears only once the client is fully configured, right before execute.
        signEntitiesViewPresenter.showProgress();
        signConfigClient.execute();
    }

    /**
     * Starts a signature process, using the separate sign-progress indicator instead of the
     * general progress one.
     */
    public void signatureProcess(String fileName, Long contextId, int signatureEntity, int entity, long entityId,
                                 int signatureTypeGet, ArrayList<SignUser> emailList, String emailBody, String emailSubject,
                                 ArrayList<String> ccList, String extraXMLs, boolean isShared) {

        SignProcessClient signProcessClient = new SignProcessClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
        signProcessClient.setIdEntity(entityId);
        signProcessClient.setEntity(ForceManagerEntityManager.getCrudString(entity));
        signProcessClient.setSignatureType(String.valueOf(signatureTypeGet));
        signProcessClient.setShared(isShared);
        // For this signatureEntity the file is identified by contextId alone, and the report name
        // is blanked both on the client and in the JSON body, because fileName is reassigned
        // before getData runs.
        if (signatureEntity == 11) {
            signProcessClient.setIdFile(contextId);
            signProcessClient.setReportName("");
            fileName = "";
        } else {
            signProcessClient.setReportName(fileName);
        }
        // The JSON body receives contextId as its reportId and the possibly blanked fileName as
        // its reportName.
        signProcessClient.setData(getData(contextId, fileName, entityId, entity, emailList, emailBody, emailSubject, ccList));
        // extraXMLs is appended directly after the entity's XML, with no separator.
        signProcessClient.setParameterValues(ForceManagerEntityManager.getXMLByEntity(entity, entityId) + extraXMLs);
        signProcessClient.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient client) {

            }

            @Override
            public void successClient(BaseClient client, Object object) {
                signEntitiesViewPresenter.hideSignProgressInfo();
                if (object != null) {
                    SignProcessResponse signProcesResponse = (SignProcessResponse) object;
                    // The response is cast, so the client must deliver a SignProcessResponse on
                    // success.
                    signEntitiesViewPresenter.signProcessReceived(signProcesResponse);
                } else {
                    signEntitiesViewPresenter.signProcessErrorReceived("");
                }
            }

            @Override
            public void progressClient(BaseClient client, int advance, int total) {

            }

            @Override
            public void errorClient(BaseClient client, Exception error) {
                signEntitiesViewPresenter.hideSignProgressInfo();
                signEntitiesViewPresenter.showError(error);
            }
        });
        signEntitiesViewPresenter.showSignProgressInfo();
        signProcessClient.execute();
    }

    /**
     * Builds the process body: a "signers" array with email, fullname, description and mode always
     * set, and phone, tag and position only when non-empty; a "cc" array; and report and entity
     * identifiers with the email subject and body. Any exception during building, including a null
     * list, is printed and the JSON built so far is returned; with a null emailList that is "{}".
     */
    private String getData(long reportId, String reportName, long entityId, int entityType, ArrayList<SignUser> emailList, String emailBody,
                           String emailSubject, ArrayList<String> ccList) {

        JSONObject json = new JSONObject();
        try {
            JSONArray jsonSingners = new JSONArray();

            for (SignUser signUser : emailList) {
                JSONObject jsonSignUser = new JSONObject();
                jsonSignUser.put("email", signUser.getEmail());
                jsonSignUser.put("fullname", signUser.getName());
                jsonSignUser.put("description", signUser.getDescription());

                // Empty optional fields are left out rather than sent as empty strings.
                if (!TextUtils.isEmpty(signUser.getPhone())) {
                    jsonSignUser.put("phone", signUser.getPhone());
                }

                // The signer's mode is the value returned by getSignatureOrginalName.
                jsonSignUser.put("mode", signUser.getSignatureOrginalName());

                if (!TextUtils.isEmpty(signUser.getTag()))
                    jsonSignUser.put("tag", signUser.getTag());

                if (!TextUtils.isEmpty(signUser.getPosition())) {
                    jsonSignUser.put("position", signUser.getPosition());
                }

                jsonSingners.put(jsonSignUser);
            }
            json.put("signers", jsonSingners);

            JSONArray jsonCC = new JSONArray();
            for (String dir : ccList) {
                JSONObject jsonMail = new JSONObject();
                // Copy recipients carry only their address; the name is always sent as an empty
                // string.
                jsonMail.put("name", "");
                jsonMail.put("email", dir);
                jsonCC.put(jsonMail);
            }
            json.put("cc", jsonCC);
            json.put("reportName", reportName);
            json.put("reportId", reportId);
            json.put("entity_id", entityId);
            // The entity is sent as the same CRUD string used for the client's setEntity.
            json.put("entity", ForceManagerEntityManager.getCrudString(entityType));
            json.put("emailSubject", emailSubject);
            json.put("emailBody", emailBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();

    }

    /**
     * Sends the mode, offer id and contact details through SignModelClientOld using the same
     * listener pattern as the other operations.
     */
    public void signOferta(SoapGetOfertaSignatureOld.MODE mode, String idOferta, String firstName, String lastName, String phone, String email) {
        SignModelClientOld client = new SignModelClientOld(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
        client.setMode(mode);
        client.setIdOferta(idOferta);
        client.setFirstName(firstName);
        client.setLastName(lastName);
        client.setPhone(phone);
        client.setEmail(email);
        client.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient client) {
            }

            @Override
            public void successClient(BaseClient client, Object object) {
                // The success payload is not read; any successful completion is reported as
                // showSuccess.
                signEntitiesViewPresenter.hideProgress();
                signEntitiesViewPresenter.showSuccess();
            }

            @Override
            public void progressClient(BaseClient client, int advance, int total) {
            }

            @Override
            public void errorClient(BaseClient client, Exception error) {
                signEntitiesViewPresenter.hideProgress();
                signEntitiesViewPresenter.showError(error);
            }
        });
        signEntitiesViewPresenter.showProgress();
        client.execute();
    }
}
