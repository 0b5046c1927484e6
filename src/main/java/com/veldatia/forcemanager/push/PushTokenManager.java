/*
 * Fetches the Firebase Cloud Messaging token and keeps the stored registration ids in step with
 * it. setUpToken writes whatever token it gets straight into Settings, while
 * triesAGetConfigOrUpdateTokenOnBackend compares the fetched token with the stored one and either
 * asks the backend to swap them or forces a config sync. Both go through getToken, whose callback
 * arrives asynchronously from the Firebase task listener. logPush sends every trace to the
 * PUSH-TRACK debug tag.
 */
package com.veldatia.forcemanager.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.SyncConfigManager2;
import com.veldatia.forcemanager.shareProjectClasses.Callback;

public class PushTokenManager {

    public static void setUpToken(Context context){
        setUpToken(context,null);
    }

    /**
     * On failure the optional callback gets false and an empty string; on success the token is
     * stored first, so the caller sees it already saved.
     */
    public static void setUpToken(Context context, Callback.SuccessObject<String> successObject){
        getToken((success,newToken)->{
            if(success) {
                setPushTokenToSettings(context,newToken);
                if(successObject!=null){
                    successObject.completion(true,newToken);
                }
            }else{
                if(successObject!=null){
                    successObject.completion(false,"");
                }
            }
        });
    }

    private static void setPushTokenToSettings(Context context,String token){
        logPush("setUpToken---"+ token);
        // The current device token is read and moved into the old slot before the new one is
        // written; swapping these two calls would lose the previous value.
        Settings.setRegistrationIdOld(context, Settings.getDeviceIdToken(context));
        Settings.setRegistrationId(context, token);
    }

    /**
     * When no FirebaseApp is initialized nothing runs and the callback is never called. A null
     * task result becomes an empty string, so success can arrive with an empty token.
     */
    public static void getToken(Callback.SuccessObject<String> successObject){
        if (!FirebaseApp.getApps(App.getAppContext()).isEmpty()){
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener((task)->{
                        Exception error = task.getException();
                        if(error==null){
                            String newToken="";
                            if(task.getResult()!=null){
                                newToken=task.getResult();
                            }
                            Callback.handleCallback(successObject,true,newToken);
                        }else{
                            Callback.handleCallback(successObject,false,"");
                        }
                    });
        }
    }


    /**
     * Empty new or stored tokens, or a case-insensitive match, end with a log only; a stored
     * NO_PUSH_ON_ANDROID_P marker forces a config sync instead of a backend token swap.
     */
    public static void triesAGetConfigOrUpdateTokenOnBackend(Context context){
        getToken((success,newToken)->{
            if(success){
                String oldToken = Settings.getDeviceIdToken(context);
                logPush("triesAGetConfigOrUpdateTokenOnBackend newToken--->"+ newToken);
                logPush("triesAGetConfigOrUpdateTokenOnBackend oldToken--->"+ oldToken);

                    logPush("triesAGetConfigOrUpdateTokenOnBackend Updating Token--->" + newToken);
                    if(TextUtils.isEmpty(newToken)||TextUtils.isEmpty(oldToken)){
                        logPush("triesAGetConfigOrUpdateTokenOnBackend no updating empty token --newToken->"+ newToken);
                        logPush("triesAGetConfigOrUpdateTokenOnBackend no updating token --oldToken->"+ oldToken);
                    }else{
                        if(!newToken.equalsIgnoreCase(oldToken)) {
                            if(oldToken.equalsIgnoreCase("NO_PUSH_ON_ANDROID_P")) {
                                logPush("triesAGetConfigOrUpdateTokenOnBackend no updating NO_PUSH_ON_ANDROID_P - Forcing a GetConfig");
                                // The marker is never sent to the backend here, Settings is left
                                // unchanged, and the sync result is only logged.
                                SyncConfigManager2.getSyncConfigIfNeeded(context, false, false, -1, (success1, error) -> {
                                    logPush(success1?"triesAGetConfigOrUpdateTokenOnBackend GetConfig ok":"triesAGetConfigOrUpdateTokenOnBackend GetConfig ko");
                                });
                            }else{
                                SoapManager.gcmModify(oldToken, newToken).executeAsync(context, (success1, result) -> {
                                    // Both ids are persisted only after the backend call
                                    // completes successfully.
                                    if (success1) {
                                        Settings.setRegistrationIdOld(context, oldToken);
                                        Settings.setRegistrationId(context, newToken);
                                    }
                                });
                            }
                        }else{
                            logPush("triesAGetConfigOrUpdateTokenOnBackend no updating token --EQUALS-");
                        }
                    }
            }else{
                logPush("triesAGetConfigOrUpdateTokenOnBackend getToken Failed");
            }
        });
    }

    public static void logPush(String messageToPrint){
        Log.d("PUSH-TRACK",messageToPrint);
    }
}
