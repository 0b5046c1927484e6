/*
 * Filter selector listing the saved filter views for one entity type. The widget is visible only
 * when the ViewsPermission setting is on and at least one view was loaded. init lets the base
 * class finish first, and then loads the views for entityType from Settings. setViewsList
 * therefore relies on setAttrs having stored the type by the time super.init returns.
 * setValuesListData ignores incoming data, so Settings is the source of the list.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.FilterViews;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.utils.DebugLog;

public class ViewsSelectorWidget extends BaseFilterSelectorWidget<FilterViews> {

  /**
   * Entity type read from attribute index 1, with -1 when the attribute has no value. Only
   * positive types load views.
   */
  private int entityType;

  public ViewsSelectorWidget(Context context) {
    super(context);
  }

  public ViewsSelectorWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ViewsSelectorWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override
  protected void init(Context context, AttributeSet attrs, int defStyle) {
    super.init(context, attrs, defStyle);
    setViewsList(entityType);
    // Both conditions are required. A missing permission hides the widget even when views exist,
    // and an empty list hides it even with the permission.
    if (Settings.getPermissionValue(getContext(), "ViewsPermission") && !valuesArrayList.isEmpty()) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
    super.setAttrs(context, attrs, defStyle);

    if (attrs != null) {
      // Load attributes
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget,
          defStyle, 0);
      if (!a.hasValue(1)) {
        logAttrMissing("FiltersWidget_entityType");
        new RuntimeException("FiltersWidget_entityType");
      }

      try {
        // A default of -1 makes setViewsList skip loading when the attribute is absent.
        entityType = a.getInt(1, -1);

      } catch (Exception e) {
        DebugLog.e(this.getClass().getSimpleName(), e.getMessage());

      } finally {
        a.recycle();
      }
    }
  }

  public static ViewsSelectorWidget getView(Context context) {
    return new ViewsSelectorWidget(context);
  }

  /**
   * A type of 0 or below leaves valuesArrayList as it was. An empty result hides the widget at
   * once, and init then applies the final visibility.
   */
  private void setViewsList(int entityType) {
    if (entityType > 0) {
      valuesArrayList = Settings.getFilterViewsByType(getContext(), entityType);
      if (valuesArrayList.isEmpty())
        setVisibility(View.GONE);
    }
  }

  @Override
  public void setValuesListData(ValueListTable data) {

  }
}
