/*
 * Decides, after login or migration, whether to show a new-features welcome screen or go straight
 * to the dashboard, based on PermissionsManager.showNewFeaturesWelcomeScreen. The migration path
 * also forwards the caller's "goToNotificationView" extra. When the migration path skips the
 * screen, it stores tutorial setting 8 before opening the dashboard.
 */
package com.veldatia.forcemanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;

public class FMUpdateWelcomeActivity extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_update_fm);
	}

	public static void startOnLogin(Context context)
	{
		if(PermissionsManager.showNewFeaturesWelcomeScreen(context))
		{
			Intent i = new Intent(context, FMUpdateWelcomeActivity.class);
			context.startActivity(i);
		}
		else
		{
			IntentManager.openDashboard(context, false, false);
		}
	}

	public static void startOnMigration(Context context)
	{
		if(PermissionsManager.showNewFeaturesWelcomeScreen(context))
		{
			Intent i = new Intent(context, FMUpdateWelcomeActivity.class);
			prepareIntent(context, i);
			context.startActivity(i);
		}
		else
		{
			Intent intent = IntentManager.intentDashboard(false, true);
			prepareIntent(context, intent);
			Settings.setShowTutorial(context, String.valueOf(8));
			context.startActivity(intent);
		}
	}

	/**
	 * Copies the extra only when context is an Activity whose intent has extras; the copied value
	 * is null if that key is absent.
	 */
	private static void prepareIntent(Context context, Intent intent)
	{
		if(context instanceof Activity && intent != null)
		{
			Intent source = ((Activity) context).getIntent();
			if(source != null && source.getExtras() != null)
			{
				intent.putExtra("goToNotificationView",
					source.getExtras().getString("goToNotificationView"));
			}
		}
	}

	/**
	 * This empty override makes the back button do nothing on this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
