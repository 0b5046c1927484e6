/*
 * Folder detail filter: a folder filter that reports entity type 1300. It is filled from an
 * existing folder filter through copyFilter, so a detail screen starts with the same selection.
 * Parcel reading and writing come from the parent unchanged.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.model.FastFilterOption;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;

public class FilterFolderDetailModel extends FilterFolderModel {
    public FilterFolderDetailModel() {
    }

    /**
     * Relies on the parent's parcel constructor to read every field in the parent's order.
     */
    public FilterFolderDetailModel(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterFolderDetailModel createFromParcel(Parcel source) {
            return new FilterFolderDetailModel(source);
        }

        public FilterFolderDetailModel[] newArray(int size) {
            return new FilterFolderDetailModel[size];
        }
    };

    /**
     * Overwrites this filter's fields with the source's values and returns this for chaining. Each
     * field takes whatever the source's getter returns, including its lists and the
     * additional-filter map.
     */
    @Override
    public FilterFolderDetailModel copyFilter(FilterFolderModel filterFolderModel) {

        following = filterFolderModel.getFollowing();
        orderByText = filterFolderModel.getOrderByText();
        idOrderBy = filterFolderModel.getIdOrderBy();

        //Responsable
        idResponsable = filterFolderModel.getIdResponsable();
        responsableName = filterFolderModel.getResponsableName();

        //Company
        idCompany = filterFolderModel.getIdCompany();
        companyName = filterFolderModel.getCompanyName();

        //States
        idState = filterFolderModel.getStateTextIds();
        stateText = filterFolderModel.getStateText();

        //Types
        typeExpId = filterFolderModel.getTypeTextIds();
        typeExp = filterFolderModel.getTypeText();

        //environments
        environmentIds = filterFolderModel.getEnvironmentIds();
        environmentText = filterFolderModel.getEnvironmentText();

        //View
        idView = filterFolderModel.getViewId();
        viewName = filterFolderModel.getViewName();

        //Probability
        probabilityMin = filterFolderModel.getProbabilityMin();
        probabilityMax = filterFolderModel.getProbabilityMax();

        //Amount Min and Max
        amountMin = filterFolderModel.getAmountMin();
        amountMax = filterFolderModel.getAmountMax();

        //MaxDistance
        maxDistanceId = filterFolderModel.getMaxDistanceId();
        maxDistanceValue = filterFolderModel.getMaxDistanceValue();
        maxDistanceValueFormatted = filterFolderModel.getMaxDistanceValueFormatted();

        //ForecastDate
        forecastDateMin = filterFolderModel.getForecastDateMin();
        forecastDateMax = filterFolderModel.getForecastDateMax();

        //CreatedDate
        createdDateMin = filterFolderModel.getCreatedDateMin();
        createdDateMax = filterFolderModel.getCreatedDateMax();

        //Additional Filters
        mAdditionalFilters = filterFolderModel.getmAdditionalFilters();

        // The fast filter option is rebuilt from the source's name and option id, with an empty
        // third argument. When the source has none, this filter keeps its current option.
        FastFilterOptionI fastFilterOption = filterFolderModel.getmFastFilterOption();
        if (fastFilterOption != null) {
            mFastFilterOption = new FastFilterOption(fastFilterOption.getName(), fastFilterOption.getOptionId(), "");
        }

        return this;
    }

    @Override
    public int getEntityType() {
        // The value callers read through getEntityType to tell this filter apart: 1300.
        return 1300;
    }
}
