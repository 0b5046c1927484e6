/*
 * Wraps the widget_chat_dana_send_message layout, a ConstraintLayout with the chat input, the send
 * and cognitive controls and a suggestion list, in a holder of typed final fields. The inflate
 * overloads build the tree and hand it to bind, and bind can also wrap a tree that was inflated
 * elsewhere. bind resolves ten children by id in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find, so either every field is set or no holder is returned. The
 * root is exposed twice, through getRoot and through danaChatView.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.HorizontalListViewWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

public final class WidgetChatDanaSendMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardText;

  @NonNull
  public final ImageView cognitiveIcon;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout danaChatView;

  @NonNull
  public final HorizontalListViewWidget danaSuggestionWidget;

  @NonNull
  public final ProgressBar lottieLoading;

  @NonNull
  public final CustomImageView sendIcon;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final FrameLayout widgetCognitiveContainer;

  @NonNull
  public final CustomEditTextView widgetDanaEditText;

  @NonNull
  public final View widgetDanaSpaceToolbar;

  @NonNull
  public final FrameLayout widgetSendContainer;

  private WidgetChatDanaSendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardText, @NonNull ImageView cognitiveIcon,
      @NonNull ConstraintLayout danaChatView,
      @NonNull HorizontalListViewWidget danaSuggestionWidget, @NonNull ProgressBar lottieLoading,
      @NonNull CustomImageView sendIcon, @NonNull RelativeLayout textLayout,
      @NonNull FrameLayout widgetCognitiveContainer,
      @NonNull CustomEditTextView widgetDanaEditText, @NonNull View widgetDanaSpaceToolbar,
      @NonNull FrameLayout widgetSendContainer) {
    this.rootView = rootView;
    this.cardText = cardText;
    this.cognitiveIcon = cognitiveIcon;
    this.danaChatView = danaChatView;
    this.danaSuggestionWidget = danaSuggestionWidget;
    this.lottieLoading = lottieLoading;
    this.sendIcon = sendIcon;
    this.textLayout = textLayout;
    this.widgetCognitiveContainer = widgetCognitiveContainer;
    this.widgetDanaEditText = widgetDanaEditText;
    this.widgetDanaSpaceToolbar = widgetDanaSpaceToolbar;
    this.widgetSendContainer = widgetSendContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout parameters from a container and
   * stays detached. The caller has to add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static WidgetChatDanaSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatDanaSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, which is what
    // bind must receive. The explicit addView attaches the root only when asked, and it needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.widget_chat_dana_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChatDanaSendMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so that a break reports the right view. If card_text and
    // cognitive_icon resolve but dana_suggestion_widget does not, id still holds
    // R.id.dana_suggestion_widget. The break then skips the constructor and the exception is built
    // from that id.
    missingId: {
      id = R.id.card_text;
      CardView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.cognitive_icon;
      ImageView cognitiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveIcon == null) {
        break missingId;
      }

      // No lookup happens here and id is not updated. If the root is not a ConstraintLayout, this
      // cast throws a ClassCastException instead of the missing-view exception.
      ConstraintLayout danaChatView = (ConstraintLayout) rootView;

      id = R.id.dana_suggestion_widget;
      HorizontalListViewWidget danaSuggestionWidget = ViewBindings.findChildViewById(rootView, id);
      if (danaSuggestionWidget == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      ProgressBar lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.send_icon;
      CustomImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.widget_cognitive_container;
      FrameLayout widgetCognitiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetCognitiveContainer == null) {
        break missingId;
      }

      id = R.id.widget_dana_edit_text;
      CustomEditTextView widgetDanaEditText = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaEditText == null) {
        break missingId;
      }

      id = R.id.widget_dana_space_toolbar;
      View widgetDanaSpaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaSpaceToolbar == null) {
        break missingId;
      }

      id = R.id.widget_send_container;
      FrameLayout widgetSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetSendContainer == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and danaChatView hold
      // the same reference.
      return new WidgetChatDanaSendMessageBinding((ConstraintLayout) rootView, cardText,
          cognitiveIcon, danaChatView, danaSuggestionWidget, lottieLoading, sendIcon, textLayout,
          widgetCognitiveContainer, widgetDanaEditText, widgetDanaSpaceToolbar,
          widgetSendContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
