/*
 * Holds a single campaign filter flag and hands it to CampaignManager.prepareInitialFilter when
 * getData fills the crumb. completed is a string: only "1" counts as active for getData and for
 * the chip, while any non-empty value makes hasFiltersEnabled true. removeFilterItem and
 * clearFilter both reset the flag to empty.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

public class FilterCampaignModel extends BaseFilterModel {

    private String completed = "";

    public FilterCampaignModel() {
    }

    protected FilterCampaignModel(Parcel in) {
        completed = in.readString();
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb crumb) {
        // CampaignManager builds the crumb; this model contributes only whether completed equals
        // "1".
        CampaignManager.prepareInitialFilter(crumb, isCompleted());
        return crumb;
    }

    private String getStatusIds() {
        return String.valueOf(Campaign.STATUS.ON_GOING.ordinal());
    }

    @Override
    public void restoreDefaultFilters() {
        super.restoreDefaultFilters();
        // Stores Campaign.ACTIVES as a string; the active chip and getData's flag then depend on
        // that string equalling "1".
        completed = ""+Campaign.ACTIVES;
    }

    public void clearFilter(EntityBreadCrumb crumb) {
        super.clearFilter(crumb);
        completed = "";
        // Besides resetting the flag, clearing removes the active and status_id keys from the
        // crumb.
        crumb.remove("active");
        crumb.remove("status_id");
    }

    @Override
    public String getTitle() {
        return StringsManager.getString(App.getAppContext(), R.string.key_title_filters);
    }

    @Override
    public ArrayList<Chip> getTitleList() {
        ArrayList<Chip> list = new ArrayList<Chip>();

        if (isCompleted()) {
            list.add(new ChipItem(StringsManager.getString(App.getAppContext(), R.string.key_label_campaigns_active)));
        }

        return list;
    }

    @Override
    public void removeFilterItem(Chip item) {

        super.removeFilterItem(item);
        String title = item.getText();
        String strLabel = StringsManager.getString(App.getAppContext(), R.string.key_label_campaigns_active);

        // The match is by containment of the chip text in the label, so the full label or any part
        // of it clears the flag.
        if (strLabel.contains(title)) {
            completed = "";
        }
    }

    @Override
    public boolean hasFiltersEnabled() {
        // True for any non-empty value, including values other than "1", which show no chip.
        return !TextUtils.isEmpty(completed);
    }

    public String getCompleted() {
        return completed;
    }

    public boolean isCompleted() {
        return "1".equals(completed);
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only completed and the additional filters are parcelled, and the Parcel constructor reads
     * them back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(completed);
        dest.writeMap(getmAdditionalFilters());
    }

    public static final Parcelable.Creator<FilterCampaignModel> CREATOR = new Parcelable.Creator<FilterCampaignModel>() {

        @Override
        public FilterCampaignModel createFromParcel(Parcel source) {
            return new FilterCampaignModel(source);
        }

        @Override
        public FilterCampaignModel[] newArray(int size) {
            return new FilterCampaignModel[size];
        }
    };

    @Override
    public int getEntityType() {
        return 43;
    }
}
