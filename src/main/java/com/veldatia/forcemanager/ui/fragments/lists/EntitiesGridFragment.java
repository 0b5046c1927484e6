/*
 * Shows entities in a grid fed by a list-cursor presenter, and switches among the grid, an
 * empty-result widget, a loading view and a connection-error view. findView looks the views up,
 * setListener wires clicks and pull-to-refresh, and configView builds the adapter and the
 * presenter, so setData and the show callbacks rely on those steps having run first. Presenter
 * results arrive through setData, which appends only items whose ids are not already in the
 * adapter. A pull-to-refresh goes back to the presenter through onRefresh.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseStickyArrayAdapter;
import com.veldatia.forcemanager2.ui.adapter.EntitiesDocumentArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class EntitiesGridFragment extends BaseEntitiesListFragment implements AdapterView.OnItemClickListener {

	protected GridView gridView;
	protected BaseStickyArrayAdapter listAdapter;
	private EmptyListWidget noResultView;
	private View loadingInformationView;
	private View errorConnection;

    /**
     * Set to true by showThereAreMoreValues and onRefresh, and back to false by
     * showNoThereAreMoreValues and showEmptyValues.
     */
    boolean thereAreMoreValues = false;

	@Override
	protected View getInflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.gridview_fragment, null);
	}

	@Override
	protected void setListener() {
		gridView.setOnItemClickListener(this);
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void findView(View rootView) {
		gridView = (GridView) rootView.findViewById(R.id.list_fragment);
		noResultView = rootView.findViewById(R.id.layout_no_result);
		errorConnection = rootView.findViewById(R.id.layout_loading_error);
		loadingInformationView = rootView.findViewById(R.id.layout_loading_info);
		swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
	}

	@Override
	protected void configView() {
		listAdapter = getListAdapter();
		// The presenter takes its page size and loader id from the subclass and calls back into
		// this fragment as its view.
		entitiesListPresenter = new ListEntitiesListCursorPresenter<>(getActivity(), this, getSizeItemsRange(), getCursorLoaderId());
		gridView.setAdapter(listAdapter);
		errorConnection.setVisibility(View.GONE);
		swipeRefreshLayout.setColorSchemeResources(R.color.actionMajor_500, R.color.actionMajor_500, R.color.actionMajor_500);
	}

	@Override
	public void setServerData(List<IModel> serverList) {

	}

	@Override
	public void setTotalRows(int items) {

	}

	@Override
	public void showMessage(String message) {
		ToastUtils.showErrorConnection(getActivity(), message);
	}

	@Override
	public void setData(List<IModel> items) {
		// When the adapter already holds items, an incoming item goes into aux only if no adapter
		// position has the same id. For example, ids 3, 4, 5 arriving over 1 to 4 add only 5. An
		// empty adapter takes the whole list directly.
		List<IModel> aux = new ArrayList<>();
		if (!listAdapter.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				boolean itemCached = false;

				for (int j = 0; j < listAdapter.getItems().size(); j++) {
					if (items.get(i).getId() == listAdapter.getItemId(j)) {
						itemCached = true;
						break;
					}

				}
				if (!itemCached)
					aux.add(items.get(i));
			}
		} else if (items != null)
			listAdapter.getItems().addAll(items);

		// In the empty-adapter branch aux stays empty, so this adds nothing there.
		listAdapter.getItems().addAll(aux);

        listAdapter.notifyDataSetChanged();

		// Every data delivery makes the grid visible and hides the other three state views, even
		// when no new item was appended.
		gridView.setVisibility(View.VISIBLE);
		noResultView.setVisibility(View.GONE);
		loadingInformationView.setVisibility(View.GONE);
		errorConnection.setVisibility(View.GONE);

	}


	@Override
	public void setNoConnectionVisibility(boolean visible, int operation) {

	}

	@Override
	public void showEmptyValues() {
		// No results also means no further pages, so the flag is cleared before the empty screen
		// is shown.
		thereAreMoreValues = false;
		gridView.setVisibility(View.GONE);
		loadingInformationView.setVisibility(View.GONE);
		errorConnection.setVisibility(View.GONE);
		showEmptyGridScreen();
	}

	private void showEmptyGridScreen() {
		noResultView.setVisibility(View.VISIBLE);

		// The illustration, texts, button and filter state all come from overridable hooks, so
		// subclasses change the empty screen without touching this method.
		noResultView.setData(getEmptyScreenDrawableRes(), getEmptyScreenTitleRes(),
				getEmptyScreenDescriptionRes(), getEmptyScreenButtonRes(), getEmptyScreenButtonListener(), hasFilters());
	}

	@Override
	public void showEmptyValuesWhileRefreshing() {
		// The grid's visibility is left unchanged here; only the loading view replaces the empty
		// and error views.
		loadingInformationView.setVisibility(View.VISIBLE);
		noResultView.setVisibility(View.GONE);
		errorConnection.setVisibility(View.GONE);
	}

	@Override
	public void showError(Exception e) {
		gridView.setVisibility(View.GONE);
		loadingInformationView.setVisibility(View.GONE);
		noResultView.setVisibility(View.GONE);
		errorConnection.setVisibility(View.VISIBLE);
	}

	@Override
	public void changeFilter(EntityBreadCrumb filter) {

	}

	@Override
	public void changeFilter(EntityBreadCrumb filter, boolean fromView) {

	}

	@Override
	public void showThereAreMoreValues() {
		thereAreMoreValues = true;
	}

	@Override
	public void showNoThereAreMoreValues() {
		thereAreMoreValues = false;
	}

	protected abstract EntitiesDocumentArrayAdapter getListAdapter();

	@Override
	public void resetView() {
		if (adapter != null)
			adapter.setCursor(null);
	}

	@Override
	public void finishSync() {

	}

	protected int getEmptyScreenDrawableRes() {
		return R.drawable.ic_illustration_nodata;
	}

	protected int getEmptyScreenTitleRes() {
		return R.string.key_label_empty_screen_generic;
	}

	protected int getEmptyScreenDescriptionRes() {
		return R.string.key_label_empty_screen_generic_desc;
	}

	/**
	 * By default the empty screen gets a button resource of -1 and a null listener; subclasses
	 * override both to supply a button.
	 */
	protected int getEmptyScreenButtonRes() {
		return -1;
	}

	protected View.OnClickListener getEmptyScreenButtonListener() {
		return null;
	}

	protected abstract boolean hasFilters();

	@Override
	public void onRefresh() {
		// A refresh assumes more pages exist until the presenter reports otherwise, and it resets
		// the position before reloading the data.
		thereAreMoreValues = true;
		entitiesListPresenter.refreshPosition(true);
		entitiesListPresenter.refreshListData();
	}

    @Override
    public void setBackgroundModeSearchOn() {

    }

    @Override
    public void setBackgroundModeSearchOff() {

    }

    @Override
	public void search(String query) {
		// A new query only scrolls back to the top; it does not reload any data here.
		gridView.smoothScrollToPosition(0);
	}
}
