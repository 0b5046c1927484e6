/*
 * Lets the user pick an address by text search and returns the chosen place id to the caller as
 * the "query" extra with RESULT_OK. onCreate reads any starting query and loads the saved search
 * history. When a last known location exists, it also puts a "your position" entry first in that
 * history and reverse-geocodes it. The options menu installs the search box: empty text shows the
 * history and submitted text runs a remote place search. Both fill the one listAddress list the
 * adapter shows, and the adapter's historic flag tells which of the two is on screen. Picking a
 * row moves it to the front of the saved history before the screen finishes.
 */
package com.veldatia.forcemanager.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.soap.SoapSearchPlacesByText;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.AddressSearch;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.adapter.AddressSuggestionCursorAdapter;
import com.veldatia.forcemanager2.ui.utils.ItemClickSupport;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddressSuggestionSearchActivity extends BaseActionBarFragmentActivity implements ItemClickSupport.OnItemClickListener {


		/**
		 * Cap used when saving the history; saveLastSuggestions shows how many entries are
		 * actually kept.
		 */
		private static final int MAX_CACHED_ADDRESS = 15;
		private SearchView searchView;
		private String searchString;
		private Toolbar toolbar;
		private RecyclerView recyclerView;
		/**
		 * Backing list handed to the adapter; it is cleared and refilled in place, never replaced,
		 * so the adapter keeps seeing the same instance.
		 */
		private ArrayList<AddressSearch> listAddress = new ArrayList<>();
		/**
		 * Search history as loaded from Settings, plus the "your position" entry at index 0 when a
		 * location was known at start-up.
		 */
		private ArrayList<AddressSearch> lastSuggestions = new ArrayList<>();
		private AddressSuggestionCursorAdapter adapter;
		/**
		 * Non-null only when configViews found a last known location; decides whether index 0 of
		 * the history is reserved.
		 */
		private AddressSearch yourLocation;
		/**
		 * Kept so that a new search can cancel the one still pending.
		 */
		private SoapSearchPlacesByText currentRequest;
		private View emptyView;
		private ProgressBar progressBar;
		/**
		 * Reverse-geocoding result for the current location; stays null until that request
		 * succeeds, and is returned when the "your position" row is picked.
		 */
		private GoogleGeoCodeModel myLocationModel = null;


		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_address_suggestion_search);
				// getFilters must run first so that searchString is set before the search box is
				// built from it.
				getFilters();
				findViews();
				configViews();
				setListener();
		}

		@Override
		protected void getFilters() {
				super.getFilters();
				if(getIntent() != null && getIntent().getExtras() != null) {
						// Initial text for the search box; stays null when the caller passes no
						// "query" extra.
						searchString = (String)getIntent().getExtras().get("query");
				}
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
				MenuInflater blowMeUp = getMenuInflater();
				blowMeUp.inflate(R.menu.map_geolocate_menu, menu);

				// The save action from the shared menu resource is hidden; only the search item's
				// view is used here.
				MenuItem item = menu.findItem(R.id.action_save);
				item.setVisible(false);

				MenuItem search = menu.findItem(R.id.action_search);

				if(search != null){
						search.setVisible(false);
						// addSearchView builds and installs a custom SearchView only when this is
						// null, that is when the menu item supplies no action view.
						searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
						addSearchView();
				}

				return super.onCreateOptionsMenu(menu);
		}

		private void showEmptyScreen(){
				emptyView.setVisibility(android.view.View.VISIBLE);
				recyclerView.setVisibility(android.view.View.GONE);
		}

		private void hideEmptyScreen(){
				emptyView.setVisibility(android.view.View.GONE);
				recyclerView.setVisibility(android.view.View.VISIBLE);
		}

		protected void findViews() {
				toolbar = (Toolbar) findViewById(R.id.toolbar);
				recyclerView = (RecyclerView) findViewById(R.id.suggestions);
				emptyView = findViewById(R.id.empty_view);
				progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
				if(item.getItemId() == android.R.id.home){
						UtilsFunctions.hideKeyboard(AddressSuggestionSearchActivity.this);
						// The current query text goes back with RESULT_CANCELED under the same
						// "query" key a pick uses.
						setResult(RESULT_CANCELED, new Intent().putExtra("query", searchView.getQuery().toString()));
						super.handleOnBackPressed();
				}
				return super.onOptionsItemSelected(item);
		}

		protected void configViews() {
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);

				if (getSupportActionBar() != null)
						getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
				progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
				// History is loaded before the location check below because the "your position"
				// entry is inserted into the list this call creates; loading it afterwards would
				// discard that entry.
				loadLastSuggestions();
				Location location = LocationManager.getLastKnownLocation(this);
				// The adapter is bound to listAddress while the list is still empty; the first
				// fill comes from the initial manageOnQueryTextChanged call in addSearchView.
				configRecyclerView(location);
				if (location != null){
						yourLocation = new AddressSearch(StringsManager.getString(this, R.string.key_title_your_position), location.getLatitude(), location.getLongitude());
						lastSuggestions.add(0, yourLocation);
				}

		}

		private void setListener() {
				new ItemClickSupport(recyclerView).setOnItemClickListener(this);
		}

		private void configRecyclerView(Location location) {
				String emptyText = StringsManager.getString(this, R.string.key_wait_loading);
				adapter = new AddressSuggestionCursorAdapter(this, emptyText, listAddress);
				recyclerView.setLayoutManager(new LinearLayoutManager(this));
				recyclerView.setAdapter(adapter);
				if (location != null){
						// Reverse-geocodes the last known coordinates. On success the adapter
						// shows the formatted address, and the model is kept for returning with
						// the "your position" row.
						SoapManager.getGeoCoding(this, "", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), (success, result) -> {
								if (success){
										myLocationModel = result;
										adapter.setCurrentAddress(result.getFormatted_address());
										// Posted through the view so that the adapter refresh runs
										// on the UI thread, whatever thread the callback uses.
										searchView.post(() -> adapter.notifyDataSetChanged());
								}
						});
				}
		}

		@Override
		public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				UtilsFunctions.hideKeyboard(this);
				AddressSearch addressClicked = listAddress.get(position);
				// Every click is recorded in the history except on the first row of the history
				// view, which is the "your position" entry, or the first saved address when no
				// location was known.
				if(position != 0 || !adapter.isHistoric()){
						boolean exists = false;
						AddressSearch addressFounded = null;
						// Case-insensitive match on the address text, so picking "Main St" while
						// "main st" is saved replaces the old entry instead of adding a duplicate.
						for (AddressSearch foundAddressItem: lastSuggestions) {
								if (foundAddressItem.getAddress().equalsIgnoreCase(addressClicked.getAddress())) {
										exists = true;
										addressFounded = foundAddressItem;
										break;
								}
						}
						if (exists) {
								lastSuggestions.remove(addressFounded);
						}


						boolean hasLocation = yourLocation != null;
						// Inserts at 1 when the "your position" entry exists, so it stays
						// at 0.
						lastSuggestions.add((hasLocation && !lastSuggestions.isEmpty()) ? 1 : 0, addressClicked);
						// Passes the same flag so that saving skips the reserved index 0.
						saveLastSuggestions(hasLocation);
				}
				// The result carries the place id, not the address text, under the "query" key.
				final String address = addressClicked.getPlaceId();
				Intent intent = new Intent();
				intent.putExtra("query", address);
				// Echoes the caller's "arg_request_code" extra back when one was given.
				if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("arg_request_code")){
						intent.putExtra("arg_request_code", getIntent().getExtras().getInt("arg_request_code"));
				}
				if(position == 0 && adapter.isHistoric()) {
						// For the "your position" row the reverse-geocoded model goes back too; it
						// is null if geocoding has not succeeded yet.
						intent.putExtra("geocodeModel", myLocationModel);
				}
				setResult(RESULT_OK, intent);
				finish();
				// Disables the closing transition animation.
				overridePendingTransition(0,0);
		}

		private void loadLastSuggestions(){
				String jsonHistoric = Settings.getLastSuggestions(this);
				if (!TextUtils.isEmpty(jsonHistoric)){
						Type listType = new TypeToken<ArrayList<AddressSearch>>(){}.getType();
						// Replaces the field instance; this runs in configViews before anything
						// else touches the list.
						lastSuggestions = new Gson().fromJson(jsonHistoric, listType);
				} else {
						lastSuggestions = new ArrayList<>();
				}
		}

		/**
		 * Writes the history to Settings as JSON and leaves out the "your position" entry, which
		 * configViews rebuilds from the location on each start. With a location and 16 entries,
		 * subList(1, 14) saves 13 addresses; with 10 entries, subList(1, 10) saves 9. Nothing is
		 * written when only the reserved entry exists, so the previously saved value remains.
		 */
		private void saveLastSuggestions(boolean hasLocation){
				if (lastSuggestions.size() > (hasLocation ? 1 : 0)){
						String jsonHistoric = new Gson().toJson(
										lastSuggestions.subList(hasLocation ? 1 : 0, lastSuggestions.size() > MAX_CACHED_ADDRESS ? MAX_CACHED_ADDRESS - 1 : lastSuggestions.size())
						);
						Settings.setLastSuggestions(this, jsonHistoric);
				}
		}

		@SuppressLint("RestrictedApi")
		private void manageOnQueryTextChanged(CharSequence newText){
				// Without a data connection neither branch below runs; the list is hidden behind
				// the empty view and a toast is shown.
				if (Util.isDataConnectionEnabled(this)) {
						if (currentRequest != null) {
								// Cancels any lookup still pending before a new search or the
								// history view refills the list.
								currentRequest.cancel(true);
						}
						// Blank or whitespace-only text shows the history instead of searching.
						if (!TextUtils.isEmpty(newText.toString().trim())) {
								Location location = LocationManager.getLastKnownLocation(this);
								AddressSearch model = new AddressSearch(newText.toString());
								if (location != null) {
										// Coordinates are attached only when a location is known;
										// without them the search is still sent.
										model.setLatLong(location.getLatitude(), location.getLongitude());
								}
								showProgress();
								currentRequest = SoapManager.getPlacesByText(this, model, (success, results) -> {
										hideProgress();
										// On failure or null results the list and the empty view
										// stay as they were; only the progress bar is hidden.
										if(success && results != null){
												listAddress.clear();
												listAddress.addAll(results);
												adapter.setHistoric(false);
												searchView.post(() -> {
														adapter.notifyDataSetChanged();
														// An empty result shows the empty view; a non-empty
														// one hides it only if it was showing.
														if(results.isEmpty())
																showEmptyScreen();
														else if(emptyView.getVisibility() == View.VISIBLE)
																hideEmptyScreen();

												});
										}
								});
						} else {
								if(emptyView.getVisibility() == View.VISIBLE){
										hideEmptyScreen();
								}
								listAddress.clear();
								// Copies the history entries into the shared list; position 0 then
								// holds "your position" when a location was known.
								listAddress.addAll(lastSuggestions);
								adapter.setHistoric(true);
								searchView.post(() -> {
										adapter.notifyDataSetChanged();
								});
						}
				}
				else{
						showEmptyScreen();
						ToastUtils
								.makeText(this, StringsManager.getString(this, R.string.key_error_no_connection),
										Toast.LENGTH_SHORT)
								.show();
				}
		}

		private void showProgress() {
				progressBar.bringToFront();
				progressBar.setVisibility(View.VISIBLE);
		}

		private void hideProgress(){
				// Posted so that the change runs on the UI thread, because the search callback
				// calls this.
				recyclerView.post(() -> {
						progressBar.bringToFront();
						progressBar.setVisibility(View.GONE);
				});
		}

		private void addSearchView() {
				try {
						// Builds only when the menu gave no action view; the result goes into the
						// toolbar through setCustomView, not into the menu item.
						if (searchView == null) {
								RelativeLayout searchVIEW = new RelativeLayout(getSupportActionBar().getThemedContext());
								searchView = new SearchView(getSupportActionBar().getThemedContext());

								ViewGroup searchPlate = (ViewGroup) searchView.findViewById(R.id.search_plate);
								searchPlate.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

								ImageView icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
								if (icon != null) {
										icon.setImageResource(R.drawable.ic_close);
								}

								searchView.setIconified(false);
								searchView.setQuery(searchString, false);
								searchView.setQueryHint(StringsManager.getString(this, R.string.key_action_to_search));
								// Returning true consumes the close event, so default close
								// handling is skipped and only the hint is reset.
								searchView.setOnCloseListener(() -> {
										searchView.setQueryHint(StringsManager.getString(this, R.string.key_action_to_search));
										return true;
								});

								searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
										@Override
										public boolean onQueryTextSubmit(String query) {
												manageOnQueryTextChanged(query);
												return true;
										}

										@Override
										public boolean onQueryTextChange(String newText) {
												// Typing alone never searches; only emptying the
												// text reacts here, switching the list back to the
												// history.
												if (TextUtils.isEmpty(newText)) {
														manageOnQueryTextChanged(newText);
												}
												return false;
										}

								});

								searchView.requestFocus();


								EditText search_src_text = (EditText) searchView.findViewById(R.id.search_src_text);
								search_src_text.setBackgroundResource(R.drawable.underline_edittext);

								AppCompatImageView imageView = (AppCompatImageView) searchView.findViewById(R.id.search_mag_icon);
								imageView.setColorFilter(ContextCompat.getColor(this, R.color.grey_500));
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
												.getLayoutParams();
								layoutParams.setMargins(0, 0, 0, 0);
								imageView.setLayoutParams(layoutParams);

								LinearLayout search_edit_frame = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
								LinearLayout.LayoutParams menuItemLayoutParams = new LinearLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
								menuItemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
								search_edit_frame.setLayoutParams(menuItemLayoutParams);

								RelativeLayout.LayoutParams searchLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
								searchView.setLayoutParams(searchLayoutParams);
								searchView.setIconifiedByDefault(false);

								searchVIEW.addView(searchView);
								getSupportActionBar().setCustomView(searchVIEW);
								getSupportActionBar().setDisplayShowCustomEnabled(true);

								UtilsFunctions.tryToSetColorHint(searchView, R.color.text_secondary);
								// First fill of the list: a passed query is searched at once, and
								// with none the history is shown.
								manageOnQueryTextChanged(searchString == null ? "" : searchString);
						}
				} catch (Exception exc) {
						exc.printStackTrace();
				}

		}

}
