/*
 * Binds a GoalsSetupWidget to its layout. Required views are found by id and stored in the
 * widget's fields, and the learn-more view gets a click listener that calls the widget's onClick.
 * All binding happens in the constructor. Unbind may run only once; it clears the fields and
 * detaches that listener.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class GoalsSetupWidget_ViewBinding implements Unbinder {
  private GoalsSetupWidget target;

  /**
   * Held here, apart from target.learnMoreButton, so unbind can still remove the click listener
   * after the widget's fields are cleared.
   */
  private View learnMoreView;

  public GoalsSetupWidget_ViewBinding(GoalsSetupWidget target) {
    this(target, target);
  }

  public GoalsSetupWidget_ViewBinding(GoalsSetupWidget target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.supportText = Utils.findRequiredViewAsType(source, R.id.support_text, "field 'supportText'", CustomTextView.class);
    target.recyclerViewGoals = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoals, "field 'recyclerViewGoals'", RecyclerView.class);
    target.recyclerViewKpis = Utils.findRequiredViewAsType(source, R.id.recyclerViewKpis, "field 'recyclerViewKpis'", RecyclerView.class);
    target.activeGoalsTitle = Utils.findRequiredViewAsType(source, R.id.currentGoalsTitle, "field 'activeGoalsTitle'", UITitle.class);
    target.moreGoalsTitle = Utils.findRequiredViewAsType(source, R.id.moreGoalsTitle, "field 'moreGoalsTitle'", UITitle.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // handler. castView then checks that it is a CustomTextView and throws IllegalStateException
    // if it is not.
    view = Utils.findRequiredView(source, R.id.learnMore, "field 'learnMoreButton' and method 'onClick'");
    target.learnMoreButton = Utils.castView(view, R.id.learnMore, "field 'learnMoreButton'", CustomTextView.class);
    learnMoreView = view;
    // The debouncing listener drops taps that arrive before its re-enable step runs on the main
    // thread, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.noInternetRowView = Utils.findRequiredViewAsType(source, R.id.no_internet_row_view, "field 'noInternetRowView'", NoInternetConnectionWidget.class);
  }

  @Override
  public void unbind() {
    GoalsSetupWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.supportText = null;
    target.recyclerViewGoals = null;
    target.recyclerViewKpis = null;
    target.activeGoalsTitle = null;
    target.moreGoalsTitle = null;
    target.learnMoreButton = null;
    target.noInternetRowView = null;

    // Without this, the view would keep a listener that still holds a reference to the widget.
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
