/*
 * Binds contract_webview, a RelativeLayout with an action bar, a WebView and a button row holding
 * accept and cancel buttons. bind searches five children in the order accept, actionBar,
 * button_layout, cancel, web, and either returns a holder with all of them or throws naming the
 * first one missing. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, then hand the root to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;

public final class ContractWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton accept;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final CustomButton cancel;

  /**
   * Only a reference; no WebView setup, such as settings or loading content, is done in this
   * class.
   */
  @NonNull
  public final WebView web;

  private ContractWebviewBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton accept,
      @NonNull ActionBar actionBar, @NonNull RelativeLayout buttonLayout,
      @NonNull CustomButton cancel, @NonNull WebView web) {
    this.rootView = rootView;
    this.accept = accept;
    this.actionBar = actionBar;
    this.buttonLayout = buttonLayout;
    this.cancel = cancel;
    this.web = web;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's own root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.contract_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractWebviewBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block every failed lookup breaks out to the shared error path below instead
    // of building its own message.
    missingId: {
      id = R.id.accept;
      CustomButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.actionBar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      CustomButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      return new ContractWebviewBinding((RelativeLayout) rootView, accept, actionBar, buttonLayout,
          cancel, web);
    }
    // Example: if accept and actionBar exist but button_layout does not, id is R.id.button_layout
    // here and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
