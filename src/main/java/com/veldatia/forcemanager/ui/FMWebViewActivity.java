/*
 * Shows a URL in a WebView, built from the static intent factories with an optional toolbar title
 * and training flag. onCreate reads the extras, shows or hides the toolbar and enables JavaScript.
 * In training mode it exposes WebAppInterface to the page as "Android", which lets the page open
 * the opportunity creation screen. Without a URL outside training mode, it loads a Google Docs
 * viewer address built from a string resource and the "url" extra.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;
import com.veldatia.forcemanager.utils.StringsUtils;

/**
 * Launch an Intent to display a Web View
 */
public class FMWebViewActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * These extra keys are shared by the factories and onCreate.
	 */
	private static final String ARGS_URL = "ARGS_URL";
	private static final String ARGS_WITH_TOOLBAR= "ARGS_WITH_TOOLBAR";
	private static final String ARG_TITLE="ARG_TITLE";

	private static final String ARGS_TRAINING = "ARGS_TRAINING";

	private WebView  mWebView;

	public static Intent getIntent(Context context,String argsUrl){
		Intent intent = new Intent(context, FMWebViewActivity.class);
		intent.putExtra(ARGS_URL,argsUrl);
		return intent;
	}

	public static Intent getIntentWithToolbar(Context context,String argsUrl,String title){
		Intent intent = new Intent(context, FMWebViewActivity.class);
		intent.putExtra(ARGS_URL,argsUrl);
		addToolbar(intent, title);
		return intent;
	}

	public static Intent getTrainingIntent(Context context, String url, String title)
	{
		Intent intent = new Intent(context, FMWebViewActivity.class);
		intent.putExtra(ARGS_URL,url);
		intent.putExtra(ARGS_TRAINING,true);
		addToolbar(intent, title);
		return intent;
	}

	/**
	 * Both the toolbar and training factories use this; onCreate later capitalizes the title.
	 */
	private static void addToolbar(Intent intent, String title)
	{
		intent.putExtra(ARGS_WITH_TOOLBAR,true);
		intent.putExtra(ARG_TITLE,title);
	}

	@Override
	@JavascriptInterface
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mWebView = (WebView) findViewById(R.id.webview);

		Bundle extras = getIntent().getExtras();
		String url = "";

		if(extras != null){
			url = extras.getString(ARGS_URL);
			String title = !TextUtils.isEmpty(extras.getString(ARG_TITLE)) ? extras.getString(ARG_TITLE) : "";

			// Consuming long clicks and turning off long-click and haptics keeps text selection
			// and its menu from appearing.
			mWebView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					return true;
				}
			});
			mWebView.setLongClickable(false);
			mWebView.setHapticFeedbackEnabled(false);

			ForceManagerToolBar toolBar = (ForceManagerToolBar) findViewById(R.id.toolbarFM);
			if(extras.getBoolean(ARGS_WITH_TOOLBAR)){
				toolBar.setVisibility(View.VISIBLE);
				Toolbar tb =toolBar.getToolbar();
				setSupportActionBar(tb);
				if(getSupportActionBar() != null){
					getSupportActionBar().setTitle(StringsUtils.capitalize(title));
					getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				}
				toolBar.getSlidingTabLayout().setVisibility(View.GONE);
				tb.setNavigationOnClickListener(this);
			}
			else{
				toolBar.setVisibility(View.GONE);

			}
			mWebView.getSettings().setJavaScriptEnabled(true);

			// Training pages are fitted to the screen width and get the JavaScript bridge. A plain
			// WebViewClient keeps their links loading inside this WebView instead of an external
			// browser.
			if(extras.getBoolean(ARGS_TRAINING))
			{
				mWebView.getSettings().setLoadWithOverviewMode(true);
				mWebView.getSettings().setUseWideViewPort(true);
				mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
				mWebView.setWebViewClient(new WebViewClient());
			}
			else if(TextUtils.isEmpty(url))
			{
				url = "https://docs.google.com/gview?embedded=true&url=" + StringsManager.getString(this, R.string.key_common_email_token_url) + extras.getString("url");
			}

		}
		else{
			// finish only schedules closing, so loadUrl below still runs with the empty url.
			finish();
		}
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	/**
	 * Toolbar navigation clicks behave like the back button.
	 */
	@Override
	public void onClick(View v)
	{
		onBackPressed();
	}

	/**
	 * This object is exposed to page JavaScript; mContext is stored, but doAction uses the
	 * enclosing activity.
	 */
	public class WebAppInterface {

		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}



		/** Handles an action requested by the web page */
		@JavascriptInterface
		public void doAction(String action) {
			// Only "create_opportunity", in any letter case, is handled: it opens the create
			// screen for entity type 3 and closes this activity. Other actions are ignored.
			if("create_opportunity".equalsIgnoreCase(action))
			{
				EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
				breadCrumb.setCurrentEntity(3);
				FMWebViewActivity.this.startActivity(IntentManager.intentCrud_Create(breadCrumb));

				FMWebViewActivity.this.finish();
			}
		}

	}
}
