/*
 * A company filter with its own entity type and parcel creator. copyFilter moves the settings of a
 * FilterCompanyModel onto this instance, covering view, ordering, campaigns, classification,
 * location and distance.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterCompanyDetailModel extends FilterCompanyModel {
    public FilterCompanyDetailModel() {
    }

    public FilterCompanyDetailModel(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterCompanyDetailModel createFromParcel(Parcel source) {
            return new FilterCompanyDetailModel(source);
        }

        public FilterCompanyDetailModel[] newArray(int size) {
            return new FilterCompanyDetailModel[size];
        }
    };

    /**
     * Assigns each value from the source's getters and returns this for chaining. The state and
     * type ids come from getStateTextIds and getTypeTextIds. The distance is copied as id, raw
     * value and formatted value together so the three agree. Fields not assigned here keep this
     * instance's own values.
     */
    public FilterCompanyDetailModel copyFilter(FilterCompanyModel filter) {

        this.following = filter.getFollowing();
        this.orderByText = filter.getOrderByText();
        this.idOrderBy = filter.getIdOrderBy();
        this.campaignsStatus = filter.getCampaignsStatus();
        this.idResponsable = filter.getIdResponsable();
        this.idCampaigns = filter.getIdCampaigns();
        this.campaignNames = filter.getCampaignNames();
        this.responsableName = filter.getResponsableName();
        this.idState = filter.getStateTextIds();
        this.stateText = filter.getStateText();
        this.idType = filter.getTypeTextIds();
        this.typeText = filter.getTypeText();
        this.idCalification = filter.getIdCalification();
        this.calificationText = filter.getCalificationText();
        this.environmentIds = filter.getEnvironmentIds();
        this.environmentText = filter.getEnvironmentText();
        this.idView = filter.getViewId();
        this.viewName = filter.getViewName();
        this.actividad = filter.getActividad();
        this.actividadText = filter.getActividadText();
        this.cp = filter.getCp();
        this.maxDistanceId = filter.getMaxDistanceId();
        this.maxDistanceValue = filter.getMaxDistanceValue();
        this.maxDistanceValueFormatted = filter.getMaxDistanceValueFormatted();

        mAdditionalFilters = filter.getmAdditionalFilters();

        return this;
    }

    @Override
    public int getEntityType() {
        return 1400;
    }
}
