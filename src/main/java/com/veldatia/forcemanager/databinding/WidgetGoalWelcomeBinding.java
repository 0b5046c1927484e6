/*
 * Binds the widget_goal_welcome layout, rooted at a RelativeLayout, to typed fields for its title
 * and text views, its buttons, the WebView and the layout around it. inflate creates the tree and
 * hands the root to bind. bind looks up nine required children in a fixed order and throws on the
 * first one that is absent. center_layout is looked up with no check, so it may be null. A binding
 * is built only when every required lookup succeeds, so every field except centerLayout holds a
 * view from the same inflated tree.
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

public final class WidgetGoalWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind stores whatever the lookup returns, so callers must null-check this field before using
   * it.
   */
  @Nullable
  public final LinearLayout centerLayout;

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
  public final WebView webview;

  @NonNull
  public final CustomTextView welcomeSubtext;

  @NonNull
  public final CustomTextView welcomeText;

  @NonNull
  public final CustomTextView welcomeTitle;

  /**
   * Private and called only from bind. Every argument except centerLayout has passed its null
   * check by then.
   */
  private WidgetGoalWelcomeBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout centerLayout, @NonNull ImageView closeWeb,
      @NonNull CustomTextView showMoreButton, @NonNull LinearLayout showMoreLayout,
      @NonNull CustomButton understoodButton, @NonNull RelativeLayout webLayout,
      @NonNull WebView webview, @NonNull CustomTextView welcomeSubtext,
      @NonNull CustomTextView welcomeText, @NonNull CustomTextView welcomeTitle) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.closeWeb = closeWeb;
    this.showMoreButton = showMoreButton;
    this.showMoreLayout = showMoreLayout;
    this.understoodButton = understoodButton;
    this.webLayout = webLayout;
    this.webview = webview;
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
  public static WidgetGoalWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching, so the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGoalWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind gets the layout's own root rather than the parent.
    // Attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.widget_goal_welcome, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGoalWelcomeBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // id is set just before each required lookup, so after a break it names the first failure. For
    // example, if both closeWeb and webview are absent, closeWeb is reported because it is checked
    // first.
    missingId: {
      // Optional: not present in every layout variant.
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, R.id.center_layout);

      // The centerLayout lookup never sets id, so its absence neither throws nor changes which ID
      // a later failure reports.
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

      id = R.id.webLayout;
      RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      // Each typed lookup also throws ClassCastException if the view under that ID has a different
      // class, since the generic result is cast to the declared type on assignment.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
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

      // The root is cast to RelativeLayout only after all child lookups pass. A root of any other
      // type throws ClassCastException here.
      return new WidgetGoalWelcomeBinding((RelativeLayout) rootView, centerLayout, closeWeb,
          showMoreButton, showMoreLayout, understoodButton, webLayout, webview, welcomeSubtext,
          welcomeText, welcomeTitle);
    }
    // getResourceName converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
