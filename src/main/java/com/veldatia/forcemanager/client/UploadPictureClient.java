/*
 * Uploads an image file for an entity through a multipart request and reports the outcome to the
 * listener. Callers set the file path, entity name and id before run, and the server's reply is
 * kept as the result.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapUploadMultiPartImages;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.io.File;

public class UploadPictureClient extends BaseClient {

    /**
     * Must be set before run; a null path ends in the catch and in notifyError.
     */
    private String filePath;
    private long idEntity;
    private String entity;

    private final Context context;
    private String result;


    public UploadPictureClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;

    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void run() {
        notifyInit();
        try {
            result = SoapUploadMultiPartImages.doPictureMultiPart(context, filePath, entity, idEntity);
            // delete temp file if file is on cache dir
           if (filePath.startsWith(context.getCacheDir().getAbsolutePath())) {
               File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
           }
            // A null or empty reply counts as failure and is reported with an empty message.
            if (TextUtils.isEmpty(result)) {
                notifyError(new Exception(""));
            } else {
                // throws if the result is not a numeric id
                Long.parseLong(result);
                // Only a reply that parses as a long reaches here. For example, "4512" finishes,
                // while "error" throws NumberFormatException into the catch below.
                notifyFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e);
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIdEntity(long idEntity) {
        this.idEntity = idEntity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
