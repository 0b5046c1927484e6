package com.veldatia.forcemanager.push;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.GCMIntentServiceHelper;

import java.util.Map;

import io.intercom.android.sdk.push.IntercomPushClient;

/**
 * Receives the push messages: Intercom's go to Intercom, the app's are handled by
 * GCMIntentServiceHelper. A new token is sent to the backend.
 */
public class FMFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        IntercomPushClient intercomPushClient = new IntercomPushClient();
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
            return;
        }
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new GCMIntentServiceHelper(this).onMessage(this, intent);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        PushTokenManager.logPush("onNewToken---" + token);
        if (Settings.getLogged(this)) {
            PushTokenManager.triesAGetConfigOrUpdateTokenOnBackend(this);
        } else {
            PushTokenManager.setUpToken(this);
        }
    }
}
