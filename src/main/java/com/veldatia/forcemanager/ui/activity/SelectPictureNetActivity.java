/*
 * Lets the user search for web pictures, shows them in a grid and returns a locally saved copy of
 * the chosen one to the caller. The starting query comes in as an intent extra and goes to a
 * PictureImagePresenter. This activity implements that presenter's view interface, whose callbacks
 * switch between the grid, the empty screen and the refresh spinner. Scrolling to the end asks the
 * presenter for more results, and submitting a query or pulling to refresh clears the adapter
 * first. Tapping a cell loads its logo URL with Glide, saves the bitmap and finishes with
 * RESULT_OK.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.model.DTO.BingPictureJson;
import com.veldatia.forcemanager.ui.adapters.PictureAdapter;
import com.veldatia.forcemanager.ui.presenter.PictureImagePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.PictureImageViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;

public class SelectPictureNetActivity extends BaseActionBarFragmentActivity implements PictureImageViewPresenter, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private final static String ARG_SEARCH = "ARG_SEARCH";

    /**
     * Result extra key under which the saved image's file path is returned.
     */
    public final static String THUMBNAIL = "THUMBNAIL";

    private GridView gridLayout;
    private SearchView searchView;
    private EmptyListWidget emptyListWidget;

    LayoutInflater inflater;
    private PictureAdapter pictureAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PictureImagePresenter pictureImagePresenter;

    private Toolbar toolbar;

    /**
     * Starts empty; getData replaces it with the intent's query before the menu builds the search
     * field that displays it.
     */
    private String search = "";

    /**
     * Builds the launch intent carrying the initial query; start it for a result to receive the
     * THUMBNAIL path.
     */
    public static Intent getInstance(Context context, String search){
        Intent intent = new Intent(context, SelectPictureNetActivity.class);
        intent.putExtra(ARG_SEARCH, search);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture_net);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Order matters: views must be found before they are configured, and configViews creates
        // the presenter that getData calls.
        findViews();
        configViews();
        setListener();
        getData();
    }

    protected void getData() {
        Bundle extras = getIntent().getExtras();

        // Without extras no search runs, and the grid stays empty until the user submits a query.
        if(extras == null) {
            return;
        }

        search = extras.getString(ARG_SEARCH);

        pictureImagePresenter.getPicturesUrl(search);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        gridLayout = findViewById(R.id.gridView);
        emptyListWidget = findViewById(R.id.activity_select_picture_net_empty_screen);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
    }

    private void setListener(){
        gridLayout.setOnItemClickListener(this);
        toolbar.setNavigationOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void configViews() {

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        }

        emptyListWidget.setData(R.drawable.ic_illustration_nodata, R.string.key_label_empty_screen_generic, R.string.key_error_no_search_results, -1,
                null, false);

        // The activity is passed as both arguments; it is a Context and also implements the
        // presenter's view interface.
        pictureImagePresenter = new PictureImagePresenter(this,this);

        pictureAdapter = new PictureAdapter(this, new ArrayList<>());

        gridLayout.setAdapter(pictureAdapter);
        gridLayout.setOnScrollListener(this);

        configRefreshLayout();
    }

    private void configRefreshLayout() {
        if (swipeRefreshLayout != null) {

            swipeRefreshLayout.setColorSchemeResources(R.color.actionMajor_500);

            float top = getResources().getDimension(R.dimen.refresh_layout_spinner_margin);
            // getDimension returns pixels as a float, and the cast truncates, so 56.7 becomes 56.
            swipeRefreshLayout.setProgressViewOffset(false, 0, (int) top);

            swipeRefreshLayout.forceLayout();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs after onCreate, so search already holds the intent's query when the field is
        // filled.
        addSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    protected void addSearchView(){

        RelativeLayout relativeLayout = new RelativeLayout(getSupportActionBar().getThemedContext());

        searchView = new SearchView(getSupportActionBar().getThemedContext());

        // Restyles the SearchView's internal plate and close button, found by their appcompat ids.
        ViewGroup searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundResource(R.drawable.underline_edittext);

        ImageView btnClose = searchView.findViewById(R.id.search_close_btn);
        if(btnClose != null){
            btnClose.setImageResource(R.drawable.ic_close);
        }

        searchView.setQueryHint(StringsManager.getString(this, R.string.key_placeholder_search_hint));
        // false fills the field without submitting, so the query getData already sent is not
        // requested again.
        searchView.setQuery(search,false);
        searchView.setOnQueryTextListener(this);
        searchView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        searchView.setGravity(Gravity.START);
        // Together these keep the field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        relativeLayout.addView(searchView);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(relativeLayout);
        toolbar.setTitle("");

        // Drops the focus the expanded field would otherwise start with.
        searchView.clearFocus();

        setupUI(toolbar);

    }

    @Override
    public void showProgress() {
        emptyListWidget.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyValues() {
        // Shows the empty screen only when nothing is loaded; if earlier pages exist, the grid
        // stays visible.
        if(gridLayout.getAdapter().getCount() == 0){
            emptyListWidget.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Exception e) {
        // Unlike showEmptyValues, this hides the grid no matter how many items are already loaded.
        emptyListWidget.setVisibility(View.VISIBLE);
        gridLayout.setVisibility(View.GONE);
    }

    @Override
    public void setData(BingPictureJson pictures) {
        gridLayout.setVisibility(View.VISIBLE);
        emptyListWidget.setVisibility(View.GONE);

        // Adds this page to what the adapter already holds; code that starts a new list resets the
        // adapter first.
        pictureAdapter.addData(pictures);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Clears old results so the new query's first page is not added to them; returning false
        // lets SearchView run its default submit handling.
        pictureAdapter.resetData();
        pictureImagePresenter.getPicturesUrl(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing happens while typing; only a submit sends a request.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> a, final View v, final int position, long id) {
        // The cast relies on the adapter holding PictureBing items.
        final BingPictureJson.PictureBing picture = (BingPictureJson.PictureBing) pictureAdapter.getItem(position);

        // If the activity is not fit for a Glide load, the tap does nothing.
        if(FMExtensionsKt.isValidGlideContext(this)) {
            Glide.with(this)
                    .asBitmap()
                    .load(picture.logo)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure no result is set and the activity stays open; false lets
                            // Glide carry on with its normal failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Saves the bitmap locally so only its path, not the bitmap, goes into
                            // the result intent.
                            String imagePath = ImageManagerFM.saveBitmap(resource);

                            Intent intent = new Intent();
                            intent.putExtra(THUMBNAIL, imagePath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                            return false;
                        }
                    })
                    .into(100, 100);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar navigation button registers this listener, so any click here means
        // going back.
        handleOnBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //no-op
    }

    @Override
    public void onScroll(final AbsListView view, final int firstItem, final int visibleItem, final int totalItem) {
        // Asks for the next page once the last item is on screen and more than ten cells are
        // visible. For example, first 20, visible 12 and total 32 gives 32 >= 32, so more are
        // loaded; with 10 or fewer visible this never fires.
        if((visibleItem > 10) && firstItem + visibleItem >= totalItem){
            pictureImagePresenter.getMoreValues();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the grid before retrying so the fetched results replace the old ones instead of
        // being added to them.
        pictureAdapter.resetData();
        pictureImagePresenter.retry();
    }
}
