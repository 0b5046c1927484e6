/*
 * Binds the address suggestion row layout to typed references to its five required child views:
 * two text views, an image, a frame and a linear container. Both inflate overloads inflate
 * row_address_suggestion and pass the detached root to bind, and bind can also be called directly
 * on a root inflated elsewhere. bind looks up each id in a fixed order and throws on the first one
 * it cannot find. A binding is therefore built only when every field is set, and its root is the
 * LinearLayout given to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowAddressSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView addressSubtext;

  @NonNull
  public final CustomTextView addressText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  private RowAddressSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView addressSubtext, @NonNull CustomTextView addressText,
      @NonNull ImageView icon, @NonNull FrameLayout layoutIcon,
      @NonNull LinearLayout linearLayout3) {
    this.rootView = rootView;
    this.addressSubtext = addressSubtext;
    this.addressText = addressText;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddressSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the row gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddressSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent is used only to build layout params. When
    // attaching, LayoutInflater returns the parent instead of the row, so attaching by hand keeps
    // the row's own root for bind.
    View root = inflater.inflate(R.layout.row_address_suggestion, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddressSuggestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.address_subtext;
      CustomTextView addressSubtext = ViewBindings.findChildViewById(rootView, id);
      if (addressSubtext == null) {
        break missingId;
      }

      id = R.id.address_text;
      CustomTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new RowAddressSuggestionBinding((LinearLayout) rootView, addressSubtext, addressText,
          icon, layoutIcon, linearLayout3);
    }
    // id still holds the id of the lookup that failed. For example, if address_subtext is found
    // but address_text is not, the message carries address_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
