/*
 * Holds typed references to the views of the action_bar layout, found once so callers need no
 * lookups by id. inflate builds the layout and hands the root to bind. bind finds each required
 * child under a RelativeLayout root and fails with a NullPointerException naming the first id it
 * cannot find. The instance only keeps the views; it does not change them.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.menu.ScrollingTextView;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is final and set once by the private constructor, which only bind calls.
   */
  @NonNull
  public final LinearLayout actionbarActions;

  @NonNull
  public final ImageView actionbarDisconnected;

  @NonNull
  public final RelativeLayout actionbarHomeBg;

  @NonNull
  public final ImageButton actionbarHomeBtn;

  @NonNull
  public final ImageView actionbarHomeIsBack;

  @NonNull
  public final ImageView actionbarHomeLogo;

  @NonNull
  public final ImageView actionbarImagetitle;

  @NonNull
  public final ProgressBar actionbarProgress;

  @NonNull
  public final ScrollingTextView actionbarTitle;

  private ActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionbarActions, @NonNull ImageView actionbarDisconnected,
      @NonNull RelativeLayout actionbarHomeBg, @NonNull ImageButton actionbarHomeBtn,
      @NonNull ImageView actionbarHomeIsBack, @NonNull ImageView actionbarHomeLogo,
      @NonNull ImageView actionbarImagetitle, @NonNull ProgressBar actionbarProgress,
      @NonNull ScrollingTextView actionbarTitle) {
    this.rootView = rootView;
    this.actionbarActions = actionbarActions;
    this.actionbarDisconnected = actionbarDisconnected;
    this.actionbarHomeBg = actionbarHomeBg;
    this.actionbarHomeBtn = actionbarHomeBtn;
    this.actionbarHomeIsBack = actionbarHomeIsBack;
    this.actionbarHomeLogo = actionbarHomeLogo;
    this.actionbarImagetitle = actionbarImagetitle;
    this.actionbarProgress = actionbarProgress;
    this.actionbarTitle = actionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true. The parent is still passed so
    // the root gets layout params from it, and the view is added just below.
    View root = inflater.inflate(R.layout.action_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a break leaves the block, id names the view that was
    // missing. Views are checked in this fixed order, and the first missing one stops the search.
    missingId: {
      id = R.id.actionbar_actions;
      LinearLayout actionbarActions = ViewBindings.findChildViewById(rootView, id);
      if (actionbarActions == null) {
        break missingId;
      }

      id = R.id.actionbar_disconnected;
      ImageView actionbarDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (actionbarDisconnected == null) {
        break missingId;
      }

      id = R.id.actionbar_home_bg;
      RelativeLayout actionbarHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHomeBg == null) {
        break missingId;
      }

      id = R.id.actionbar_home_btn;
      ImageButton actionbarHomeBtn = ViewBindings.findChildViewById(rootView, id);
      // Example: if the first three views exist but actionbar_home_btn does not, the break here
      // leaves id at R.id.actionbar_home_btn and the error names that id.
      if (actionbarHomeBtn == null) {
        break missingId;
      }

      id = R.id.actionbar_home_is_back;
      ImageView actionbarHomeIsBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHomeIsBack == null) {
        break missingId;
      }

      id = R.id.actionbar_home_logo;
      ImageView actionbarHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHomeLogo == null) {
        break missingId;
      }

      id = R.id.actionbar_imagetitle;
      ImageView actionbarImagetitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarImagetitle == null) {
        break missingId;
      }

      id = R.id.actionbar_progress;
      ProgressBar actionbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionbarProgress == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      ScrollingTextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout; it runs only
      // after every child was found.
      return new ActionBarBinding((RelativeLayout) rootView, actionbarActions, actionbarDisconnected,
          actionbarHomeBg, actionbarHomeBtn, actionbarHomeIsBack, actionbarHomeLogo,
          actionbarImagetitle, actionbarProgress, actionbarTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
