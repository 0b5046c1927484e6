/*
 * Binds three text views of the event creation options layout, two option entries and a title, to
 * final fields of one object. Both inflate variants inflate the layout without attaching it, add
 * it to the parent themselves if asked, and then hand the root to bind. bind looks the children up
 * in a fixed order and stops at the first one that is absent. It throws a NullPointerException
 * whose message carries that id's resource name, so a binding is only built when all three views
 * were found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutEventCreationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutEventCreationOptionsEventManual;

  @NonNull
  public final CustomTextView layoutEventCreationOptionsEventVoice;

  @NonNull
  public final CustomTextView layoutEventCreationOptionsTitle;

  private LayoutEventCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutEventCreationOptionsEventManual,
      @NonNull CustomTextView layoutEventCreationOptionsEventVoice,
      @NonNull CustomTextView layoutEventCreationOptionsTitle) {
    this.rootView = rootView;
    this.layoutEventCreationOptionsEventManual = layoutEventCreationOptionsEventManual;
    this.layoutEventCreationOptionsEventVoice = layoutEventCreationOptionsEventVoice;
    this.layoutEventCreationOptionsTitle = layoutEventCreationOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventCreationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventCreationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned View as the
    // layout root rather than the parent, and bind needs that root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_event_creation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventCreationOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are absent: with both the
      // manual and the voice entries missing, the message names the manual one.
      id = R.id.layout_event_creation_options_event_manual;
      CustomTextView layoutEventCreationOptionsEventManual = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventCreationOptionsEventManual == null) {
        break missingId;
      }

      id = R.id.layout_event_creation_options_event_voice;
      CustomTextView layoutEventCreationOptionsEventVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventCreationOptionsEventVoice == null) {
        break missingId;
      }

      id = R.id.layout_event_creation_options_title;
      CustomTextView layoutEventCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventCreationOptionsTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new LayoutEventCreationOptionsBinding((LinearLayout) rootView,
          layoutEventCreationOptionsEventManual, layoutEventCreationOptionsEventVoice,
          layoutEventCreationOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
