/*
 * Wraps the seek_bar_rich_text_editor_layout tree, a LinearLayout that holds a SeekBar and a
 * CustomTextView found by ID. Both inflate overloads build the tree and pass it to bind. bind
 * checks seekBar before seekBarValue and throws a NullPointerException naming the first ID it
 * cannot find. The binding only holds references: it sets no listeners and does not connect the
 * bar's progress to the value text.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class SeekBarRichTextEditorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CustomTextView seekBarValue;

  private SeekBarRichTextEditorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekBar, @NonNull CustomTextView seekBarValue) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.seekBarValue = seekBarValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarRichTextEditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarRichTextEditorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view, while the parent still supplies the root's
    // layout params. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.seek_bar_rich_text_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarRichTextEditorLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Checked first, so a layout missing both views reports seekBar.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarValue;
      CustomTextView seekBarValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new SeekBarRichTextEditorLayoutBinding((LinearLayout) rootView, seekBar, seekBarValue);
    }
    // Turns the ID that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
