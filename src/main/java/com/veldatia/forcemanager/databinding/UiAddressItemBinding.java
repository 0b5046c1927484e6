/*
 * Binds the ui_address_item layout: a RelativeLayout root with two CustomTextView children, an
 * edit image and a radio button. inflate creates the tree and delegates to bind. bind checks the
 * four children in the order UIBigTitle, UIText, edit, radioButton and stops at the first one
 * missing. The holder exposes the root twice, through getRoot and as the public container field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiAddressItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView UIBigTitle;

  @NonNull
  public final CustomTextView UIText;

  /**
   * Same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final RadioButton radioButton;

  private UiAddressItemBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView UIBigTitle,
      @NonNull CustomTextView UIText, @NonNull RelativeLayout container, @NonNull ImageView edit,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.UIBigTitle = UIBigTitle;
    this.UIText = UIText;
    this.container = container;
    this.edit = edit;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent; parent only
    // supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.ui_address_item, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAddressItemBinding bind(@NonNull View rootView) {
    int id;
    // ids are tried in field order and id is overwritten before each lookup. The thrown message
    // therefore names the first absent child, even when later ones are missing too.
    missingId: {
      id = R.id.UIBigTitle;
      CustomTextView UIBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (UIBigTitle == null) {
        break missingId;
      }

      id = R.id.UIText;
      CustomTextView UIText = ViewBindings.findChildViewById(rootView, id);
      if (UIText == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout raises
      // ClassCastException only after both text views are found, and before edit or radioButton
      // are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new UiAddressItemBinding((RelativeLayout) rootView, UIBigTitle, UIText, container,
          edit, radioButton);
    }
    // Example: with both text views and edit present but no radioButton child, id is
    // R.id.radioButton and getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
