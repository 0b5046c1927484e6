/*
 * Gives typed access to the views of the survey_webview layout: a RelativeLayout root holding an
 * ActionBar and a WebView. inflate builds the tree and delegates to bind. bind finds the two
 * children by id, the action bar first, and throws a NullPointerException naming the first one
 * missing. A returned binding holds both views and the root, and none of them is null.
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
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;

public final class SurveyWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final WebView web;

  private SurveyWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ActionBar actionBar,
      @NonNull WebView web) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.web = web;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately so the returned view is the
    // RelativeLayout root that bind casts. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.survey_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run actionBar first, then web. If actionBar is absent, the break leaves id at
    // R.id.actionBar and web is never checked, so the message names only actionBar.
    missingId: {
      id = R.id.actionBar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new SurveyWebviewBinding((RelativeLayout) rootView, actionBar, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
