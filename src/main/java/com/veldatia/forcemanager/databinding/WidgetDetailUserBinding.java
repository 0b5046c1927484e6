/*
 * Binds R.layout.widget_detail_user, whose root is a NestedScrollView, to fourteen required child
 * views. These are text values, a map widget, extra and relevant field groups, and an inner
 * LinearLayout. inflate expands the layout and passes the root to bind, which searches each id in
 * a fixed order and throws a NullPointerException naming the first one absent. The private
 * constructor runs only after all fourteen are found, so no binding exists with a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.map.UserMapWidget;

/**
 * Every field is assigned once in the constructor and never changed, so each reference stays tied
 * to the view tree that bind was given.
 */
public final class WidgetDetailUserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UITextValue widgetDetailUserEmail;

  @NonNull
  public final UITextValue widgetDetailUserEmail2;

  @NonNull
  public final UITextValue widgetDetailUserEmail3;

  @NonNull
  public final UITextValue widgetDetailUserEnvironment;

  @NonNull
  public final UIExtraFields widgetDetailUserExtraFields;

  @NonNull
  public final UITextValue widgetDetailUserLastSeen;

  /**
   * A real child found by id, not the root; the root here is the NestedScrollView held in
   * rootView.
   */
  @NonNull
  public final LinearLayout widgetDetailUserLayout;

  /**
   * The lookup's generic result is cast to UserMapWidget on assignment, so a view with this id of
   * another class fails with ClassCastException.
   */
  @NonNull
  public final UserMapWidget widgetDetailUserMap;

  @NonNull
  public final UITextValue widgetDetailUserMobile;

  @NonNull
  public final UITextValue widgetDetailUserMobile2;

  @NonNull
  public final UITextValue widgetDetailUserPhone;

  @NonNull
  public final UIRelevantFields widgetDetailUserRelevantFields;

  @NonNull
  public final UITextValue widgetDetailUserScore;

  @NonNull
  public final UITextValue widgetDetailUserType;

  /**
   * bind is the only caller and passes views in the same order as these parameters, so reordering
   * them needs the call in bind changed to match.
   */
  private WidgetDetailUserBinding(@NonNull NestedScrollView rootView,
      @NonNull UITextValue widgetDetailUserEmail, @NonNull UITextValue widgetDetailUserEmail2,
      @NonNull UITextValue widgetDetailUserEmail3, @NonNull UITextValue widgetDetailUserEnvironment,
      @NonNull UIExtraFields widgetDetailUserExtraFields,
      @NonNull UITextValue widgetDetailUserLastSeen, @NonNull LinearLayout widgetDetailUserLayout,
      @NonNull UserMapWidget widgetDetailUserMap, @NonNull UITextValue widgetDetailUserMobile,
      @NonNull UITextValue widgetDetailUserMobile2, @NonNull UITextValue widgetDetailUserPhone,
      @NonNull UIRelevantFields widgetDetailUserRelevantFields,
      @NonNull UITextValue widgetDetailUserScore, @NonNull UITextValue widgetDetailUserType) {
    this.rootView = rootView;
    this.widgetDetailUserEmail = widgetDetailUserEmail;
    this.widgetDetailUserEmail2 = widgetDetailUserEmail2;
    this.widgetDetailUserEmail3 = widgetDetailUserEmail3;
    this.widgetDetailUserEnvironment = widgetDetailUserEnvironment;
    this.widgetDetailUserExtraFields = widgetDetailUserExtraFields;
    this.widgetDetailUserLastSeen = widgetDetailUserLastSeen;
    this.widgetDetailUserLayout = widgetDetailUserLayout;
    this.widgetDetailUserMap = widgetDetailUserMap;
    this.widgetDetailUserMobile = widgetDetailUserMobile;
    this.widgetDetailUserMobile2 = widgetDetailUserMobile2;
    this.widgetDetailUserPhone = widgetDetailUserPhone;
    this.widgetDetailUserRelevantFields = widgetDetailUserRelevantFields;
    this.widgetDetailUserScore = widgetDetailUserScore;
    this.widgetDetailUserType = widgetDetailUserType;
  }

  /**
   * Returns the NestedScrollView root, narrower than the View the interface declares.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated detached and without layout params from a container.
   */
  @NonNull
  public static WidgetDetailUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so the returned View is the inflated root
   * and not parent. attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static WidgetDetailUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_detail_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of id name. For a layout lacking both
    // widget_detail_user_map and widget_detail_user_phone, the break happens at the map step and
    // only that name is reported.
    missingId: {
      id = R.id.widget_detail_user_email;
      UITextValue widgetDetailUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserEmail == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_email2;
      UITextValue widgetDetailUserEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserEmail2 == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_email3;
      UITextValue widgetDetailUserEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserEmail3 == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_environment;
      UITextValue widgetDetailUserEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_extra_fields;
      UIExtraFields widgetDetailUserExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_last_seen;
      UITextValue widgetDetailUserLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserLastSeen == null) {
        break missingId;
      }

      // The inner LinearLayout is searched like any other child; it is not the root and is not
      // taken by cast.
      id = R.id.widget_detail_user_layout;
      LinearLayout widgetDetailUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_map;
      UserMapWidget widgetDetailUserMap = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserMap == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_mobile;
      UITextValue widgetDetailUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserMobile == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_mobile2;
      UITextValue widgetDetailUserMobile2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserMobile2 == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_phone;
      UITextValue widgetDetailUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserPhone == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_relevant_fields;
      UIRelevantFields widgetDetailUserRelevantFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserRelevantFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_score;
      UITextValue widgetDetailUserScore = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserScore == null) {
        break missingId;
      }

      id = R.id.widget_detail_user_type;
      UITextValue widgetDetailUserType = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailUserType == null) {
        break missingId;
      }

      // The root is cast only here, so a root other than NestedScrollView passes all fourteen
      // lookups and only then fails, with ClassCastException.
      return new WidgetDetailUserBinding((NestedScrollView) rootView, widgetDetailUserEmail,
          widgetDetailUserEmail2, widgetDetailUserEmail3, widgetDetailUserEnvironment,
          widgetDetailUserExtraFields, widgetDetailUserLastSeen, widgetDetailUserLayout,
          widgetDetailUserMap, widgetDetailUserMobile, widgetDetailUserMobile2,
          widgetDetailUserPhone, widgetDetailUserRelevantFields, widgetDetailUserScore,
          widgetDetailUserType);
    }
    // getResourceName gives the package:id/entry name for the id the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
