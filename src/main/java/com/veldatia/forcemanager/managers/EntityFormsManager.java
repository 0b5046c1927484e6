package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.FormType;
import com.veldatia.forcemanager.parser.FormTypeParser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form templates (entity forms) available to the user.
 */
public class EntityFormsManager {

    private static final ExecutorService processingService = Executors.newSingleThreadExecutor();
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private EntityFormsManager() {
    }

    /**
     * Downloads the form templates for the entity, stores them and reports them on the main
     * thread.
     */
    public static void getEntityFormsType(Context context, int entityType, long entityId,
                                          Callback.SuccessObjectException<ArrayList<FormType>> completion) {
        processingService.execute(() -> {
            WebServiceStatus status = new WebServiceStatus();
            InfoResult infoResult = SoapManager.getForms(context, entityType, entityId, status);
            if (infoResult == null || status.error) {
                Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(status.errorMessage));
                return;
            }
            ArrayList<FormType> formTypes = FormTypeParser.parserFormTypes(context, infoResult);
            Settings.saveFormTypes(context, formTypes);
            Callback.handleCallback(mainThreadHandler, completion, true, formTypes, null);
        });
    }

    /**
     * Stored templates that depend on the given field having the given value.
     */
    public static ArrayList<FormType> getFilteredFormType(Context context, String fieldName, int value) {
        return Settings.getFilteredFormTypes(context, fieldName, value);
    }
}
