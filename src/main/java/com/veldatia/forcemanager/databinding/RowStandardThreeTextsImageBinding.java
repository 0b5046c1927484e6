/*
 * Gives typed access to the views of the row_standard_three_texts_image layout, including two
 * nested layouts that are exposed through their own binding types. The inflate overloads inflate
 * the layout and pass the root to bind, which looks up eleven child views by id in a fixed order.
 * Each of the two nested roots is handed to that nested type's bind, and the resulting binding is
 * stored instead of the raw view. Only when every lookup succeeds does bind call the private
 * constructor. Otherwise it throws a NullPointerException naming the first id in lookup order that
 * was not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowStandardThreeTextsImageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetStandardBackground;

  @NonNull
  public final AppCompatTextView widgetStandardBody;

  @NonNull
  public final CustomTextView widgetStandardDate;

  @NonNull
  public final CustomImageView widgetStandardImg;

  @NonNull
  public final RelativeLayout widgetStandardLinesContainer;

  /**
   * Holds the binding of the nested layout rather than the container view, so callers reach the
   * nested views through it.
   */
  @NonNull
  public final NewRowsSeparatorBinding widgetStandardNewRowsSeparator;

  /**
   * Built the same way as the field above, through RowSeparatorBinding.bind on the view found
   * under widget_standard_row_separator.
   */
  @NonNull
  public final RowSeparatorBinding widgetStandardRowSeparator;

  @NonNull
  public final AppCompatTextView widgetStandardSubtitle;

  @NonNull
  public final AppCompatImageView widgetStandardThreeDotsImg;

  @NonNull
  public final FrameLayout widgetStandardThreeDotsLayout;

  @NonNull
  public final AppCompatTextView widgetStandardTitle;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View widgetTimelineDetailDivider;

  /**
   * Private, so bind is the only caller and every argument has passed its null check before it is
   * stored.
   */
  private RowStandardThreeTextsImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetStandardBackground,
      @NonNull AppCompatTextView widgetStandardBody, @NonNull CustomTextView widgetStandardDate,
      @NonNull CustomImageView widgetStandardImg,
      @NonNull RelativeLayout widgetStandardLinesContainer,
      @NonNull NewRowsSeparatorBinding widgetStandardNewRowsSeparator,
      @NonNull RowSeparatorBinding widgetStandardRowSeparator,
      @NonNull AppCompatTextView widgetStandardSubtitle,
      @NonNull AppCompatImageView widgetStandardThreeDotsImg,
      @NonNull FrameLayout widgetStandardThreeDotsLayout,
      @NonNull AppCompatTextView widgetStandardTitle, @NonNull View widgetTimelineDetailDivider) {
    this.rootView = rootView;
    this.widgetStandardBackground = widgetStandardBackground;
    this.widgetStandardBody = widgetStandardBody;
    this.widgetStandardDate = widgetStandardDate;
    this.widgetStandardImg = widgetStandardImg;
    this.widgetStandardLinesContainer = widgetStandardLinesContainer;
    this.widgetStandardNewRowsSeparator = widgetStandardNewRowsSeparator;
    this.widgetStandardRowSeparator = widgetStandardRowSeparator;
    this.widgetStandardSubtitle = widgetStandardSubtitle;
    this.widgetStandardThreeDotsImg = widgetStandardThreeDotsImg;
    this.widgetStandardThreeDotsLayout = widgetStandardThreeDotsLayout;
    this.widgetStandardTitle = widgetStandardTitle;
    this.widgetTimelineDetailDivider = widgetTimelineDetailDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStandardThreeTextsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStandardThreeTextsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attach stays false;
    // the addView below is what attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_standard_three_texts_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStandardThreeTextsImageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // Each null result breaks to the throw below, skipping the remaining lookups and the return.
    missingId: {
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

      id = R.id.widget_standard_date;
      CustomTextView widgetStandardDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardDate == null) {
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

      id = R.id.widget_standard_new_rows_separator;
      // Fetched as a plain View because only its nested binding is kept; the null check must come
      // first so that a missing view is reported by this id.
      View widgetStandardNewRowsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardNewRowsSeparator == null) {
        break missingId;
      }
      // The nested bind looks up that layout's own children inside this view, so a fault in the
      // nested layout surfaces here through that type's bind.
      NewRowsSeparatorBinding binding_widgetStandardNewRowsSeparator = NewRowsSeparatorBinding.bind(widgetStandardNewRowsSeparator);

      id = R.id.widget_standard_row_separator;
      View widgetStandardRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardRowSeparator == null) {
        break missingId;
      }
      // Built only after the null check above, for the same reason as the other nested binding.
      RowSeparatorBinding binding_widgetStandardRowSeparator = RowSeparatorBinding.bind(widgetStandardRowSeparator);

      id = R.id.widget_standard_subtitle;
      AppCompatTextView widgetStandardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_standard_three_dots_img;
      AppCompatImageView widgetStandardThreeDotsImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardThreeDotsImg == null) {
        break missingId;
      }

      id = R.id.widget_standard_three_dots_layout;
      FrameLayout widgetStandardThreeDotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardThreeDotsLayout == null) {
        break missingId;
      }

      id = R.id.widget_standard_title;
      AppCompatTextView widgetStandardTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardTitle == null) {
        break missingId;
      }

      id = R.id.widget_timeline_detail_divider;
      View widgetTimelineDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (widgetTimelineDetailDivider == null) {
        break missingId;
      }

      // Reached only after all eleven lookups and both nested binds have finished; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new RowStandardThreeTextsImageBinding((LinearLayout) rootView,
          widgetStandardBackground, widgetStandardBody, widgetStandardDate, widgetStandardImg,
          widgetStandardLinesContainer, binding_widgetStandardNewRowsSeparator,
          binding_widgetStandardRowSeparator, widgetStandardSubtitle, widgetStandardThreeDotsImg,
          widgetStandardThreeDotsLayout, widgetStandardTitle, widgetTimelineDetailDivider);
    }
    // For example, if widget_standard_subtitle is absent, id still holds that id, and the message
    // ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
