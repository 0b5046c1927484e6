/*
 * Asks the server to generate a sharing report for one entity and keeps the returned file token as
 * the result. It builds the entity's XML from its type and identifier, then sends it with that
 * type's sharing report name. setRequest must be called before run.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetReportCrystal2Client extends BaseClient {
    Context context;
    int entityType;
    long identifier;
    String fileToken;

    public GetReportCrystal2Client(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    @Override
    public Object getResult() {
        return fileToken;
    }

    public void setRequest(int entityType, long identifier) {
        this.entityType = entityType;
        this.identifier = identifier;
    }

    @Override
    public void run() {
        notifyInit();
        WebServiceStatus status = new WebServiceStatus();
        String xmlRequest = ForceManagerEntityManager.getXMLByEntity(entityType, identifier);
        fileToken = SoapManager.getReportCrystal2(context, "",
                ForceManagerEntityManager.getSharingReportName(entityType), xmlRequest, null, status);
        // TextUtils.isEmpty treats both null and the empty string as failure.
        if (!TextUtils.isEmpty(fileToken)) {
            notifyFinish();
        } else {
            // The message comes from the status that SoapManager filled in during the call.
            notifyError(new Exception(status.errorMessage));
        }
    }

}
