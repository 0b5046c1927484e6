/*
 * Binds the crud_multiple_entity_no_chip_find_time layout, rooted in a LinearLayout, to typed
 * non-null fields. Inflation goes through bind, which checks four children by id. bind reuses the
 * root itself for the layout field instead of searching for it. The holder is built only when
 * every lookup succeeds; otherwise a NullPointerException names the first missing id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudMultipleEntityNoChipFindTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CrudButton findBtn;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView textFind;

  private CrudMultipleEntityNoChipFindTimeBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull CrudButton findBtn, @NonNull LinearLayout layout,
      @NonNull View separator, @NonNull CustomTextView textFind) {
    this.rootView = rootView;
    this.divider = divider;
    this.findBtn = findBtn;
    this.layout = layout;
    this.separator = separator;
    this.textFind = textFind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudMultipleEntityNoChipFindTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudMultipleEntityNoChipFindTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only provides layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.crud_multiple_entity_no_chip_find_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudMultipleEntityNoChipFindTimeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.divider;
      // Lookups run in field order beneath the root and stop at the first miss. With both divider
      // and separator absent, only divider is reported.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.findBtn;
      CrudButton findBtn = ViewBindings.findChildViewById(rootView, id);
      if (findBtn == null) {
        break missingId;
      }

      // The root itself is the layout, so it is neither looked up nor able to be reported missing.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_find;
      CustomTextView textFind = ViewBindings.findChildViewById(rootView, id);
      if (textFind == null) {
        break missingId;
      }

      // The same root is passed twice, so getRoot() and the layout field always refer to one
      // object.
      return new CrudMultipleEntityNoChipFindTimeBinding((LinearLayout) rootView, divider, findBtn,
          layout, separator, textFind);
    }
    // Converts the failed id, still held in id, to its package-qualified resource name, e.g. one
    // ending in id/text_find, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
