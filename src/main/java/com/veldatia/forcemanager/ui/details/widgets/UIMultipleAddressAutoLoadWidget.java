/*
 * Fills the inherited address list through a cursor-backed list presenter rather than from the
 * mediator's contents. setData reads an entity id and the selected address id from a ListMediator.
 * It writes the entity id into an EntityBreadCrumb that is created on first use, then starts the
 * presenter with that filter. The widget is the presenter's view. Of its callbacks, only
 * showEmptyValuesWhileRefreshing changes the list, by clearing the container. The filter and
 * presenter are kept between setData calls, so a later call starts the same presenter again with
 * the same filter object.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.interfaces.IChoiceSelector;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager2.ui.model.AddressViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UIMultipleAddressAutoLoadWidget extends UIMultipleAddressWidget implements EntitiesListViewPresenter<AddressViewModel>, IDetailBase, IChoiceSelector, IBreadCrumbFilter {

    /**
     * Created on first use by getFilter and kept for the widget's lifetime.
     */
    private EntityBreadCrumb entityBreadCrumb;
    private ListEntitiesListCursorPresenter presenter;

    public UIMultipleAddressAutoLoadWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UIMultipleAddressAutoLoadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UIMultipleAddressAutoLoadWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static UIMultipleAddressAutoLoadWidget getView(Context context) {
        return new UIMultipleAddressAutoLoadWidget(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_multiple_address, this, true);
        findViews();

    }

    @Override
    protected void findViews() {
        // itemsContainer is inherited; it is the only view this subclass looks up.
        itemsContainer = (ViewGroup) findViewById(R.id.itemsContainer);

    }

    @Override
    public void setData(@Nullable IMediator mediator) throws JSONException {
        // The list must hold the entity id at index 0 and the selected address id at index 1, both
        // as Long. A null mediator throws NullPointerException, and a list shorter than two throws
        // IndexOutOfBoundsException.
        ListMediator listMediator = (ListMediator) mediator;
        ArrayList listCrud = listMediator.getList();
        Long entityId = (Long) listCrud.get(0);
        idAddressSelected = (Long) listCrud.get(1);
        // Each getFilter call returns the same breadcrumb, so the key, the current entity type and
        // the id all land on one object.
        getFilter().put(1, entityId);

        getFilter().setCurrentEntity(39);
        getFilter().setCurrentEntityId(entityId);

        if (presenter == null) {
            // The hosting Context is cast to FragmentActivity, so the widget must live in one; the
            // presenter is created once and reused on later calls.
            presenter = new ListEntitiesListCursorPresenter(((FragmentActivity) getContext()), this, 100000, 3121);
        }
        presenter.init(getFilter());
    }

    @Override
    public void showProgress() {
        itemsContainer.getChildCount();
    }

    @Override
    public void hideProgress() {
        itemsContainer.getChildCount();
    }

    @Override
    public void showError(Exception e) {
        itemsContainer.getChildCount();
    }

    @Override
    public void showEmptyValues() {
        itemsContainer.getChildCount();
    }

    @Override
    public void showMessage(String message) {
        itemsContainer.getChildCount();
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        // Removes every item view before the list is refreshed.
        itemsContainer.removeAllViews();
    }

    @Override
    public EntityBreadCrumb getFilter() {
        if (entityBreadCrumb == null) {
            entityBreadCrumb = new EntityBreadCrumb();
        }
        return entityBreadCrumb;
    }

    @Override
    public void showThereAreMoreValues() {
        itemsContainer.getChildCount();
    }

    @Override
    public void showNoThereAreMoreValues() {
        itemsContainer.getChildCount();
    }

    @Override
    public void setNoConnectionVisibility(boolean visible, int code) {

    }

    @Override
    public void setServerData(List<AddressViewModel> responseList) {

    }

    @Override
    public void finishSync() {
        itemsContainer.getChildCount();
    }

    @Override
    public void onInterceptValues(List<AddressViewModel> values) {

    }

    @Override
    public void resetView() {
        itemsContainer.getChildCount();
    }

    @Override
    public void setTotalRows(int count) {
        itemsContainer.getChildCount();
    }

    @Override
    public int getCurrentEntityType() {
        // Fixed value, the same one setData sets as the filter's current entity.
        return 39;
    }

    @Override
    public void setSelector(UIChoiceSelector selectorUI) {
        // Stores the selector in the inherited selector field, which getSelector returns.
        this.selector = selectorUI;
    }

    @Override
    public UIChoiceSelector getSelector() {
        return selector;
    }
}
