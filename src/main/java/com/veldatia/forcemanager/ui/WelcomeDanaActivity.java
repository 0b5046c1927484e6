/*
 * Puts a welcome screen in front of a target intent until the config permission
 * "danaActivatedDisclaimer" is set. The start methods either go straight to the target or open
 * this activity carrying the target as the "nextIntent" extra. findViews passes that extra on to
 * the welcome widget, and the back press does nothing here.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.ActivityDanaWelcomeBinding;
import com.veldatia.forcemanager.ui.activity.BaseActivity;

public class WelcomeDanaActivity extends BaseActivity<ActivityDanaWelcomeBinding> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDanaWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViews();
    }

    public static void start(Context context, Intent nextIntent) {
        if (Settings.getConfigPermissionValue(context, "danaActivatedDisclaimer")) {
            context.startActivity(nextIntent);
        } else {
            welcomeDanaActivityIntent(context, nextIntent, null);
        }
    }

    public static void startLauncher(Context context, Intent nextIntent, ActivityResultLauncher<Intent> launcher, ActivityResultLauncher<Intent> launcherToDana) {
        if (Settings.getConfigPermissionValue(context, "danaActivatedDisclaimer")) {
            // Once the flag is set, the target is launched through the caller's result launcher,
            // so the caller still receives its result.
            launcher.launch(nextIntent);
        } else {
            welcomeDanaActivityIntent(context, nextIntent, launcherToDana);
        }
    }

    public static void welcomeDanaActivityIntent(Context context, Intent nextIntent, ActivityResultLauncher<Intent> launcherToDana) {
        Intent intent = new Intent(context, WelcomeDanaActivity.class);
        // setPackage restricts the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("nextIntent", nextIntent);
        // A null launcher means the call came from start, so a plain startActivity is used and no
        // result is returned.
        if (launcherToDana != null) {
            launcherToDana.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    private void findViews() {
        Intent nextIntent = getIntent().getParcelableExtra("nextIntent");
        // If the extra is absent, the widget receives no next intent.
        if (nextIntent != null) {
            binding.welcomewidget.setNextIntent(nextIntent);
        }
    }

    /**
     * The body is empty, so the back press does not close this screen.
     */
    @Override
    protected void handleOnBackPressed() {

    }
}
