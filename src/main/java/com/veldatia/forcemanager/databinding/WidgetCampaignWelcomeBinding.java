/*
 * Binds the widget_campaign_welcome layout, a RelativeLayout holding a web view with its own
 * container and close icon, a show-more text and row, a CustomButton and three text views. inflate
 * creates the tree, and bind finds all nine children by id in a set order before building a holder
 * with final fields. The first missing child stops the search and raises an exception naming it,
 * so no partial holder is ever returned.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetCampaignWelcomeBinding implements ViewBinding {
    /**
     * Outer RelativeLayout; webLayout is a different RelativeLayout found beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Resolved like the other children; bind does not configure it, so its settings and content
     * are left to the caller.
     */
    @NonNull
    public final WebView campaignsWebview;

    @NonNull
    public final ImageView closeWeb;

    @NonNull
    public final CustomTextView showMoreButton;

    @NonNull
    public final LinearLayout showMoreLayout;

    @NonNull
    public final CustomButton understoodButton;

    @NonNull
    public final RelativeLayout webLayout;

    @NonNull
    public final CustomTextView welcomeSubtext;

    @NonNull
    public final CustomTextView welcomeText;

    @NonNull
    public final CustomTextView welcomeTitle;

    /**
     * Private; bind is the only caller, passing nine children already checked non-null.
     */
    private WidgetCampaignWelcomeBinding(@NonNull RelativeLayout rootView,
            @NonNull WebView campaignsWebview, @NonNull ImageView closeWeb,
            @NonNull CustomTextView showMoreButton, @NonNull LinearLayout showMoreLayout,
            @NonNull CustomButton understoodButton, @NonNull RelativeLayout webLayout,
            @NonNull CustomTextView welcomeSubtext, @NonNull CustomTextView welcomeText,
            @NonNull CustomTextView welcomeTitle) {
        this.rootView = rootView;
        this.campaignsWebview = campaignsWebview;
        this.closeWeb = closeWeb;
        this.showMoreButton = showMoreButton;
        this.showMoreLayout = showMoreLayout;
        this.understoodButton = understoodButton;
        this.webLayout = webLayout;
        this.welcomeSubtext = welcomeSubtext;
        this.welcomeText = welcomeText;
        this.welcomeTitle = welcomeTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCampaignWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCampaignWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the RelativeLayout root for bind;
        // when attachToParent is true, addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_campaign_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCampaignWelcomeBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so a break reaches the code after the block with
        // the failing id. With nine lookups in order, a layout missing both closeWeb and
        // welcome_title reports closeWeb.
        missingId: {
            id = R.id.campaigns_webview;
            WebView campaignsWebview = ViewBindings.findChildViewById(rootView, id);
            if (campaignsWebview == null) {
                break missingId;
            }

            id = R.id.closeWeb;
            ImageView closeWeb = ViewBindings.findChildViewById(rootView, id);
            if (closeWeb == null) {
                break missingId;
            }

            id = R.id.showMoreButton;
            CustomTextView showMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (showMoreButton == null) {
                break missingId;
            }

            id = R.id.showMoreLayout;
            LinearLayout showMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (showMoreLayout == null) {
                break missingId;
            }

            id = R.id.understoodButton;
            CustomButton understoodButton = ViewBindings.findChildViewById(rootView, id);
            if (understoodButton == null) {
                break missingId;
            }

            // Searched among the root's children, so it is distinct from rootView even though both
            // are RelativeLayouts.
            id = R.id.webLayout;
            RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
            if (webLayout == null) {
                break missingId;
            }

            id = R.id.welcome_subtext;
            CustomTextView welcomeSubtext = ViewBindings.findChildViewById(rootView, id);
            if (welcomeSubtext == null) {
                break missingId;
            }

            id = R.id.welcome_text;
            CustomTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
            if (welcomeText == null) {
                break missingId;
            }

            id = R.id.welcome_title;
            CustomTextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTitle == null) {
                break missingId;
            }

            // The root is cast last, after all nine lookups succeed; a root of another type throws
            // ClassCastException here.
            return new WidgetCampaignWelcomeBinding((RelativeLayout) rootView, campaignsWebview,
                    closeWeb, showMoreButton, showMoreLayout, understoodButton, webLayout,
                    welcomeSubtext, welcomeText, welcomeTitle);
        }
        // getResourceName returns the package:id/entry form of the id, which is appended to the
        // constant message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
