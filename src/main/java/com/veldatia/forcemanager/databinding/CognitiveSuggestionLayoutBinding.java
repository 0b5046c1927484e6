/*
 * Binds cognitive_suggestion_layout, a LinearLayout with a marquee add text, a text and a title.
 * bind searches three children in the order add_text, text, title and fails on the first one
 * absent; snackLayout is not searched because it is the root itself. Both inflate variants end in
 * bind, so callers get either a complete holder or an exception.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;

public final class CognitiveSuggestionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CapitalizedMarqueeTextView addText;

  /**
   * This is the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout snackLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private CognitiveSuggestionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CapitalizedMarqueeTextView addText, @NonNull LinearLayout snackLayout,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.addText = addText;
    this.snackLayout = snackLayout;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CognitiveSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CognitiveSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cognitive_suggestion_layout, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CognitiveSuggestionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_text;
      CapitalizedMarqueeTextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no ID is recorded here. A mismatched root type
      // throws ClassCastException instead of the missing-view error.
      LinearLayout snackLayout = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CognitiveSuggestionLayoutBinding((LinearLayout) rootView, addText, snackLayout,
          text, title);
    }
    // Resolves the numeric ID to its resource name so the message reads by name; e.g. a missing
    // title yields a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
