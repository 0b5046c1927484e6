/*
 * Binds the add-comment layout by inflating its RelativeLayout tree and then finding the speak
 * button, the maxChars text view and the comment editor by id, in that order. The holder is built
 * only once all three are found. If any is absent, binding ends with an exception naming it, so
 * callers get a fully populated holder or none at all.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentAddCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabSpeak;

  @NonNull
  public final CustomTextView maxChars;

  @NonNull
  public final CustomEditTextView tvCommentText;

  private FragmentAddCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabSpeak, @NonNull CustomTextView maxChars,
      @NonNull CustomEditTextView tvCommentText) {
    this.rootView = rootView;
    this.fabSpeak = fabSpeak;
    this.maxChars = maxChars;
    this.tvCommentText = tvCommentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only provides layout params, and
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCommentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups stop at the first miss; if both maxChars and tv_comment_text are absent, only
    // maxChars is reported.
    missingId: {
      id = R.id.fab_speak;
      FloatingActionButton fabSpeak = ViewBindings.findChildViewById(rootView, id);
      if (fabSpeak == null) {
        break missingId;
      }

      id = R.id.maxChars;
      CustomTextView maxChars = ViewBindings.findChildViewById(rootView, id);
      if (maxChars == null) {
        break missingId;
      }

      id = R.id.tv_comment_text;
      CustomEditTextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a RelativeLayout, even
      // though every child was found.
      return new FragmentAddCommentBinding((RelativeLayout) rootView, fabSpeak, maxChars,
          tvCommentText);
    }
    // With the button absent, the message reads "Missing required view with ID:
    // <package>:id/fab_speak".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
