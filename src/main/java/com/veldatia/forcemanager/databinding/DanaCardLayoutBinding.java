/*
 * Binds the dana_card_layout layout, a CardView whose ten required children are three
 * LinearLayouts, four CustomImageViews, two TextViews and a CustomTextView. The info views come as
 * parallel first and second fields with the same view types, so code filling them can treat the
 * two groups alike. inflate builds the tree and calls bind. bind checks all ten ids in the listed
 * order and builds the binding only if none is missing; otherwise the failure path reports the
 * first absent id by resource name.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DanaCardLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the root to CardView, so the layout root has to be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardEntityInfoFirst;

  @NonNull
  public final CustomImageView cardEntityInfoFirstIcon;

  @NonNull
  public final TextView cardEntityInfoFirstText;

  @NonNull
  public final LinearLayout cardEntityInfoSecond;

  @NonNull
  public final CustomImageView cardEntityInfoSecondIcon;

  @NonNull
  public final TextView cardEntityInfoSecondText;

  @NonNull
  public final CustomImageView cardRemoveIcon;

  @NonNull
  public final CustomTextView cardTitle;

  @NonNull
  public final LinearLayout cardTitleLayout;

  @NonNull
  public final CustomImageView titleIcon;

  /**
   * Private and reached only through bind once all ten lookups have succeeded, so no field is
   * null.
   */
  private DanaCardLayoutBinding(@NonNull CardView rootView,
      @NonNull LinearLayout cardEntityInfoFirst,
      @NonNull CustomImageView cardEntityInfoFirstIcon, @NonNull TextView cardEntityInfoFirstText,
      @NonNull LinearLayout cardEntityInfoSecond,
      @NonNull CustomImageView cardEntityInfoSecondIcon,
      @NonNull TextView cardEntityInfoSecondText, @NonNull CustomImageView cardRemoveIcon,
      @NonNull CustomTextView cardTitle, @NonNull LinearLayout cardTitleLayout,
      @NonNull CustomImageView titleIcon) {
    this.rootView = rootView;
    this.cardEntityInfoFirst = cardEntityInfoFirst;
    this.cardEntityInfoFirstIcon = cardEntityInfoFirstIcon;
    this.cardEntityInfoFirstText = cardEntityInfoFirstText;
    this.cardEntityInfoSecond = cardEntityInfoSecond;
    this.cardEntityInfoSecondIcon = cardEntityInfoSecondIcon;
    this.cardEntityInfoSecondText = cardEntityInfoSecondText;
    this.cardRemoveIcon = cardRemoveIcon;
    this.cardTitle = cardTitle;
    this.cardTitleLayout = cardTitleLayout;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DanaCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not applied and the card is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanaCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card itself, and the parent, if present, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.dana_card_layout, parent, false);
    // Attaching is done by hand, so a true attachToParent with a null parent throws
    // NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanaCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_entity_info_first;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // so none of these ids can resolve to the card.
      LinearLayout cardEntityInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardEntityInfoFirst == null) {
        break missingId;
      }

      id = R.id.card_entity_info_first_icon;
      CustomImageView cardEntityInfoFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardEntityInfoFirstIcon == null) {
        break missingId;
      }

      id = R.id.card_entity_info_first_text;
      TextView cardEntityInfoFirstText = ViewBindings.findChildViewById(rootView, id);
      if (cardEntityInfoFirstText == null) {
        break missingId;
      }

      id = R.id.card_entity_info_second;
      LinearLayout cardEntityInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardEntityInfoSecond == null) {
        break missingId;
      }

      id = R.id.card_entity_info_second_icon;
      CustomImageView cardEntityInfoSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardEntityInfoSecondIcon == null) {
        break missingId;
      }

      id = R.id.card_entity_info_second_text;
      TextView cardEntityInfoSecondText = ViewBindings.findChildViewById(rootView, id);
      if (cardEntityInfoSecondText == null) {
        break missingId;
      }

      // For example, if both info groups are present but card_remove_icon is not, six lookups
      // succeed, id is R.id.card_remove_icon, and the exception names that resource rather than
      // any later missing one.
      id = R.id.card_remove_icon;
      CustomImageView cardRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardRemoveIcon == null) {
        break missingId;
      }

      id = R.id.card_title;
      CustomTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_title_layout;
      LinearLayout cardTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleLayout == null) {
        break missingId;
      }

      id = R.id.title_icon;
      CustomImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list. Swapping two views of the
      // same type, such as the first and second icons, would still compile but bind them to the
      // wrong fields.
      return new DanaCardLayoutBinding((CardView) rootView, cardEntityInfoFirst,
          cardEntityInfoFirstIcon, cardEntityInfoFirstText, cardEntityInfoSecond,
          cardEntityInfoSecondIcon, cardEntityInfoSecondText, cardRemoveIcon, cardTitle,
          cardTitleLayout, titleIcon);
    }
    // getResourceName gives the id's full package:type/entry name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
