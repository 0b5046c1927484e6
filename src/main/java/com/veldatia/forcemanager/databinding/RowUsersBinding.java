/*
 * Gives typed access to the views of the row_users layout, whose root is a LinearLayout. Callers
 * inflate it through an inflate overload or pass an existing root to bind, and both paths end in
 * bind. bind looks up ten child views by id in a fixed order and calls the private constructor
 * only when every lookup succeeds. If any lookup fails, it throws a NullPointerException naming
 * the first id in that order that was not found.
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

public final class RowUsersBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewActivity;

  @NonNull
  public final CustomTextView lastTimeActivity;

  @NonNull
  public final RelativeLayout layout;

  /**
   * Uses the same ids, layout_icon and linearLayout3, as RowUploadDocInfoBinding; each lookup
   * searches only under this row's root, so the two layouts do not collide.
   */
  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llTextMediumRight;

  @NonNull
  public final CustomImageView rowUsersIcon;

  @NonNull
  public final CapitalizedTextView textviewName;

  @NonNull
  public final CustomTextView textviewPosition;

  @NonNull
  public final CustomTextView textviewWorking;

  /**
   * Private, so bind is the only caller and all ten arguments have passed their null checks before
   * they are stored.
   */
  private RowUsersBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewActivity,
      @NonNull CustomTextView lastTimeActivity, @NonNull RelativeLayout layout,
      @NonNull FrameLayout layoutIcon, @NonNull RelativeLayout linearLayout3,
      @NonNull LinearLayout llTextMediumRight, @NonNull CustomImageView rowUsersIcon,
      @NonNull CapitalizedTextView textviewName, @NonNull CustomTextView textviewPosition,
      @NonNull CustomTextView textviewWorking) {
    this.rootView = rootView;
    this.imageviewActivity = imageviewActivity;
    this.lastTimeActivity = lastTimeActivity;
    this.layout = layout;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llTextMediumRight = llTextMediumRight;
    this.rowUsersIcon = rowUsersIcon;
    this.textviewName = textviewName;
    this.textviewPosition = textviewPosition;
    this.textviewWorking = textviewWorking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params, since attach is false; the addView below
    // attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUsersBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break the code below knows which view was not found.
    int id;
    // Each null result breaks out of this block to the throw, skipping the later lookups and the
    // return.
    missingId: {
      id = R.id.imageview_activity;
      ImageView imageviewActivity = ViewBindings.findChildViewById(rootView, id);
      if (imageviewActivity == null) {
        break missingId;
      }

      id = R.id.last_time_activity;
      CustomTextView lastTimeActivity = ViewBindings.findChildViewById(rootView, id);
      if (lastTimeActivity == null) {
        break missingId;
      }

      id = R.id.layout;
      // The result is cast to RelativeLayout on assignment, so a view of another type under
      // R.id.layout throws ClassCastException rather than breaking out.
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_textMediumRight;
      LinearLayout llTextMediumRight = ViewBindings.findChildViewById(rootView, id);
      if (llTextMediumRight == null) {
        break missingId;
      }

      id = R.id.row_users_icon;
      CustomImageView rowUsersIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowUsersIcon == null) {
        break missingId;
      }

      id = R.id.textview_name;
      CapitalizedTextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_position;
      CustomTextView textviewPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewPosition == null) {
        break missingId;
      }

      id = R.id.textview_working;
      CustomTextView textviewWorking = ViewBindings.findChildViewById(rootView, id);
      if (textviewWorking == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast requires the inflated root to be
      // a LinearLayout.
      return new RowUsersBinding((LinearLayout) rootView, imageviewActivity, lastTimeActivity,
          layout, layoutIcon, linearLayout3, llTextMediumRight, rowUsersIcon, textviewName,
          textviewPosition, textviewWorking);
    }
    // Turns the failing id into its package:type/entry resource name; for example, if only
    // textview_working is absent, the first nine lookups pass and the message ends with
    // textview_working.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
