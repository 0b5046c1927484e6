/*
 * Binds the document row layout to typed fields. These are the images favorite, icon and newDoc,
 * the containers layoutIcon, linearLayout3, llMid and llRight, six text views and the three-point
 * button. inflate creates the tree and passes it to bind. bind looks up all fourteen children by
 * id in field order and builds the holder only if every one exists; otherwise it throws and names
 * the first missing id. getRoot returns the outer LinearLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowDocumentosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * Declared as RelativeLayout, so the layout must give this id to a RelativeLayout, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final ImageView newDoc;

  @NonNull
  public final CustomTextView state;

  @NonNull
  public final CustomTextView textBottom;

  @NonNull
  public final CustomTextView textLast;

  @NonNull
  public final CustomTextView textMedium;

  @NonNull
  public final CapitalizedTextView textTop;

  @NonNull
  public final CustomTextView textTopRight;

  @NonNull
  public final ImageButton threePointButton;

  /**
   * Only bind calls this private constructor, after confirming that each of the fourteen views was
   * found; every field is final.
   */
  private RowDocumentosBinding(@NonNull LinearLayout rootView, @NonNull ImageView favorite,
      @NonNull ImageView icon, @NonNull FrameLayout layoutIcon,
      @NonNull RelativeLayout linearLayout3, @NonNull LinearLayout llMid,
      @NonNull LinearLayout llRight, @NonNull ImageView newDoc, @NonNull CustomTextView state,
      @NonNull CustomTextView textBottom, @NonNull CustomTextView textLast,
      @NonNull CustomTextView textMedium, @NonNull CapitalizedTextView textTop,
      @NonNull CustomTextView textTopRight, @NonNull ImageButton threePointButton) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMid = llMid;
    this.llRight = llRight;
    this.newDoc = newDoc;
    this.state = state;
    this.textBottom = textBottom;
    this.textLast = textLast;
    this.textMedium = textMedium;
    this.textTop = textTop;
    this.textTopRight = textTopRight;
    this.threePointButton = threePointButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDocumentosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDocumentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true it is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.row_documentos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root with all fourteen ids among its descendants; the root cast in the
   * return throws ClassCastException for any other root type.
   */
  @NonNull
  public static RowDocumentosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming that view. For instance, with favorite and icon
    // present but layout_icon absent, R.id.layout_icon is reported and the remaining eleven
    // lookups are skipped.
    missingId: {
      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.newDoc;
      ImageView newDoc = ViewBindings.findChildViewById(rootView, id);
      if (newDoc == null) {
        break missingId;
      }

      id = R.id.state;
      CustomTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.textBottom;
      CustomTextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textLast;
      CustomTextView textLast = ViewBindings.findChildViewById(rootView, id);
      if (textLast == null) {
        break missingId;
      }

      id = R.id.textMedium;
      CustomTextView textMedium = ViewBindings.findChildViewById(rootView, id);
      if (textMedium == null) {
        break missingId;
      }

      id = R.id.textTop;
      // textTop is the only field typed CapitalizedTextView, and the lookup casts to that class,
      // so a plain text view with this id throws instead of returning null.
      CapitalizedTextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.textTopRight;
      CustomTextView textTopRight = ViewBindings.findChildViewById(rootView, id);
      if (textTopRight == null) {
        break missingId;
      }

      id = R.id.three_point_button;
      ImageButton threePointButton = ViewBindings.findChildViewById(rootView, id);
      if (threePointButton == null) {
        break missingId;
      }

      return new RowDocumentosBinding((LinearLayout) rootView, favorite, icon, layoutIcon,
          linearLayout3, llMid, llRight, newDoc, state, textBottom, textLast, textMedium, textTop,
          textTopRight, threePointButton);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
