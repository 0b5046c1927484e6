/*
 * Wraps the tab_text_layout tree, a LinearLayout root holding one TextView found by ID. bind
 * exposes the root both through getRoot and through the layout field. It throws a
 * NullPointerException naming tab_text_layout_text when that child is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class TabTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root, not a child: bind stores the cast rootView here.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tabTextLayoutText;

  private TabTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView tabTextLayoutText) {
    this.rootView = rootView;
    this.layout = layout;
    this.tabTextLayoutText = tabTextLayoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, it must not be null.
    View root = inflater.inflate(R.layout.tab_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before the child lookup. So a root that is not a LinearLayout throws
      // ClassCastException even when the text view is also missing.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tab_text_layout_text;
      TextView tabTextLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (tabTextLayoutText == null) {
        break missingId;
      }

      return new TabTextLayoutBinding((LinearLayout) rootView, layout, tabTextLayoutText);
    }
    // id is set only once, so the message names tab_text_layout_text whenever this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
