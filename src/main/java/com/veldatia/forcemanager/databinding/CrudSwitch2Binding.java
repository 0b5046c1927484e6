/*
 * Holds typed references to the crud_switch2 layout's two dividers, read-only button and switch.
 * bind needs all four children under a RelativeLayout root and otherwise throws a
 * NullPointerException naming the first id not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class CrudSwitch2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final ImageButton readOnly;

  /**
   * Typed as the AppCompat SwitchCompat; bind fails with ClassCastException if the view with id
   * switch_button is of another class.
   */
  @NonNull
  public final SwitchCompat switchButton;

  private CrudSwitch2Binding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull View dividerCopilot, @NonNull ImageButton readOnly,
      @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.readOnly = readOnly;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudSwitch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudSwitch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent leads to addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.crud_switch2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudSwitch2Binding bind(@NonNull View rootView) {
    int id;
    // Checks divider, divider_copilot, read_only and switch_button in that order and breaks at the
    // first null.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_copilot;
      View dividerCopilot = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopilot == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, throwing ClassCastException for any other root type.
      return new CrudSwitch2Binding((RelativeLayout) rootView, divider, dividerCopilot, readOnly,
          switchButton);
    }
    // id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
