/*
 * Downloads a document's binary content through a SOAP request on the executor thread and saves it
 * at the path FileUtils gives for the DocumentEntry. The response body is streamed in 4 KB chunks
 * to a temporary file, with one progress callback per chunk. The file is then renamed to the final
 * name before the listener is told the download finished. Service errors, HTTP failures, a missing
 * body and any exception all end in an error callback. getResult returns null, so success carries
 * no value.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.soap.SoapBinaryDownloadDocumento;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class BinaryDownloadDocumentClient extends BaseClient {

    Context context;
    DocumentEntry documentEntry;

    public BinaryDownloadDocumentClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread, DocumentEntry documentEntry) {
        super(threadExecutor, mainThread);
        this.documentEntry = documentEntry;
        this.context = context;
    }

    @Override
    public void run() {
        // The document id is sent to the service as a string file id.
        SoapBinaryDownloadDocumento soap = new SoapBinaryDownloadDocumento();
        soap.setFileId(String.valueOf(documentEntry.getId()));
        try {
            File fa = FileUtils.getFileName(documentEntry);
            // The body goes to a ".tmp" file first, so only a finished copy appears under the final name.
            File ftmp = new File(fa.getPath() + ".tmp");
            WebServiceStatus webServiceStatus = new WebServiceStatus();
            // The status object is filled by execute and is checked before the HTTP response, so a
            // service error takes precedence even when a response is present.
            Response response = soap.execute(webServiceStatus, context);

            // A service-level error shows a dialog (posted to the main thread) and is passed to
            // IntentManager before the listener gets the error.
            if (webServiceStatus.error){
                mainThread.post(() -> DialogManager.createDialog(context, "",
                                webServiceStatus.errorMessage, true,
                                StringsManager.getString(context, R.string.key_label_accept),"", "",
                                null, null, null, null, -1, null, null, null).show());

                IntentManager.responseCredentialsWithError(context, webServiceStatus.errorMessage);

                notifyError(new Exception(webServiceStatus.errorMessage));

            } else if (response != null && response.isSuccessful()) {
                ResponseBody responseBody = response.body();

                if (responseBody != null) {

                    try (FileOutputStream fos = new FileOutputStream(ftmp.getPath());
                         InputStream inputStream = responseBody.byteStream()) {

                        // contentLength() is -1 when the server gives no length, so the total
                        // passed to listeners can be -1.
                        long totalBytes = responseBody.contentLength();
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        long downloadedBytes = 0;

                        // Leer y escribir por partes
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                            downloadedBytes += bytesRead;

                            // One callback is posted per chunk. For example, after two full reads
                            // of a 10000-byte body the listener gets 8192 of 10000. The int casts
                            // keep values exact up to Integer.MAX_VALUE bytes.
                            notifyProgress((int) downloadedBytes, (int) totalBytes);

                        }
                        // The stream is flushed and closed before the rename, so the whole body is
                        // written under the .tmp name first.
                        fos.flush();
                        fos.close();

                        ftmp.renameTo(fa);

                        // Success is posted only after the rename step.
                        notifyFinish();

                    } catch (Exception e) {
                        // Read, write or rename exceptions inside the copy end here, and nothing
                        // removes the .tmp file.
                        notifyError(e);
                    }

                } else {
                    notifyError(new Exception("Error: Empty response body"));
                }

            } else {
                // A non-2xx response reports its status code, for example "Error: 404"; a null
                // response reports "Error: No response".
                String errorMessage = (response != null) ? "Error: " + response.code() : "Error: No response";
                notifyError(new Exception(errorMessage));
            }

        } catch (Exception e) {
            // Covers failures outside the copy block, such as from FileUtils or the SOAP call
            // itself.
            notifyError(e);
        }
    }

    @Override
    public Object getResult() {
        return null;
    }
}
