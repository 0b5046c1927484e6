/*
 * Wraps the crud_field_detail_options layout: two image buttons, a separator label and a marquee
 * text view under a RelativeLayout root. Each view is bound once into a final public field.
 * inflate creates the tree and calls bind, which checks the four children in order and either
 * returns the holder or throws with the resource name of the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.TextViewMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudFieldDetailOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRight;

  /**
   * Found by R.id.imagebutton_delete_field, the same id that the toolbar holder binds.
   */
  @NonNull
  public final ImageButton imagebuttonDeleteField;

  @NonNull
  public final CustomTextView separatorText;

  @NonNull
  public final TextViewMarqueeTextView textView;

  private CrudFieldDetailOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton arrowRight, @NonNull ImageButton imagebuttonDeleteField,
      @NonNull CustomTextView separatorText, @NonNull TextViewMarqueeTextView textView) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.imagebuttonDeleteField = imagebuttonDeleteField;
    this.separatorText = separatorText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudFieldDetailOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudFieldDetailOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is returned in every case and added
    // to parent afterwards only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.crud_field_detail_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudFieldDetailOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported: if arrow_right and textView are both
      // absent, the error names arrow_right.
      id = R.id.arrow_right;
      ImageButton arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.imagebutton_delete_field;
      ImageButton imagebuttonDeleteField = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonDeleteField == null) {
        break missingId;
      }

      id = R.id.separatorText;
      CustomTextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewMarqueeTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; otherwise this cast throws ClassCastException
      // after all four lookups have passed.
      return new CrudFieldDetailOptionsBinding((RelativeLayout) rootView, arrowRight,
          imagebuttonDeleteField, separatorText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
