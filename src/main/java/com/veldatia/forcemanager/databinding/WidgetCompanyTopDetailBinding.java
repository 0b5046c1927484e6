/*
 * Holds typed references to the seven header views of the widget_company_top_detail layout under
 * its FrameLayout root. Both inflate overloads inflate the layout and delegate to bind, which can
 * also wrap a tree that is already inflated. bind records the id before every lookup and checks
 * each view in turn. On the first one that is absent, it abandons construction and throws a
 * NullPointerException whose message carries that id's resource name. A successful bind therefore
 * leaves all seven fields non-null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.CrudOptionWidgetCompaniesTopBar;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetCompanyTopDetailBinding implements ViewBinding {
  /**
   * This field is returned by getRoot(). bind fills it by casting the bound view to FrameLayout,
   * so a root of any other type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout widgetTopDetailContent;

  @NonNull
  public final LinearLayout widgetTopDetailInfoLayout;

  @NonNull
  public final CustomImageView widgetTopDetailProfileImage;

  @NonNull
  public final ImageView widgetTopDetailReadonly;

  @NonNull
  public final CrudOptionWidgetCompaniesTopBar widgetTopDetailStatus;

  @NonNull
  public final CustomTextView widgetTopDetailSubtitle;

  @NonNull
  public final CapitalizedMarqueeTextView widgetTopDetailTitle;

  private WidgetCompanyTopDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout widgetTopDetailContent,
      @NonNull LinearLayout widgetTopDetailInfoLayout,
      @NonNull CustomImageView widgetTopDetailProfileImage,
      @NonNull ImageView widgetTopDetailReadonly,
      @NonNull CrudOptionWidgetCompaniesTopBar widgetTopDetailStatus,
      @NonNull CustomTextView widgetTopDetailSubtitle,
      @NonNull CapitalizedMarqueeTextView widgetTopDetailTitle) {
    this.rootView = rootView;
    this.widgetTopDetailContent = widgetTopDetailContent;
    this.widgetTopDetailInfoLayout = widgetTopDetailInfoLayout;
    this.widgetTopDetailProfileImage = widgetTopDetailProfileImage;
    this.widgetTopDetailReadonly = widgetTopDetailReadonly;
    this.widgetTopDetailStatus = widgetTopDetailStatus;
    this.widgetTopDetailSubtitle = widgetTopDetailSubtitle;
    this.widgetTopDetailTitle = widgetTopDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompanyTopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root then takes no layout parameters from a container, and
    // the caller is responsible for attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompanyTopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout's root and not
    // the parent. Attaching is done afterwards by addView, and only on request.
    View root = inflater.inflate(R.layout.widget_company_top_detail, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, after inflation has
    // already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompanyTopDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out with id still naming the view just searched. For example, if
    // content, info layout and profile image resolve but widget_top_detail_readonly does not, the
    // exception reports widget_top_detail_readonly and nothing after it is looked up.
    missingId: {
      id = R.id.widget_top_detail_content;
      RelativeLayout widgetTopDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailContent == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_info_layout;
      LinearLayout widgetTopDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailInfoLayout == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_profile_image;
      CustomImageView widgetTopDetailProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailProfileImage == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_readonly;
      ImageView widgetTopDetailReadonly = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailReadonly == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_status;
      // The view under this id must be this custom status bar class or a subclass. Otherwise the
      // assignment from the generic lookup throws a ClassCastException instead of the missing-view
      // exception.
      CrudOptionWidgetCompaniesTopBar widgetTopDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailStatus == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_subtitle;
      CustomTextView widgetTopDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_title;
      CapitalizedMarqueeTextView widgetTopDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailTitle == null) {
        break missingId;
      }

      // This point is reached only after all seven lookups succeed. The root cast to FrameLayout
      // is the last check that can fail.
      return new WidgetCompanyTopDetailBinding((FrameLayout) rootView, widgetTopDetailContent,
          widgetTopDetailInfoLayout, widgetTopDetailProfileImage, widgetTopDetailReadonly,
          widgetTopDetailStatus, widgetTopDetailSubtitle, widgetTopDetailTitle);
    }
    // getResourceName maps the integer id back to its resource name, so the message points at the
    // missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
