/*
 * Edits an Address belonging to a parent company, with AutoFillView copying values between the
 * model and the fields inside the placeholder layout. getModelPresenter builds an EntityBreadCrumb
 * from the entity type, entity id, company id and sql id, and asks the AddressEntityPresenter from
 * getPresenter to load the entity. setDataModel stores a model and fills the views from it, and
 * getModel reads them back into that same instance. setInitData must supply the company id before
 * an empty record is prepared or a load is requested.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.ui.autoview.AutoFillView;
import com.veldatia.forcemanager.ui.presenter.AddressEntityPresenter;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;

/**
 * UI Widget to update an Address
 */

public class AddressCrudEntityWidget extends BaseCrudEntityWidget2<Address> {

    private long idCompany;
    /**
     * Starts as an empty Address so setDataWithEmptyObject and getModel have an object to fill
     * before any model is set.
     */
    private Address model = new Address();

    public AddressCrudEntityWidget(Context context) {
        super(context);
    }

    public AddressCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseEntityPresenter getPresenter() {
        return new AddressEntityPresenter(fragmentActivity, this);
    }

    @Override
    protected void getModelPresenter() {

        // Create filtro para entidad padre
        EntityBreadCrumb filters = new EntityBreadCrumb();
        // entidad
        filters.setCurrentEntity(getEntityType());
        // id entidad
        filters.put("currentEntityId", String.valueOf(id));
        // entidad padre
        filters.put(1, idCompany);
        // id and sqlId come from the base widget and are both passed as text.
        filters.setCurrentSqlId(String.valueOf(sqlId));

        baseEntityPresenter.getEntity(filters);
    }

    @Override
    public void setDataModel(Address model) {
        this.model = model;
        AutoFillView.fillView((ViewGroup) findViewById(R.id.placeHolder), model);
    }

    @Override
    protected void setDataWithEmptyObject() {
        // The company id is narrowed to int, so a value above Integer.MAX_VALUE would wrap around.
        model.setIdCompany((int) idCompany);
    }

    @Override
    protected void findViewsCustom() {
        // Si queremos leer vistas
    }

    @Override
    public int getEntityType() {
        return 39;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_address;
    }

    @Override
    public boolean isStoreInMainThread() {
        // Store work for this widget is requested on the main thread.
        return true;
    }

    /**
     * validate is ignored: view values are copied into the same model instance, and that instance
     * is returned.
     */
    @Override
    public Address getModel(boolean validate) throws ValueCrudException {
        // autofill en función de la vista y return
        return (Address) AutoFillView.fillModel(model, (ViewGroup) findViewById(R.id.placeHolder));
    }

    /**
     * @param idCompany id Padre
     */
    public void setInitData(long idCompany) {
        // Read by setDataWithEmptyObject and getModelPresenter; if this is never called, idCompany
        // stays 0.
        this.idCompany = idCompany;
    }
}
