/*
 * Sales order detail filter: a sales order filter that reports entity type 1600. copyFilter fills
 * it from an existing sales order filter, so a detail screen starts with the same selection.
 * Parcel reading and writing come from the parent unchanged.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterSalesOrderDetailModel extends FilterSalesOrderModel {
    public FilterSalesOrderDetailModel() {
    }

    /**
     * Relies on the parent's parcel constructor to read every field in the parent's order.
     */
    public FilterSalesOrderDetailModel(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterSalesOrderDetailModel createFromParcel(Parcel source) {
            return new FilterSalesOrderDetailModel(source);
        }

        public FilterSalesOrderDetailModel[] newArray(int size) {
            return new FilterSalesOrderDetailModel[size];
        }
    };

    /**
     * Overwrites this filter's fields with the source's values and returns this for chaining. The
     * fields include product, rate, states, company, opportunity, amount and date ranges,
     * archived, favourites, order type, owner, view and additional filters.
     */
    public FilterSalesOrderDetailModel copyFilter(FilterSalesOrderModel filterSalesOrderModel) {

        following = filterSalesOrderModel.getFollowing();
        orderByText = filterSalesOrderModel.getOrderByText();
        idOrderBy = filterSalesOrderModel.getIdOrderBy();

        //Producto
        idProducto = filterSalesOrderModel.getIdProducto();
        productName = filterSalesOrderModel.getProductName();

        //Tarifa
        idTarifa = filterSalesOrderModel.getIdTarifa();
        tarifaName = filterSalesOrderModel.getTarifaName();

        //States
        idState = filterSalesOrderModel.getStateTextIds();
        stateText = filterSalesOrderModel.getStateText();

        //environments
        environmentIds = filterSalesOrderModel.getEnvironmentIds();
        environmentText = filterSalesOrderModel.getEnvironmentText();

        //Company
        idCompany = filterSalesOrderModel.getIdCompany();
        companyName = filterSalesOrderModel.getCompanyName();

        //Opportunity
        idOpportunity = filterSalesOrderModel.getIdOpportunity();
        opportunityName = filterSalesOrderModel.getOpportunityName();

        //Amount Min and Max
        amountMin = filterSalesOrderModel.getAmountMin();
        amountMax = filterSalesOrderModel.getAmountMax();

        //DateTimes
        dateMin = filterSalesOrderModel.getDateMin();
        dateMax = filterSalesOrderModel.getDateMax();

        //Close DateTimes
        closeDateMin = filterSalesOrderModel.getCloseDateMin();
        closeDateMax = filterSalesOrderModel.getCloseDateMax();

        //Archived
        archived = filterSalesOrderModel.getArchived();

        //Favorites
        favorites = filterSalesOrderModel.getFavorites();

        //SalesOrderType
        salesOrdersType = filterSalesOrderModel.getSalesOrdersType();
        // Type id and type name are copied as a pair so the chip label matches the selected type.
        salesOrdersTypeName = filterSalesOrderModel.getSalesOrdersTypeName();

        //Responsable
        idResponsable = filterSalesOrderModel.getIdResponsable();
        responsableName = filterSalesOrderModel.getResponsableName();

        //View
        idView = filterSalesOrderModel.getViewId();
        // The saved view is copied along with its name, so the detail keeps the list's view
        // selection.
        viewName = filterSalesOrderModel.getViewName();

        //Additional Filters
        mAdditionalFilters = filterSalesOrderModel.getmAdditionalFilters();

        return this;
    }

    @Override
    public int getEntityType() {
        // The value callers read through getEntityType to tell this filter apart: 1600.
        return 1600;
    }
}
