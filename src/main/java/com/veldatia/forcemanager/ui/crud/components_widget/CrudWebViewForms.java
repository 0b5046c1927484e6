/*
 * Hosts a WebView that shows a web form and connects that page with the app in both directions.
 * Page script calls the JavaScriptInterface, which is registered as AndroidForms, to read init
 * data, forms, value lists and entities, to open pickers and dialogs, and to pass save, finish,
 * image and camera actions to the IFormsWidget owner. Replies go back through sendInfoToWebPage,
 * which dispatches a window CustomEvent named after the request's callback. The fields
 * eventToNotifiy and idCallback2 each carry one value from a request to the next reply and are
 * then cleared. Bridge calls arrive on a WebView thread rather than the UI thread, so view and
 * dialog work is posted to the UI thread.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.EntityFormsManager;
import com.veldatia.forcemanager.model.FormType;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IFormsWidget;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.ISignature;
import com.veldatia.forcemanager.ui.crud.interfaces.IFormsWebView;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.presenter.CrudWebViewFormsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CrudWebViewViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrudWebViewForms extends LinearLayout implements ISignature, CrudWebViewViewPresenter {

    public static final String TAG_ANDROID_FORMS = "AndroidForms";
    private WebView webview;

    private ProgressBar progressBar;
    private RelativeLayout layoutProgressBar;
    /**
     * Set by the first loadUrl call that finds it empty, then reused by reloads, clearCache and
     * the host check in webViewClient.
     */
    private String direccionUrl;
    private JavaScriptInterface webviewInterface;
    /**
     * JSON text handed to the page unchanged through getInitData; it stays null until setData
     * receives a non-null mediator.
     */
    private String params;
    private IFormsWebView iFormsWebView;
    private IFormsWidget iFormsWidget;

    private CrudWebViewFormsPresenter crudWebViewFormsPresenter;
    /**
     * Event name kept for a reply that arrives with an empty action (the signature result);
     * sendInfoToWebPage uses it once and then clears it.
     */
    private String eventToNotifiy = "";
    /**
     * Callback id from showConfirmDialog; the next dispatched event carries it as callbackId, and
     * it is then cleared.
     */
    private String idCallback2= "";

    public CrudWebViewForms(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudWebViewForms(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudWebViewForms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public static CrudWebViewForms getView(Context context) {
        return new CrudWebViewForms(context);
    }

    protected void init(Context context, final AttributeSet attrs, final int defStyle) {
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view before findViews runs, because findViews looks up
        // its children by id.
        inflater.inflate(R.layout.crud_webview_forms, this, true);
        findViews();
        // Must follow findViews, since configViews tints progressBar and configures webview and
        // would fail on null fields otherwise.
        configViews();
        // Creates the presenter that the bridge's data methods call, so it exists before any page
        // has loaded.
        configData();

    }

    private void testGetEntitiesRelated(int entityType, long idEntity, int relatedType) {
        crudWebViewFormsPresenter.getData(entityType, idEntity, relatedType, (success, mListModel, exception) -> {
            if (success && mListModel != null) {
                sendInfoToWebPage(eventToNotifiy, new Gson().toJson(mListModel));
            } else {
                showError(exception);
            }
        });
    }

    private void configData() {
        crudWebViewFormsPresenter = new CrudWebViewFormsPresenter(this);
    }

    private void findViews() {
        webview = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        layoutProgressBar = findViewById(R.id.fragment_loading);
    }

    private void configViews() {
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getContext(), R.color.actionMajor_500),
                android.graphics.PorterDuff.Mode.SRC_IN);
        configWebView();
    }

    public void loadUrl(String direccionUrl) {
        // Only the first non-empty address is accepted; later calls are ignored while direccionUrl
        // is set, so the page cannot be switched this way.
        if (TextUtils.isEmpty(this.direccionUrl)) {
            this.direccionUrl = direccionUrl;
            if (!this.direccionUrl.startsWith("http:") && !this.direccionUrl.startsWith("https:")) {
                this.direccionUrl = "http://" + direccionUrl;
            }
            this.webview.loadUrl(this.direccionUrl);
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (webview != null) {
            webview.clearCache(includeDiskFiles);
            // After the cache is cleared, the stored form address is loaded again so the page is
            // fetched afresh.
            webview.loadUrl(direccionUrl);

        }
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public String getInitData() {
            // Returns the JSON text last stored by setData, as given.
            return params;
        }

        @JavascriptInterface
        public void setTitle(String string) {
            if (iFormsWebView != null) {
                iFormsWebView.setTitle(string);
            }
        }

        @JavascriptInterface
        public String getFilteredForms(String name, int entityType) {
            // The form types are converted to JSON with Gson and then checked by parsing into a
            // JSONArray; if parsing fails, the page gets an empty string.
            ArrayList<FormType> forms = EntityFormsManager.getFilteredFormType(getContext(), name, entityType);
            try {
                return new JSONArray(new Gson().toJson(forms)).toString();
            } catch (JSONException e) {
                DebugLog.e("CrudWebViewForms", e.getMessage());
                return "";
            }

        }

        @JavascriptInterface
        public String getTableName(String tableName) {
            try {
                // The list is downloaded again only when it is flagged for forced download and a
                // data connection is on; otherwise the load call receives false for that flag.
                ValueListTable table =
                        ValuesListManager.getInstance(CrudWebViewForms.this.getContext()).load(
                                tableName,
                                ValuesListManager.isValueListForcedToDownload(getContext(), tableName) &&
                                Util.isDataConnectionEnabled(App.getAppContext()),
                                false,
                                true);

                // serializeNulls keeps fields whose value is null in the JSON as explicit nulls,
                // so the page sees every key; any exception returns an empty string.
                return new GsonBuilder().serializeNulls().create().toJson(table);
            } catch (Exception e) {
                DebugLog.e("CrudWebViewForms", e.getMessage());
                return "";
            }
        }

        @JavascriptInterface
        public void showLoading() {
            // Posted because this runs on the bridge thread; bringToFront raises the loading
            // overlay above the WebView.
            layoutProgressBar.post(() -> {
                layoutProgressBar.setVisibility(VISIBLE);
                layoutProgressBar.bringToFront();
            });
        }

        @JavascriptInterface
        public void hideLoading() {
            layoutProgressBar.post(() -> {
                layoutProgressBar.setVisibility(GONE);
                // Brings the WebView back in front of the hidden overlay, undoing the order that
                // showLoading set.
                webview.bringToFront();
            });
        }

        @JavascriptInterface
        public void saveData(String values) {
            if(iFormsWidget != null) {
                // The value string is passed on directly on the bridge thread, without a post.
                iFormsWidget.saveData(values);
            }
        }

        @JavascriptInterface
        public void finishActivity() {
            if (iFormsWidget != null) {
                webview.post(() -> {
                    iFormsWidget.finishActivity();
                });
            }
        }

        @JavascriptInterface
        public void openDialogPicker(String action, String currentTime, String max, String min){
            // currentTime is epoch milliseconds as text; when it is empty the dialog opens on
            // today, and text that is not a number throws NumberFormatException.
            Calendar mcurrentTime = Calendar.getInstance();
            if(!TextUtils.isEmpty(currentTime)){
                mcurrentTime.setTimeInMillis(Long.valueOf(currentTime));
            }
            // Date.getYear counts from 1900, hence the added 1900; getMonth is zero-based, which
            // matches what DatePickerDialog expects.
            int year = mcurrentTime.getTime().getYear() + 1900;

            webview.post(() -> {

            DatePickerDialog dialog = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, (view, selectedYear, selectedMonth, dayOfMonth) -> {
                // The picked year, month and day replace those fields of the current instant, so
                // the hour and minute come from the moment of confirming. The result is sent to
                // the page as a millisecond string under the action name.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                sendInfoToWebPage(action, String.valueOf(calendar.getTimeInMillis()));
            }, year, mcurrentTime.getTime().getMonth(), mcurrentTime.get(Calendar.DAY_OF_MONTH));

            dialog.setOnShowListener(dialog1 -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.actionMajor_500));
            });

            // max and min are epoch millisecond strings; an empty string leaves that bound unset.
            if(!TextUtils.isEmpty(max)){
                dialog.getDatePicker().setMaxDate(Long.parseLong(max));
            }
            if(!TextUtils.isEmpty(min)){
                dialog.getDatePicker().setMinDate(Long.parseLong(min));
            }

            dialog.show();
            });
        }

        @JavascriptInterface
        public void reloadPage() {
            // Posted because WebView calls must run on the UI thread.
            webview.post(() -> webview.loadUrl(direccionUrl));
        }

        @JavascriptInterface
        public void expandImagesView() {
            // Image and camera requests go to iFormsWidget on the UI thread.
            webview.post(() -> {
                iFormsWidget.expandImages();
            });

        }

        @JavascriptInterface
        public void collapseImagesView() {
            webview.post(() -> {
                iFormsWidget.collapseImages();
            });
        }

        @JavascriptInterface
        public void showCameraImages() {
            webview.post(() -> {
                iFormsWidget.showCamera();
            });
        }

        @JavascriptInterface
        public void hideCameraImages() {
            webview.post(() -> {
                iFormsWidget.hideCamera();
            });
        }

        @JavascriptInterface
        public void clearCache(boolean includeDiskFiles) {
            webview.post(() -> {

                // reloadPage posts another task, so the reload runs after this clear has finished.
                webview.clearCache(includeDiskFiles);

                reloadPage();
            });
        }

        @JavascriptInterface
        public void openSignatureView(String action, String type) {
            webview.post(() -> {
            // Stored so that saveSignature, which passes an empty action, dispatches its result
            // under this event name.
            eventToNotifiy = action;
            SignatureDialog dialog = new SignatureDialog(getContext());
            dialog.setISignature(CrudWebViewForms.this);
            int actionCancel = ContextCompat.getColor(getContext(), R.color.grey_200);
            // "white" in any letter case gives a white pad; any other value gives grey.
            int color = "white".equalsIgnoreCase(type) ? ContextCompat.getColor(getContext(), R.color.primary_white) :
                    actionCancel;
            dialog.setBackgroundColor(color);
            dialog.show();
            });
        }

        @JavascriptInterface
        public void getRelatedEntitiesById(String callback, int entityType, long idEntity, int relatedType) {
            // On success the list goes back under callback as a JSON array string, or as
            // "errorParsing" if it does not parse. On failure only the error dialog appears and
            // the page gets no event.
            crudWebViewFormsPresenter.getData(entityType, idEntity, relatedType, (success, mListModel, exception) -> {
                if (success && mListModel != null) {
                    try {
                        sendInfoToWebPage(callback, new JSONArray(new Gson().toJson(mListModel)).toString());
                    } catch (JSONException e) {
                        sendInfoToWebPage(callback, "errorParsing");
                        DebugLog.e("CrudWebViewForms", e.getMessage());
                    }
                } else {
                    showError(exception);
                }
            });
        }

        @JavascriptInterface
        public void getEntityById(String callback, int entityType, long idEntity) {
            EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
            entityBreadCrumb.setCurrentRelatedEntityType(35);
            // The entity id is passed as a string; on success the model goes back under callback
            // as a JSON object, with "entity not found" if it does not parse as an object.
            EntitiesManager.getInstance().getModelById(getContext(), entityType, String.valueOf(idEntity), entityBreadCrumb, (success, result, exception) -> {
                if (success) {
                    try {
                        sendInfoToWebPage(callback, new JSONObject(new Gson().toJson(result)).toString());
                    } catch (JSONException e) {
                        sendInfoToWebPage(callback, "entity not found");
                        DebugLog.e("CrudWebViewForms", e.getMessage());
                    }
                } else {
                    showError(exception);
                }
            });
        }


        @JavascriptInterface
        public void showConfirmDialog(String callback, String title, String messageOK, String messageCancel) {
            // Stored for sendInfoToWebPage, which adds it as callbackId to the next event it
            // dispatches, here the OK or NOK reply.
            idCallback2 = callback;
            webview.post(() -> DialogManager.createDialog(getContext(), "", title, true, messageOK, messageCancel, "", () -> {
                // Both buttons reply under the fixed event name showConfirmDialogResponse; the
                // page tells requests apart by callbackId.
                sendInfoToWebPage("showConfirmDialogResponse", "OK");
            }, () -> {
                sendInfoToWebPage("showConfirmDialogResponse", "NOK");
            }, null, null, -1, null, null, null).show());
        }

        @JavascriptInterface
        public void getFilteredData(String callback, int filter1, long filter2, int filter3, int filter4, long filter5, long filter6) {
            webview.post(() -> {
                // The six filters are passed to the presenter in order, and the reply follows the
                // same pattern as getRelatedEntitiesById.
                crudWebViewFormsPresenter.getFilteredData(filter1, filter2, filter3, filter4, filter5, filter6, (success, mListModel, exception) -> {
                    if (success && mListModel != null) {
                        try {
                            sendInfoToWebPage(callback, new JSONArray(new Gson().toJson(mListModel)).toString());
                        } catch (JSONException e) {
                            sendInfoToWebPage(callback, "errorParsing");
                            DebugLog.e("CrudWebViewForms", e.getMessage());
                        }
                    } else {
                        showError(exception);
                    }
                });
            });
        }
    }

    public void setData(StringMediator data) {
        // A null mediator keeps the params set earlier.
        if (data != null) {
            params = data.getText();
        }
    }

    public void setIFormsWebview(IFormsWebView iFormsWebview) {
        this.iFormsWebView = iFormsWebview;
    }

    public void setiFormsWidget(IFormsWidget iFormsWidget) {
        this.iFormsWidget = iFormsWidget;
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the form's own host loads here, where the AndroidForms interface is reachable;
            // any other link opens in the browser.
            String formHost = Uri.parse(direccionUrl).getHost();
            if (formHost != null && formHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                UtilsFunctions.openBrowser(getContext(), url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error is shown to the user as a short toast with the WebView's description.
            ToastUtils.makeText(getContext(), description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            ToastUtils.makeText(getContext(),
                    StringsManager.getString(getContext(), R.string.key_label_error_cert_invalid),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }


    };

    private void configWebView() {

        webview.getSettings().setAllowFileAccess(true);
        // This setting is replaced below, depending on the connection state.
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setSaveFormData(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        try {
            if (!Util.isDataConnectionEnabled(getContext())) {
                // With no data connection the page comes only from the cache, so a form loaded
                // before can still open offline; if the check throws, the LOAD_DEFAULT mode set
                // above remains.
                webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            } else {
                webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        } catch (Exception e) {
        }

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(webViewClient);
        WebView.setWebContentsDebuggingEnabled(true);

        webviewInterface = new JavaScriptInterface(getContext());
        // Registered before any loadUrl call, because init runs in the constructor, so the
        // interface is already there when the first page loads.
        webview.addJavascriptInterface(webviewInterface, TAG_ANDROID_FORMS);

    }



    public void sendInfoToWebPage(String objectAction, String info) {
        // Posted because loadUrl must run on the UI thread and callers such as presenter callbacks
        // and bridge methods may be on other threads.
        webview.post(() -> {
            String object = objectAction;
            // The reply is placed inside single quotes in the script below, so quotes, backslashes
            // and control characters are escaped first.
            String response = EscapeJavaScriptFunctionParameter(info);
            String eventToSend = "";

            // An empty action falls back to the stored signature event, which is then used only
            // once. For example, openSignatureView("onSign") followed by saveSignature("abc")
            // dispatches CustomEvent('onSign', { detail: {response:'abc'}}).
            if (TextUtils.isEmpty(object) && !TextUtils.isEmpty(eventToNotifiy)) {
                object = eventToNotifiy;
                eventToNotifiy = "";
            }


            // With empty info, no detail object is passed unless a callback id is pending.
            if (!TextUtils.isEmpty(info)) {
                eventToSend = "{ detail: {response:'" + response + "'}}";
            }

            if (!TextUtils.isEmpty(idCallback2)) {
                // Replaces the plain detail with one that also carries the pending callback id,
                // even when info is empty, and then clears the id.
                eventToSend = "{ detail: {response:'" + response + "', callbackId: '" + idCallback2 + "'}}";
                idCallback2 = "";
            }


            String url = "javascript:window.dispatchEvent(new CustomEvent('" + object + "', " + eventToSend +
                    " ))";
            webview.loadUrl(url);

        });

    }

    public void notifySaveOK() {
        sendInfoToWebPage("saveDataOK", "OK");
    }

    public void notifySaveNOK(String error) {
        // An empty error text is sent as "_Error", so the page always receives a non-empty reason.
        sendInfoToWebPage("saveDataNOK", TextUtils.isEmpty(error) ? "_Error" : error);
    }

    @Override
    public void saveSignature(String sign) {
        // An empty action makes sendInfoToWebPage use the event name stored by openSignatureView.
        sendInfoToWebPage("", sign);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Exception e) {
        // A null exception shows no dialog; a null message shows an empty body.
        if (e != null) {
            DialogManager.createDialog(getContext(),
                    StringsManager.getString(getContext(), R.string.key_error_error),
                    e.getMessage() != null ? e.getMessage() : "",
                    true,
                    StringsManager.getString(getContext(), R.string.key_label_accept),
                    "", "", null, null, null, null, -1, null,
                    null, null).show();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    // Escapes characters so the value can be placed inside a single-quoted JavaScript string.
    private String EscapeJavaScriptFunctionParameter(String myString) {
        // Works character by character; for example, it's becomes it\'s and a line break becomes
        // \n, and every other character is copied unchanged.
        char[] chars = myString.toCharArray();
        StringBuilder myStringBuilder = new StringBuilder();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (c) {
                case '\'':
                    myStringBuilder.append("\\'");
                    break;
                case '\\':
                    myStringBuilder.append("\\\\");
                    break;
                case '\b':
                    myStringBuilder.append("\\b");
                    break;
                case '\f':
                    myStringBuilder.append("\\f");
                    break;
                case '\n':
                    myStringBuilder.append("\\n");
                    break;
                case '\r':
                    myStringBuilder.append("\\r");
                    break;
                case '\t':
                    myStringBuilder.append("\\t");
                    break;
                default:
                    myStringBuilder.append(c);
                    break;
            }
        }
        return myStringBuilder.toString();
    }
}
