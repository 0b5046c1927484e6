/*
 * Shows the goals welcome layout, started only when the stored setting allows it; the back press
 * is ignored.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.ActivityGoalsWelcomeBinding;
import com.veldatia.forcemanager.ui.activity.BaseActivity;

public class WelcomeGoalsActivity extends BaseActivity<ActivityGoalsWelcomeBinding> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoalsWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public static void start(Context context) {
        // When the setting is false, start returns without opening anything.
        if(Settings.getShowWelcomeGoalsActivity(context)) {
            Intent i = new Intent(context, WelcomeGoalsActivity.class);
            i.setPackage(context.getPackageName());
            context.startActivity(i);
        }
    }

    /**
     * The body is empty, so the back press does not close this screen.
     */
    @Override
    protected void handleOnBackPressed() {

    }
}
