/*
 * Shows a web page inside this app and lets that page ask for the app's API token. The page URL
 * comes from the "arg_url" extra and is loaded with JavaScript enabled. The page calls
 * `receiveMessage` through a bridge object named "AndroidForceBI". A fresh token is fetched when
 * the action asks for a refresh, and the reply is sent back by calling the page's
 * `receiveDataFromAndroid`. The reply is sent only if the page currently shown matches the scheme,
 * host and port of the URL first loaded.
 */
package com.veldatia.forcemanager.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.JsonObject
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ActivityWebviewNoToolbarBinding
import com.veldatia.forcemanager.managers.RestManager
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject

class ForceBIWebViewActivity : BaseActivity<ActivityWebviewNoToolbarBinding>() {

    companion object {
        const val TAG_ANDROID_FORCEBI = "AndroidForceBI"
        const val TAG_FORCEBI_GET_TOKEN = "getToken"
        const val TAG_FORCEBI_REFRESH_TOKEN = "refreshToken"

        @JvmStatic
        fun getIntent(context: Context?, url: String?): Intent {
            return Intent(context, ForceBIWebViewActivity::class.java).apply {
                putExtra("arg_url", url)
                context?.let {
                    setPackage(it.packageName)
                }
            }
        }
    }

    private var webView: WebView? = null

    /**
     * Taken from the starting URL; it stays null when no URL was passed, and then no token is ever
     * sent back.
     */
    private var allowedOrigin: Uri? = null

    private val restManagerLazy: Lazy<RestManager> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewNoToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webview.apply {
            settings?.javaScriptEnabled = true
        }
        webView?.apply {
            addJavascriptInterface(JavaScriptInterface(this@ForceBIWebViewActivity), TAG_ANDROID_FORCEBI)
            // Without extras there is nothing to load, so the screen closes at once.
            val bundle = intent.extras
            if (bundle != null) {
                val url = bundle.getString("arg_url")
                allowedOrigin = url?.let { Uri.parse(it) }

                webChromeClient = WebChromeClient()
                webViewClient = WebViewClient()

                url?.let {
                    this.loadUrl(it)
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Compares origins only, not paths. An unspecified port parses as -1, so a page naming its
     * default port explicitly does not match a start URL that omits it. A missing host on either
     * side, or no recorded start URL, also returns false.
     */
    private fun isAllowedOrigin(pageUrl: String?): Boolean {
        val expected = allowedOrigin ?: return false
        val current = pageUrl?.let { Uri.parse(it) } ?: return false
        if (expected.host == null || current.host == null) return false
        return expected.scheme.equals(current.scheme, ignoreCase = true) &&
                expected.host.equals(current.host, ignoreCase = true) &&
                expected.port == current.port
    }

    /**
     * Back asks for confirmation first; accepting it finishes with `RESULT_CANCELED`.
     */
    override fun handleOnBackPressed() {
        val title = StringsManager.getString(this, R.string.key_action_confirm)
        val message = StringsManager.getString(this, R.string.key_confirm_cancel)
        val positiveButton = StringsManager.getString(this, R.string.key_label_accept)
        val negativeButton = StringsManager.getString(this, R.string.key_action_cancel)
        DialogManager.createDialog(this,
                title, message,
                false,
                positiveButton, negativeButton,
                "",
                {
                    setResult(RESULT_CANCELED)
                    finish()
                },
                null, null, null, -1, null, null, null
        ).show()
    }

    inner class JavaScriptInterface(var mContext: Context) {

        @JavascriptInterface
        fun goBack() {
            finish()
        }

        /**
         * A message without an "action" key throws `JSONException`. Actions other than get and
         * refresh build a reply but never send it.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun receiveMessage(message: String) {
            var token: String = Settings.getAPIToken(mContext)

            val jsonObject = JSONObject(message)
            val action = jsonObject.getString("action")

            if (TAG_FORCEBI_REFRESH_TOKEN == action) {
                // This runs on the thread that delivered the bridge call, not on the UI thread.
                token = restManagerLazy.value.requestNewToken(mContext)
            }

            val jsonToken = createJsonToken(action, token)

            if (TAG_FORCEBI_REFRESH_TOKEN == action || TAG_FORCEBI_GET_TOKEN == action) {
                // The WebView must be used on the UI thread. Its current URL is checked there, at
                // the moment of sending.
                runOnUiThread {
                    if (isAllowedOrigin(webView?.url)) {
                        val json = "receiveDataFromAndroid('${jsonToken}');"
                        webView?.evaluateJavascript(json, null)
                    }
                }
            }
        }

        /**
         * For action "getToken" and token t this gives {"data":{"action":"getToken","token":"t"}}.
         */
        private fun createJsonToken(action: String, token: String): String {
            val jsonObject = JsonObject().apply {
                addProperty("action", action)
                addProperty("token", token)
            }
            val data = JsonObject().apply {
                add("data", jsonObject)
            }

            return data.toString()
        }

    }
}
