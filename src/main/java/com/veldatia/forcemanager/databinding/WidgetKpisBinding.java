/*
 * Binds the widget_kpis layout, rooted at a CardView, to typed fields. The fields cover the title,
 * two progress bars, an empty-goals view, a user statistics widget, a row of bottom buttons and
 * the content containers. inflate builds the view tree and passes its root to bind. bind checks
 * eleven required children in a fixed order and throws NullPointerException naming the first one
 * absent. The binding is built only after every check passes, so no public field is null and all
 * of them come from one inflated tree.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.UserStatisticsWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetKpisBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout emptyGoalsView;

  /**
   * Typed as a plain View, so bind accepts any view class found under this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarLite;

  @NonNull
  public final CustomTextView tvAddGoal;

  @NonNull
  public final CustomTextView tvShowAllText;

  @NonNull
  public final CustomTextView tvWidgetKpisTitle;

  @NonNull
  public final LinearLayout vgBottomButtons;

  @NonNull
  public final UserStatisticsWidget vgUserStatistics;

  @NonNull
  public final RelativeLayout vgWidgetKpi;

  @NonNull
  public final LinearLayout vgWidgetKpisContent;

  /**
   * Private and called only from bind, after every one of the eleven children has passed its null
   * check.
   */
  private WidgetKpisBinding(@NonNull CardView rootView, @NonNull LinearLayout emptyGoalsView,
      @NonNull View line, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarLite,
      @NonNull CustomTextView tvAddGoal, @NonNull CustomTextView tvShowAllText,
      @NonNull CustomTextView tvWidgetKpisTitle, @NonNull LinearLayout vgBottomButtons,
      @NonNull UserStatisticsWidget vgUserStatistics, @NonNull RelativeLayout vgWidgetKpi,
      @NonNull LinearLayout vgWidgetKpisContent) {
    this.rootView = rootView;
    this.emptyGoalsView = emptyGoalsView;
    this.line = line;
    this.progressBar = progressBar;
    this.progressBarLite = progressBarLite;
    this.tvAddGoal = tvAddGoal;
    this.tvShowAllText = tvShowAllText;
    this.tvWidgetKpisTitle = tvWidgetKpisTitle;
    this.vgBottomButtons = vgBottomButtons;
    this.vgUserStatistics = vgUserStatistics;
    this.vgWidgetKpi = vgWidgetKpi;
    this.vgWidgetKpisContent = vgWidgetKpisContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetKpisBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetKpisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's CardView root and not the
    // parent, which is what bind needs. When a parent is given it still provides layout params.
    View root = inflater.inflate(R.layout.widget_kpis, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetKpisBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // id is overwritten before each lookup, so after a break it holds the first missing ID in
    // check order. For example, if both progressBarLite and vg_widget_kpi are absent,
    // progressBarLite is reported.
    missingId: {
      id = R.id.empty_goals_view;
      LinearLayout emptyGoalsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyGoalsView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The typed lookups throw ClassCastException if the view under the ID has another class. The
      // line lookup above cannot fail this way, since it asks only for a View.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLite;
      ProgressBar progressBarLite = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLite == null) {
        break missingId;
      }

      id = R.id.tv_add_goal;
      CustomTextView tvAddGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGoal == null) {
        break missingId;
      }

      id = R.id.tv_show_all_text;
      CustomTextView tvShowAllText = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllText == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpis_title;
      CustomTextView tvWidgetKpisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpisTitle == null) {
        break missingId;
      }

      id = R.id.vg_bottom_buttons;
      LinearLayout vgBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomButtons == null) {
        break missingId;
      }

      id = R.id.vg_user_statistics;
      // UserStatisticsWidget is found like any other child. A view of a different class under
      // vg_user_statistics fails here with ClassCastException.
      UserStatisticsWidget vgUserStatistics = ViewBindings.findChildViewById(rootView, id);
      if (vgUserStatistics == null) {
        break missingId;
      }

      id = R.id.vg_widget_kpi;
      RelativeLayout vgWidgetKpi = ViewBindings.findChildViewById(rootView, id);
      if (vgWidgetKpi == null) {
        break missingId;
      }

      id = R.id.vg_widget_kpis_content;
      LinearLayout vgWidgetKpisContent = ViewBindings.findChildViewById(rootView, id);
      if (vgWidgetKpisContent == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups pass. A root of another type throws
      // ClassCastException here.
      return new WidgetKpisBinding((CardView) rootView, emptyGoalsView, line, progressBar,
          progressBarLite, tvAddGoal, tvShowAllText, tvWidgetKpisTitle, vgBottomButtons,
          vgUserStatistics, vgWidgetKpi, vgWidgetKpisContent);
    }
    // getResourceName converts the numeric ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
