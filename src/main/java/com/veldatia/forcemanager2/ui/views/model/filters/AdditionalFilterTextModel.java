/*
 * Keeps a single free-text string as this field's filter value. The text goes into a FieldFilter
 * unchanged and is serialized through Gson, and it shows as one chip when it is non-empty. Null
 * and "" are both treated as no filter by the chip list and by isEmpty. Parcelling writes the
 * superclass state first and then the string.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFilterTextModel extends AdditionalFilterModel<String> {


    /**
     * Rebuilds models from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AdditionalFilterTextModel> CREATOR = new Parcelable.Creator<AdditionalFilterTextModel>() {
        @Override
        public AdditionalFilterTextModel createFromParcel(Parcel in) {
            return new AdditionalFilterTextModel(in);
        }

        @Override
        public AdditionalFilterTextModel[] newArray(int size) {
            return new AdditionalFilterTextModel[size];
        }
    };

    public AdditionalFilterTextModel(FieldEntry fieldEntry, String dataToInject) {
        super(fieldEntry);
        this.currentSelectedValue = dataToInject;
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gsonMapper) {
        // The value comes from getData without any joining. If the Gson output cannot be parsed,
        // the error is logged and an empty JSONObject is returned.
        FieldFilter fieldFilter = getBaseFieldFilter().withValue(getData()).build();
        try {
            return new JSONObject(gsonMapper.toJson(fieldFilter));
        } catch (JSONException e) {
            DebugLog.e(AdditionalFilterTextModel.class.getName(), e.getMessage());
        }
        return new JSONObject();
    }

    @Override
    public List<Chip> getFilterChipList() {
        ArrayList<Chip> chipsToReturn = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so in either case the list comes back
        // with no chip.
        if (!TextUtils.isEmpty(currentSelectedValue)) {
            chipsToReturn.add(new ChipAdditionalFilterItem(currentSelectedValue, getServerFieldName()));
        }
        return chipsToReturn;
    }

    @Override
    public void removeFilterItemChip(ChipAdditionalFilterItem chipToRemove) {
        // The model holds only one value, so removing any chip clears the whole text by setting it
        // to "" rather than null.
        currentSelectedValue = "";
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(currentSelectedValue);
    }

    @Override
    public String getValuesToPaint() {
        // Null becomes "" for display, while getDataString returns the raw value, which can be
        // null.
        return currentSelectedValue != null ? currentSelectedValue : "";
    }

    @Override
    public String getDataString() {
        return currentSelectedValue;
    }

    /**
     * Reads must mirror writeToParcel: the superclass state first, then the string.
     */
    protected AdditionalFilterTextModel(Parcel in) {
        super(in);
        currentSelectedValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(currentSelectedValue);
    }
}
