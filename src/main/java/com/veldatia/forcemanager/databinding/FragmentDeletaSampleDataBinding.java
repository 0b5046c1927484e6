/*
 * Binds a layout whose root is a ScrollView holding one required text view,
 * fragment_delete_sample_data_delete_button, exposed as a single field. inflate builds the tree
 * and hands the root to bind, which throws with that view's resource name if it is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDeletaSampleDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView fragmentDeleteSampleDataDeleteButton;

  private FragmentDeletaSampleDataBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextView fragmentDeleteSampleDataDeleteButton) {
    this.rootView = rootView;
    this.fragmentDeleteSampleDataDeleteButton = fragmentDeleteSampleDataDeleteButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletaSampleDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletaSampleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation. It needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_deleta_sample_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletaSampleDataBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the only id this block can ever report is the delete button's.
    missingId: {
      id = R.id.fragment_delete_sample_data_delete_button;
      CustomTextView fragmentDeleteSampleDataDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteSampleDataDeleteButton == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentDeletaSampleDataBinding((ScrollView) rootView,
          fragmentDeleteSampleDataDeleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
