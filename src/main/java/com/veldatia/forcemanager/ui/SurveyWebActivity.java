/*
 * Shows a survey web page inside a WebView for creating, or editing, the entity described by the
 * launching intent. onCreate resolves that entity and builds the page URL from the user name, an
 * auth hash, a key from FMEncript and the last known location. Staging mode and editing change the
 * URL. A loading dialog appears after the load starts and closes on the first finished page. The
 * page can close the activity through a JavaScript bridge named "Android". The back key steps
 * through web history before asking to discard changes.
 */
package com.veldatia.forcemanager.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.ui.activity.BaseActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.net.URLEncoder;

public class SurveyWebActivity extends BaseActivity {

    public static final java.lang.String LOGTAG = "SurveyWebActivity";
    protected ActionBar actionBar;
    protected IModel entityObject;
    private Integer entity;
    private WebView web;
    private EntityBreadCrumb filter;
    private Dialog loadingDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.survey_webview);
        // The filter and entity object must be resolved before configureActionBar, because the
        // title depends on isEditing().
        filter = IntentManager.getFilter(getIntent());
        entityObject = IntentManager.getEntityObject(this, filter);
        entity = filter.getCurrentEntityType();

        actionBar = (ActionBar) findViewById(R.id.actionBar);
        configureActionBar();

        web = (WebView) findViewById(R.id.web);

        // JavaScript must be enabled for the page's scripts to run and to reach the bridge added
        // below.
        web.getSettings().setJavaScriptEnabled(true);

        // Page script can call Android.back() to close this activity, since back() is the only
        // @JavascriptInterface method.
        web.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        web.setWebViewClient(webViewDelegate);

        web.requestFocus(View.FOCUS_DOWN);
        // On a press or a release, the touched view takes focus if it lacks it. The listener
        // returns false so the WebView still handles the event itself.
        web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });


        // These are the values used when there is no known location. They produce
        // "&lng=0.0&lat=0.0&a=-1.0", because "" + 0.0 gives "0.0" and URLEncoder leaves '-' and
        // '.' unchanged.
        double lat = 0.0D;
        double lng = 0.0D;
        double acc = -1.0D;
        Location location = LocationManager.getLastKnownLocation(this);
        if(null != location){
            lat = location.getLatitude();
            lng = location.getLongitude();
            acc = location.getAccuracy();
        }

        FMEncript FMEncriptObj = new FMEncript();
        String k = FMEncriptObj.generateKeyJava();
        String u = Settings.getUserName(this);
        String h = Settings.getAuthHashExternalOverAuthHash(this);
        // Each parameter is encoded with URLEncoder's single-argument form, which uses the
        // platform default charset.
        String url = Settings.protocol + "://api.survey-host.example/gpv/gpv.aspx?u=" + URLEncoder.encode(u) + "&h=" + URLEncoder.encode(h) + "&k=" + URLEncoder.encode(k) + "&lng=" + URLEncoder.encode("" + lng) + "&lat=" + URLEncoder.encode("" + lat) + "&a=" + URLEncoder.encode("" + acc);

        // Staging mode rebuilds the whole URL with the same parameters under the gpv2 path instead
        // of gpv.
        if(AccountManager.stagingModeEnabled(this)){
            url = Settings.protocol + "://api.survey-host.example/gpv2/gpv.aspx?u=" + URLEncoder.encode(u) + "&h=" + URLEncoder.encode(h) + "&k=" + URLEncoder.encode(k) + "&lng=" + URLEncoder.encode("" + lng) + "&lat=" + URLEncoder.encode("" + lat) + "&a=" + URLEncoder.encode("" + acc);
        }

        if (isEditing()) {
            // The entity id is added after whichever base URL was chosen, without URL encoding.
            url += "&idf=" + entityObject.getId();
        }

        // The cache mode is set before loadUrl, so it applies to this first load.
        configureOffline();

        web.loadUrl(url);

        // The dialog is created after loadUrl, but WebViewClient callbacks run on the UI thread,
        // so onPageFinished cannot run before onCreate returns and the dialog is assigned.
        loadingDialog = DialogManager.createProgressDialog(this,
                StringsManager.getString(SurveyWebActivity.this, R.string.key_wait_please_wait),
                StringsManager.getString(SurveyWebActivity.this, R.string.key_wait_in_progress));

        // The user may cancel the dialog. onPageFinished still dismisses it and clears the
        // reference afterwards.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * LOAD_DEFAULT follows normal HTTP caching. With no data connection, LOAD_CACHE_ELSE_NETWORK
     * serves cached copies even when they have expired.
     */
    private void configureOffline() {
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!Util.isDataConnectionEnabled(this)) { // no connection: prefer cached content
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * The confirmation dialog appears only when the WebView has no earlier page left to return to.
     */
    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            FinishActivityWithDialogConfirmation();
        }
    }

    /**
     * "Yes" finishes the activity and drops whatever was entered in the page. "No" only closes the
     * dialog.
     */
    private void FinishActivityWithDialogConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringsManager.getString(SurveyWebActivity.this, R.string.key_confirm_loose_changes))
                .setPositiveButton(StringsManager.getString(SurveyWebActivity.this, R.string.key_common_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SurveyWebActivity.this.finish();
                    }
                })
                .setNegativeButton(StringsManager.getString(SurveyWebActivity.this, R.string.key_common_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                })
                .setTitle(StringsManager.getString(SurveyWebActivity.this, R.string.key_label_alert));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The title is the edit label plus the entity's description when editing, or the create label
     * plus the entity type's singular label when creating.
     */
    private void configureActionBar() {
        actionBar.setGenericHomeAction(this);
        if (isEditing()) {

            actionBar.setTitle(StringsManager.getString(SurveyWebActivity.this, R.string.key_action_edit) + " " + entityObject.getDesc());
        } else {
            actionBar.setTitle(StringsManager.getString(SurveyWebActivity.this, R.string.key_action_create) + " " + ForceManagerEntityManager.getEntitySingularLabel(this, entity));
        }
    }

    /**
     * Editing is true exactly when the intent's filter resolved to an existing entity object.
     */
    private boolean isEditing() {
        return entityObject != null;
    }

    /**
     * Only the first finished page dismisses the loading dialog. After that loadingDialog is null,
     * so later navigations inside the page do nothing here.
     */
    private WebViewClient webViewDelegate = new WebViewClient() {

        private Dialog d;
        private int count = 0;

        @Override
        public void onPageFinished(WebView view, String url) {

            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    };

    /**
     * Its one bridge method, back(), finishes the activity whatever page calls it.
     */
    private class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void back() {
            finish();
        }
    }

}
