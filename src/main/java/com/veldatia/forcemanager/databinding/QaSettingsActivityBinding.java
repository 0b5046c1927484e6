/*
 * Wraps the inflated QA settings layout and exposes its fragment container and toolbar as typed,
 * non-null fields. Both inflate overloads inflate the layout detached and finish in bind, which
 * also accepts a view inflated elsewhere. bind looks each child up by id in a fixed order and
 * builds the holder only when both are found; otherwise it throws, naming the first absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class QaSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout qaSettingsFragment;

  @NonNull
  public final Toolbar qaSettingsToolbar;

  private QaSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout qaSettingsFragment, @NonNull Toolbar qaSettingsToolbar) {
    this.rootView = rootView;
    this.qaSettingsFragment = qaSettingsFragment;
    this.qaSettingsToolbar = qaSettingsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The attaching
    // happens below through addView, so passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.qa_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaSettingsActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The fragment container is looked up before the toolbar, so if both are missing the message
      // names qa_settings_fragment.
      id = R.id.qa_settings_fragment;
      FrameLayout qaSettingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (qaSettingsFragment == null) {
        break missingId;
      }

      id = R.id.qa_settings_toolbar;
      Toolbar qaSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qaSettingsToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even after
      // both lookups succeed.
      return new QaSettingsActivityBinding((LinearLayout) rootView, qaSettingsFragment,
          qaSettingsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
