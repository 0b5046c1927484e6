/*
 * Binds the icon, body text, error panel and retry button of a WidgetStandardDanaChat, and sends
 * taps on the retry button to its onErrorSendingRetryClicked. The retry view is kept privately so
 * unbind can detach its listener, while the other fields are only nulled.
 */
package com.veldatia.forcemanager.ui.widget.standard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class WidgetStandardDanaChat_ViewBinding implements Unbinder {
  private WidgetStandardDanaChat target;

  private View errorRetryView;

  public WidgetStandardDanaChat_ViewBinding(WidgetStandardDanaChat target) {
    this(target, target);
  }

  public WidgetStandardDanaChat_ViewBinding(WidgetStandardDanaChat target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.widget_standard_img, "field 'mIcon'", CustomImageView.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.widget_standard_body, "field 'mBody'", AppCompatTextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorMessageView, "field 'errorView'", LinearLayout.class);
    // One view serves as both field and click source, so its description names both and shows up
    // in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.errorSendingRetry, "field 'errorRetry' and method 'onErrorSendingRetryClicked'");
    target.errorRetry = Utils.castView(view, R.id.errorSendingRetry, "field 'errorRetry'", CustomTextView.class);
    errorRetryView = view;
    // The listener captures target, which keeps the widget reachable until unbind detaches it. The
    // debouncing base drops repeat taps that arrive before the current one finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorSendingRetryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetStandardDanaChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mBody = null;
    target.errorView = null;
    target.errorRetry = null;

    errorRetryView.setOnClickListener(null);
    errorRetryView = null;
  }
}
