/*
 * Binds R.layout.widget_share_entity_row, whose root is a ShareEntityRowWidget. The row holds a
 * checkbox, an icon, a title container, two CapitalizedTextViews and a CustomTextView description.
 * bind first casts the root, then looks up six children by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find. Otherwise it returns a binding where
 * widgetShareEntityRow and getRoot refer to the same object. Both inflate overloads end in bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.ShareEntityRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetShareEntityRowBinding implements ViewBinding {
  @NonNull
  private final ShareEntityRowWidget rootView;

  /**
   * Filled from the same cast as rootView, so both references point at one ShareEntityRowWidget.
   */
  @NonNull
  public final ShareEntityRowWidget widgetShareEntityRow;

  @NonNull
  public final CapitalizedTextView widgetShareEntityRowCargando;

  @NonNull
  public final AppCompatCheckBox widgetShareEntityRowCheckbox;

  @NonNull
  public final CustomTextView widgetShareEntityRowDesc;

  @NonNull
  public final ImageView widgetShareEntityRowIcono;

  @NonNull
  public final LinearLayout widgetShareEntityRowLayoutTitle;

  @NonNull
  public final CapitalizedTextView widgetShareEntityRowTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null here.
   */
  private WidgetShareEntityRowBinding(@NonNull ShareEntityRowWidget rootView,
      @NonNull ShareEntityRowWidget widgetShareEntityRow,
      @NonNull CapitalizedTextView widgetShareEntityRowCargando,
      @NonNull AppCompatCheckBox widgetShareEntityRowCheckbox,
      @NonNull CustomTextView widgetShareEntityRowDesc, @NonNull ImageView widgetShareEntityRowIcono,
      @NonNull LinearLayout widgetShareEntityRowLayoutTitle,
      @NonNull CapitalizedTextView widgetShareEntityRowTitle) {
    this.rootView = rootView;
    this.widgetShareEntityRow = widgetShareEntityRow;
    this.widgetShareEntityRowCargando = widgetShareEntityRowCargando;
    this.widgetShareEntityRowCheckbox = widgetShareEntityRowCheckbox;
    this.widgetShareEntityRowDesc = widgetShareEntityRowDesc;
    this.widgetShareEntityRowIcono = widgetShareEntityRowIcono;
    this.widgetShareEntityRowLayoutTitle = widgetShareEntityRowLayoutTitle;
    this.widgetShareEntityRowTitle = widgetShareEntityRowTitle;
  }

  @Override
  @NonNull
  public ShareEntityRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShareEntityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShareEntityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row widget itself instead of parent, which the
    // cast in bind requires.
    View root = inflater.inflate(R.layout.widget_share_entity_row, parent, false);
    // Requires parent to be non-null when attachToParent is true; addView on a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShareEntityRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because this cast comes before any lookup, a wrong root type fails with ClassCastException
      // before any child is checked.
      ShareEntityRowWidget widgetShareEntityRow = (ShareEntityRowWidget) rootView;

      // Children are checked in this order: cargando, checkbox, desc, icono, layout_title, title.
      // For example, with both desc and title missing, the message names
      // widget_share_entity_row_desc.
      id = R.id.widget_share_entity_row_cargando;
      CapitalizedTextView widgetShareEntityRowCargando = ViewBindings.findChildViewById(rootView, id);
      // Breaking out leaves id set to widget_share_entity_row_cargando, which the code after the
      // block resolves into the message.
      if (widgetShareEntityRowCargando == null) {
        break missingId;
      }

      id = R.id.widget_share_entity_row_checkbox;
      AppCompatCheckBox widgetShareEntityRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (widgetShareEntityRowCheckbox == null) {
        break missingId;
      }

      id = R.id.widget_share_entity_row_desc;
      CustomTextView widgetShareEntityRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (widgetShareEntityRowDesc == null) {
        break missingId;
      }

      id = R.id.widget_share_entity_row_icono;
      ImageView widgetShareEntityRowIcono = ViewBindings.findChildViewById(rootView, id);
      if (widgetShareEntityRowIcono == null) {
        break missingId;
      }

      id = R.id.widget_share_entity_row_layout_title;
      LinearLayout widgetShareEntityRowLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetShareEntityRowLayoutTitle == null) {
        break missingId;
      }

      id = R.id.widget_share_entity_row_title;
      CapitalizedTextView widgetShareEntityRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetShareEntityRowTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. It is the same object already held in
      // widgetShareEntityRow.
      return new WidgetShareEntityRowBinding((ShareEntityRowWidget) rootView,
          widgetShareEntityRow, widgetShareEntityRowCargando, widgetShareEntityRowCheckbox,
          widgetShareEntityRowDesc, widgetShareEntityRowIcono, widgetShareEntityRowLayoutTitle,
          widgetShareEntityRowTitle);
    }
    // Only reached through a break, so id always holds an id that was just looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
