/*
 * Binds a segmented radio group that is itself the layout root and holds two radio buttons,
 * listAll and listMine. bind finds the two buttons by ID and then reuses the root as segmentText,
 * so that field and getRoot return the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.SegmentedRadioGroup;

public final class CheckboxActionProviderBinding implements ViewBinding {
  @NonNull
  private final SegmentedRadioGroup rootView;

  @NonNull
  public final RadioButton listAll;

  @NonNull
  public final RadioButton listMine;

  /**
   * The same object as rootView; no separate lookup is made for it, so it can never be reported
   * missing.
   */
  @NonNull
  public final SegmentedRadioGroup segmentText;

  private CheckboxActionProviderBinding(@NonNull SegmentedRadioGroup rootView,
      @NonNull RadioButton listAll, @NonNull RadioButton listMine,
      @NonNull SegmentedRadioGroup segmentText) {
    this.rootView = rootView;
    this.listAll = listAll;
    this.listMine = listMine;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public SegmentedRadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkbox_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxActionProviderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.list_all;
      RadioButton listAll = ViewBindings.findChildViewById(rootView, id);
      if (listAll == null) {
        break missingId;
      }

      // Reached only after listAll was found, so a message naming R.id.list_mine means the first
      // button exists.
      id = R.id.list_mine;
      RadioButton listMine = ViewBindings.findChildViewById(rootView, id);
      if (listMine == null) {
        break missingId;
      }

      // Cast rather than looked up, because this view is the root itself; a root of any other type
      // throws ClassCastException here before the constructor runs.
      SegmentedRadioGroup segmentText = (SegmentedRadioGroup) rootView;

      return new CheckboxActionProviderBinding((SegmentedRadioGroup) rootView, listAll, listMine,
          segmentText);
    }
    // The ID named here can only be list_all or list_mine, the two looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
