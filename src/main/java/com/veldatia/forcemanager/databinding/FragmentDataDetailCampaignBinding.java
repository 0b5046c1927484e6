/*
 * Gives typed access to the views of the campaign detail screen: a top campaign widget, a tab
 * strip, a view pager and a separator under a `RelativeLayout` root. `inflate` builds the view
 * tree from `R.layout.fragment_data_detail_campaign` and passes its root to `bind`. `bind` checks
 * each required child in turn and throws with the missing id's resource name if any lookup fails.
 * The root itself is exposed both through `getRoot` and as `fragmentContainer`.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.campaigns.TopWidgetCampaign;

/**
 * Created only through `bind`; the fields are final and are never reassigned after construction.
 */
public final class FragmentDataDetailCampaignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final ViewPager materialupViewpager;

  /**
   * Typed as plain `View`, so any view class in the layout satisfies the lookup for
   * `R.id.separator`.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TopWidgetCampaign topCampaign;

  private FragmentDataDetailCampaignBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContainer, @NonNull TabLayout materialupTabs,
      @NonNull ViewPager materialupViewpager, @NonNull View separator,
      @NonNull TopWidgetCampaign topCampaign) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.materialupTabs = materialupTabs;
    this.materialupViewpager = materialupViewpager;
    this.separator = separator;
    this.topCampaign = topCampaign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when `attachToParent` is true the root is added
    // afterwards, and `bind` receives the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_data_detail_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailCampaignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets `id` before searching, so breaking out of this block leaves the failing id
    // for the error message below.
    missingId: {
      // The root is cast rather than searched for, which requires a `RelativeLayout` root and
      // leaves `id` unset at this point.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.materialup_tabs;
      TabLayout materialupTabs = ViewBindings.findChildViewById(rootView, id);
      if (materialupTabs == null) {
        break missingId;
      }

      id = R.id.materialup_viewpager;
      ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialupViewpager == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.topCampaign;
      TopWidgetCampaign topCampaign = ViewBindings.findChildViewById(rootView, id);
      if (topCampaign == null) {
        break missingId;
      }

      // Reached only after all four searched views are found; `rootView` and `fragmentContainer`
      // receive the same object.
      return new FragmentDataDetailCampaignBinding((RelativeLayout) rootView, fragmentContainer,
          materialupTabs, materialupViewpager, separator, topCampaign);
    }
    // The message carries the resource name of the first missing view in lookup order, e.g.
    // `materialup_tabs` when the tab strip is absent, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
