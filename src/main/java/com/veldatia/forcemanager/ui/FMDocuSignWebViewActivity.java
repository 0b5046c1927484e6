/*
 * Opens a signing URL in a WebView with JavaScript and DOM storage on, and covers it with a
 * loading view while pages load. Reaching any URL that contains "forcemanager" counts as finished
 * signing. The activity then sets signed to "1" on its own intent and returns it with RESULT_OK.
 * getIntent always adds the toolbar flag and a localized title, which onCreate reads to show a
 * capitalised title without an up arrow.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.ActivityWebviewDocusignBinding;
import com.veldatia.forcemanager.ui.activity.BaseActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;

public class FMDocuSignWebViewActivity extends BaseActivity<ActivityWebviewDocusignBinding> implements View.OnClickListener {

    /**
     * Intent flag; when false or absent the toolbar is hidden.
     */
    private static final String ARGS_WITH_TOOLBAR = "ARGS_WITH_TOOLBAR";

    public static Intent getIntent(Context context,
                                   String url) {
        final Intent intent = new Intent(context, FMDocuSignWebViewActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("arg_url", url);
        addToolbar(intent, StringsManager.getString(context, R.string.key_label_signature));
        return intent;
    }

    private static void addToolbar(Intent intent, String title) {
        intent.putExtra(ARGS_WITH_TOOLBAR, true);
        intent.putExtra("ARG_TITLE", title);
    }

    @JavascriptInterface
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebviewDocusignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            final String url = extras.getString("arg_url");
            String title = "";
            // The title stays empty when the extra is missing or empty.
            if (!TextUtils.isEmpty(extras.getString("ARG_TITLE"))) title = extras.getString("ARG_TITLE");

            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    binding.loading.setVisibility(View.VISIBLE);
                    // bringToFront keeps the loading view above the WebView.
                    binding.loading.bringToFront();
                    // Being sent back to a forcemanager page means the signing is done
                    if (url.contains("forcemanager")){
                        // The result data is the starting intent itself, carrying the added signed
                        // extra.
                        getIntent().putExtra("signed", "1");
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps default handling, so links load inside this WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    binding.loading.setVisibility(View.GONE);
                }
            });

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (extras.getBoolean(ARGS_WITH_TOOLBAR)) {
                toolbar.setVisibility(View.VISIBLE);
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle(StringsUtils.capitalize(title));
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                toolbar.setVisibility(View.GONE);
            }

            binding.webview.getSettings().setJavaScriptEnabled(true);
            binding.webview.getSettings().setDomStorageEnabled(true);
            binding.webview.loadUrl(url);

        } else {
            // With no extras there is nothing to load, so the activity closes.
            finish();
            binding.webview.loadUrl("");
        }
    }

    @Override
    public void onClick(View v) {
        handleOnBackPressed();
    }
}
