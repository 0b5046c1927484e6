/*
 * Holds one selected related record, as an id/value pair, as an additional filter and turns it
 * into a FieldFilter JSON object, a chip and a Parcel. The id "-1" marks no selection. Removing
 * the chip and clearing both set that marker rather than null. The pair goes through the Parcel as
 * a Serializable.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFilterEntityModel extends AdditionalFilterModel<IdValueMediator>{

    protected AdditionalFilterEntityModel(Parcel in) {
        super(in);
        // Read after the field entry, in the order writeToParcel writes them.
        currentSelectedValue =  (IdValueMediator) in.readSerializable();
    }

    public static final Creator<AdditionalFilterEntityModel> CREATOR = new Creator<AdditionalFilterEntityModel>() {
        @Override
        public AdditionalFilterEntityModel createFromParcel(Parcel in) {
            return new AdditionalFilterEntityModel(in);
        }

        @Override
        public AdditionalFilterEntityModel[] newArray(int size) {
            return new AdditionalFilterEntityModel[size];
        }
    };

    public AdditionalFilterEntityModel(FieldEntry entity, IdValueMediator currentSelectedValue) {
        super(entity);
        this.currentSelectedValue = currentSelectedValue;
    }

    @Override
    public String getValuesToPaint() {
        // Returns an empty string when no selection is set, unlike the Boolean model.
        return getData() != null ? getData().getValue() : "";
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gson) {

        // Sends the selected id as the value and a fixed ";" as valueFrom. It reads the field
        // directly, so a selection must be set.
        FieldFilter fieldFilter = getBaseFieldFilter()
                .withValue(currentSelectedValue.getId())
                .withValueFrom(";")
                .build();
        JSONObject additionalFilterJsonObject;
        try {
            additionalFilterJsonObject = new JSONObject(gson.toJson(fieldFilter));
        } catch (JSONException ex) {
            additionalFilterJsonObject = new JSONObject();
            DebugLog.e(AdditionalFilterEntityModel.class.getName(), ex.getMessage());
        }
        return additionalFilterJsonObject;
    }

    @Override
    public List<Chip> getFilterChipList() {
        List<Chip> chipList = new ArrayList<>();
        if (!isEmpty()) {
            // The chip label is the record's value alone, without the field description.
            chipList.add(new ChipAdditionalFilterItem(currentSelectedValue.getValue(), getServerFieldName()));
        }
        return chipList;
    }

    @Override
    public void removeFilterItemChip(ChipAdditionalFilterItem chip) {
        // The "-1" id with an empty value makes isEmpty true while getData stays non-null.
        currentSelectedValue = new IdValueMediator("-1", "");
    }

    @Override
    public boolean isEmpty() {
        // Both null and the "-1" id, compared ignoring case, count as empty.
        return getData()==null || getData().getId().equalsIgnoreCase("-1");
    }

    @Override
    public IdValueMediator getData() {
        return currentSelectedValue;
    }

    @Override
    public String getDataString() {
        return currentSelectedValue.getId();
    }

    @Override
    public void clearValues() {
        currentSelectedValue = new IdValueMediator("-1", "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeSerializable pairs with readSerializable and the cast in the Parcel constructor.
        dest.writeSerializable(currentSelectedValue);
    }
}
