/*
 * Holds typed references to the views of the row_notification layout, whose root is a
 * RelativeLayout. Both inflate methods inflate the layout and then call bind, and callers holding
 * an already inflated row call bind directly. bind looks up eight child views by ID and passes
 * them, with the root, to the private constructor. A binding is only built once every reference
 * has been found; otherwise bind throws.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowNotificationBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which narrows the type to RelativeLayout instead of
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView date;

  @NonNull
  public final ImageView disclousure;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomImageView iconUser;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final CustomTextView textviewNotifDesc;

  @NonNull
  public final CapitalizedTextView textviewNotifTitle;

  /**
   * Called only from bind, after bind has checked every child argument for null.
   */
  private RowNotificationBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView date,
      @NonNull ImageView disclousure, @NonNull FrameLayout frameLayout, @NonNull ImageView icon,
      @NonNull CustomImageView iconUser, @NonNull LinearLayout linearLayout8,
      @NonNull CustomTextView textviewNotifDesc, @NonNull CapitalizedTextView textviewNotifTitle) {
    this.rootView = rootView;
    this.date = date;
    this.disclousure = disclousure;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.iconUser = iconUser;
    this.linearLayout8 = linearLayout8;
    this.textviewNotifDesc = textviewNotifDesc;
    this.textviewNotifTitle = textviewNotifTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to build the root's layout
   * parameters, and the row stays unattached.
   */
  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only shapes the root's layout
   * parameters. The root is then added by hand when attachToParent is true. Passing true with a
   * null parent throws NullPointerException at addView.
   */
  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is looked up in a fixed order inside a labeled block. id is set before every
   * lookup, so when a lookup returns null and breaks out, id still holds that view's ID. Only the
   * first missing view is reported. findChildViewById searches below rootView, not rootView
   * itself. Each result is cast to its local's declared type, so a child of another class throws
   * ClassCastException.
   */
  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      CustomTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.disclousure;
      ImageView disclousure = ViewBindings.findChildViewById(rootView, id);
      if (disclousure == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_user;
      CustomImageView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.textview_notif_desc;
      CustomTextView textviewNotifDesc = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotifDesc == null) {
        break missingId;
      }

      id = R.id.textview_notif_title;
      CapitalizedTextView textviewNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotifTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout, even when all
      // eight children were found.
      return new RowNotificationBinding((RelativeLayout) rootView, date, disclousure, frameLayout,
          icon, iconUser, linearLayout8, textviewNotifDesc, textviewNotifTitle);
    }
    // The message carries the full resource name, for example
    // "com.veldatia.forcemanager:id/date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
