/*
 * Gives typed access to the views of the row_timeline_participant_list layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through an inflate overload or bind an
 * existing root. Both paths end in bind, which looks up six child views by id in a fixed order.
 * bind builds the instance only when all six lookups are found, and throws a NullPointerException
 * naming the first missing id otherwise.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowTimelineParticipantListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete RelativeLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout rowTimelineParticipant;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View rowTimelineParticipantListDivider;

  @NonNull
  public final CustomImageView rowTimelineParticipantListImage;

  @NonNull
  public final CustomTextView rowTimelineParticipantListOwner;

  @NonNull
  public final CustomImageView rowTimelineParticipantListRemoveButton;

  @NonNull
  public final CustomTextView rowTimelineParticipantListText;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private RowTimelineParticipantListBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout rowTimelineParticipant,
      @NonNull View rowTimelineParticipantListDivider,
      @NonNull CustomImageView rowTimelineParticipantListImage,
      @NonNull CustomTextView rowTimelineParticipantListOwner,
      @NonNull CustomImageView rowTimelineParticipantListRemoveButton,
      @NonNull CustomTextView rowTimelineParticipantListText) {
    this.rootView = rootView;
    this.rowTimelineParticipant = rowTimelineParticipant;
    this.rowTimelineParticipantListDivider = rowTimelineParticipantListDivider;
    this.rowTimelineParticipantListImage = rowTimelineParticipantListImage;
    this.rowTimelineParticipantListOwner = rowTimelineParticipantListOwner;
    this.rowTimelineParticipantListRemoveButton = rowTimelineParticipantListRemoveButton;
    this.rowTimelineParticipantListText = rowTimelineParticipantListText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTimelineParticipantListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimelineParticipantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, since attach is false here; the addView
    // below attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_timeline_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimelineParticipantListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that was not found.
    int id;
    // A null lookup breaks out to the throw after this block; the return inside is reached only
    // when no lookup broke out.
    missingId: {
      id = R.id.row_timeline_participant;
      // The declared type is what the result is cast to on assignment, so a view of another type
      // under this id throws ClassCastException rather than returning null.
      ConstraintLayout rowTimelineParticipant = ViewBindings.findChildViewById(rootView, id);
      if (rowTimelineParticipant == null) {
        break missingId;
      }

      id = R.id.row_timeline_participant_list_divider;
      View rowTimelineParticipantListDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowTimelineParticipantListDivider == null) {
        break missingId;
      }

      id = R.id.row_timeline_participant_list_image;
      CustomImageView rowTimelineParticipantListImage = ViewBindings.findChildViewById(rootView, id);
      if (rowTimelineParticipantListImage == null) {
        break missingId;
      }

      id = R.id.row_timeline_participant_list_owner;
      CustomTextView rowTimelineParticipantListOwner = ViewBindings.findChildViewById(rootView, id);
      if (rowTimelineParticipantListOwner == null) {
        break missingId;
      }

      id = R.id.row_timeline_participant_list_remove_button;
      CustomImageView rowTimelineParticipantListRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (rowTimelineParticipantListRemoveButton == null) {
        break missingId;
      }

      id = R.id.row_timeline_participant_list_text;
      CustomTextView rowTimelineParticipantListText = ViewBindings.findChildViewById(rootView, id);
      if (rowTimelineParticipantListText == null) {
        break missingId;
      }

      // Runs only once all six views were found; the cast requires the inflated root to be a
      // RelativeLayout.
      return new RowTimelineParticipantListBinding((RelativeLayout) rootView,
          rowTimelineParticipant, rowTimelineParticipantListDivider, rowTimelineParticipantListImage,
          rowTimelineParticipantListOwner, rowTimelineParticipantListRemoveButton,
          rowTimelineParticipantListText);
    }
    // Resolves the failing id to its package:type/entry resource name for the exception message;
    // for example, a missing row_timeline_participant_list_owner gives a message ending in that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
