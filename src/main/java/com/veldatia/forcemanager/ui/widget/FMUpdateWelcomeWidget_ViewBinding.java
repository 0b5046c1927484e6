/*
 * Binder for FMUpdateWelcomeWidget in the ButterKnife style. The constructor looks up the required
 * views, assigns them to the widget's fields, and routes page selection and the two clicks to the
 * widget's handler methods. It keeps references to those views and to the page callback so that
 * unbind can detach them and null the widget's fields. unbind may run only once.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class FMUpdateWelcomeWidget_ViewBinding implements Unbinder {
  private FMUpdateWelcomeWidget target;

  private View pagerCardsView;
  private android.view.View understoodButtonView;
  private android.view.View closeAllView;
  private ViewPager2.OnPageChangeCallback pagerCardsListener;


  /**
   * Uses the widget itself as the view tree to search.
   */
  public FMUpdateWelcomeWidget_ViewBinding(FMUpdateWelcomeWidget target) {
    this(target, target);
  }

  public FMUpdateWelcomeWidget_ViewBinding(final FMUpdateWelcomeWidget target, View source) {
    this.target = target;
    View view;

    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.pager_cards, "field 'pagerCards' and method 'onScrolled'");
    target.pagerCards = Utils.castView(view, R.id.pager_cards, "field 'pagerCards'", ViewPager2.class);
    pagerCardsView = view;

    // Only onPageSelected forwards to the widget; scroll offsets and state changes are ignored.
    pagerCardsListener = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onScrolled(position);
      }
    };
    ((ViewPager2) view).registerOnPageChangeCallback(pagerCardsListener);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", CustomTextView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.number_indicator_spinner_content_cards, "field 'circlePageIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.button_understood, "field 'understoodButton' and method 'onUnderstood'");
    target.understoodButton = Utils.castView(view, R.id.button_understood, "field 'understoodButton'", CustomButton.class);
    understoodButtonView = view;
    // Debouncing listeners call doClick and drop rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnderstood();
      }
    });
    // close_all has no field, only the onClose handler, so just its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.close_all, "method 'onClose'");
    closeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    FMUpdateWelcomeWidget target = this.target;
    // A second unbind finds target null and throws; clearing the field right after the check is
    // what makes that work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching below uses the saved view references, not the widget's fields, so nulling these
    // first does not affect it.
    target.pagerCards = null;
    target.title = null;
    target.text = null;
    target.circlePageIndicator = null;
    target.understoodButton = null;

    ((ViewPager2) pagerCardsView).unregisterOnPageChangeCallback(pagerCardsListener);
    pagerCardsListener = null;
    pagerCardsView = null;

    understoodButtonView.setOnClickListener(null);
    understoodButtonView = null;
    closeAllView.setOnClickListener(null);
    closeAllView = null;
  }
}
