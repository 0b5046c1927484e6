/*
 * Binds the views of an email-activity fragment: an options dropdown, summary text, loading and
 * error layouts with their texts and images, and the email and retry buttons. Every view is
 * required and type-checked when the binding is built, so a layout without one of these ids fails
 * right away. No listeners are set, so unbind only nulls the eleven fields once, and any later
 * call throws.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DanaActivityEmailFragment_ViewBinding implements Unbinder {
  private DanaActivityEmailFragment target;

  /**
   * Lookups run in declaration order, so the first missing or mistyped id stops construction, and
   * the fields after it stay unassigned.
   */
  public DanaActivityEmailFragment_ViewBinding(DanaActivityEmailFragment target, View source) {
    this.target = target;

    target.dropdown = Utils.findRequiredViewAsType(source, R.id.dropdownOptions, "field 'dropdown'", Spinner.class);
    target.textSummary = Utils.findRequiredViewAsType(source, R.id.textSummary, "field 'textSummary'", CustomTextView.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'loadingText'", CustomTextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottieLoading, "field 'lottieLoading'", ImageView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
    target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btnEmail, "field 'btnEmail'", CustomButton.class);
    // The field name and the id differ here: btnTryAgain is bound to connectionErrorButton, so
    // renaming one does not rename the other.
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.connectionErrorButton, "field 'btnTryAgain'", CustomButton.class);
    target.emptyErrorImage = Utils.findRequiredViewAsType(source, R.id.emptyErrorImage, "field 'emptyErrorImage'", ImageView.class);
    target.emptyErrorTitle = Utils.findRequiredViewAsType(source, R.id.emptyErrorTitle, "field 'emptyErrorTitle'", CustomTextView.class);
    target.emptyErrorSubtitle = Utils.findRequiredViewAsType(source, R.id.emptyErrorSubtitle, "field 'emptyErrorSubtitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DanaActivityEmailFragment target = this.target;
    // A second unbind throws IllegalStateException because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropdown = null;
    target.textSummary = null;
    target.loadingText = null;
    target.loadingView = null;
    target.lottieLoading = null;
    target.errorView = null;
    target.btnEmail = null;
    target.btnTryAgain = null;
    target.emptyErrorImage = null;
    target.emptyErrorTitle = null;
    target.emptyErrorSubtitle = null;
  }
}
