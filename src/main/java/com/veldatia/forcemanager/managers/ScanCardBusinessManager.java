/*
 * Reads a card photo from disk, base64-encodes it and sends it through
 * SoapManager.getScanCardBusinessCard on a single-thread worker. The reply is then normalised to
 * one JSON object and turned into a Contacto. Every failure, whether from the server, parsing or
 * file access, reaches the completion as an exception on the main thread.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DTO.Contact;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a business card photo on the server and gives back the contact it shows.
 */
public class ScanCardBusinessManager {

    /**
     * Single thread: scans run one after another in the order they were requested.
     */
    private static final ExecutorService processingService = Executors.newSingleThreadExecutor();
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private ScanCardBusinessManager() {
    }

    /**
     * The contact keeps the photo path as its scan path. The result is reported on the main
     * thread.
     */
    public static void getScanCardContact(Context context, String imagePath, Callback.SuccessObjectException<Contacto> completion) {
        processingService.execute(() -> {
            try {
                // The whole file is loaded into memory before encoding; a missing or unreadable
                // file throws, and the catch below reports it.
                String image = Base64.encodeBytes(Files.readAllBytes(new File(imagePath).toPath()));
                WebServiceStatus status = new WebServiceStatus();
                InfoResult info = SoapManager.getScanCardBusinessCard(context, image, status);
                // Any of four conditions means failure; the server's own error detail supplies the
                // message when present, otherwise the status message does.
                if (status.error || info == null || info.getErrorDetail() != null || info.getResult() == null) {
                    String message = info != null && info.getErrorDetail() != null
                            ? info.getErrorDetail().getErrorMessage() : status.errorMessage;
                    Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(message));
                    return;
                }
                Object result = info.getResult();
                // The result may already be JSON text, or an object that Gson turns back into
                // JSON.
                String json = result instanceof String ? (String) result : new Gson().toJson(result);
                // nextValue yields a JSONObject, a JSONArray or a plain value; empty text gives
                // null.
                Object parsed = TextUtils.isEmpty(json) ? null : new JSONTokener(json).nextValue();
                // For an array only the first element is used; a plain value, or an array whose
                // first element is not an object, gives null.
                JSONObject contactJson = parsed instanceof JSONArray ? ((JSONArray) parsed).optJSONObject(0)
                        : parsed instanceof JSONObject ? (JSONObject) parsed : null;
                if (contactJson == null) {
                    Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception("_Empty"));
                    return;
                }
                Contacto contact = Contact.getContact(contactJson, false);
                // The scan path is set after parsing, so it is always the local photo path.
                contact.setScanPath(imagePath);
                Callback.handleCallback(mainThreadHandler, completion, true, contact, null);
            } catch (Exception e) {
                Callback.handleCallback(mainThreadHandler, completion, false, null, e);
            }
        });
    }
}
