/*
 * Wraps two network clients, one that reads the email-sync properties and one that sends a sync
 * request, and turns their listener events into Callback results. Each method builds its client on
 * BasePresenter's executor and main thread, then attaches a listener whose init and progress hooks
 * do nothing, and only then calls execute. Success and error both reach the completion through the
 * shared mainThreadHandler.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.GetSyncEmailPropertiesClient;
import com.veldatia.forcemanager.client.SyncEmailClient;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class SyncEmailsManager {

    private static String OAUTH2_GMAIL_TASKS = "https://www.googleapis.com/auth/tasks";
    private static String OAUTH2_ACCESS_TOKEN = "oauth2:server:client_id:YOUR_CLIENT_ID.apps.googleusercontent.com:api_scope:" + OAUTH2_GMAIL_TASKS;


    /**
     * Created with no Looper argument, so it posts to the thread that first loads this class, and
     * that thread must have a Looper.
     */
    public static Handler mainThreadHandler = new Handler();

    public static void getSyncEmailProperties(Context context, final Callback.SuccessObjectException completion) {
        GetSyncEmailPropertiesClient client = new GetSyncEmailPropertiesClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
        client.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient client) {

            }

            @Override
            public void progressClient(BaseClient client, int progress, int totalProgress) {

            }

            @Override
            public void successClient(BaseClient client, Object response) {
                // The response is cast without a check, so the client must deliver an InfoResult
                // here.
                InfoResult infoResult = (InfoResult) response;

                // String.valueOf turns a null result into "null", which falls through to success;
                // only "not allowed", in any case, is reported as a failure, with a message looked
                // up by string key.
                if ("not allowed".equalsIgnoreCase(String.valueOf(infoResult.getResult()))) {
                    Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(StringsManager.getString(context, "_No hay los permisos necesarios para esta operacion. Contacte con el administrador de la cuenta")));
                } else {
                    // "not set" and every other result both report success with the InfoResult,
                    // leaving the caller to read getResult.
                    if ("not set".equalsIgnoreCase(String.valueOf(infoResult.getResult()))) {
                        Callback.handleCallback(mainThreadHandler, completion, true, infoResult, null);
                    } else {
                        Callback.handleCallback(mainThreadHandler, completion, true, infoResult, null);
                    }
                }

            }

            @Override
            public void errorClient(BaseClient client, Exception exception) {
                Callback.handleCallback(mainThreadHandler, completion, false, null, exception);
            }
        });

        // start execution
        client.execute();
    }

    public static void syncEmail(Context context, String request, final Callback.SuccessException completion) {
        SyncEmailClient client = new SyncEmailClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
        client.setRequest(request);
        client.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient client) {

            }

            @Override
            public void progressClient(BaseClient client, int progress, int totalProgress) {

            }

            @Override
            public void successClient(BaseClient client, Object response) {
                InfoResult infoResult = (InfoResult) response;
                // Any message other than "ok" in any case, null included, becomes a
                // NetworkException with the server-connection message; the return keeps the
                // success callback from also firing.
                if(!"ok".equalsIgnoreCase(infoResult.getMessage())) {
                    Exception e = new NetworkException(StringsManager.getString(context, R.string.key_error_server_connection));
                    Callback.handleCallback(mainThreadHandler, completion, false, e);
                    return;
                }
                Callback.handleCallback(mainThreadHandler, completion, true, null);
            }

            @Override
            public void errorClient(BaseClient client, Exception exception) {
                Callback.handleCallback(mainThreadHandler, completion, false, exception);
            }
        });

        // start execution
        client.execute();
    }

}
