/*
 * Keeps a numeric range with decimal bounds and turns it into a FieldFilter JSON object, a chip
 * and a Parcel. Bounds are parsed as doubles. A side that is not set is replaced by the 32-bit
 * integer minimum or maximum, so the server always gets both ends. Emptiness comes from the
 * mediator's hasData.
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

public class AdditionalFilterDecimalModel extends AdditionalFilterModel<MaxMinMediator> {

    protected AdditionalFilterDecimalModel(Parcel in) {
        super(in);
        // Read after the base class has read the field entry, matching writeToParcel.
        currentSelectedValue = in.readParcelable(MaxMinMediator.class.getClassLoader());
    }

    public static final Creator<AdditionalFilterDecimalModel> CREATOR = new Creator<AdditionalFilterDecimalModel>() {
        @Override
        public AdditionalFilterDecimalModel createFromParcel(Parcel in) {
            return new AdditionalFilterDecimalModel(in);
        }

        @Override
        public AdditionalFilterDecimalModel[] newArray(int size) {
            return new AdditionalFilterDecimalModel[size];
        }
    };

    public AdditionalFilterDecimalModel(FieldEntry entity, MaxMinMediator currentSelectedValue) {
        super(entity);
        this.currentSelectedValue = currentSelectedValue;
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gson) {
        MaxMinMediator minMaxMediator = getData();
        // Despite its name, maxValue holds the parsed lower bound and is sent as valueFrom, while
        // minValue holds the upper bound and is sent as valueTo. Adding a double to a string gives
        // Java's text form, so a bound parsed as 2 becomes "2.0".
        String maxValue = FormatsUtils.parseDouble(minMaxMediator.getMinValue(), Long.MAX_VALUE) + "";
        String minValue = FormatsUtils.parseDouble(minMaxMediator.getMaxValue(), Long.MAX_VALUE) + "";

        // With no lower bound the from value becomes Integer.MIN_VALUE as text, and with no upper
        // bound the to value becomes Integer.MAX_VALUE. For example, only a minimum parsed as 5
        // sends from "5.0" to "2147483647".
        if (!minMaxMediator.hasMinValue()) {
            maxValue = "-2147483648";
        }
        if (!minMaxMediator.hasMaxValue()) {
            minValue = "2147483647";
        }

        FieldFilter fieldFilter = getBaseFieldFilter()
                .withValueFrom(maxValue)
                .withValueTo(minValue)
                .build();
        JSONObject additionalFilterJsonObject;
        try {
            // If Gson's output fails to parse, the result is an empty object plus a log entry.
            additionalFilterJsonObject = new JSONObject(gson.toJson(fieldFilter));
        } catch (JSONException ex) {
            additionalFilterJsonObject = new JSONObject();
            DebugLog.e(AdditionalFilterDecimalModel.class.getName(), ex.getMessage());
        }
        return additionalFilterJsonObject;
    }

    @Override
    public List<Chip> getFilterChipList() {
        List<Chip> chipList = new ArrayList<>();
        if (!isEmpty()) {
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
        // Unlike the Integer and Date models, emptiness comes from hasData rather than from the
        // bound strings.
        return !getData().hasData();
    }

    @Override
    public MaxMinMediator getData() {
        return currentSelectedValue != null ? currentSelectedValue : new MaxMinMediator();
    }

    @Override
    public String getDataString() {
        // Needs a selection to be set; returns only the lower bound string.
        return currentSelectedValue.getMinValue();
    }

    @Override
    public String getValuesToPaint() {
        // Both bounds are parsed as doubles and formatted together with the field's data type.
        double minValue = FormatsUtils.parseDouble(getData().getMinValue(), Long.MAX_VALUE);
        double maxValue = FormatsUtils.parseDouble(getData().getMaxValue(), Long.MAX_VALUE);
        return UtilsFunctions.getDecimalRangeTitle(minValue, maxValue, getFieldEntry().getmDataType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writing getData() turns a null selection into an empty mediator in the Parcel.
        dest.writeParcelable(getData(), flags);
    }
}
