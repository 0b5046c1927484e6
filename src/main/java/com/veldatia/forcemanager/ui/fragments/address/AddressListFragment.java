/*
 * Lets the user pick one of a company's addresses. The company's main address comes from the
 * cached company record, and the other addresses come from AddressListPresenter through the
 * EntitiesListViewPresenter callbacks. configView builds the breadcrumb filter from the company id
 * argument and starts the presenter; setData and showEmptyValues then choose between filled
 * address widgets and the empty screen. A choice made through the shared UIChoiceSelector is
 * written into the filter and set as the activity result. The activity finishes only when that
 * choice was triggered by the save menu action.
 */
package com.veldatia.forcemanager.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.details.widgets.UIChoiceSelector;
import com.veldatia.forcemanager.ui.details.widgets.UIMultipleAddressWidget;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.presenter.AddressListPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.model.AddressViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseFragment implements EntitiesListViewPresenter<AddressViewModel>, IBreadCrumbFilter {
    private UIChoiceSelector selector;
    private SwipeRefreshLayout refresh;
    private UIMultipleAddressWidget multipleAddress;
    private UIMultipleAddressWidget mainAddress;
    private EmptyListWidget emptyView;
    /**
     * Set to true only by the save action, just before it fires the selector, and reset by
     * configView; while false, a selection sets the result but leaves the activity open.
     */
    private boolean shouldReturnSelectedModel = false;

    private AddressListPresenter presenter;
    private EntityBreadCrumb entityBreadCrumb;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why setData and showEmptyValues check it
     * before toggling visibility.
     */
    private MenuItem menuSave;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the save item
        // would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.address_list, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findView(view);
        configView();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_entity_options:
                // The flag must be set before fireOnClick, because that click runs
                // returnSelectedModel synchronously through the selector listener and reads the
                // flag to decide whether to finish.
                shouldReturnSelectedModel = true;
                selector.fireOnClick();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.crud_menu, menu);
        menuSave = menu.findItem(R.id.action_entity_options);
        menuSave.setTitle(StringsManager.getString(getActivity(), R.string.key_action_save));
        menuSave.setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void findView(final View view) {
        selector = (UIChoiceSelector) view.findViewById(R.id.choice_selector);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        multipleAddress = (UIMultipleAddressWidget) view.findViewById(R.id.address_list_multiple_address);
        mainAddress = (UIMultipleAddressWidget) view.findViewById(R.id.address_list_main_address);
        emptyView = (EmptyListWidget) view.findViewById(R.id.address_list_empty_widget);
    }

    private void returnSelectedModel(final AddressViewModel model) {
        // For a negative id, the description is also stored under key 39, the same number
        // getCurrentEntityType returns for this list. For example, a model with id -5 stores its
        // desc there, while a model with id 12 stores only the entity type and id.
        entityBreadCrumb.setCurrentEntity(model.getEntityType(), model.getId());

        if (model.getId() < 0) {
            entityBreadCrumb.put(39, model.getDesc());
        }


        // The result is attached to the activity's own intent on every selection, even when the
        // activity stays open.
        getActivity().getIntent().putExtra("filter", entityBreadCrumb);
        getActivity().getIntent().putExtra("cancel", false);
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());

        if (shouldReturnSelectedModel) {
            getActivity().finish();
        }
    }

    protected void configView() {
        shouldReturnSelectedModel = false;
        // The cast picks the listener's generic type, so the selector delivers AddressViewModel
        // items straight to returnSelectedModel.
        selector.setOnItemSelectedItem((OnChoiceItemSelectedListener<AddressViewModel>) this::returnSelectedModel);

        mainAddress.setHasGap(false);
        // Both widgets share one selector, so a pick in either list reaches the same listener.
        multipleAddress.setSelector(selector);
        mainAddress.setSelector(selector);

        getFilter().setCurrentEntity(39);
        getFilter().setCurrentEntityId(getArguments().getLong(ID_COMPANY_KEY));
        // Key 1 holds the company id, which loadData reads back through getFilter().getString(1)
        // to find the company in the cache; a missing argument yields 0.
        getFilter().put(1, getArguments().getLong(ID_COMPANY_KEY));

        // The presenter is created only once and reused when the view is configured again, but
        // init runs every time with the current filter.
        if (presenter == null) {
            presenter = new AddressListPresenter(getActivity(), this, 0, 3122);
        }
        presenter.init(getFilter());


        emptyView.setData(R.drawable.ic_illustration_nodata, R.string.key_label_empty_screen_generic,
                R.string.key_label_empty_screen_generic_desc, -1, null, false);


        refresh.setColorSchemeResources(R.color.actionMajor_500, R.color.actionMajor_500, R.color.actionMajor_500);
    }

    private static final String ID_COMPANY_KEY = "ID_COMPANY_KEY";
    private static final String ID_ADDRESS_KEY_SELECTED = "ID_ADDRESS_KEY_SELECTED";

    /**
     * The selected address id is later passed to both widgets so they can mark the current choice.
     */
    public static Fragment newInstance(final long idCompany, final long idAddressSelected) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle arg = new Bundle();
        arg.putLong(ID_COMPANY_KEY, idCompany);
        arg.putLong(ID_ADDRESS_KEY_SELECTED, idAddressSelected);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void showProgress() {
        // post queues the change on the view's UI thread, so presenter callbacks can call this
        // from any thread.
        refresh.post(() -> refresh.setRefreshing(true));
    }

    @Override
    public void hideProgress() {
        refresh.post(() -> refresh.setRefreshing(false));
    }

    @Override
    public void setServerData(final List<AddressViewModel> rows) {

    }

    @Override
    public void setData(final List<AddressViewModel> rows) {
        // The empty screen appears only when the presenter sent no rows and the company has no
        // main address. For example, with empty rows but a cached main address, the else branch
        // runs and shows just the main address.
        if ((rows == null || rows.isEmpty()) && loadData().isEmpty()) {
            showEmptyValues();
        } else {
            selector.setVisibility(View.VISIBLE);
            if (menuSave != null) {
                menuSave.setVisible(true);
            }
            fillOtherAddress(rows);
            fillMainAddress();
            // Runs after both widgets are filled, so the selector configures against their final
            // content.
            selector.configAfterViewChanges();
        }
        hideProgress();
    }

    private void fillOtherAddress(List<AddressViewModel> rows) {
        emptyView.setVisibility(View.GONE);
        multipleAddress.setIdAddressSelected(getArguments().getLong(ID_ADDRESS_KEY_SELECTED));
        multipleAddress.setData(rows);
    }

    private void fillMainAddress() {
        emptyView.setVisibility(View.GONE);
        mainAddress.setIdAddressSelected(getArguments().getLong(ID_ADDRESS_KEY_SELECTED));
        mainAddress.setData(loadData());
    }

    @Override
    public void showError(final Exception e) {
        hideProgress();
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        showEmptyValues();
    }

    @Override
    public void showEmptyValues() {
        // If the company has a main address, only that widget is refilled and the other list is
        // left as it was. Otherwise both widgets are cleared, and the selector and save action are
        // hidden.
        if (!loadData().isEmpty()) {
            fillMainAddress();
            selector.configAfterViewChanges();
        } else {
            multipleAddress.clean();
            mainAddress.clean();
            selector.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (menuSave != null) {
                menuSave.setVisible(false);
            }
        }
        hideProgress();

    }

    @Override
    public void setTotalRows(final int totalRows) {

    }

    private List<AddressViewModel> loadData() {
        // The list holds at most one entry, the company's main address. It is empty when the
        // address counts as empty or when any step throws, for example when the company is not in
        // the cache.
        List<AddressViewModel> address = new ArrayList<>();

        try {

            Company model = (Company) EntitiesCache.getByServerId(getActivity(), 1, getFilter().getString(1));
            AddressViewModel adr = (AddressViewModel) ViewModel.getViewModel(getActivity(), UtilsFunctions.getAddress(model));

            if (!isEmpty(adr)) {
                address.add(adr);
            }
        } catch (Exception e) {
        }

        return address;
    }

    private boolean isEmpty(AddressViewModel address) {
        // An address counts as empty only when all three checks hold. An id of -1 with a non-empty
        // title is still listed.
        return address.getId() == -1 && TextUtils.isEmpty(address.getDesc()) && TextUtils.isEmpty(address.getTitle());
    }

    @Override
    public EntityBreadCrumb getFilter() {
        // Created lazily and shared by configView, returnSelectedModel and loadData, so all three
        // see the same filter.
        if (entityBreadCrumb == null) {
            entityBreadCrumb = new EntityBreadCrumb();
        }

        return entityBreadCrumb;
    }

    @Override
    public void showThereAreMoreValues() {
        // More pages only stop the spinner, while reaching the end or resetting the view both go
        // through showEmptyValues.
        hideProgress();
    }

    @Override
    public void showNoThereAreMoreValues() {
        showEmptyValues();
    }

    @Override
    public void resetView() {
        showEmptyValues();
    }

    @Override
    public void setNoConnectionVisibility(final boolean hasImages, final int pending) {

    }

    @Override
    public void finishSync() {

    }

    @Override
    public int getCurrentEntityType() {
        // Matches the entity set on the filter in configView.
        return 39;
    }

    @Override
    public void onInterceptValues(final List<AddressViewModel> objects) {

    }
}
