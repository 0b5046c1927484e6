/*
 * Binds the activities_sync_calls_action_provider layout: a ConstraintLayout root that doubles as
 * the activitiesSyncCallActionProvider field, plus two ImageViews found by id. bind returns the
 * binding only when both children exist, and otherwise throws a NullPointerException naming the
 * missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class ActivitiesSyncCallsActionProviderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; both come from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout activitiesSyncCallActionProvider;

  @NonNull
  public final ImageView menuSyncCall;

  @NonNull
  public final ImageView sectionIconNotification;

  private ActivitiesSyncCallsActionProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitiesSyncCallActionProvider, @NonNull ImageView menuSyncCall,
      @NonNull ImageView sectionIconNotification) {
    this.rootView = rootView;
    this.activitiesSyncCallActionProvider = activitiesSyncCallActionProvider;
    this.menuSyncCall = menuSyncCall;
    this.sectionIconNotification = sectionIconNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesSyncCallsActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesSyncCallsActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activities_sync_calls_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesSyncCallsActionProviderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even if the children are present.
      ConstraintLayout activitiesSyncCallActionProvider = (ConstraintLayout) rootView;

      id = R.id.menu_sync_call;
      ImageView menuSyncCall = ViewBindings.findChildViewById(rootView, id);
      if (menuSyncCall == null) {
        break missingId;
      }

      // Reached only when menu_sync_call was found; if this lookup fails, the error names
      // section_icon_notification.
      id = R.id.section_icon_notification;
      ImageView sectionIconNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionIconNotification == null) {
        break missingId;
      }

      return new ActivitiesSyncCallsActionProviderBinding((ConstraintLayout) rootView,
          activitiesSyncCallActionProvider, menuSyncCall, sectionIconNotification);
    }
    // getResourceName yields the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
