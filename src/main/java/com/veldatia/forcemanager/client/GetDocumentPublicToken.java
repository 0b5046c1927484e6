/*
 * Requests a public download token for one file on the executor thread, with a limit of 3
 * downloads and a 36-hour expiry. A non-empty token means success and becomes the result.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetDocumentPublicToken extends BaseClient {
	private static final String MAX_DOWNLOADS = String.valueOf(3);
	/**
	 * 36 h × 60 min × 60 s = 129600, so the expiry is sent in seconds.
	 */
	private static final String EXPIRATION = String.valueOf(36 * 60 * 60);

    long mIdentifier;
    String fileToken;
    int mEntityType;
    Context context;

    public GetDocumentPublicToken(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    @Override
    public Object getResult() {
        return fileToken;
    }

    public void setRequest(int entityType, long identifier){
        mEntityType = entityType;
        mIdentifier = identifier;
    }

    @Override
    public void run() {
        notifyInit();

        WebServiceStatus webServiceStatus = new WebServiceStatus();

        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        // The file id is sent as text together with the two limits in a key-value breadcrumb.
        entityBreadCrumb.put("fileId", String.valueOf(mIdentifier));
        entityBreadCrumb.put("expiration", EXPIRATION);
        entityBreadCrumb.put("maxDownloads", MAX_DOWNLOADS);

        fileToken = SoapManager.getDocumentPublicToken(context, 0, 15, entityBreadCrumb, webServiceStatus);

        // TextUtils.isEmpty treats both null and "" as failure, and the status object's
        // errorMessage then becomes the error text.
        if (!TextUtils.isEmpty(fileToken))
            notifyFinish();
        else
            notifyError(new Exception(webServiceStatus.errorMessage));
    }
}
