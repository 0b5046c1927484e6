/*
 * Gives typed, final references to the views of the fragment_attendees_crud layout. That layout
 * has a RelativeLayout root holding a CustomInfoBanner and three EntityListSelectorWidget
 * children. Both inflate overloads build the tree and pass its root to bind. bind looks each child
 * up by id and calls the private constructor only after that. A binding therefore exists only when
 * all four children were found and the root casts to RelativeLayout; otherwise bind throws and no
 * object is returned.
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.EntityListSelectorWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomInfoBanner;

public final class FragmentAttendeesCrudBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomInfoBanner fragmentAttendeesCrudBanner;

  @NonNull
  public final EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorContact;

  @NonNull
  public final EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorOthers;

  @NonNull
  public final EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorUser;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentAttendeesCrudBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomInfoBanner fragmentAttendeesCrudBanner,
      @NonNull EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorContact,
      @NonNull EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorOthers,
      @NonNull EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorUser) {
    this.rootView = rootView;
    this.fragmentAttendeesCrudBanner = fragmentAttendeesCrudBanner;
    this.fragmentAttendeesCrudEntitySelectorContact = fragmentAttendeesCrudEntitySelectorContact;
    this.fragmentAttendeesCrudEntitySelectorOthers = fragmentAttendeesCrudEntitySelectorOthers;
    this.fragmentAttendeesCrudEntitySelectorUser = fragmentAttendeesCrudEntitySelectorUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendeesCrudBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container, and attachToParent false
    // keeps it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendeesCrudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout root itself
    // rather than the parent, while parent, if given, still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_attendees_crud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already in parent here, and it stays there even when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentAttendeesCrudBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error below.
    int id;
    missingId: {
      // Lookup order decides the error: with both the banner and the user selector absent, the
      // message names the banner.
      id = R.id.fragment_attendees_crud_banner;
      CustomInfoBanner fragmentAttendeesCrudBanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesCrudBanner == null) {
        break missingId;
      }

      id = R.id.fragment_attendees_crud_entity_selector_contact;
      EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesCrudEntitySelectorContact == null) {
        break missingId;
      }

      id = R.id.fragment_attendees_crud_entity_selector_others;
      EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorOthers = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesCrudEntitySelectorOthers == null) {
        break missingId;
      }

      id = R.id.fragment_attendees_crud_entity_selector_user;
      EntityListSelectorWidget fragmentAttendeesCrudEntitySelectorUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesCrudEntitySelectorUser == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all four children were found.
      return new FragmentAttendeesCrudBinding((RelativeLayout) rootView, fragmentAttendeesCrudBanner,
          fragmentAttendeesCrudEntitySelectorContact, fragmentAttendeesCrudEntitySelectorOthers,
          fragmentAttendeesCrudEntitySelectorUser);
    }
    // Reached only by a break; getResourceName turns the int id into its full resource name, which
    // ends in id/fragment_attendees_crud_entity_selector_others when that selector is the first
    // one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
