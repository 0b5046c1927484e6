/*
 * Holds a single id/value selection as an additional filter and turns it into a JSON filter
 * object, a display chip and a Parcel. The selection lives in the inherited currentSelectedValue.
 * A null value or the id "-1" counts as empty, and removing the chip or clearing sets the
 * selection to null. The JSON and paint methods dereference the selection, so they need a
 * non-empty one.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFilterBooleanModel extends AdditionalFilterModel<IdValueMediator> {

    /**
     * The base constructor reads the field entry first, so this read must come after it to match
     * the write order in writeToParcel.
     */
    protected AdditionalFilterBooleanModel(Parcel in) {
        super(in);
        currentSelectedValue = (IdValueMediator) in.readValue(IdValueMediator.class.getClassLoader());
    }

    public static final Creator<AdditionalFilterBooleanModel> CREATOR = new Creator<AdditionalFilterBooleanModel>() {
        @Override
        public AdditionalFilterBooleanModel createFromParcel(Parcel in) {
            return new AdditionalFilterBooleanModel(in);
        }

        @Override
        public AdditionalFilterBooleanModel[] newArray(int size) {
            return new AdditionalFilterBooleanModel[size];
        }
    };

    public AdditionalFilterBooleanModel(FieldEntry entity, IdValueMediator currentSelectedValue) {
        super(entity);
        this.currentSelectedValue = currentSelectedValue;
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gson) {
        // The selection's id becomes the filter value, but the hardcoded branch below uses only
        // the field name from this builder.
        FieldFilter fieldFilter = getBaseFieldFilter()
                .withValue(String.valueOf(getData().getId()))
                .build();
        JSONObject additionalFilterJsonObject;
        try {
            // Hardcoded filters send a flat object that maps the field id to the raw id. Others
            // send the whole FieldFilter as Gson serializes it.
            if (getFieldEntry().isHardcodedAdditionalFilter()) {
                additionalFilterJsonObject = new JSONObject().put(fieldFilter.getField(), getData().getId());
            } else {
                additionalFilterJsonObject = new JSONObject(gson.toJson(fieldFilter));
            }
        } catch (JSONException e) {
            additionalFilterJsonObject = new JSONObject();
            DebugLog.e(AdditionalFilterBooleanModel.class.getName(), e.getMessage());
        }
        return additionalFilterJsonObject;
    }

    @Override
    public List<Chip> getFilterChipList() {
        List<Chip> chipList = new ArrayList<>();
        if (!isEmpty()) {
            // The label is the localized field description, a colon and the selected value; for
            // example, a description resolving to Active with value Yes gives "Active: Yes".
            String name = StringsManager.getString(getFieldEntry().getDescription());
            chipList.add(new ChipAdditionalFilterItem(name+": "+getValuesToPaint(), getServerFieldName()));
        }
        return chipList;
    }

    @Override
    public void removeFilterItemChip(ChipAdditionalFilterItem chip) {
        // The chip argument is ignored. Setting null makes isEmpty true, and clearValues also
        // reaches this method through the base class.
        currentSelectedValue = null;
    }

    @Override
    public boolean isEmpty() {
        // The id "-1" marks no selection, and the comparison ignores case.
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
    public String getValuesToPaint() {
        return getData().getValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; writeValue pairs with readValue in the Parcel
        // constructor.
        dest.writeValue(currentSelectedValue);
    }
}
