/*
 * Wraps the views of the fragment_dana_chat layout, whose root is a ConstraintLayout, in final
 * typed fields. Both inflate overloads inflate that layout and route its root through bind, which
 * can also be used on its own for an already inflated hierarchy. bind resolves eleven child ids
 * one after another and throws on the first absent one, so an instance exists only when every
 * field refers to a real view. Nothing else is stored, and getRoot returns the same root that bind
 * received.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.dana.SendDanaMessageWidget;

public final class FragmentDanaChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton emptyErrorButton;

  @NonNull
  public final ImageView emptyErrorImage;

  @NonNull
  public final CustomTextView emptyErrorSubtitle;

  @NonNull
  public final CustomTextView emptyErrorTitle;

  @NonNull
  public final RelativeLayout errorView;

  @NonNull
  public final CustomImageView fragmentChatDanaClose;

  @NonNull
  public final CustomTextView fragmentChatDanaTitle;

  @NonNull
  public final LinearLayout fragmentChatDanaTitleLayout;

  @NonNull
  public final View gradientDivider;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SendDanaMessageWidget sendDanaMessageWidget;

  /**
   * Only bind invokes this constructor, after confirming all eleven views exist, so adding a
   * required view means extending the fields, this signature and the lookup chain in bind
   * together.
   */
  private FragmentDanaChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton emptyErrorButton, @NonNull ImageView emptyErrorImage,
      @NonNull CustomTextView emptyErrorSubtitle, @NonNull CustomTextView emptyErrorTitle,
      @NonNull RelativeLayout errorView, @NonNull CustomImageView fragmentChatDanaClose,
      @NonNull CustomTextView fragmentChatDanaTitle,
      @NonNull LinearLayout fragmentChatDanaTitleLayout, @NonNull View gradientDivider,
      @NonNull RecyclerView recyclerview, @NonNull SendDanaMessageWidget sendDanaMessageWidget) {
    this.rootView = rootView;
    this.emptyErrorButton = emptyErrorButton;
    this.emptyErrorImage = emptyErrorImage;
    this.emptyErrorSubtitle = emptyErrorSubtitle;
    this.emptyErrorTitle = emptyErrorTitle;
    this.errorView = errorView;
    this.fragmentChatDanaClose = fragmentChatDanaClose;
    this.fragmentChatDanaTitle = fragmentChatDanaTitle;
    this.fragmentChatDanaTitleLayout = fragmentChatDanaTitleLayout;
    this.gradientDivider = gradientDivider;
    this.recyclerview = recyclerview;
    this.sendDanaMessageWidget = sendDanaMessageWidget;
  }

  /**
   * Returns the root passed to bind, which is the view created by inflate when that path was used.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDanaChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller is responsible for placing getRoot()
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanaChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself; the
    // parent, if given, only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_dana_chat, parent, false);
    // A true flag with a null parent throws NullPointerException from addView; the attach step
    // also precedes bind, so a failed bind leaves the root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDanaChatBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Each id assignment precedes its lookup so that a break leaves id pointing at the view that
      // was not found; lookups run in declaration order, so only the first gap is reported.
      id = R.id.emptyErrorButton;
      CustomButton emptyErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorButton == null) {
        break missingId;
      }

      id = R.id.emptyErrorImage;
      ImageView emptyErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorImage == null) {
        break missingId;
      }

      id = R.id.emptyErrorSubtitle;
      CustomTextView emptyErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.emptyErrorTitle;
      CustomTextView emptyErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorTitle == null) {
        break missingId;
      }

      id = R.id.errorView;
      RelativeLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragment_chat_dana_close;
      CustomImageView fragmentChatDanaClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatDanaClose == null) {
        break missingId;
      }

      id = R.id.fragment_chat_dana_title;
      CustomTextView fragmentChatDanaTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatDanaTitle == null) {
        break missingId;
      }

      id = R.id.fragment_chat_dana_title_layout;
      LinearLayout fragmentChatDanaTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatDanaTitleLayout == null) {
        break missingId;
      }

      id = R.id.gradient_divider;
      // Declared as plain View, so any view class carrying this id is accepted, whereas the other
      // lookups also require the declared class and fail with ClassCastException otherwise.
      View gradientDivider = ViewBindings.findChildViewById(rootView, id);
      if (gradientDivider == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.send_dana_message_widget;
      SendDanaMessageWidget sendDanaMessageWidget = ViewBindings.findChildViewById(rootView, id);
      if (sendDanaMessageWidget == null) {
        break missingId;
      }

      // Executed only when none of the eleven lookups broke out; a root that is not a
      // ConstraintLayout fails this cast.
      return new FragmentDanaChatBinding((ConstraintLayout) rootView, emptyErrorButton,
          emptyErrorImage, emptyErrorSubtitle, emptyErrorTitle, errorView, fragmentChatDanaClose,
          fragmentChatDanaTitle, fragmentChatDanaTitleLayout, gradientDivider, recyclerview,
          sendDanaMessageWidget);
    }
    // Example: with every lookup before recyclerview succeeding and recyclerview absent, id is
    // R.id.recyclerview and the message ends with the name in package:id/recyclerview form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
