/*
 * Receives activity recognition results from Play services and rebroadcasts the detected activity
 * type to the app. Intents without a recognition result are ignored; for the rest, the most
 * probable activity's type goes out in an ACTIVITY_UPDATED broadcast, while its confidence is only
 * logged.
 */
package com.veldatia.forcemanager.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

public class ActivityRecognitionIntentService extends BaseIntentService{

    public static final String RECOGNITION_INTENT_ACTION = "ACTIVITY_UPDATED";
    public static final String RECOGNITION_EXTRA_AC_TYPE = "ACTIVITY_TYPE";
    private final String TAG = this.getClass().getSimpleName();

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Guards extractResult, so any intent that does not carry a recognition result is dropped
        // silently.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            DetectedActivity mostProbableActivity = result.getMostProbableActivity();
            int confidence = mostProbableActivity.getConfidence();
            int actType = mostProbableActivity.getType();
            Log.d(TAG,"confidence: "+confidence);
            Log.d(TAG,"most probable act: "+actType);

            Intent broadcastIntent = new Intent(RECOGNITION_INTENT_ACTION);
            // Only the type is sent; receivers read it with the ACTIVITY_TYPE key and get no
            // confidence value.
            broadcastIntent.putExtra(RECOGNITION_EXTRA_AC_TYPE, actType);
            sendBroadcast(broadcastIntent);
        }
    }
}
