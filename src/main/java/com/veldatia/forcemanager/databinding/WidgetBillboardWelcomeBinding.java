/*
 * Binds the widget_billboard_welcome layout, whose root is a RelativeLayout, to typed references
 * for its eight required child views. Both inflate overloads create the view tree and hand it to
 * bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * after every lookup succeeds, so every public field of a returned instance is non-null. If any
 * lookup fails, bind throws instead of returning a partial binding, and the exception names the
 * first missing id in that order.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetBillboardWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeWeb;

  @NonNull
  public final TextView showMoreButton;

  @NonNull
  public final LinearLayout showMoreLayout;

  @NonNull
  public final CustomButton understoodButton;

  @NonNull
  public final RelativeLayout webLayout;

  @NonNull
  public final WebView webview;

  @NonNull
  public final CustomTextView welcomeText;

  @NonNull
  public final CustomTextView welcomeTitle;

  /**
   * Private, so instances come only from bind, after all eight lookups have succeeded; each
   * argument is stored as is.
   */
  private WidgetBillboardWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeWeb, @NonNull TextView showMoreButton,
      @NonNull LinearLayout showMoreLayout, @NonNull CustomButton understoodButton,
      @NonNull RelativeLayout webLayout, @NonNull WebView webview,
      @NonNull CustomTextView welcomeText, @NonNull CustomTextView welcomeTitle) {
    this.rootView = rootView;
    this.closeWeb = closeWeb;
    this.showMoreButton = showMoreButton;
    this.showMoreLayout = showMoreLayout;
    this.understoodButton = understoodButton;
    this.webLayout = webLayout;
    this.webview = webview;
    this.welcomeText = welcomeText;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBillboardWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout parameters, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBillboardWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only supplies layout parameters
    // here, and attaching is done by hand below, so bind always receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.widget_billboard_welcome, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBillboardWelcomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so on a break id holds the view that was not found.
      // For example, if closeWeb and webview were both absent, only closeWeb is reported, because
      // it is checked first.
      id = R.id.closeWeb;
      // findChildViewById searches the children of rootView, not rootView itself. A match of the
      // wrong type fails with ClassCastException at this assignment, not with the missing-view
      // error.
      ImageView closeWeb = ViewBindings.findChildViewById(rootView, id);
      if (closeWeb == null) {
        break missingId;
      }

      id = R.id.showMoreButton;
      TextView showMoreButton = ViewBindings.findChildViewById(rootView, id);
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
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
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

      // The cast runs only after all eight children are found, and it throws ClassCastException if
      // the root is not a RelativeLayout.
      return new WidgetBillboardWelcomeBinding((RelativeLayout) rootView, closeWeb, showMoreButton,
          showMoreLayout, understoodButton, webLayout, webview, welcomeText, welcomeTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
