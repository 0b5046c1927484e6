/*
 * Runs one upload to a given URL on the BaseClient thread machinery, either of content behind a
 * Uri or of a local file path, and hands the transfer to SoapUploadMultiPartImages. An inner
 * callback relays connection events to the caller's callback and progress to notifyProgress. It
 * turns completion into notifyFinish or notifyError.
 */
package com.veldatia.forcemanager.client.task;

import android.content.Context;
import android.net.Uri;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.specifics.SoapUploadMultiPartImages;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.net.HttpURLConnection;
import java.net.SocketException;

public class UploadDocumentAmazonClient extends BaseClient {

    private Uri uri;
    private String url;
    private Object result = "";
    private Context context;
    private Callback.DocumentUpload callback;
    /**
     * Chooses the path in run; it is true only when the file-path constructor was used.
     */
    private boolean isExternalFile = false;
    private String filePath;

    public UploadDocumentAmazonClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread, Uri uri,
                                      String url, String mimeType, String title, Callback.DocumentUpload callback) {
        super(threadExecutor, mainThread);
        this.uri = uri;
        this.url = url;
        this.context = context;

        this.callback = callback;
    }

    public UploadDocumentAmazonClient(Context context, ThreadExecutor threadExecutor,
                                      MainThreadImpl mainThread, String parentFolder, String amazonURL, Callback.DocumentUpload callback) {
        super(threadExecutor, mainThread);

        this.isExternalFile = true;
        this.filePath = parentFolder;
        this.url = amazonURL;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object getResult() {
        return result;
    }

    /**
     * With no data connection the upload methods return without calling completion, so run ends
     * with no notification.
     */
    @Override
    public void run() {
        try {
            if (isExternalFile) {
                uploadFileToAmazon();
            } else {
                uploadDocumentToAmazon();
            }
        } catch (Exception e) {
            // A SocketException is swallowed, so a dropped connection gives no notification from
            // here; other exceptions, such as a missing file, reach notifyError.
            if (!(e instanceof SocketException)) {
                notifyError(e);
            }
        }
    }

    private void uploadDocumentToAmazon() throws Exception {
        SoapUploadMultiPartImages.uploadDocumentToAmazon(context, url, uri, classCallback);
    }

    private void uploadFileToAmazon() throws Exception{
        SoapUploadMultiPartImages.uploadFileToAmazon(context, url, filePath, classCallback);
    }

    /**
     * This is passed to SoapUploadMultiPartImages in place of the caller's callback, so finish and
     * error go through this client's notify methods.
     */
    private Callback.DocumentUpload classCallback = new Callback.DocumentUpload() {
        @Override
        public void onConnected(HttpURLConnection connection) {
            callback.onConnected(connection);
        }

        @Override
        public void onProgressChanged(int progress, int totalBytes) {
            // progress is the 0 to 100 percentage from getResponseData, and totalBytes is the full
            // body size.
            notifyProgress(progress, totalBytes);
        }

        @Override
        public void completion(boolean success, Exception exception) {
            // A reply other than "ok" (the PUT refused, its message in the exception) is an error.
            if(!success){
                notifyError(exception);
            }else {
                notifyFinish();
            }
        }
    };

}
