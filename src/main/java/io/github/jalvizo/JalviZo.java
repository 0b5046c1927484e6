package io.github.jalvizo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.github.jalvizo.reqests.WidgetInfoRequest;
import io.github.jalvizo.reqests.WidgetInfoResponse;
import io.github.jalvizo.reqests.base.RequestExecutor;

import java.util.HashMap;

import org.json.JSONObject;

public final class JalviZo {
    public static final String TAG_SATIS_METER = "JalviZo";
    public static boolean isTablet;
    /**
     * Shared by all calls, and cleared in both call and onFail so that the next identify can send
     * a request.
     */
    private static boolean isPreparing;
    private static boolean forceSurvey;

    private RequestExecutor requestExecutor = RequestExecutorProvider.requestExecutor();
    private String writeKey;
    private String userId;
    private HashMap<String, Object> traits;
    private Context context;

    /**
     * @param forceSurvey Be careful with this method, Show survey to user each time until this method called
     */
    public static void forceSurvey(boolean forceSurvey) {
        // Static, so it applies to every later identify until it is set again.
        JalviZo.forceSurvey = forceSurvey;
    }

    /**
     * @param context  -- Any context
     * @param writeKey -- The key for send survey/nps results to correct JalviZo project
     * @param userId   -- user (contact) unique identifier
     * @param traits   -- key and value, where keys are attributes (email, department name ...)
     */
    public static void identify(Context context,
                                String writeKey,
                                String userId,
                                HashMap<String, Object> traits) {

        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        if (writeKey == null) {
            throw new IllegalArgumentException("writeKey is null");
        }

        if (userId == null) {
            throw new IllegalArgumentException("userId is null");
        }

        // A null traits map becomes an empty one, so the request and the intent always get a map.
        if (traits == null) {
            traits = new HashMap<>();
        }

        final JalviZo jalviZo = new JalviZo();

        // Static and overwritten on every identify.
        isTablet = Utils.isTablet(context);

        jalviZo.writeKey = writeKey;
        jalviZo.userId = userId;
        jalviZo.traits = traits;
        jalviZo.context = context;

        // check for exist a process that prepares widget to show
        // if some is executing do nothing
        // otherwise repeated calls would queue several requests and each response would try to show a popup
        if (!isPreparing) {
            isPreparing = true;
            // Check if we should show rating dialog or not if not do nothing
            jalviZo.requestExecutor.executeRequest(new WidgetInfoRequest(writeKey, userId, traits, forceSurvey), new RequestExecutor.Callback() {
                @Override
                public void call(JSONObject json, int responseCode) {
                    // Cleared before parsing, so a failed parse does not leave later identify
                    // calls blocked.
                    isPreparing = false;
                    // A null body shows nothing, whatever the response code.
                    if (json != null) {
                        WidgetInfoResponse widgetInfoResponse = WidgetInfoResponse.parse(json);
                        if (widgetInfoResponse.visible) {
                            // show rating dialog only if the api returns visible true
                            jalviZo.showRatingDialog(widgetInfoResponse);
                        }
                    }
                }

                @Override
                public void onFail(Exception exception) {
                    isPreparing = false;
                }
            });
        }
    }

    /**
     * These extra names are a contract with JalviZoActivity. Renaming one here alone loses that
     * value.
     */
    private void showRatingDialog(WidgetInfoResponse widgetInfoResponse) {
        Intent intent = new Intent(context, JalviZoActivity.class);
        intent.putExtra("widget", widgetInfoResponse);
        intent.putExtra("writeKey", writeKey);
        intent.putExtra("userId", userId);
        intent.putExtra("traits", traits);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
