/*
 * Saves the crash text passed in the EXTRA_CRASH extra through Settings, then closes at once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;

public class SendCrashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_crash);

        Bundle extras = getIntent().getExtras();

        // With no extras nothing is saved, but the activity still finishes.
        if (extras != null){

            String throwable = extras.getString("EXTRA_CRASH");
            Settings.saveCrash(throwable);
        }

        finish();
    }
}
