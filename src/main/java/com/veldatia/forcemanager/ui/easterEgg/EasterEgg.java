/*
 * Reveals a hidden panel of login-mode checkboxes after enough taps on a host view group, and
 * turns the chosen checkbox into a saved login mode. config must run first, since clicked,
 * getValue and saveEasterEgg use the views it looks up. The revealed state is stored through
 * Settings, so later calls to config show the panel straight away. getValue picks one mode from
 * the checked boxes in a fixed priority order, and saveEasterEgg stores it.
 */
package com.veldatia.forcemanager.ui.easterEgg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;

public class EasterEgg {

    private static final int MAX_CLICKS = 15;

    private final Context context;
    private int mEggsterCounter = 0;
    private CheckBox awsCheckBox;
    private CheckBox impersonalCheckBox;
    private CheckBox staggingCheckBox;
    private CheckBox stealthCheckBox;
    private CheckBox preCheckBox;
    private ViewGroup viewContainer;

    public EasterEgg(Context context) {
        this.context = context;
    }


    public void clicked() {
        if (this.context == null) return;
        mEggsterCounter++;
        // Equality, not >=, means the flag is saved and the panel shown only on the 15th tap.
        // Later taps keep counting with no effect until resetCounter sets the count back to zero.
        if (mEggsterCounter == MAX_CLICKS) {
            Settings.setEggster(context, true);
            viewContainer.setVisibility(View.VISIBLE);
        }
    }

    public void resetCounter() {
        mEggsterCounter = 0;
    }

    public void config(ViewGroup viewGroup) {
        if (this.context == null) return;
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        // Inflating with a null parent means the layout_ attributes on the XML root are ignored.
        // The view is then appended to viewGroup.
        viewGroup.addView(mInflater.inflate(R.layout.easter_egg_content, null));
        viewContainer = (ViewGroup) viewGroup.findViewById(R.id.easter_egg_content);
        stealthCheckBox = (CheckBox) viewGroup.findViewById(R.id.checkbox_stealth);
        staggingCheckBox = (CheckBox) viewGroup.findViewById(R.id.checkbox_stagging);
        impersonalCheckBox = (CheckBox) viewGroup.findViewById(R.id.checkbox_impersonal);
        preCheckBox = (CheckBox) viewGroup.findViewById(R.id.checkbox_pre);
        awsCheckBox = (CheckBox) viewGroup.findViewById(R.id.checkbox_aws);

        if (Settings.getEggster(this.context)) {
            viewContainer.setVisibility(View.VISIBLE);
        } else {
            viewContainer.setVisibility(View.GONE);
        }

        // The listener sits on the whole container, so a tap anywhere on it counts toward the
        // total.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked();
            }
        });

    }

    public String getValue() {
        // Checks the boxes in priority order stealth, staging, impersonal, pre, aws, and returns
        // an empty string when none is checked. For example, with both pre and aws checked the
        // result is TSWSPRE.
        return stealthCheckBox.isChecked() ? AccountManager.STEALTH : staggingCheckBox.isChecked() ? AccountManager.TSWSSTAGING : impersonalCheckBox.isChecked() ? AccountManager.IMPERSONAL : preCheckBox.isChecked() ? AccountManager.TSWSPRE : awsCheckBox.isChecked() ? AccountManager.AWS : "";
    }

    public void saveEasterEgg() {
        Settings.setLoginMode(context, getValue());
    }
}
