/*
 * Entity picker used inside additional filters: it opens a list of related entities, then shows
 * the one the user chose. getView builds it with the field's related entity type and the field
 * entry. selectEntity starts the list screen for a result from the hosting activity. That activity
 * must pass the result on to onActivityResult, which finds the chosen entity and fills the widget.
 * setData restores the id and label from an IdValueMediator.
 */
package com.veldatia.forcemanager2.ui.views.activities.filters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;

public class AdditionalFiltersSelectorEntitiesWidget extends SelectorEntitiesWidget {

  /**
   * Passed to the list selection intent so that screen knows which filter field it serves.
   */
  private FieldEntry fieldEntry;

  public AdditionalFiltersSelectorEntitiesWidget(Context context) {
    super(context);
  }

  public AdditionalFiltersSelectorEntitiesWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdditionalFiltersSelectorEntitiesWidget(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public static AdditionalFiltersSelectorEntitiesWidget getView(Context context,
      FieldEntry fieldEntry) {
    AdditionalFiltersSelectorEntitiesWidget selector = new AdditionalFiltersSelectorEntitiesWidget(
        context);
    selector.setEntityType(fieldEntry.getRelatedEntityType());
    selector.setFieldEntry(fieldEntry);
    return selector;
  }

  @Override
  protected void selectEntity() {
    try {
      EntityBreadCrumb filter = generateFilter();
      // Adds the inherited relatedEntity flag to the breadcrumb as a string under
      // relateEntityVisibility.
      filter.put("relateEntityVisibility", String.valueOf(relatedEntity));
      Intent intent = IntentManager.intentListSelectItem(entityType,filter,fieldEntry);
      // The widget may be inflated with a wrapped context, so look for the hosting activity
      if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
        ((Activity) ((ContextWrapper) getContext()).getBaseContext()).startActivityForResult(intent,
            requestCode());
      } else {
        ((Activity) getContext()).startActivityForResult(intent, requestCode());
      }
    } catch (Exception e) {
      DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results for other request codes or with no data are ignored.
    if (requestCode == requestCode() && data != null) {
      Bundle b = data.getExtras();
      IModel entity;
      if (b != null) {
        // With extras, the chosen id comes from the breadcrumb stored under "filter" and the
        // entity is loaded from the cache by entityType and that id; without extras the entity is
        // decoded from the intent itself.
        EntityBreadCrumb filter = b.getParcelable("filter");
        entity = EntitiesCache.getById(getContext(), entityType, filter.getCurrentEntityID());
      } else {
        entity = IntentManager.getEntityObject(getContext(), data);
      }
      setValuesAndText(entity);
      // The clear button replaces the arrow only when the result bundle has ARG_HAS_ENTITY set to
      // true.
      if (b != null && b.getBoolean(AdditionalFilterValueSelectionActivity.ARG_HAS_ENTITY)) {
        showClear(true);
        showArrow(false);
      }
    }
  }

  @Override
  public void setData(IMediator data) {
    // A null mediator changes nothing.
    IdValueMediator metadata = (IdValueMediator) data;
    if (metadata != null) {
      // An empty id keeps the previous modelId, and a null description leaves the text view as it
      // was.
      if (!TextUtils.isEmpty(metadata.getId())) {
        modelId = FormatsUtils.parseLong(metadata.getId());
      }
      modelDesc = metadata.getValue();
      if (modelDesc != null) {
        textView.setText(modelDesc);
      }
    }
  }

  public void setFieldEntry(FieldEntry fieldEntry) {
    this.fieldEntry = fieldEntry;
  }
}
