/*
 * Binds the logo-plus-two-texts row layout and exposes its ten child views as public final fields
 * on a LinearLayout root: containers, dividers, the logo widget and three text views. inflate
 * produces the root and delegates to bind. bind finds each view by id in a fixed order and builds
 * the instance only when all ten exist. Each lookup searches the tree beneath every child of the
 * root, so views nested inside the lines container or texts layout are found as readily as direct
 * children.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.standard.WidgetLogoWithIcon;

public final class LayoutRowLogoTwoTextsImageBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts its argument to this type once all
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetStandardBackground;

  @NonNull
  public final View widgetStandardDivider;

  @NonNull
  public final View widgetStandardLastDivider;

  @NonNull
  public final RelativeLayout widgetStandardLinesContainer;

  @NonNull
  public final WidgetLogoWithIcon widgetStandardLogo;

  @NonNull
  public final CustomTextView widgetStandardSectionText;

  @NonNull
  public final CustomTextView widgetStandardSubtitle;

  @NonNull
  public final LinearLayout widgetStandardTextsLayout;

  @NonNull
  public final CustomImageView widgetStandardThreeDotsImg;

  @NonNull
  public final CustomTextView widgetStandardTitle;

  /**
   * Private and called only from bind, after all ten lookups have returned non-null views.
   */
  private LayoutRowLogoTwoTextsImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetStandardBackground, @NonNull View widgetStandardDivider,
      @NonNull View widgetStandardLastDivider,
      @NonNull RelativeLayout widgetStandardLinesContainer,
      @NonNull WidgetLogoWithIcon widgetStandardLogo,
      @NonNull CustomTextView widgetStandardSectionText,
      @NonNull CustomTextView widgetStandardSubtitle,
      @NonNull LinearLayout widgetStandardTextsLayout,
      @NonNull CustomImageView widgetStandardThreeDotsImg,
      @NonNull CustomTextView widgetStandardTitle) {
    this.rootView = rootView;
    this.widgetStandardBackground = widgetStandardBackground;
    this.widgetStandardDivider = widgetStandardDivider;
    this.widgetStandardLastDivider = widgetStandardLastDivider;
    this.widgetStandardLinesContainer = widgetStandardLinesContainer;
    this.widgetStandardLogo = widgetStandardLogo;
    this.widgetStandardSectionText = widgetStandardSectionText;
    this.widgetStandardSubtitle = widgetStandardSubtitle;
    this.widgetStandardTextsLayout = widgetStandardTextsLayout;
    this.widgetStandardThreeDotsImg = widgetStandardThreeDotsImg;
    this.widgetStandardTitle = widgetStandardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowLogoTwoTextsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowLogoTwoTextsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind expects. The add
    // below is done separately and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_row_logo_two_texts_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowLogoTwoTextsImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labelled block: any break skips the return and falls to the throw, with id left at the
    // lookup that came back null. For a root missing only widget_standard_texts_layout, the first
    // seven lookups pass and id becomes R.id.widget_standard_texts_layout. The break then fires,
    // and the last two ids are never checked.
    missingId: {
      id = R.id.widget_standard_background;
      // Searches only beneath rootView and returns null for a root that is not a ViewGroup, so a
      // non-ViewGroup root fails on this first id.
      LinearLayout widgetStandardBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardBackground == null) {
        break missingId;
      }

      id = R.id.widget_standard_divider;
      View widgetStandardDivider = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardDivider == null) {
        break missingId;
      }

      id = R.id.widget_standard_last_divider;
      View widgetStandardLastDivider = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardLastDivider == null) {
        break missingId;
      }

      id = R.id.widget_standard_lines_container;
      RelativeLayout widgetStandardLinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardLinesContainer == null) {
        break missingId;
      }

      id = R.id.widget_standard_logo;
      WidgetLogoWithIcon widgetStandardLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardLogo == null) {
        break missingId;
      }

      id = R.id.widget_standard_section_text;
      CustomTextView widgetStandardSectionText = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardSectionText == null) {
        break missingId;
      }

      id = R.id.widget_standard_subtitle;
      CustomTextView widgetStandardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_standard_texts_layout;
      LinearLayout widgetStandardTextsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardTextsLayout == null) {
        break missingId;
      }

      id = R.id.widget_standard_three_dots_img;
      CustomImageView widgetStandardThreeDotsImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardThreeDotsImg == null) {
        break missingId;
      }

      id = R.id.widget_standard_title;
      CustomTextView widgetStandardTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardTitle == null) {
        break missingId;
      }

      // All ten views are known non-null here. A ViewGroup root that is not a LinearLayout would
      // still throw ClassCastException on this cast.
      return new LayoutRowLogoTwoTextsImageBinding((LinearLayout) rootView,
          widgetStandardBackground, widgetStandardDivider, widgetStandardLastDivider,
          widgetStandardLinesContainer, widgetStandardLogo, widgetStandardSectionText,
          widgetStandardSubtitle, widgetStandardTextsLayout, widgetStandardThreeDotsImg,
          widgetStandardTitle);
    }
    // id holds the failed lookup, so the message names exactly that view, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
