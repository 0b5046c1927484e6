/*
 * Binds the widget_detail_goal layout, whose root is a NestedScrollView, to eight typed child
 * views. inflate creates the tree and passes its root to bind. bind resolves the assignment,
 * category, creator, description, layout, periodicity, responsible and type views by id in that
 * order, and builds an instance only when all eight were found. Otherwise it stops at the first
 * absent id and throws with that id's resource name, so code holding an instance can use every
 * field without null checks.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;

public final class WidgetDetailGoalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UITextValue widgetDetailGoalAssignment;

  @NonNull
  public final UITextValue widgetDetailGoalCategory;

  @NonNull
  public final UIEntityValue widgetDetailGoalCreator;

  /**
   * The only field typed as HtmlTextView; the view behind widget_detail_goal_description must be
   * of that class or bind fails at its lookup.
   */
  @NonNull
  public final HtmlTextView widgetDetailGoalDescription;

  @NonNull
  public final LinearLayout widgetDetailGoalLayout;

  @NonNull
  public final UITextValue widgetDetailGoalPeriodicity;

  @NonNull
  public final UIEntityValue widgetDetailGoalResponsible;

  @NonNull
  public final UITextValue widgetDetailGoalType;

  /**
   * Private, so bind is the only way in. Parameters follow the id order used there, and the two
   * UIEntityValue and four UITextValue arguments can be swapped without a compile error.
   */
  private WidgetDetailGoalBinding(@NonNull NestedScrollView rootView,
      @NonNull UITextValue widgetDetailGoalAssignment,
      @NonNull UITextValue widgetDetailGoalCategory,
      @NonNull UIEntityValue widgetDetailGoalCreator,
      @NonNull HtmlTextView widgetDetailGoalDescription,
      @NonNull LinearLayout widgetDetailGoalLayout, @NonNull UITextValue widgetDetailGoalPeriodicity,
      @NonNull UIEntityValue widgetDetailGoalResponsible, @NonNull UITextValue widgetDetailGoalType) {
    this.rootView = rootView;
    this.widgetDetailGoalAssignment = widgetDetailGoalAssignment;
    this.widgetDetailGoalCategory = widgetDetailGoalCategory;
    this.widgetDetailGoalCreator = widgetDetailGoalCreator;
    this.widgetDetailGoalDescription = widgetDetailGoalDescription;
    this.widgetDetailGoalLayout = widgetDetailGoalLayout;
    this.widgetDetailGoalPeriodicity = widgetDetailGoalPeriodicity;
    this.widgetDetailGoalResponsible = widgetDetailGoalResponsible;
    this.widgetDetailGoalType = widgetDetailGoalType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root returned by getRoot is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here because true would make the inflater return the parent, and
    // bind would then search from the wrong view and cast it to NestedScrollView.
    View root = inflater.inflate(R.layout.widget_detail_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailGoalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With two views absent, say category and type, the break happens at category because it is
    // checked second, and type is never looked up.
    missingId: {
      id = R.id.widget_detail_goal_assignment;
      UITextValue widgetDetailGoalAssignment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalAssignment == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_category;
      UITextValue widgetDetailGoalCategory = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalCategory == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_creator;
      UIEntityValue widgetDetailGoalCreator = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalCreator == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_description;
      HtmlTextView widgetDetailGoalDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalDescription == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_layout;
      LinearLayout widgetDetailGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_periodicity;
      UITextValue widgetDetailGoalPeriodicity = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalPeriodicity == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_responsible;
      UIEntityValue widgetDetailGoalResponsible = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalResponsible == null) {
        break missingId;
      }

      id = R.id.widget_detail_goal_type;
      UITextValue widgetDetailGoalType = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGoalType == null) {
        break missingId;
      }

      // Reached only after all eight checks passed; a root that is not a NestedScrollView throws a
      // ClassCastException here.
      return new WidgetDetailGoalBinding((NestedScrollView) rootView, widgetDetailGoalAssignment,
          widgetDetailGoalCategory, widgetDetailGoalCreator, widgetDetailGoalDescription,
          widgetDetailGoalLayout, widgetDetailGoalPeriodicity, widgetDetailGoalResponsible,
          widgetDetailGoalType);
    }
    // Converts the failing numeric id into its package:id/entry name for the message, for example
    // one ending in id/widget_detail_goal_category.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
