/*
 * Lets the user set the value of one additional filter field and returns it to the calling screen
 * as an activity result. The launch intent from newInstance carries the field and two flags.
 * onCreate reads them, sets up the toolbar, and installs a value fragment chosen by the field's
 * data type. Tapping add, or going back when the filter already exists, runs onFiltersModified.
 * That method asks the fragment for its value and returns it with RESULT_OK. A confirmed delete
 * returns the launch intent with code 666 instead. finish hides the keyboard and plays a slide
 * transition on the way out.
 */
package com.veldatia.forcemanager2.ui.views.activities.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection.AdditionalFilterBooleanValueSelectionFragment;
import com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection.AdditionalFilterDateValueSelectionFragment;
import com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection.AdditionalFilterDecimalValueSelectionFragment;
import com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection.AdditionalFilterIntegerValueSelectionFragment;
import com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection.AdditionalFilterTextValueSelectionFragment;
import com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection.AdditionalFilterValueSelectionFragment;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class AdditionalFilterValueSelectionActivity extends BaseActionBarFragmentActivity {

  public static final String ARG_FIELD_ENTRY = "ARG_FIELD_ENTRY";
  public static final String ARG_HAS_ADDITIONAL_FILTER_ADDED = "ARG_HAS_ADDITIONAL_FILTER_ADDED";
  public static final String ARG_IS_HARDCODED_FILTER = "ARG_IS_HARDCODED_FILTER";
  /**
   * Written into the result intent by setFilterValueSelectedDependingOnType, never into the launch
   * intent; its type follows the data type: String for text, MaxMinMediator for date and numeric
   * fields, Boolean for bool.
   */
  public static final String ARG_FILTER_VALUE_SELECTED = "ARG_FILTER_VALUE_SELECTED";
  /**
   * Also a result extra, so the caller can tell which type of value ARG_FILTER_VALUE_SELECTED
   * holds.
   */
  public static final String ARG_FILTER_DATA_TYPE = "ARG_FILTER_DATA_TYPE";
  /**
   * Not set by newInstance; AdditionalFiltersSelectorEntitiesWidget reads it from a result bundle
   * to decide whether to show its clear button.
   */
  public static final String ARG_HAS_ENTITY = "ARG_HAS_ENTITY";

  private Toolbar mToolbar;
  /**
   * Set once in setFragment from the field data type; onFiltersModified reads the chosen value
   * from it.
   */
  private AdditionalFilterValueSelectionFragment mValueSelectionFragment;
  private FieldEntry fieldEntry;
  /**
   * True when the field is already among the active filters: the toolbar shows a back arrow
   * instead of a close icon, the add item is hidden, and back saves instead of cancelling.
   */
  private boolean hasAdditionalFilterAdded;
  /**
   * Only matters when hasAdditionalFilterAdded is true, where it hides the delete item so a
   * hardcoded filter cannot be removed here.
   */
  private boolean isHardcodedFilter;

  /**
   * The FieldEntry goes in as a Parcelable and is read back in onCreate; the whole intent is later
   * handed to the value fragment, so extras added here reach it too.
   */
  public static Intent newInstance(Context context, FieldEntry field, boolean hasAdditionalFilterAdded,
      boolean isHardcodedFilter) {
    return new Intent(context, AdditionalFilterValueSelectionActivity.class)
        .putExtra(ARG_FIELD_ENTRY, field)
        .putExtra(ARG_HAS_ADDITIONAL_FILTER_ADDED, hasAdditionalFilterAdded)
        .putExtra(ARG_IS_HARDCODED_FILTER, isHardcodedFilter);
  }

  private void findViews() {
    mToolbar = findViewById(R.id.toolbar);
  }

  private void configView() {
    configToolbar();
  }

  private void configToolbar() {
    setSupportActionBar(mToolbar);
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      // The title falls back to an empty string when no field entry came in the intent.
      supportActionBar.setTitle(fieldEntry != null ? fieldEntry.getDescriptionFormatted(this) : "");
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setHomeAsUpIndicator(
          ContextCompat.getDrawable(this, hasAdditionalFilterAdded ? R.drawable.ic_arrow_back :
              R.drawable.ic_close));
    }
   // Routes the navigation icon through handleOnBackPressed, so it saves or cancels by the same
   // rule as the back key.
   mToolbar.setNavigationOnClickListener(v -> handleOnBackPressed());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_additional_filters);
    if (getIntent() != null) {
      // Extras are read before findViews and configView because the toolbar title and icon depend
      // on them; both flags default to false when absent.
      fieldEntry = getIntent().getParcelableExtra(ARG_FIELD_ENTRY);
      hasAdditionalFilterAdded = getIntent().getBooleanExtra(ARG_HAS_ADDITIONAL_FILTER_ADDED,
          false);
      isHardcodedFilter = getIntent().getBooleanExtra(ARG_IS_HARDCODED_FILTER, false);
    }
    findViews();
    configView();
    // Must follow reading the extras, since the fragment class is picked from fieldEntry's data
    // type.
    setFragment();
  }

  private void setFragment() {
    // Currency, decimal and percent share the decimal fragment; every fragment gets the launch
    // intent so it can read the same extras as this activity.
    switch (fieldEntry.getmDataType()) {
      case bool:
        mValueSelectionFragment = AdditionalFilterBooleanValueSelectionFragment.newInstance(
            getIntent());
        break;
      case currency:
      case decimal:
      case percent:
        mValueSelectionFragment = AdditionalFilterDecimalValueSelectionFragment.newInstance(
            getIntent());
        break;
      case date:
        mValueSelectionFragment = AdditionalFilterDateValueSelectionFragment.newInstance(
            getIntent());
        break;
      case text:
        mValueSelectionFragment = AdditionalFilterTextValueSelectionFragment.newInstance(
            getIntent());
        break;
      case integer:
        mValueSelectionFragment = AdditionalFilterIntegerValueSelectionFragment.newInstance(
            getIntent());
        break;
    }

    // Using replace keeps a single fragment in the container even when onCreate runs again after
    // recreation. Committed now, so the restored fragment goes before it builds its view.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.additional_filter_fragment_container, mValueSelectionFragment).commitNow();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated only when there is a field entry. For an existing filter, add is hidden
    // and delete shows only if the filter is not hardcoded; for example, added and hardcoded hides
    // both.
    if (fieldEntry != null) {
      getMenuInflater().inflate(R.menu.additional_filters_menu, menu);
      MenuItem addMenuItem = menu.findItem(R.id.menu_add);
      MenuItem removeMenuItem = menu.findItem(R.id.menu_delete);
      if (addMenuItem != null) {
        addMenuItem.setTitle(StringsManager.getString(R.string.key_action_add));
      }
      if (hasAdditionalFilterAdded) {
        if (addMenuItem != null) {
          addMenuItem.setVisible(false);
        }
        if (removeMenuItem != null) {
          removeMenuItem.setVisible(!isHardcodedFilter);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Home returns true at once, so the superclass does not handle it a second time.
      case android.R.id.home:
        handleOnBackPressed();
        return true;
      case R.id.menu_add:
        // Add then falls through to the superclass call after onFiltersModified has set the result
        // and finished.
        onFiltersModified();
        break;
      case R.id.menu_delete:
        // Deletion asks for confirmation first; on confirm the launch intent itself becomes the
        // result, carrying the field id under serverFieldName so the caller knows which filter to
        // drop.
        DialogManager.createDialog(this, "",
            StringsManager.getString(this, R.string.key_label_remove_field_from_filters), true,
            StringsManager.getString(this, R.string.key_succes_ok),
            StringsManager.getString(this, R.string.key_action_cancel), "", () -> {
              getIntent().putExtra("serverFieldName", fieldEntry.getFieldId());
              // Result code telling the caller that the filter was removed
              setResult(666, getIntent());
              finish();
            }, null, null, null, -1,null, null, null).show();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void handleOnBackPressed() {
    // A new filter is cancelled by the default back handling, while an existing one is saved with
    // its current value, as if add had been tapped.
    if(!hasAdditionalFilterAdded){
      super.handleOnBackPressed();
    }else{
      onFiltersModified();
    }
  }

  /**
   * Builds a fresh result intent with the field id, the data type and the selected value. If the
   * fragment throws FiltersException, the activity stays open and the message is shown in a toast
   * and logged.
   */
  private void onFiltersModified() {
    Intent intent = new Intent();
    intent.putExtra("serverFieldName", fieldEntry.getFieldId());
    FieldEntry.DataType dataType = fieldEntry.getmDataType();
    intent.putExtra(ARG_FILTER_DATA_TYPE, dataType);
    try {
      setFilterValueSelectedDependingOnType(dataType, intent);
      setResult(RESULT_OK, intent);
      finish();
    } catch (FiltersException e) {
      ToastUtils.showErrorInfo(AdditionalFilterValueSelectionActivity.this, e.getMessage());
      DebugLog.e(getLocalClassName(), e.getMessage());
    }
  }

  /**
   * The cast for each data type must match the fragment created for it in setFragment; text goes
   * through String.valueOf while the other types are cast to MaxMinMediator or Boolean.
   */
  private void setFilterValueSelectedDependingOnType(FieldEntry.DataType dataType, Intent intent)
      throws FiltersException {
    switch (dataType) {
      case text:
        intent.putExtra(ARG_FILTER_VALUE_SELECTED,
            String.valueOf(mValueSelectionFragment.getValueSelectedToSave()));
        break;
      case date:
      case percent:
      case decimal:
      case currency:
      case integer:
        intent.putExtra(ARG_FILTER_VALUE_SELECTED,
            (MaxMinMediator)mValueSelectionFragment.getValueSelectedToSave());
        break;
      case bool:
        intent.putExtra(ARG_FILTER_VALUE_SELECTED, (Boolean)mValueSelectionFragment.getValueSelectedToSave());
        break;
    }
  }

  @Override
  public void finish() {
    super.finish();
    UtilsFunctions.hideKeyboard(this);
    FMExtensionsKt.pushFromLeft(this);
  }
}
