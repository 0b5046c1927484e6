/*
 * Binds row_sales_order, a LinearLayout root, to twelve typed children: three ImageView fields,
 * two layout containers, a plain View named stateLine and six CustomTextView fields. Both inflate
 * overloads end in bind. bind resolves each ID below the root in declaration order and passes all
 * twelve views to the private constructor. If a child is absent, bind throws a
 * NullPointerException for the first one missing.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowSalesOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The icon ID is also bound by RowNotificationBinding. Because each lookup searches only below
   * its own root, the two bindings never pick up each other's icon.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageviewFollow;

  /**
   * Typed RelativeLayout here, while RowProductListBinding binds the same layout_icon ID as a
   * FrameLayout. Each binding casts only the view found under its own root, so the two types never
   * meet.
   */
  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Declared as a plain View, so any view class under state_line passes the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View stateLine;

  @NonNull
  public final CustomTextView textviewAmount;

  @NonNull
  public final CustomTextView textviewOpportunity;

  @NonNull
  public final CustomTextView textviewReference;

  @NonNull
  public final CustomTextView textviewResponsible;

  @NonNull
  public final CustomTextView textviewSalesOrderNumber;

  @NonNull
  public final CustomTextView textviewState;

  /**
   * Reached only from bind once all twelve children are known to be non-null.
   */
  private RowSalesOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconNoSync, @NonNull ImageView imageviewFollow,
      @NonNull RelativeLayout layoutIcon, @NonNull LinearLayout linearLayout6,
      @NonNull View stateLine, @NonNull CustomTextView textviewAmount,
      @NonNull CustomTextView textviewOpportunity, @NonNull CustomTextView textviewReference,
      @NonNull CustomTextView textviewResponsible,
      @NonNull CustomTextView textviewSalesOrderNumber, @NonNull CustomTextView textviewState) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.imageviewFollow = imageviewFollow;
    this.layoutIcon = layoutIcon;
    this.linearLayout6 = linearLayout6;
    this.stateLine = stateLine;
    this.textviewAmount = textviewAmount;
    this.textviewOpportunity = textviewOpportunity;
    this.textviewReference = textviewReference;
    this.textviewResponsible = textviewResponsible;
    this.textviewSalesOrderNumber = textviewSalesOrderNumber;
    this.textviewState = textviewState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's layout parameters during inflation but is attached to only
   * afterwards. attachToParent set to true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static RowSalesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sales_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A labeled block carries every lookup: id is reassigned before each findChildViewById call, and
   * a null result breaks out with id naming that view. The lookups that follow are skipped. A
   * found view of the wrong class throws ClassCastException at its assignment instead of breaking.
   */
  @NonNull
  public static RowSalesOrderBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.imageview_follow;
      ImageView imageviewFollow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFollow == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.state_line;
      View stateLine = ViewBindings.findChildViewById(rootView, id);
      if (stateLine == null) {
        break missingId;
      }

      id = R.id.textview_amount;
      CustomTextView textviewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textviewAmount == null) {
        break missingId;
      }

      id = R.id.textview_opportunity;
      CustomTextView textviewOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunity == null) {
        break missingId;
      }

      id = R.id.textview_reference;
      CustomTextView textviewReference = ViewBindings.findChildViewById(rootView, id);
      if (textviewReference == null) {
        break missingId;
      }

      id = R.id.textview_responsible;
      CustomTextView textviewResponsible = ViewBindings.findChildViewById(rootView, id);
      if (textviewResponsible == null) {
        break missingId;
      }

      id = R.id.textview_salesOrderNumber;
      CustomTextView textviewSalesOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewSalesOrderNumber == null) {
        break missingId;
      }

      id = R.id.textview_state;
      CustomTextView textviewState = ViewBindings.findChildViewById(rootView, id);
      if (textviewState == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails only after every child
      // was found.
      return new RowSalesOrderBinding((LinearLayout) rootView, icon, iconNoSync, imageviewFollow,
          layoutIcon, linearLayout6, stateLine, textviewAmount, textviewOpportunity,
          textviewReference, textviewResponsible, textviewSalesOrderNumber, textviewState);
    }
    // Produces the full resource name of the missing view, such as
    // "com.veldatia.forcemanager:id/icon_no_sync".
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix and the resource name are joined without a separator beyond the prefix's trailing
    // space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
