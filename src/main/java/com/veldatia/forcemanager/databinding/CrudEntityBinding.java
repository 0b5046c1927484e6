/*
 * Wraps the crud_entity layout so callers get each of its thirteen required child views as a typed
 * public field, along with the RelativeLayout root. Both inflate methods build the view tree and
 * hand it to bind. bind looks up every child by id in a fixed order and either constructs the
 * holder or throws, naming the first id it could not find. Once built the holder does not change:
 * every field is final and is set only by the private constructor, which only bind calls.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudEntityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRight;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final FrameLayout container1;

  /**
   * Found under the platform id android.R.id.content rather than an app id, so the layout must
   * declare this view with the framework id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout crudEntityContent;

  @NonNull
  public final CustomImageView crudEntityIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final CapitalizedMarqueeEditTextView editText;

  @NonNull
  public final FrameLayout items;

  @NonNull
  public final ImageButton readOnly;

  /**
   * Like content, this is located by the platform id android.R.id.text1.
   */
  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView title;

  private CrudEntityBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton arrowRight,
      @NonNull ImageButton clear, @NonNull FrameLayout container1, @NonNull LinearLayout content,
      @NonNull RelativeLayout crudEntityContent, @NonNull CustomImageView crudEntityIcon,
      @NonNull View divider, @NonNull View dividerCopilot,
      @NonNull CapitalizedMarqueeEditTextView editText, @NonNull FrameLayout items,
      @NonNull ImageButton readOnly, @NonNull CustomTextView text1, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.clear = clear;
    this.container1 = container1;
    this.content = content;
    this.crudEntityContent = crudEntityContent;
    this.crudEntityIcon = crudEntityIcon;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.editText = editText;
    this.items = items;
    this.readOnly = readOnly;
    this.text1 = text1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudEntityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root itself;
    // parent is still passed so the inflater can build layout params that match it.
    View root = inflater.inflate(R.layout.crud_entity, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudEntityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so after a break the variable holds exactly the id
    // that failed; with both arrow_right and title absent, only arrow_right is reported.
    missingId: {
      id = R.id.arrow_right;
      ImageButton arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.container1;
      FrameLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.crud_entity_content;
      RelativeLayout crudEntityContent = ViewBindings.findChildViewById(rootView, id);
      if (crudEntityContent == null) {
        break missingId;
      }

      id = R.id.crud_entity_icon;
      CustomImageView crudEntityIcon = ViewBindings.findChildViewById(rootView, id);
      if (crudEntityIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_copilot;
      View dividerCopilot = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopilot == null) {
        break missingId;
      }

      id = R.id.editText;
      CapitalizedMarqueeEditTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.items;
      FrameLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast only after all thirteen lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      return new CrudEntityBinding((RelativeLayout) rootView, arrowRight, clear, container1,
          content, crudEntityContent, crudEntityIcon, divider, dividerCopilot, editText, items,
          readOnly, text1, title);
    }
    // getResourceName gives the qualified "package:type/entry" form, so a missing
    // android.R.id.content is reported as "android:id/content", while a missing R.id.clear carries
    // the app's package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
