/*
 * Keeps an integer range as min/max strings and turns it into a FieldFilter JSON object, a chip
 * and a Parcel. Bounds are parsed as longs, and an unset side becomes the 32-bit integer minimum
 * or maximum. The filter is empty only when both bound strings are empty. getData supplies a fresh
 * mediator when nothing is set.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFilterIntegerModel extends AdditionalFilterModel<MaxMinMediator> {


    protected AdditionalFilterIntegerModel(Parcel in) {
        super(in);
        // Follows the base constructor's read of the field entry, mirroring writeToParcel.
        currentSelectedValue = in.readParcelable(MaxMinMediator.class.getClassLoader());
    }

    public static final Creator<AdditionalFilterIntegerModel> CREATOR = new Creator<AdditionalFilterIntegerModel>() {
        @Override
        public AdditionalFilterIntegerModel createFromParcel(Parcel in) {
            return new AdditionalFilterIntegerModel(in);
        }

        @Override
        public AdditionalFilterIntegerModel[] newArray(int size) {
            return new AdditionalFilterIntegerModel[size];
        }
    };

    public AdditionalFilterIntegerModel(FieldEntry entity, MaxMinMediator currentSelectedValue) {
        super(entity);
        this.currentSelectedValue = currentSelectedValue;
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gson) {
        MaxMinMediator minMaxMediator = getData();
        // Parsed values are turned back into text by string concatenation, so the bounds are sent
        // in the longs' decimal form.
        String minValue = FormatsUtils.parseLong(minMaxMediator.getMinValue(), Long.MAX_VALUE) + "";
        String maxValue = FormatsUtils.parseLong(minMaxMediator.getMaxValue(), Long.MAX_VALUE) + "";

        // A missing bound is replaced by Integer.MIN_VALUE or Integer.MAX_VALUE as text, so an
        // open side still sends a value. For example, a filter with only a maximum sends from
        // "-2147483648" up to that maximum.
        if (!minMaxMediator.hasMinValue()) {
            minValue = "-2147483648";
        }
        if (!minMaxMediator.hasMaxValue()) {
            maxValue = "2147483647";
        }

        FieldFilter fieldFilter = getBaseFieldFilter()
                .withValueFrom(minValue)
                .withValueTo(maxValue)
                .build();
        JSONObject additionalFilterJsonObject;
        try {
            // A JSONException gives an empty object plus a log entry instead of propagating.
            additionalFilterJsonObject = new JSONObject(gson.toJson(fieldFilter));
        } catch (JSONException ex) {
            additionalFilterJsonObject = new JSONObject();
            DebugLog.e(AdditionalFilterIntegerModel.class.getName(), ex.getMessage());
        }
        return additionalFilterJsonObject;
    }

    @Override
    public List<Chip> getFilterChipList() {
        List<Chip> chipList = new ArrayList<>();
        if (!isEmpty()) {
            // The chip label is the integer range title alone.
            chipList.add(new ChipAdditionalFilterItem(getValuesToPaint(), getServerFieldName()));
        }
        return chipList;
    }

    @Override
    public void removeFilterItemChip(ChipAdditionalFilterItem chip) {
        // Resets to an empty mediator; the chip argument is ignored, and clearValues also calls
        // this method.
        currentSelectedValue = new MaxMinMediator();
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both bounds are empty strings, so a single bound still counts as a
        // filter.
        return getData().getMinValue().isEmpty() && getData().getMaxValue().isEmpty();
    }

    @Override
    public MaxMinMediator getData() {
        // Never null. With no selection it returns a new mediator that is not stored.
        return currentSelectedValue != null ? currentSelectedValue : new MaxMinMediator();
    }

    @Override
    public String getDataString() {
        // Reads the field directly, so a selection must be set. Returns only the lower bound.
        return currentSelectedValue.getMinValue();
    }

    @Override
    public String getValuesToPaint() {
        // The title is built from both bounds parsed as longs.
        long minValue = FormatsUtils.parseLong(getData().getMinValue(), Long.MAX_VALUE);
        long maxValue = FormatsUtils.parseLong(getData().getMaxValue(), Long.MAX_VALUE);
        return UtilsFunctions.getIntegerRangeTitle(minValue, maxValue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes getData(), so a null selection comes back from the Parcel as an empty mediator.
        dest.writeParcelable(getData(), flags);
    }
}
