/*
 * Shows an external page, given as the arg_url extra, in a JavaScript-enabled WebView. A bridge
 * named AndroidForms lets the page close the screen, reopen the app or launch another installed
 * app. The start URL's origin is stored and every page start records the current URL, so launching
 * other apps is allowed only while the current page has the same scheme, host and port. File
 * inputs go through a storage permission request, then a system chooser, and the picked URI is
 * returned through the callback held in mUploadMessage.
 */
package com.veldatia.forcemanager.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.PermissionActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.Locale;

public class ExternalWebViewActivity extends PermissionActivity {
    /**
     * Request code for the file chooser, checked in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending WebView file callback; set in onShowFileChooser and cleared once answered.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private WebView mWebView;
    /**
     * Written on the UI thread and read from bridge calls, which WebView runs on its own thread,
     * hence volatile.
     */
    private volatile String mStartOrigin;
    private volatile String mCurrentUrl;

    /**
     * setPackage restricts the intent to this app's own components.
     */
    public static Intent getIntent(Context context, String url) {
        final Intent intent = new Intent(context, ExternalWebViewActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("arg_url", url);
        return intent;
    }

    @JavascriptInterface
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_no_toolbar);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts call the bridge under this name, e.g. AndroidForms.goBack().
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "AndroidForms");

        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            final String url = extras.getString("arg_url");
            // Null when the URL lacks a scheme or host, and in that case isOnStartOrigin is always
            // false.
            mStartOrigin = originOf(url);

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {

                    // Returning true tells the WebView the callback will be answered, which
                    // happens in onActivityResult after the permission and the chooser.
                    mUploadMessage = filePathCallback;
                    requestReadStoragePermission();

                    return true;
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    mCurrentUrl = pageUrl;
                    super.onPageStarted(view, pageUrl, favicon);
                }
            });
            // Downloads are handed to any app that can view the URL; when none exists nothing
            // happens.
            mWebView.setDownloadListener((String url1, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url1));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this download.
                }
            });

            mWebView.loadUrl(url);
        } else {
            // Without extras there is no URL to show, so the screen closes.
            finish();
        }
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        final Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
                + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    private boolean isOnStartOrigin() {
        // The volatile field is read once so the null check and the comparison use the same value.
        final String startOrigin = mStartOrigin;
        return startOrigin != null && startOrigin.equals(originOf(mCurrentUrl));
    }

    private void openFileChooser() {
        // Accepts any MIME type from sources that can be opened as streams.
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    protected void onReadStoragePermissionGranted() {
        super.onReadStoragePermissionGranted();
        // The chooser opens only after read permission has been granted.
        openFileChooser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores other requests and results that arrive with no pending callback.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadMessage == null) {
            return;
        }

        Uri result = null;

        if (intent != null && resultCode == RESULT_OK) {
            result = intent.getData();
        }

        if (result == null) {
            // A null value reports a cancelled pick back to the page.
            mUploadMessage.onReceiveValue(null);
        } else {
            mUploadMessage.onReceiveValue(new Uri[]{result});
        }

        // Cleared so the same callback is never answered twice.
        mUploadMessage = null;
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        public void openFM() {
            UtilsFunctions.reopenFm(mContext);
        }

        @JavascriptInterface
        public void openExternalApp(String packageName) {
            // Launching another app is refused unless the page currently shown is on the starting
            // origin.
            if (!isOnStartOrigin()) {
                return;
            }
            Intent intent = UtilsFunctions.getLaunchIntentForPackage(mContext, packageName);
            startActivity(intent);
        }
    }

    @Override
    protected void handleOnBackPressed() {

        // Asks for confirmation first; only the accept action sets RESULT_CANCELED and closes the
        // screen.
        DialogManager.createDialog(this,
                StringsManager.getString(this, R.string.key_action_confirm),
                StringsManager.getString(this, R.string.key_confirm_cancel),
                false,
                StringsManager.getString(this, R.string.key_label_accept),
                StringsManager.getString(this, R.string.key_action_cancel),
                "",
                () -> {
                    setResult(RESULT_CANCELED);
                    finish();
                },
                null,
                null,
                null,
                -1,
                null,
                null,
                null
        ).show();
    }

}
