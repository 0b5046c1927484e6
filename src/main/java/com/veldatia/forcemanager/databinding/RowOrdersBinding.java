/*
 * Gives typed access to the views of the row_orders layout, a LinearLayout row with two icons, two
 * framed areas, an inner LinearLayout and four text views. Both inflate overloads create the tree
 * and delegate to bind. bind finds the nine children by id in a fixed order and stops at the first
 * absent one with a NullPointerException that names it. A returned binding therefore holds every
 * child, and all of them are non-null.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final FrameLayout identification;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CustomTextView textviewOrderComp;

  @NonNull
  public final CustomTextView textviewOrderDate;

  @NonNull
  public final CapitalizedTextView textviewOrderPrice;

  @NonNull
  public final CapitalizedTextView textviewOrderTitle;

  /**
   * Private, so a binding exists only after bind has located each view.
   */
  private RowOrdersBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconNoSync, @NonNull FrameLayout identification,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout linearLayout3,
      @NonNull CustomTextView textviewOrderComp, @NonNull CustomTextView textviewOrderDate,
      @NonNull CapitalizedTextView textviewOrderPrice,
      @NonNull CapitalizedTextView textviewOrderTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.identification = identification;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.textviewOrderComp = textviewOrderComp;
    this.textviewOrderDate = textviewOrderDate;
    this.textviewOrderPrice = textviewOrderPrice;
    this.textviewOrderTitle = textviewOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce layout params for it. The root is attached
    // by hand, because attach set to true would return parent instead of the root that bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrdersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so the break that follows a failure leaves that
    // id behind. For example, if textview_order_date is absent, the six earlier lookups succeed
    // and the message ends with package:id/textview_order_date.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.identification;
      FrameLayout identification = ViewBindings.findChildViewById(rootView, id);
      if (identification == null) {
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

      // The lookup result is cast to the declared type of the variable, so a view of another class
      // at this id throws ClassCastException instead of the missing-view error. The same holds for
      // the CapitalizedTextView lookups below.
      id = R.id.textview_order_comp;
      CustomTextView textviewOrderComp = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrderComp == null) {
        break missingId;
      }

      id = R.id.textview_order_date;
      CustomTextView textviewOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrderDate == null) {
        break missingId;
      }

      id = R.id.textview_order_price;
      CapitalizedTextView textviewOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrderPrice == null) {
        break missingId;
      }

      id = R.id.textview_order_title;
      CapitalizedTextView textviewOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrderTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new RowOrdersBinding((LinearLayout) rootView, icon, iconNoSync, identification,
          layoutIcon, linearLayout3, textviewOrderComp, textviewOrderDate, textviewOrderPrice,
          textviewOrderTitle);
    }
    // Only reached through a break; later lookups are skipped, so just one missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
