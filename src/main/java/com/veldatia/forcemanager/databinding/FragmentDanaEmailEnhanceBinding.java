/*
 * Wraps the five views of the fragment_dana_email_enhance layout in final typed fields under a
 * ConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind,
 * which looks up each child id in turn and constructs the object only when none is missing.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.dana.SendDanaMessageWidget;

public final class FragmentDanaEmailEnhanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SendDanaMessageWidget emailEnhanceSendMessage;

  @NonNull
  public final LinearLayout emailEnhanceSuggestionContainer;

  @NonNull
  public final HorizontalScrollView emailEnhanceSuggestionContainerScroll;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WebView textSummary;

  /**
   * Reachable only from bind, so all five fields refer to views found in the hierarchy.
   */
  private FragmentDanaEmailEnhanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SendDanaMessageWidget emailEnhanceSendMessage,
      @NonNull LinearLayout emailEnhanceSuggestionContainer,
      @NonNull HorizontalScrollView emailEnhanceSuggestionContainerScroll,
      @NonNull ScrollView scrollView, @NonNull WebView textSummary) {
    this.rootView = rootView;
    this.emailEnhanceSendMessage = emailEnhanceSendMessage;
    this.emailEnhanceSuggestionContainer = emailEnhanceSuggestionContainer;
    this.emailEnhanceSuggestionContainerScroll = emailEnhanceSuggestionContainerScroll;
    this.scrollView = scrollView;
    this.textSummary = textSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDanaEmailEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no parent-derived layout parameters and
    // the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanaEmailEnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attachment, if requested, needs a
    // non-null parent and happens before bind, so a missing child still leaves the root attached.
    View root = inflater.inflate(R.layout.fragment_dana_email_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDanaEmailEnhanceBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // id is set before each lookup, which lets the code after the labeled block report exactly
      // the view whose lookup returned null.
      id = R.id.email_enhance_send_message;
      SendDanaMessageWidget emailEnhanceSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (emailEnhanceSendMessage == null) {
        break missingId;
      }

      id = R.id.email_enhance_suggestion_container;
      LinearLayout emailEnhanceSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailEnhanceSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.email_enhance_suggestion_container_scroll;
      HorizontalScrollView emailEnhanceSuggestionContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (emailEnhanceSuggestionContainerScroll == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textSummary;
      // The id textSummary is bound as a CustomTextView in the activity email layout but as a
      // WebView here; a view of another class under this id throws ClassCastException on this
      // assignment.
      WebView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new FragmentDanaEmailEnhanceBinding((ConstraintLayout) rootView,
          emailEnhanceSendMessage, emailEnhanceSuggestionContainer,
          emailEnhanceSuggestionContainerScroll, scrollView, textSummary);
    }
    // Example: if scrollView is absent, the three earlier lookups succeed, id is R.id.scrollView,
    // and the thrown message ends with the package:id/scrollView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
