/*
 * Binds the fragment_email_send layout to eleven typed view references under a RelativeLayout
 * root. Either inflate overload creates the tree and passes its root to bind, which searches ten
 * children by id in a fixed order and stops with a NullPointerException naming the first one not
 * found. The eleventh reference, fragmentEmailSendContainer, is not searched for: it is the root
 * itself, so it and getRoot return the same object. Only bind calls the private constructor, so
 * every field of a returned binding is non-null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudFileSelectionView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudFuzzySearchView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.RichTextEditor;

public final class FragmentEmailSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CrudFileSelectionView camera;

  @NonNull
  public final LinearLayout fragmentEmailSendActions;

  @NonNull
  public final UITitle fragmentEmailSendActionsTitle;

  @NonNull
  public final RichTextEditor fragmentEmailSendBody;

  @NonNull
  public final RelativeLayout fragmentEmailSendContainer;

  @NonNull
  public final Button fragmentEmailSendDanaButton;

  @NonNull
  public final ImageButton fragmentEmailSendSign;

  @NonNull
  public final CrudTextView fragmentEmailSendSubject;

  @NonNull
  public final CrudFuzzySearchView fragmentEmailSendTo;

  @NonNull
  public final ImageButton fragmentEmailSendTrackClicked;

  @NonNull
  public final ImageButton fragmentEmailSendTrackOpened;

  /**
   * Takes the root twice, once as rootView and once as fragmentEmailSendContainer; bind passes the
   * same cast view for both.
   */
  private FragmentEmailSendBinding(@NonNull RelativeLayout rootView,
      @NonNull CrudFileSelectionView camera, @NonNull LinearLayout fragmentEmailSendActions,
      @NonNull UITitle fragmentEmailSendActionsTitle, @NonNull RichTextEditor fragmentEmailSendBody,
      @NonNull RelativeLayout fragmentEmailSendContainer, @NonNull Button fragmentEmailSendDanaButton,
      @NonNull ImageButton fragmentEmailSendSign, @NonNull CrudTextView fragmentEmailSendSubject,
      @NonNull CrudFuzzySearchView fragmentEmailSendTo,
      @NonNull ImageButton fragmentEmailSendTrackClicked,
      @NonNull ImageButton fragmentEmailSendTrackOpened) {
    this.rootView = rootView;
    this.camera = camera;
    this.fragmentEmailSendActions = fragmentEmailSendActions;
    this.fragmentEmailSendActionsTitle = fragmentEmailSendActionsTitle;
    this.fragmentEmailSendBody = fragmentEmailSendBody;
    this.fragmentEmailSendContainer = fragmentEmailSendContainer;
    this.fragmentEmailSendDanaButton = fragmentEmailSendDanaButton;
    this.fragmentEmailSendSign = fragmentEmailSendSign;
    this.fragmentEmailSendSubject = fragmentEmailSendSubject;
    this.fragmentEmailSendTo = fragmentEmailSendTo;
    this.fragmentEmailSendTrackClicked = fragmentEmailSendTrackClicked;
    this.fragmentEmailSendTrackOpened = fragmentEmailSendTrackOpened;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false for attachToRoot, so it hands back the layout root itself; attaching,
    // when asked for, is done by the addView below and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_email_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.camera;
      // The checks short-circuit in this order, so with body and subject both missing, id is
      // R.id.fragment_email_send_body at the break, the later lookups never run, and only body is
      // named in the error.
      CrudFileSelectionView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_actions;
      LinearLayout fragmentEmailSendActions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendActions == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_actions_title;
      UITitle fragmentEmailSendActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendActionsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_body;
      RichTextEditor fragmentEmailSendBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendBody == null) {
        break missingId;
      }

      // No lookup and no null check here: the container is the root view, cast directly, so a root
      // that is not a RelativeLayout throws ClassCastException at this point.
      RelativeLayout fragmentEmailSendContainer = (RelativeLayout) rootView;

      id = R.id.fragment_email_send_dana_button;
      Button fragmentEmailSendDanaButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendDanaButton == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_sign;
      ImageButton fragmentEmailSendSign = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendSign == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_subject;
      CrudTextView fragmentEmailSendSubject = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendSubject == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_to;
      CrudFuzzySearchView fragmentEmailSendTo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendTo == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_track_clicked;
      ImageButton fragmentEmailSendTrackClicked = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendTrackClicked == null) {
        break missingId;
      }

      id = R.id.fragment_email_send_track_opened;
      ImageButton fragmentEmailSendTrackOpened = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailSendTrackOpened == null) {
        break missingId;
      }

      // Casts rootView again for the root field; both root references point to one view.
      return new FragmentEmailSendBinding((RelativeLayout) rootView, camera,
          fragmentEmailSendActions, fragmentEmailSendActionsTitle, fragmentEmailSendBody,
          fragmentEmailSendContainer, fragmentEmailSendDanaButton, fragmentEmailSendSign,
          fragmentEmailSendSubject, fragmentEmailSendTo, fragmentEmailSendTrackClicked,
          fragmentEmailSendTrackOpened);
    }
    // id is the last id assigned before the break, which is always the failed lookup because the
    // container step assigns no id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
