/*
 * Runs a signature configuration request in the background and reports the outcome through the
 * BaseClient notifications. Callers set the report, file, signature type, entity and sharing
 * fields. run copies them onto a SoapGetConfigSignature, executes it with the stored context and
 * keeps the response for getResult. notifyInit is signalled first. notifyFinish follows only when
 * a response comes back and the status holds no error message; otherwise notifyError carries that
 * message.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class SignConfigClient extends BaseClient {
    private String itemName;
    private String itemId;
    private String reportId;
    private String reportName;
    private String idFile, signatureType, entity, idEntity;
    private boolean isShared;
    private Context context;

    /**
     * Written by run and by setResult, and read through getResult, which returns it as a plain
     * Object.
     */
    private SignItemPropertiesResponse result = null;

    public SignConfigClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        // Defaults used when the caller sets no report: id "-1" and an empty name.
        reportId = "-1";
        reportName = "";
        this.context = context;
    }

    @Override
    public void run() {
        notifyInit();

        WebServiceStatus status = new WebServiceStatus();

        SoapGetConfigSignature requestAction = new SoapGetConfigSignature();

        requestAction.setReportId(reportId);
        requestAction.setReportName( reportName);
        requestAction.setIdFile(idFile);
        requestAction.setSignatureType(signatureType);
        requestAction.setEntity(entity);
        requestAction.setIdEntity(idEntity);
        requestAction.setShared(isShared);

        result = requestAction.execute(status, context);

        // A null response with no error message still counts as a failure. notifyError then gets
        // an Exception whose message is empty or null.
        if (TextUtils.isEmpty(status.errorMessage) && result != null) {
            notifyFinish();
        } else {
            notifyError(new Exception(status.errorMessage));
        }
    }

    @Override
    public Object getResult() {
        return result;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setResult(SignItemPropertiesResponse result) {
        this.result = result;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getReportId() {
        return reportId;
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
