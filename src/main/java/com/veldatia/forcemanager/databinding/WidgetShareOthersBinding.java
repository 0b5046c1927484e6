/*
 * Binds R.layout.widget_share_others, whose root is a SelectShareWidget holding a LinearLayout and
 * three ShareEntityWidget children. bind looks up the four children in order and throws a
 * NullPointerException naming the first id it cannot find. Only after all four are found does it
 * cast the root, which it stores both as rootView and as widgetShareOthers. Both inflate overloads
 * end in bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.SelectShareWidget;
import com.veldatia.forcemanager.ui.widget.ShareEntityWidget;

public final class WidgetShareOthersBinding implements ViewBinding {
  @NonNull
  private final SelectShareWidget rootView;

  /**
   * Found under the platform id android.R.id.content, not an id from the app's own R class.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ShareEntityWidget textAccountLayout;

  @NonNull
  public final ShareEntityWidget textContactLayout;

  @NonNull
  public final ShareEntityWidget textOwnerLayout;

  /**
   * Holds the same SelectShareWidget object as rootView.
   */
  @NonNull
  public final SelectShareWidget widgetShareOthers;

  private WidgetShareOthersBinding(@NonNull SelectShareWidget rootView,
      @NonNull LinearLayout content, @NonNull ShareEntityWidget textAccountLayout,
      @NonNull ShareEntityWidget textContactLayout, @NonNull ShareEntityWidget textOwnerLayout,
      @NonNull SelectShareWidget widgetShareOthers) {
    this.rootView = rootView;
    this.content = content;
    this.textAccountLayout = textAccountLayout;
    this.textContactLayout = textContactLayout;
    this.textOwnerLayout = textOwnerLayout;
    this.widgetShareOthers = widgetShareOthers;
  }

  @Override
  @NonNull
  public SelectShareWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShareOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShareOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the SelectShareWidget itself, as the cast in bind
    // expects.
    View root = inflater.inflate(R.layout.widget_share_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShareOthersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This lookup uses the platform id rather than the app's R. If it is missing, the exception
      // names the platform resource instead of an app one.
      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The three ShareEntityWidget lookups run account, contact, owner. If account and owner were
      // both absent, the message would name textAccountLayout.
      id = R.id.textAccountLayout;
      ShareEntityWidget textAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (textAccountLayout == null) {
        break missingId;
      }

      id = R.id.textContactLayout;
      ShareEntityWidget textContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (textContactLayout == null) {
        break missingId;
      }

      id = R.id.textOwnerLayout;
      ShareEntityWidget textOwnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (textOwnerLayout == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported by id before a wrong root
      // type can throw ClassCastException.
      SelectShareWidget widgetShareOthers = (SelectShareWidget) rootView;

      return new WidgetShareOthersBinding((SelectShareWidget) rootView, content,
          textAccountLayout, textContactLayout, textOwnerLayout, widgetShareOthers);
    }
    // Resolves whichever id caused the break, app or platform, into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
