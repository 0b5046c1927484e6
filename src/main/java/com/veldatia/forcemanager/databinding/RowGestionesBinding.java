/*
 * Binds the row_gestiones layout, a LinearLayout row, to twenty-five public view fields: image
 * views, LinearLayout containers, text views and one included separator held as its own
 * RowSeparatorBinding. inflate creates the row and passes its root to bind. bind looks up every
 * field by id, one after another, and the only way to get an instance is through bind. Any id that
 * cannot be found ends the lookups with a NullPointerException naming that id, so callers never
 * see a partly filled binding.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowGestionesBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to LinearLayout. It is reachable only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageviewFollowItem;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llTextMediumRight;

  /**
   * The only CustomImageView field. As with every field here, the view at this id must be of the
   * declared class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomImageView rowActivitiesIcon;

  /**
   * This field and the two after it share the row_gestiones_additional_info prefix: a container,
   * its icon and its text. All three must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout rowGestionesAdditionalInfo;

  @NonNull
  public final ImageView rowGestionesAdditionalInfoIcon;

  @NonNull
  public final CustomTextView rowGestionesAdditionalInfoText;

  /**
   * This field and the four after it share the row_gestiones_email_info prefix: a container plus
   * an icon and text for each of the clicked and seen parts.
   */
  @NonNull
  public final LinearLayout rowGestionesEmailInfo;

  @NonNull
  public final ImageView rowGestionesEmailInfoClickedIcon;

  @NonNull
  public final CustomTextView rowGestionesEmailInfoClickedText;

  @NonNull
  public final ImageView rowGestionesEmailInfoSeenIcon;

  @NonNull
  public final CustomTextView rowGestionesEmailInfoSeenText;

  @NonNull
  public final ImageView rowGestionesEmailStatus;

  /**
   * This field and the next one form the timeline messages pair: a container and its text.
   */
  @NonNull
  public final LinearLayout rowGestionesTimelineMessagesLayout;

  @NonNull
  public final CustomTextView rowGestionesTimelineMessagesText;

  /**
   * Holds a binding rather than a view: bind wraps the included separator's root with
   * RowSeparatorBinding.bind.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CustomTextView textBottom;

  @NonNull
  public final CustomTextView textBottomRight;

  @NonNull
  public final CustomTextView textMedium;

  @NonNull
  public final CustomTextView textMediumRight;

  /**
   * textTop is a CapitalizedTextView, while the other five text fields in the textTop to
   * textBottomRight set are CustomTextView. Its view in the layout must match that class.
   */
  @NonNull
  public final CapitalizedTextView textTop;

  @NonNull
  public final CustomTextView textTopRight;

  /**
   * Private, so every instance comes from bind after all twenty-five lookups have passed.
   */
  private RowGestionesBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconNoSync,
      @NonNull ImageView imageviewFollowItem, @NonNull ImageView imageviewRowEmpresaReadOnly,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout llTextMediumRight, @NonNull CustomImageView rowActivitiesIcon,
      @NonNull LinearLayout rowGestionesAdditionalInfo,
      @NonNull ImageView rowGestionesAdditionalInfoIcon,
      @NonNull CustomTextView rowGestionesAdditionalInfoText,
      @NonNull LinearLayout rowGestionesEmailInfo,
      @NonNull ImageView rowGestionesEmailInfoClickedIcon,
      @NonNull CustomTextView rowGestionesEmailInfoClickedText,
      @NonNull ImageView rowGestionesEmailInfoSeenIcon,
      @NonNull CustomTextView rowGestionesEmailInfoSeenText,
      @NonNull ImageView rowGestionesEmailStatus,
      @NonNull LinearLayout rowGestionesTimelineMessagesLayout,
      @NonNull CustomTextView rowGestionesTimelineMessagesText,
      @NonNull RowSeparatorBinding rowSeparator, @NonNull CustomTextView textBottom,
      @NonNull CustomTextView textBottomRight, @NonNull CustomTextView textMedium,
      @NonNull CustomTextView textMediumRight, @NonNull CapitalizedTextView textTop,
      @NonNull CustomTextView textTopRight) {
    this.rootView = rootView;
    this.iconNoSync = iconNoSync;
    this.imageviewFollowItem = imageviewFollowItem;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llTextMediumRight = llTextMediumRight;
    this.rowActivitiesIcon = rowActivitiesIcon;
    this.rowGestionesAdditionalInfo = rowGestionesAdditionalInfo;
    this.rowGestionesAdditionalInfoIcon = rowGestionesAdditionalInfoIcon;
    this.rowGestionesAdditionalInfoText = rowGestionesAdditionalInfoText;
    this.rowGestionesEmailInfo = rowGestionesEmailInfo;
    this.rowGestionesEmailInfoClickedIcon = rowGestionesEmailInfoClickedIcon;
    this.rowGestionesEmailInfoClickedText = rowGestionesEmailInfoClickedText;
    this.rowGestionesEmailInfoSeenIcon = rowGestionesEmailInfoSeenIcon;
    this.rowGestionesEmailInfoSeenText = rowGestionesEmailInfoSeenText;
    this.rowGestionesEmailStatus = rowGestionesEmailStatus;
    this.rowGestionesTimelineMessagesLayout = rowGestionesTimelineMessagesLayout;
    this.rowGestionesTimelineMessagesText = rowGestionesTimelineMessagesText;
    this.rowSeparator = rowSeparator;
    this.textBottom = textBottom;
    this.textBottomRight = textBottomRight;
    this.textMedium = textMedium;
    this.textMediumRight = textMediumRight;
    this.textTop = textTop;
    this.textTopRight = textTopRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGestionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGestionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root rather than the parent, which bind
    // needs. addView below then attaches it, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_gestiones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGestionesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    int id;
    // id is set before each search. A miss breaks out of this labeled block with id still naming
    // the view that was not found. For example, if the first three image views are found and
    // layout_icon is not, the error names layout_icon and the other twenty-one lookups never run.
    missingId: {
      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.imageview_follow_item;
      ImageView imageviewFollowItem = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFollowItem == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_read_only;
      ImageView imageviewRowEmpresaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaReadOnly == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_textMediumRight;
      LinearLayout llTextMediumRight = ViewBindings.findChildViewById(rootView, id);
      if (llTextMediumRight == null) {
        break missingId;
      }

      id = R.id.row_activities_icon;
      // This view must be a CustomImageView. A plain ImageView at this id passes the null check
      // but fails the assignment.
      CustomImageView rowActivitiesIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowActivitiesIcon == null) {
        break missingId;
      }

      id = R.id.row_gestiones_additional_info;
      LinearLayout rowGestionesAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.row_gestiones_additional_info_icon;
      ImageView rowGestionesAdditionalInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesAdditionalInfoIcon == null) {
        break missingId;
      }

      id = R.id.row_gestiones_additional_info_text;
      CustomTextView rowGestionesAdditionalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesAdditionalInfoText == null) {
        break missingId;
      }

      id = R.id.row_gestiones_email_info;
      LinearLayout rowGestionesEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesEmailInfo == null) {
        break missingId;
      }

      id = R.id.row_gestiones_email_info_clicked_icon;
      ImageView rowGestionesEmailInfoClickedIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesEmailInfoClickedIcon == null) {
        break missingId;
      }

      id = R.id.row_gestiones_email_info_clicked_text;
      CustomTextView rowGestionesEmailInfoClickedText = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesEmailInfoClickedText == null) {
        break missingId;
      }

      id = R.id.row_gestiones_email_info_seen_icon;
      ImageView rowGestionesEmailInfoSeenIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesEmailInfoSeenIcon == null) {
        break missingId;
      }

      id = R.id.row_gestiones_email_info_seen_text;
      CustomTextView rowGestionesEmailInfoSeenText = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesEmailInfoSeenText == null) {
        break missingId;
      }

      id = R.id.row_gestiones_email_status;
      ImageView rowGestionesEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesEmailStatus == null) {
        break missingId;
      }

      id = R.id.row_gestiones_timeline_messages_layout;
      LinearLayout rowGestionesTimelineMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesTimelineMessagesLayout == null) {
        break missingId;
      }

      id = R.id.row_gestiones_timeline_messages_text;
      CustomTextView rowGestionesTimelineMessagesText = ViewBindings.findChildViewById(rootView, id);
      if (rowGestionesTimelineMessagesText == null) {
        break missingId;
      }

      // The include is found as a plain View under the include's own id and only then wrapped, so
      // its inner views are resolved by RowSeparatorBinding.
      id = R.id.row_separator;
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // This happens before the six text lookups that follow. If one of those is missing, this
      // separator binding is dropped along with the rest.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      // The last six lookups cover the text views, in the order bottom, bottom right, medium,
      // medium right, top, top right.
      id = R.id.textBottom;
      CustomTextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textBottomRight;
      CustomTextView textBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (textBottomRight == null) {
        break missingId;
      }

      id = R.id.textMedium;
      CustomTextView textMedium = ViewBindings.findChildViewById(rootView, id);
      if (textMedium == null) {
        break missingId;
      }

      id = R.id.textMediumRight;
      CustomTextView textMediumRight = ViewBindings.findChildViewById(rootView, id);
      if (textMediumRight == null) {
        break missingId;
      }

      id = R.id.textTop;
      CapitalizedTextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.textTopRight;
      CustomTextView textTopRight = ViewBindings.findChildViewById(rootView, id);
      if (textTopRight == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws ClassCastException even after
      // every child was found.
      return new RowGestionesBinding((LinearLayout) rootView, iconNoSync, imageviewFollowItem,
          imageviewRowEmpresaReadOnly, layoutIcon, linearLayout3, llTextMediumRight,
          rowActivitiesIcon, rowGestionesAdditionalInfo, rowGestionesAdditionalInfoIcon,
          rowGestionesAdditionalInfoText, rowGestionesEmailInfo, rowGestionesEmailInfoClickedIcon,
          rowGestionesEmailInfoClickedText, rowGestionesEmailInfoSeenIcon,
          rowGestionesEmailInfoSeenText, rowGestionesEmailStatus,
          rowGestionesTimelineMessagesLayout, rowGestionesTimelineMessagesText, binding_rowSeparator,
          textBottom, textBottomRight, textMedium, textMediumRight, textTop, textTopRight);
    }
    // getResourceName turns the numeric id of the view that was not found into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
