/*
 * Gives typed access to the views of the row_standard_chat_dana layout, so callers need not look
 * each one up. Both inflate overloads end in bind, and a caller can also pass an already inflated
 * root straight to bind. bind looks up seven child views by id in a fixed order and calls the
 * private constructor only after every lookup has succeeded. If any id is absent, it throws a
 * NullPointerException that names that id instead of returning.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowStandardChatDanaBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, as ViewBinding requires; its type is LinearLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorMessageView;

  @NonNull
  public final CustomTextView errorSendingRetry;

  @NonNull
  public final ImageView overflowMenuButton;

  @NonNull
  public final LinearLayout widgetStandardBackground;

  @NonNull
  public final AppCompatTextView widgetStandardBody;

  @NonNull
  public final CustomImageView widgetStandardImg;

  @NonNull
  public final RelativeLayout widgetStandardLinesContainer;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * passed its null check before it is stored.
   */
  private RowStandardChatDanaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorMessageView, @NonNull CustomTextView errorSendingRetry,
      @NonNull ImageView overflowMenuButton, @NonNull LinearLayout widgetStandardBackground,
      @NonNull AppCompatTextView widgetStandardBody, @NonNull CustomImageView widgetStandardImg,
      @NonNull RelativeLayout widgetStandardLinesContainer) {
    this.rootView = rootView;
    this.errorMessageView = errorMessageView;
    this.errorSendingRetry = errorSendingRetry;
    this.overflowMenuButton = overflowMenuButton;
    this.widgetStandardBackground = widgetStandardBackground;
    this.widgetStandardBody = widgetStandardBody;
    this.widgetStandardImg = widgetStandardImg;
    this.widgetStandardLinesContainer = widgetStandardLinesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStandardChatDanaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStandardChatDanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach stays
    // false and the view is added below instead; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_standard_chat_dana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStandardChatDanaBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed lookup breaks out of the block, id still
    // holds the id that was not found.
    int id;
    // Every break jumps past the return to the throw below; the lookup order decides which missing
    // id is reported when several are absent.
    missingId: {
      id = R.id.errorMessageView;
      LinearLayout errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.errorSendingRetry;
      CustomTextView errorSendingRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorSendingRetry == null) {
        break missingId;
      }

      id = R.id.overflow_menu_button;
      ImageView overflowMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenuButton == null) {
        break missingId;
      }

      id = R.id.widget_standard_background;
      LinearLayout widgetStandardBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardBackground == null) {
        break missingId;
      }

      id = R.id.widget_standard_body;
      AppCompatTextView widgetStandardBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardBody == null) {
        break missingId;
      }

      id = R.id.widget_standard_img;
      CustomImageView widgetStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardImg == null) {
        break missingId;
      }

      id = R.id.widget_standard_lines_container;
      RelativeLayout widgetStandardLinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardLinesContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new RowStandardChatDanaBinding((LinearLayout) rootView, errorMessageView,
          errorSendingRetry, overflowMenuButton, widgetStandardBackground, widgetStandardBody,
          widgetStandardImg, widgetStandardLinesContainer);
    }
    // Converts the numeric id into its package:type/entry resource name; for example, a missing
    // widget_standard_body gives a message ending in widget_standard_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
