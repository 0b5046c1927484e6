/*
 * Binds the entity_list_selector layout into typed fields: a RelativeLayout root holding a section
 * label, a RecyclerView list, a LinearLayout add row, two image views, a text view and a plain
 * View, widgetEntityAddRowDivider. Callers inflate the layout, optionally attaching it to a
 * parent, or pass an inflated view to bind. bind looks up the seven children by id one after
 * another and throws a NullPointerException naming the first missing one, so a returned binding
 * never holds a null view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class EntityListSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView widgetEntityAddAction;

  @NonNull
  public final CustomImageView widgetEntityAddIcon;

  /**
   * Declared as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View widgetEntityAddRowDivider;

  @NonNull
  public final CustomTextView widgetEntityAddText;

  @NonNull
  public final LinearLayout widgetEntitySelectorAddRow;

  /**
   * Only found here; this binding attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView widgetEntitySelectorList;

  @NonNull
  public final CustomTextView widgetEntitySelectorSection;

  private EntityListSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView widgetEntityAddAction,
      @NonNull CustomImageView widgetEntityAddIcon, @NonNull View widgetEntityAddRowDivider,
      @NonNull CustomTextView widgetEntityAddText,
      @NonNull LinearLayout widgetEntitySelectorAddRow,
      @NonNull RecyclerView widgetEntitySelectorList,
      @NonNull CustomTextView widgetEntitySelectorSection) {
    this.rootView = rootView;
    this.widgetEntityAddAction = widgetEntityAddAction;
    this.widgetEntityAddIcon = widgetEntityAddIcon;
    this.widgetEntityAddRowDivider = widgetEntityAddRowDivider;
    this.widgetEntityAddText = widgetEntityAddText;
    this.widgetEntitySelectorAddRow = widgetEntitySelectorAddRow;
    this.widgetEntitySelectorList = widgetEntitySelectorList;
    this.widgetEntitySelectorSection = widgetEntitySelectorSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityListSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityListSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entity_list_selector, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityListSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; when a lookup returns null the break jumps past the
    // constructor with id holding that view's id. Example: if widget_entity_add_text and
    // widget_entity_selector_list are both absent, the add_action, add_icon and divider lookups
    // succeed, the text lookup fails, and the message names widget_entity_add_text.
    missingId: {
      id = R.id.widget_entity_add_action;
      CustomImageView widgetEntityAddAction = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntityAddAction == null) {
        break missingId;
      }

      id = R.id.widget_entity_add_icon;
      CustomImageView widgetEntityAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntityAddIcon == null) {
        break missingId;
      }

      id = R.id.widget_entity_add_row_divider;
      View widgetEntityAddRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntityAddRowDivider == null) {
        break missingId;
      }

      id = R.id.widget_entity_add_text;
      CustomTextView widgetEntityAddText = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntityAddText == null) {
        break missingId;
      }

      id = R.id.widget_entity_selector_add_row;
      LinearLayout widgetEntitySelectorAddRow = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntitySelectorAddRow == null) {
        break missingId;
      }

      id = R.id.widget_entity_selector_list;
      RecyclerView widgetEntitySelectorList = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntitySelectorList == null) {
        break missingId;
      }

      id = R.id.widget_entity_selector_section;
      CustomTextView widgetEntitySelectorSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntitySelectorSection == null) {
        break missingId;
      }

      // All seven views were found; a root that is not a RelativeLayout throws ClassCastException
      // here.
      return new EntityListSelectorBinding((RelativeLayout) rootView, widgetEntityAddAction,
          widgetEntityAddIcon, widgetEntityAddRowDivider, widgetEntityAddText,
          widgetEntitySelectorAddRow, widgetEntitySelectorList, widgetEntitySelectorSection);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
