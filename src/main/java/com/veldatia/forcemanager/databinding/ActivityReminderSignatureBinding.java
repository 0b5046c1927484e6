/*
 * Binds the activity_reminder_signature layout: a LinearLayout root with six children, namely two
 * plain containers, a loading RelativeLayout, a toolbar and a no-result row with its text view.
 * Callers get an instance from inflate, which inflates and then calls bind, or from bind on an
 * existing root. bind checks the six ids one after another, and the binding exists only if all of
 * them resolve, so no field ever needs a null check.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityReminderSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyView and widgetNoResultRow are both LinearLayouts with separate ids, and bind requires
   * each of them on its own.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout layoutLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout widgetNoResultRow;

  @NonNull
  public final CustomTextView widgetNoResultRowText;

  private ActivityReminderSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout fragmentContainer,
      @NonNull RelativeLayout layoutLoading, @NonNull Toolbar toolbar,
      @NonNull LinearLayout widgetNoResultRow, @NonNull CustomTextView widgetNoResultRowText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fragmentContainer = fragmentContainer;
    this.layoutLoading = layoutLoading;
    this.toolbar = toolbar;
    this.widgetNoResultRow = widgetNoResultRow;
    this.widgetNoResultRowText = widgetNoResultRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return parent, so the root is added
    // manually below and bind still gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_reminder_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderSignatureBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      // Lookups run in this order; if only layout_loading is absent, the first two succeed and the
      // third breaks with id equal to R.id.layout_loading.
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.widget_no_result_row;
      LinearLayout widgetNoResultRow = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoResultRow == null) {
        break missingId;
      }

      // The text view is looked up from rootView, not from widgetNoResultRow, so bind only
      // requires it to be somewhere below the root and does not check that it sits inside that
      // row.
      id = R.id.widget_no_result_row_text;
      CustomTextView widgetNoResultRowText = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoResultRowText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityReminderSignatureBinding((LinearLayout) rootView, emptyView,
          fragmentContainer, layoutLoading, toolbar, widgetNoResultRow, widgetNoResultRowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
