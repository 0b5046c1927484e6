/*
 * Binds the main dashboard layout, resolving a DrawerLayout, toolbar, menu, ViewPager2, Lottie
 * loading animation and several containers into final fields. The inflate methods build the tree
 * and call bind. bind resolves each child by id in a fixed order and throws at the first required
 * one it cannot find. imageviewHamburguer is optional and may be null, so code reading it must
 * check first. mainParentView is the root itself rather than a child.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

public final class ActivityMainDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView cardLoading;

  @NonNull
  public final FrameLayout dialogBlock;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout frameContent;

  @NonNull
  public final ViewPager2 frameViewpager;

  /**
   * The only nullable field. bind stores whatever the lookup returns, so null means the inflated
   * layout has no view with that id.
   */
  @Nullable
  public final View imageviewHamburguer;

  @NonNull
  public final RelativeLayout mainParentView;

  @NonNull
  public final MenuDashBoard menuDashboardListView;

  @NonNull
  public final ForceManagerToolBar toolbarFM;

  /**
   * imageviewHamburguer is the one parameter that may be null. Every other argument has passed a
   * null check in bind.
   */
  private ActivityMainDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView cardLoading, @NonNull FrameLayout dialogBlock,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout frameContent,
      @NonNull ViewPager2 frameViewpager, @Nullable View imageviewHamburguer,
      @NonNull RelativeLayout mainParentView, @NonNull MenuDashBoard menuDashboardListView,
      @NonNull ForceManagerToolBar toolbarFM) {
    this.rootView = rootView;
    this.cardLoading = cardLoading;
    this.dialogBlock = dialogBlock;
    this.drawerLayout = drawerLayout;
    this.frameContent = frameContent;
    this.frameViewpager = frameViewpager;
    this.imageviewHamburguer = imageviewHamburguer;
    this.mainParentView = mainParentView;
    this.menuDashboardListView = menuDashboardListView;
    this.toolbarFM = toolbarFM;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the reported id when several are missing: card_loading, dialogBlock,
      // drawer_layout, frame_content, frame_viewpager, menu_dashboard_list_view, toolbarFM.
      id = R.id.card_loading;
      LottieAnimationView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.dialogBlock;
      FrameLayout dialogBlock = ViewBindings.findChildViewById(rootView, id);
      if (dialogBlock == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.frame_content;
      RelativeLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_viewpager;
      ViewPager2 frameViewpager = ViewBindings.findChildViewById(rootView, id);
      if (frameViewpager == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      View imageviewHamburguer = ViewBindings.findChildViewById(rootView, R.id.imageview_hamburguer);

      // The root itself, so no id check is needed. If the root is not a RelativeLayout, the cast
      // throws a ClassCastException before menu_dashboard_list_view and toolbarFM are looked up.
      RelativeLayout mainParentView = (RelativeLayout) rootView;

      // The optional lookup did not assign id, so id still held frame_viewpager until this line.
      // The optional view can therefore never be named in the exception.
      id = R.id.menu_dashboard_list_view;
      MenuDashBoard menuDashboardListView = ViewBindings.findChildViewById(rootView, id);
      if (menuDashboardListView == null) {
        break missingId;
      }

      id = R.id.toolbarFM;
      ForceManagerToolBar toolbarFM = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFM == null) {
        break missingId;
      }

      return new ActivityMainDashboardBinding((RelativeLayout) rootView, cardLoading, dialogBlock,
          drawerLayout, frameContent, frameViewpager, imageviewHamburguer, mainParentView,
          menuDashboardListView, toolbarFM);
    }
    // Reached only via a break, so id is always one of the seven required ids listed above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
