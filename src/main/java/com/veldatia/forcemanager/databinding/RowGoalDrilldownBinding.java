/*
 * Binds the row_goal_drilldown layout, whose root is a LinearLayout. It exposes an icon, a header
 * text, four numbered field texts, a RelativeLayout, two LinearLayouts and a divider. inflate
 * produces the root and hands it to bind. bind looks up the ten children by id in field order and
 * returns a binding only when all ten are found; otherwise it throws a NullPointerException naming
 * the first missing id.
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

public final class RowGoalDrilldownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomTextView tvDrilldownHeader;

  /**
   * This is the first of four numbered field texts. bind looks them up in order 1 to 4, so if
   * several are missing, the lowest number is the one reported.
   */
  @NonNull
  public final CustomTextView tvGoalDrilldownField1;

  @NonNull
  public final CustomTextView tvGoalDrilldownField2;

  @NonNull
  public final CustomTextView tvGoalDrilldownField3;

  @NonNull
  public final CustomTextView tvGoalDrilldownField4;

  @NonNull
  public final RelativeLayout vgDrilldownBody;

  @NonNull
  public final LinearLayout vgLeftColumn;

  @NonNull
  public final LinearLayout vgRightColumn;

  /**
   * This field is typed only as View, so any view class at view_divider satisfies the lookup.
   * Every other field here needs its exact declared class.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private: instances come only from bind, once every child has been found.
   */
  private RowGoalDrilldownBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull CustomTextView tvDrilldownHeader, @NonNull CustomTextView tvGoalDrilldownField1,
      @NonNull CustomTextView tvGoalDrilldownField2, @NonNull CustomTextView tvGoalDrilldownField3,
      @NonNull CustomTextView tvGoalDrilldownField4, @NonNull RelativeLayout vgDrilldownBody,
      @NonNull LinearLayout vgLeftColumn, @NonNull LinearLayout vgRightColumn,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDrilldownHeader = tvDrilldownHeader;
    this.tvGoalDrilldownField1 = tvGoalDrilldownField1;
    this.tvGoalDrilldownField2 = tvGoalDrilldownField2;
    this.tvGoalDrilldownField3 = tvGoalDrilldownField3;
    this.tvGoalDrilldownField4 = tvGoalDrilldownField4;
    this.vgDrilldownBody = vgDrilldownBody;
    this.vgLeftColumn = vgLeftColumn;
    this.vgRightColumn = vgRightColumn;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGoalDrilldownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The root has no layout params from a parent until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGoalDrilldownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the returned view, and the parent still
    // supplies layout params. The attach step below calls addView on parent, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_goal_drilldown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGoalDrilldownBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    int id;
    // id always holds the id being searched for. Breaking out of this block on the first miss
    // carries that id to the error path. For example, if iv_icon and tv_drilldown_header are found
    // but tv_goal_drilldown_field1 is not, the message names field1.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_drilldown_header;
      CustomTextView tvDrilldownHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDrilldownHeader == null) {
        break missingId;
      }

      id = R.id.tv_goal_drilldown_field1;
      CustomTextView tvGoalDrilldownField1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalDrilldownField1 == null) {
        break missingId;
      }

      id = R.id.tv_goal_drilldown_field2;
      CustomTextView tvGoalDrilldownField2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalDrilldownField2 == null) {
        break missingId;
      }

      id = R.id.tv_goal_drilldown_field3;
      CustomTextView tvGoalDrilldownField3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalDrilldownField3 == null) {
        break missingId;
      }

      id = R.id.tv_goal_drilldown_field4;
      CustomTextView tvGoalDrilldownField4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalDrilldownField4 == null) {
        break missingId;
      }

      id = R.id.vg_drilldown_body;
      RelativeLayout vgDrilldownBody = ViewBindings.findChildViewById(rootView, id);
      if (vgDrilldownBody == null) {
        break missingId;
      }

      id = R.id.vg_left_column;
      LinearLayout vgLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (vgLeftColumn == null) {
        break missingId;
      }

      id = R.id.vg_right_column;
      LinearLayout vgRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (vgRightColumn == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all ten ids resolved.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException here.
      return new RowGoalDrilldownBinding((LinearLayout) rootView, ivIcon, tvDrilldownHeader,
          tvGoalDrilldownField1, tvGoalDrilldownField2, tvGoalDrilldownField3, tvGoalDrilldownField4,
          vgDrilldownBody, vgLeftColumn, vgRightColumn, viewDivider);
    }
    // getResourceName gives the full package:id/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
