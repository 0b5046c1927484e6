/*
 * Starts a signature process on the service in the background and reports the outcome through
 * BaseClient notifications. Callers set the entity, report, data, parameter values, file id and
 * sharing flag. run copies them onto a SoapSignatureProcess, executes it and keeps the
 * SignProcessResponse for getResult. On failure the message depends on the service error code:
 * only the no-credits code passes the server's own text through.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.sign.SignProcessResponse;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class SignProcessClient extends BaseClient {
    /**
     * Compared with status.errorCode, ignoring case, to decide whether the server's message
     * reaches the user.
     */
    private static final String ERROR_NO_CREDITS = "-302";
    private long idEntity;
    private String reportName;
    private String signatureType;
    private String entity;
    private String parameterValues;
    private String data;
    private Long idFile;
    private boolean isShared;
    private Context context;

    private SignProcessResponse result = null;

    public SignProcessClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.reportName = "";
        this.context = context;
        this.result = null;
        // -1 marks "no file". run also sends -1 if setIdFile later stores null.
        this.idFile = -1L;
        this.isShared = false;
    }

    @Override
    public void run() {
        notifyInit();

        WebServiceStatus status = new WebServiceStatus();

        SoapSignatureProcess requestAction = new SoapSignatureProcess();

        // idEntity is a primitive, so an unset value is sent as "0".
        requestAction.setIdEntity(String.valueOf(idEntity));
        requestAction.setReportName(reportName);
        requestAction.setEntity(entity);
        requestAction.setData(data);
        requestAction.setIdFile(idFile != null ? idFile : -1);
        requestAction.setSignatureType(signatureType);
        requestAction.setStrParamatersValues(parameterValues);
        requestAction.setShared(isShared);


        result = requestAction.execute(status, context);

        if (TextUtils.isEmpty(status.errorMessage) && result != null) {
            notifyFinish();
        } else {
            // For errorCode "-302" the status message is passed on. Any other code, including a
            // null result with no message, gets the localized key_error_signature_process text
            // instead. status.errorCode must be non-null here, or this line throws
            // NullPointerException.
            String errorFinal = status.errorCode.equalsIgnoreCase(ERROR_NO_CREDITS) ? status.errorMessage :
                    StringsManager.getString(context, R.string.key_error_signature_process);
            notifyError(new Exception(errorFinal));
        }
    }

    @Override
    public Object getResult() {
        return result;
    }


    public long getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(long idEntity) {
        this.idEntity = idEntity;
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

    public void setResult(SignProcessResponse result) {
        this.result = result;
    }


    public String getParameterValues() {
        return parameterValues;
    }

    public void setParameterValues(String parameterValues) {
        this.parameterValues = parameterValues;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIdFile(Long idFile) {
        this.idFile = idFile;
    }

    public Long getIdFile() {
        return idFile;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
