/*
 * Binds the email_enhance_chip layout, a RelativeLayout root holding an icon and a text view, into
 * typed fields. Both inflate paths end in bind, which finds the icon and then the text by id and
 * throws a NullPointerException naming the first missing one, so a returned binding always has
 * both views.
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class EmailEnhanceChipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView emailEnhanceChipIcon;

  @NonNull
  public final CustomTextView emailEnhanceChipText;

  private EmailEnhanceChipBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView emailEnhanceChipIcon, @NonNull CustomTextView emailEnhanceChipText) {
    this.rootView = rootView;
    this.emailEnhanceChipIcon = emailEnhanceChipIcon;
    this.emailEnhanceChipText = emailEnhanceChipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailEnhanceChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailEnhanceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but not attached, so parent's layout params are used; the addView below
    // attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.email_enhance_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailEnhanceChipBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon then text; if both are missing, only email_enhance_chip_icon is
    // reported.
    missingId: {
      id = R.id.email_enhance_chip_icon;
      CustomImageView emailEnhanceChipIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailEnhanceChipIcon == null) {
        break missingId;
      }

      id = R.id.email_enhance_chip_text;
      CustomTextView emailEnhanceChipText = ViewBindings.findChildViewById(rootView, id);
      if (emailEnhanceChipText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new EmailEnhanceChipBinding((RelativeLayout) rootView, emailEnhanceChipIcon,
          emailEnhanceChipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
