/*
 * Base for a filter item that picks entries from a value list and shows the picks as views in a
 * container above a text field. Construction inflates the layout, binds the views, wires clicks
 * and then reads styled attributes. A non-empty list name starts a presenter fetch, and that
 * presenter's progress and empty-list callbacks rewrite the text field's hint. When a parent
 * filter changes, the new parent values are stored, the container is emptied and the table is
 * rebuilt from originalValueListTable by environment, which hides the widget when nothing remains.
 * The label, value and checked arrays feed a parent-based narrowing, and subclasses supply the
 * dialog.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IWidgetView;
import com.veldatia.forcemanager2.ui.views.presenters.filters.DialogValueListPresenter;
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.DialogValueListViewPresenter;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IRemoveChipValueListView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Also acts as the presenter's view callback and as the chip-removal callback. The handlers left
 * empty here do nothing unless a subclass overrides them.
 */
public abstract class SelectorValuesListWidget extends BaseItemFilterWidget
   implements View.OnClickListener, DialogValueListViewPresenter,
   IRemoveChipValueListView {

  protected AutoFitLinearLayout container;
  protected CapitalizedMarqueeEditTextView textView;

  protected DialogValueListPresenter crudDialogValueListPresenter;

  protected boolean openViewWhenLoadingEnds = false;
  protected String hint;
  protected IWidgetView iWidgetView;

  /**
   * filterByParent pairs checked with labels and values by index, and the filtered arrays hold the
   * result of its last run.
   */
  protected boolean[] checked;
  protected boolean[] filteredChecked;
  protected String[] filteredLabels;
  protected Object[] filteredValues;

  protected ArrayList<String> labels = new ArrayList<>();
  protected ArrayList<Object> values = new ArrayList<>();
  protected ArrayList<View> chipsArrayList = new ArrayList<>();
  protected List<ValueList> valueListArrayList = new ArrayList<>();
  /**
   * Parent values that getFilteredValues matches against each entry's environment ids.
   * onParentValueChanged and initValues replace this list rather than merging into it.
   */
  protected ArrayList<String> filteredValue = new ArrayList<>();
  protected ValueListTable valueListTable;
  /**
   * Unfiltered source for every rebuild in onParentValueChanged, so successive parent changes
   * don't narrow an already narrowed list.
   */
  protected ValueListTable originalValueListTable;

  public SelectorValuesListWidget(Context context) {
    super(context);
    init(context, null, 0);
  }

  public SelectorValuesListWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public SelectorValuesListWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  /**
   * The order matters. The views must be found before listeners are attached and the hint is set,
   * and setAttrs runs last because it writes into titleView and textView and may start the list
   * load.
   */
  protected void init(Context context, AttributeSet attrs, int defStyle) {
    // Inflate the views from the layout file
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Attaches the inflated layout to this widget, so the findViewById calls in findViews search
    // its children.
    inflater.inflate(R.layout.crud_multi_values_list, this, true);

    findViews();
    setListener();


    configViews();
    setAttrs(context, attrs, defStyle);

  }

  /**
   * Reads the title (index 5), filter key (3), list name (6) and hint (4) from the FiltersWidget
   * styleable. A missing key or list name is logged and reading carries on.
   */
  private void setAttrs(Context context, AttributeSet attrs, int defStyle) {


    if (attrs != null) {
      // Load attributes
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget,
          defStyle, 0);
      if (!a.hasValue(3)) {
        logAttrMissing("FiltersWidget_filterKey");
        new RuntimeException("FiltersWidget_filterKey");
      }
      if (!a.hasValue(6)) {
        logAttrMissing("FiltersWidget_listValuesNames");
        new RuntimeException("FiltersWidget_listValuesNames");
      }

      try {
        String titleLabel = a.getString(5);
        if (!TextUtils.isEmpty(titleLabel)) {
          // The attribute holds a string key, which StringsManager resolves to the displayed text.
          titleText = StringsManager.getString(context, titleLabel);
          titleView.setText(titleText);
        }

        filterKeyField = a.getString(3);
        String valuesNames = a.getString(6);

        setValueListName(valuesNames);

        String textHint = a.getString(4);
        if (!TextUtils.isEmpty(textHint)) {
          hint = StringsManager.getString(context, textHint);
          // This replaces the placeholder that configViews already cached in hint, so hideProgress
          // later restores this hint instead.
          textView.setHint(hint);
        }

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Runs in finally so the TypedArray is released even when a lookup throws.
        a.recycle();
      }
    }
  }

  private void findViews() {

    textView = findViewById(R.id.editText);

    titleView = findViewById(R.id.title);
    clearView = findViewById(R.id.clear);
    arrowRightView = findViewById(R.id.arrow_right);
    container = findViewById(R.id.container);
    buttonLayout = findViewById(R.id.layout_buttons);
  }

  protected void configViews() {
    textView.setHint(getHint());
    showArrow();

  }

  /**
   * Lazily caches the placeholder text. configViews calls this before setAttrs, so hint first
   * holds the placeholder and is overwritten only if a hint attribute is present.
   */
  protected String getHint() {
    if (hint == null) {
      hint = StringsManager.getString(getContext(), R.string.key_placeholder_insert_value);
    }
    return hint;
  }

  private void setListener() {

    clearView.setOnClickListener(this);
    textView.setOnClickListener(this);
    arrowRightView.setOnClickListener(this);
    container.setOnClickListener(this);
  }

  public void setValueListName(String valueListName) {
    if (!TextUtils.isEmpty(valueListName)) {
      loadValueList(valueListName);
    }
  }

  /**
   * The name "hardcodedActivity" skips the presenter entirely, leaving
   * crudDialogValueListPresenter unchanged. Any other name creates a new presenter and asks it for
   * the list right away.
   */
  private void loadValueList(String valueListName) {
    if (!"hardcodedActivity".equalsIgnoreCase(valueListName)) {
      crudDialogValueListPresenter = getDialogValueListPresenter(valueListName);
      crudDialogValueListPresenter.getValueList();
    }
  }

  /**
   * Overridable factory; it passes this widget as the callback that receives the loading state and
   * the results.
   */
  protected DialogValueListPresenter getDialogValueListPresenter(String valueListName) {
    return new DialogValueListPresenter(getContext(), valueListName, this);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void removeChip(String view) {

  }

  @Override
  public void removeValueListChip(ValueList value) {

  }

  protected abstract void openDialogView();

  @Override
  public void showProgress() {
    // The hint doubles as the loading indicator, and hideProgress puts the normal hint back.
    textView.setHint(StringsManager.getString(getContext(), R.string.key_wait_loading));
  }

  @Override
  public void hideProgress() {
    textView.setHint(getHint());
  }

  @Override
  public void showError(Exception ex) {

  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void showEmptyValues() {
    textView.setHint(StringsManager.getString(getContext(), R.string.key_error_loading_list));
  }

  @Override
  public void showEmptyValuesWhileRefreshing() {

  }

  public List<ValueList> getValueListArrayList() {
    // Never returns null, so callers can iterate the result directly.
    return valueListArrayList != null ? valueListArrayList : new ArrayList<>();
  }

  public void setiWidgetView(IWidgetView iWidgetView) {
    this.iWidgetView = iWidgetView;
  }

  /**
   * The new values are stored first because getFilteredValues reads the filteredValue field.
   * Clearing the chips before filtering drops selections that may no longer be valid.
   */
  @Override
  public void onParentValueChanged(String parentFilterKeyField, ArrayList<String> filteredValue) {
    this.filteredValue = filteredValue;
    clearValue();
    valueListTable = getFilteredValues(originalValueListTable);

    if (!valueListTable.values.isEmpty()) {
      setVisibility(View.VISIBLE);
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  public void initValues(ArrayList<String> filteredValue) {
    // A non-empty result from getPrincipalFilterValue() takes precedence over the list passed in
    // by the parent.
    this.filteredValue = getPrincipalFilterValue().isEmpty() ? filteredValue : getPrincipalFilterValue();
  }

  /**
   * A list of only empty strings counts as no filter. For example, [""] restores the full labels,
   * values and checked state, while ["3"] narrows through the table's lookup methods. A null
   * element becomes "null" through String.valueOf and so counts as a value. Nothing changes while
   * valueListTable is null.
   */
  protected void filterByParent(ArrayList<String> filteredValue) {
    boolean haveValues = false;
    for (String value : filteredValue) {
      if (!TextUtils.isEmpty(String.valueOf(value))) {
        haveValues = true;
        break;
      }
    }
    if (valueListTable != null) {
      if (haveValues) {
        filteredLabels = (String[]) valueListTable.getFilteredLabelsFromList(filteredValue);
        filteredValues = valueListTable.getFilteredValuesFromList(filteredValue);
        filteredChecked = valueListTable.getFilteredCheckedFromList(filteredValue, checked);
      } else {
        filteredLabels = labels.toArray(new String[labels.size()]);
        filteredValues = values.toArray(new Integer[values.size()]);
        filteredChecked = checked;
      }
    }
  }

  /**
   * Only filters when multi-environment is enabled and the table isn't tblSucursales. Otherwise
   * the result is built from just the table name. An entry passes when it has no environment ids,
   * when its ids equal ";-1;", when no parent values are set, or when one parent value appears in
   * its semicolon-delimited ids.
   */
  protected ValueListTable getFilteredValues(ValueListTable valueListTable) {

    ValueListTable filteredValueList = new ValueListTable(valueListTable.table);

    if (MultiEnvironmentManager.hasMultiEnvironment(getContext())) {
      if (!valueListTable.table.equals("tblSucursales")) {
        List<ValueListEntry> filteredList = valueListTable.values
            .stream()
            .filter(v -> {

              if (TextUtils.isEmpty(v.strEnvironmentIds) || ";-1;".equalsIgnoreCase(v.strEnvironmentIds)
                  || filteredValue.isEmpty()) {
                return true;
              }

              for (String env : filteredValue) {
                // The surrounding semicolons prevent partial matches. With ids ";2;50;", the
                // parent value "50" matches but "5" does not, because ";5;" isn't a substring.
                if (v.strEnvironmentIds.contains(";" + env + ";")) {
                  return true;
                }
              }

              return false;
            }).collect(Collectors.toList());
        filteredValueList.values = filteredList;
      }
    }

    return filteredValueList;
  }

  @Override
  public boolean isEmpty() {
    // A hidden text field also counts as empty, so the value is judged empty whenever the text
    // field is gone, even if its text is still set.
    return (TextUtils.isEmpty(textView.getText()) || textView.getVisibility() == GONE);
  }

  @Override
  public void clearValue() {
    // Removes every chip and shows the text field again. The checked arrays are left as they are.
    container.removeAllViews();
    textView.setVisibility(View.VISIBLE);
    container.invalidate();
  }


}
