/*
 * Hosts the screen where the user picks which additional filter to add to an entity list, with a
 * search field in the toolbar. The launch intent from newInstance carries the entity id and the
 * map of filters already applied. onCreate reads both, sets up the toolbar and its search view,
 * then installs AddAdditionalFiltersFragment with the same values. Each search submit and each
 * text change is passed to the fragment's search. Back presses notify the fragment through
 * isBackPressed before the default back handling runs.
 */
package com.veldatia.forcemanager2.ui.views.activities.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.fragments.filters.AddAdditionalFiltersFragment;
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterI;

import java.util.HashMap;

public class AdditionalFiltersActivity extends BaseActionBarFragmentActivity implements
    SearchView.OnQueryTextListener {


  public static final String ARG_ENTITY_TYPE = "ARG_ENTITY_TYPE";
  public static final String ARG_ADDITIONAL_FILTERS_MAP = "ARG_ADDITIONAL_FILTERS_MAP";

  private Toolbar mToolbar;
  private AddAdditionalFiltersFragment mAdditionalFiltersFragment;
  /**
   * Defaults to -1 when the intent has no entity extra.
   */
  private int entityId;
  /**
   * Filters already applied, keyed by string; passed to the fragment exactly as received.
   */
  private HashMap<String, AdditionalFilterI> additionalFilters;
  private SearchView searchView;

  public static Intent newInstance(Context context, int entityId,
      HashMap<String, AdditionalFilterI> additionalFilters) {
    Intent intent = new Intent(context, AdditionalFiltersActivity.class);
    intent.putExtra(ARG_ENTITY_TYPE, entityId);
    // The map is stored as a Serializable HashMap, which is why onCreate casts the extra back to
    // that type.
    intent.putExtra(ARG_ADDITIONAL_FILTERS_MAP, additionalFilters);
    return intent;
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
      supportActionBar.setTitle(StringsManager.getString(this, R.string.key_title_add_filter));
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_close));
    }
    // The navigation icon goes through handleOnBackPressed, so the fragment is told about the
    // close as well.
    mToolbar.setNavigationOnClickListener(v -> handleOnBackPressed());
    // addSearchView clears the title set above and shows the search field in its place; if
    // building it throws, the error is only logged.
    addSearchView();
  }

  @Override
  protected void handleOnBackPressed() {
    // The null check covers a back press before setFragment has created the fragment.
    if(mAdditionalFiltersFragment != null){
      mAdditionalFiltersFragment.isBackPressed();
    }
    super.handleOnBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_additional_filters);
    if (getIntent() != null) {
      entityId = getIntent().getIntExtra(ARG_ENTITY_TYPE, -1);
      // Unchecked cast; a missing extra leaves the map null and that null is handed to the
      // fragment.
      additionalFilters = (HashMap<String, AdditionalFilterI>) getIntent().getSerializableExtra(
          ARG_ADDITIONAL_FILTERS_MAP);
    }
    findViews();
    configView();
    setFragment();
  }

  private void setFragment() {
    mAdditionalFiltersFragment = AddAdditionalFiltersFragment.newInstance(entityId,
        additionalFilters);
    // A plain commit attaches the fragment asynchronously, after onCreate returns.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.additional_filter_fragment_container, mAdditionalFiltersFragment).commit();
  }

  /**
   * Builds the search field in code with the action bar's themed context and restyles SearchView's
   * inner views found by their AppCompat ids. Any exception, such as a missing action bar or inner
   * view, is caught and logged, and the toolbar keeps whatever state it had reached.
   */
  protected void addSearchView() {
    try {
      RelativeLayout searchBar = new RelativeLayout(getSupportActionBar().getThemedContext());
      searchView = new SearchView(getSupportActionBar().getThemedContext());

      ViewGroup searchPlate = searchView.findViewById(R.id.search_plate);
      searchPlate.setBackgroundResource(R.drawable.underline_edittext);

      searchView.setQueryHint(StringsManager.getString(this, R.string.key_title_add_filter));
      searchView.setOnQueryTextListener(this);

      ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
      if (closeButton != null) {
        closeButton.setImageResource(R.drawable.ic_close);
      }

      EditText searchTextView = searchView.findViewById(R.id.search_src_text);
      searchTextView.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
      searchTextView.setHintTextColor(ContextCompat.getColor(this, R.color.text_secondary));
      AppCompatImageView mSearchMagIcon = searchView.findViewById(R.id.search_mag_icon);
      mSearchMagIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_500));

      // The magnifier's params are cast to LinearLayout.LayoutParams because its parent inside
      // SearchView is a LinearLayout; zero margins pull it to the edge.
      LinearLayout.LayoutParams pr = (LinearLayout.LayoutParams) mSearchMagIcon.getLayoutParams();
      pr.setMargins(0, 0, 0, 0);
      mSearchMagIcon.setLayoutParams(pr);

      LinearLayout linear = searchView.findViewById(R.id.search_edit_frame);
      LinearLayout.LayoutParams pr2 = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      // setMargins takes pixels, so these insets are not scaled by screen density.
      pr2.setMargins(0, 4, 4, 8);
      linear.setLayoutParams(pr2);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      searchView.setLayoutParams(layoutParams);

      // Expanded and not iconified so the field shows at once; clearFocus afterwards keeps the
      // keyboard from opening on entry.
      searchView.setIconifiedByDefault(false);
      searchView.setIconified(false);
      searchView.setGravity(Gravity.START);
      searchView.clearFocus();

      searchBar.addView(searchView);
      getSupportActionBar().setCustomView(searchBar);
      getSupportActionBar().setDisplayShowCustomEnabled(true);
      getSupportActionBar().setTitle("");
    } catch (Exception e) {
      DebugLog.e(this.getClass().getSimpleName(), "searchView " + e.getMessage());
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Both submit and every text change filter the list; returning false leaves SearchView's
    // default handling in place.
    search(query);
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    search(newText);
    return false;
  }

  private void search(String search){
    mAdditionalFiltersFragment.search(search);
  }
}
