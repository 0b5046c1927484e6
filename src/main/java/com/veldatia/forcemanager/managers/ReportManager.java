/*
 * Queues report requests on one shared single-thread executor, so they run off the main thread one
 * at a time in submission order. Each request finishes by posting its result to the callback
 * through a main-looper handler. Ids pass through idOrNone and parameters through paramsOf before
 * they reach the SOAP layer. getReportCrystal streams the response body into a file, while
 * getReportData hands back the rows that SoapManager returns.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.soap.SoapGetReportCrystal;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs reports for an entity context (company, opportunity, user; -1 when not given), with the
 * parameter values stored on the report. Results are reported on the main thread.
 */
public class ReportManager {

    /**
     * Shared by both public methods, so a long file download delays any data request queued after
     * it.
     */
    private static final ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that completions reach the UI thread, whichever worker produced
     * them.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Sent in place of any id that is missing or not positive.
     */
    private static final long NO_ID = -1L;

    private ReportManager() {
    }

    /**
     * Downloads the report file in the given format into the internal folder, as
     * fileName + docType (fileName already ends with a dot).
     */
    public static void getReportCrystal(Context context, Report report, String fileName, String docType,
                                        Long companyId, Long opportunityId, Long userId, Long salesOrderId,
                                        Callback.SuccessException completion) {
        // Building the request also happens on the worker, so the caller returns at once and
        // learns the outcome only through the completion.
        processingService.execute(() -> {
            WebServiceStatus status = new WebServiceStatus();
            SoapGetReportCrystal soap = new SoapGetReportCrystal();
            soap.setIdReport(report.getId());
            // Null, zero or negative ids become -1; for example, companyId 0 is sent as -1, while
            // 42 is sent as 42.
            soap.setIdEmpresa(idOrNone(companyId));
            soap.setIdExpediente(idOrNone(opportunityId));
            soap.setIdUsuario(idOrNone(userId));
            soap.setStrReportFormat(docType);
            soap.setReportParams(paramsOf(report));
            // Try-with-resources closes the response on every path, including the early return
            // after a failure.
            try (Response response = soap.execute(status, context)) {
                if (status.error || response == null || !response.isSuccessful() || response.body() == null) {
                    // The web-service status message is preferred; otherwise the HTTP code is
                    // used. For example, a 500 gives "Error: 500", a missing response gives
                    // "Error: No response", and a 200 with no body gives "Error: 200".
                    String message = status.error ? status.errorMessage
                            : "Error: " + (response != null ? response.code() : "No response");
                    // The credentials error is raised before the failure callback is posted.
                    IntentManager.responseCredentialsWithError(context, message);
                    Callback.handleCallback(mainThreadHandler, completion, false, new Exception(message));
                    return;
                }
                // fileName already ends with a dot, so "report." plus "pdf" gives "report.pdf" in
                // the internal folder; FileOutputStream truncates any file already there.
                File file = new File(FileUtils.getInternalDir(), fileName + docType);
                ResponseBody body = response.body();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // The body is copied in 8 KB chunks, writing only the bytes actually read, so
                    // the file matches the body exactly.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Success is posted only after both streams have been closed, so the file is
                // complete when the callback runs.
                Callback.handleCallback(mainThreadHandler, completion, true, null);
            } catch (Exception e) {
                // Any exception thrown by the SOAP call or the file write arrives here; unlike a
                // failed status, no credentials error is raised.
                Callback.handleCallback(mainThreadHandler, completion, false, e);
            }
        });
    }

    /**
     * Reads the report rows.
     */
    public static void getReportData(Context context, Report report, Long companyId, Long opportunityId,
                                     Long userId, Long salesOrderId,
                                     Callback.SuccessObjectException<ReportData> completion) {
        processingService.execute(() -> {
            WebServiceStatus status = new WebServiceStatus();
            // The argument right after the opportunity id is always NO_ID here.
            ReportData data = SoapManager.getReportData(context, report.getId(), idOrNone(companyId),
                    idOrNone(opportunityId), NO_ID, idOrNone(userId), paramsOf(report), status);
            // A null result counts as a failure even when the status shows no error; the exception
            // then carries whatever status.errorMessage holds.
            if (status.error || data == null) {
                IntentManager.responseCredentialsWithError(context, status.errorMessage);
                Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(status.errorMessage));
            } else {
                Callback.handleCallback(mainThreadHandler, completion, true, data, null);
            }
        });
    }

    private static Long idOrNone(Long id) {
        return id != null && id > 0 ? id : NO_ID;
    }

    private static String paramsOf(Report report) {
        // Null or empty parameter text becomes "", so the SOAP layer never receives null.
        return TextUtils.isEmpty(report.getReportsParams()) ? "" : report.getReportsParams();
    }
}
