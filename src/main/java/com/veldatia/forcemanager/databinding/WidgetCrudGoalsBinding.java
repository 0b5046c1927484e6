/*
 * Gives typed access to the views of R.layout.widget_crud_goals. bind looks up five required
 * children by id, in order, and uses the root itself as placeHolder. If a child is absent, bind
 * throws, naming the first one missing. inflate builds the tree and passes its root to bind, so
 * both entry points run the same checks.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudGoalTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetCrudGoalsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as placeHolder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView goalCustomName;

  @NonNull
  public final CustomTextView goalDescription;

  @NonNull
  public final CrudValueListView goalPeriodicity;

  @NonNull
  public final CrudGoalTypeValueList goalType;

  @NonNull
  public final CrudTextView goalValue;

  /**
   * Set from the root in bind, not looked up, so it is the view getRoot() returns.
   */
  @NonNull
  public final LinearLayout placeHolder;

  /**
   * Private, so every instance comes from bind with all references present. goalCustomName and
   * goalValue are both CrudTextView, so their order must match bind's call.
   */
  private WidgetCrudGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView goalCustomName, @NonNull CustomTextView goalDescription,
      @NonNull CrudValueListView goalPeriodicity, @NonNull CrudGoalTypeValueList goalType,
      @NonNull CrudTextView goalValue, @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.goalCustomName = goalCustomName;
    this.goalDescription = goalDescription;
    this.goalPeriodicity = goalPeriodicity;
    this.goalType = goalType;
    this.goalValue = goalValue;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container and supply its layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then adds the root by hand, so the result is rooted at this layout.
   * attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static WidgetCrudGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_crud_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudGoalsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.goalCustomName;
      CrudTextView goalCustomName = ViewBindings.findChildViewById(rootView, id);
      if (goalCustomName == null) {
        break missingId;
      }

      id = R.id.goalDescription;
      // Cast to CustomTextView on assignment: a view with this id but another class throws
      // ClassCastException.
      CustomTextView goalDescription = ViewBindings.findChildViewById(rootView, id);
      if (goalDescription == null) {
        break missingId;
      }

      id = R.id.goalPeriodicity;
      CrudValueListView goalPeriodicity = ViewBindings.findChildViewById(rootView, id);
      if (goalPeriodicity == null) {
        break missingId;
      }

      id = R.id.goalType;
      CrudGoalTypeValueList goalType = ViewBindings.findChildViewById(rootView, id);
      // Example: if the first three views are found but goalType is absent, id stays
      // R.id.goalType, goalValue is never checked, and the message names goalType.
      if (goalType == null) {
        break missingId;
      }

      id = R.id.goalValue;
      CrudTextView goalValue = ViewBindings.findChildViewById(rootView, id);
      if (goalValue == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is cast directly. This throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout placeHolder = (LinearLayout) rootView;

      // rootView and placeHolder are passed as the same object.
      return new WidgetCrudGoalsBinding((LinearLayout) rootView, goalCustomName, goalDescription,
          goalPeriodicity, goalType, goalValue, placeHolder);
    }
    // Reached only by a break. getResourceName turns the id into package:id/entry form for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
