/*
 * A one-time goals welcome view. The "understood" button saves that the welcome was seen and
 * closes the hosting Activity. The "show more" area opens a microsite URL in a browser and is
 * hidden unless the enableKnowMoreGoalsOption setting is on.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetGoalWelcomeBinding;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class GoalsWelcomeWidget extends RelativeLayout {
    android.view.ViewGroup mShowMoreLayout;
    private String url;

    /**
     * The flag is saved before finishing, so the welcome is not shown again even when the context
     * is not an Activity and only a log line is written.
     */
    public void onClickUnderstoodButton() {
        Settings.setShowWelcomeGoalsActivity(getContext(), false);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        } else {
            Log.d("Error", "Is not in activity");
        }
    }

    /**
     * Uses the URL that inflateView read.
     */
    public void onClickShowMoreButton() {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        getContext().startActivity(intent);

    }

    public GoalsWelcomeWidget(Context context) {
        super(context);
        inflateView(context);
    }

    public GoalsWelcomeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    protected void inflateView(Context context) {
        WidgetGoalWelcomeBinding binding = WidgetGoalWelcomeBinding.inflate(LayoutInflater.from(context), this, true);
        if (!Settings.getParameterBoolean(context, "enableKnowMoreGoalsOption")) {
            binding.showMoreLayout.setVisibility(View.GONE);
        }
        binding.showMoreLayout.setOnClickListener(v -> onClickShowMoreButton());
        binding.understoodButton.setOnClickListener(v -> onClickUnderstoodButton());
        // The URL string is read once, when the view is inflated.
        url = StringsManager.getString(context, R.string.key_label_kpi_url_microsite);
    }

}
