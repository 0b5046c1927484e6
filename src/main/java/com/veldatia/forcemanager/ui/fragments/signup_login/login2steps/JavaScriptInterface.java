/*
 * Bridges a web page to native code: page JavaScript passes markup to showHTML, and when the
 * markup contains the configured id, the values tagged fmtoken and username are extracted and sent
 * to the subclass's OnTokenEvent listener on the main thread.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.veldatia.forcemanager.utils.UtilsFunctions;

public abstract class JavaScriptInterface {
    private final String id;
    private Context ctx;

    public JavaScriptInterface(Context ctx, String id) {
        this.ctx = ctx;
        this.id = id;
    }

    @JavascriptInterface
    public void showHTML(final String html) {
        // Null or empty markup, or markup without the id, produces no callback.
        if (!TextUtils.isEmpty(html) && html.contains(id)) {
            // JavaScript interface calls arrive off the main thread, so the listener call is
            // posted to the main looper.
            new Handler(ctx.getMainLooper()).post(new Runnable() {
                public void run() {
                    getListener().onToken(UtilsFunctions.extractDataBetweenTags(html, "fmtoken"), UtilsFunctions.extractDataBetweenTags(html, "username"));
                }
            });
        }
    }

    /**
     * CALLBACKS
     */

    public interface OnTokenEvent {
        void onToken(String token, String username);
    }

    public abstract OnTokenEvent getListener();
}
