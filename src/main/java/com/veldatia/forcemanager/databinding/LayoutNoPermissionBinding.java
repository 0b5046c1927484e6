/*
 * Gives typed access to the no-permission banner: a close button, a text view and the
 * RelativeLayout root, which is exposed both through getRoot and as layoutNoPermission. inflate
 * and bind work as in the other bindings. bind checks the button first and the text second, and it
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutNoPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeNoPermission;

  @NonNull
  public final RelativeLayout layoutNoPermission;

  @NonNull
  public final CustomTextView widgetNoResultRowText;

  private LayoutNoPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeNoPermission, @NonNull RelativeLayout layoutNoPermission,
      @NonNull CustomTextView widgetNoResultRowText) {
    this.rootView = rootView;
    this.closeNoPermission = closeNoPermission;
    this.layoutNoPermission = layoutNoPermission;
    this.widgetNoResultRowText = widgetNoResultRowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is what bind receives; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_no_permission;
      ImageButton closeNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (closeNoPermission == null) {
        break missingId;
      }

      // No lookup is needed: this field is the root itself, so it never takes the missing-view
      // path.
      RelativeLayout layoutNoPermission = (RelativeLayout) rootView;

      // Checked only after the close button was found; id is reassigned first so that a failure
      // here reports this id, not the button's.
      id = R.id.widget_no_result_row_text;
      CustomTextView widgetNoResultRowText = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoResultRowText == null) {
        break missingId;
      }

      return new LayoutNoPermissionBinding((RelativeLayout) rootView, closeNoPermission,
          layoutNoPermission, widgetNoResultRowText);
    }
    // id here is whichever lookup broke out of the block above, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
