/*
 * Provides typed access to the three ImportImageOption views of the fragment_import_images layout,
 * under a LinearLayout root. inflate turns the layout into views and calls bind. bind resolves the
 * options by ID in declaration order and constructs the binding only if all three exist. Otherwise
 * it throws, naming the first one missing.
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
import com.veldatia.forcemanager.features.import_images.ImportImageOption;

public final class FragmentImportImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each option field is non-null once constructed, because bind reaches the constructor only
   * after every lookup returned a view.
   */
  @NonNull
  public final ImportImageOption fragmentImportImagesAttachToActivity;

  @NonNull
  public final ImportImageOption fragmentImportImagesCreateNewActivity;

  @NonNull
  public final ImportImageOption fragmentImportImagesCreateWhatsappActivity;

  private FragmentImportImagesBinding(@NonNull LinearLayout rootView,
      @NonNull ImportImageOption fragmentImportImagesAttachToActivity,
      @NonNull ImportImageOption fragmentImportImagesCreateNewActivity,
      @NonNull ImportImageOption fragmentImportImagesCreateWhatsappActivity) {
    this.rootView = rootView;
    this.fragmentImportImagesAttachToActivity = fragmentImportImagesAttachToActivity;
    this.fragmentImportImagesCreateNewActivity = fragmentImportImagesCreateNewActivity;
    this.fragmentImportImagesCreateWhatsappActivity = fragmentImportImagesCreateWhatsappActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so the returned binding is the same whether or
    // not attachToParent is set. When it is set, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_import_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportImagesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Example: if attach_to_activity
    // and create_new_activity resolve but create_whatsapp_activity does not, id still holds
    // R.id.fragment_import_images_create_whatsapp_activity. The message then reads "Missing
    // required view with ID:" followed by that view's full resource name.
    missingId: {
      id = R.id.fragment_import_images_attach_to_activity;
      ImportImageOption fragmentImportImagesAttachToActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImportImagesAttachToActivity == null) {
        break missingId;
      }

      id = R.id.fragment_import_images_create_new_activity;
      ImportImageOption fragmentImportImagesCreateNewActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImportImagesCreateNewActivity == null) {
        break missingId;
      }

      id = R.id.fragment_import_images_create_whatsapp_activity;
      ImportImageOption fragmentImportImagesCreateWhatsappActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImportImagesCreateWhatsappActivity == null) {
        break missingId;
      }

      return new FragmentImportImagesBinding((LinearLayout) rootView,
          fragmentImportImagesAttachToActivity, fragmentImportImagesCreateNewActivity,
          fragmentImportImagesCreateWhatsappActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
