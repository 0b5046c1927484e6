/*
 * Binds the widget_goals_setup layout, rooted at a NestedScrollView, to typed fields for two
 * UITitle headers, two RecyclerViews, a no-internet row and several text views. inflate creates
 * the view tree and passes its root to bind. bind checks eight required children in a fixed order
 * and throws NullPointerException naming the first one absent. The binding is built only when all
 * eight are found, so every public field holds a view from the same inflated tree.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetGoalsSetupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UITitle currentGoalsTitle;

  @NonNull
  public final CustomTextView learnMore;

  @NonNull
  public final UITitle moreGoalsTitle;

  @NonNull
  public final NoInternetConnectionWidget noInternetRowView;

  @NonNull
  public final RecyclerView recyclerViewGoals;

  @NonNull
  public final RecyclerView recyclerViewKpis;

  @NonNull
  public final CustomTextView supportText;

  @NonNull
  public final CustomTextView title;

  /**
   * Private and called only from bind, after every argument has passed its null check.
   */
  private WidgetGoalsSetupBinding(@NonNull NestedScrollView rootView,
      @NonNull UITitle currentGoalsTitle, @NonNull CustomTextView learnMore,
      @NonNull UITitle moreGoalsTitle, @NonNull NoInternetConnectionWidget noInternetRowView,
      @NonNull RecyclerView recyclerViewGoals, @NonNull RecyclerView recyclerViewKpis,
      @NonNull CustomTextView supportText, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.currentGoalsTitle = currentGoalsTitle;
    this.learnMore = learnMore;
    this.moreGoalsTitle = moreGoalsTitle;
    this.noInternetRowView = noInternetRowView;
    this.recyclerViewGoals = recyclerViewGoals;
    this.recyclerViewKpis = recyclerViewKpis;
    this.supportText = supportText;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGoalsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGoalsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root and not the parent,
    // which is what bind must receive. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.widget_goals_setup, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGoalsSetupBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // id holds the ID of each lookup as it runs, so a break leaves it naming the first missing
    // child. For example, if both learnMore and title are absent, learnMore is reported because it
    // is checked earlier.
    missingId: {
      id = R.id.currentGoalsTitle;
      UITitle currentGoalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentGoalsTitle == null) {
        break missingId;
      }

      id = R.id.learnMore;
      CustomTextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.moreGoalsTitle;
      UITitle moreGoalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreGoalsTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_row_view;
      // A view found under this ID but of another class throws ClassCastException at this
      // assignment, not the missing-view exception.
      NoInternetConnectionWidget noInternetRowView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetRowView == null) {
        break missingId;
      }

      id = R.id.recyclerViewGoals;
      RecyclerView recyclerViewGoals = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGoals == null) {
        break missingId;
      }

      id = R.id.recyclerViewKpis;
      RecyclerView recyclerViewKpis = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKpis == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after every child is found. A root of another
      // type throws ClassCastException here.
      return new WidgetGoalsSetupBinding((NestedScrollView) rootView, currentGoalsTitle, learnMore,
          moreGoalsTitle, noInternetRowView, recyclerViewGoals, recyclerViewKpis, supportText,
          title);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
