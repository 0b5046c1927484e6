/*
 * Keeps a list of ValueList options as this field's filter value, and only the entries flagged as
 * checked take part in the filter. The checked entries are used in three ways: their descriptions
 * are joined with ", " for display, their ids are joined with ";" into a FieldFilter that Gson
 * turns into a JSONObject, and each checked entry with a non-empty description gets its own chip.
 * Removing a chip or clearing the filter only unchecks entries and never drops them from the list.
 * Parcelling writes the superclass state first and then the typed list, and the Parcel constructor
 * reads them back in that same order.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFilterMultiValueListModel extends AdditionalFilterModel<List<ValueList>> {

    /**
     * Rebuilds models from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AdditionalFilterMultiValueListModel> CREATOR = new Parcelable.Creator<AdditionalFilterMultiValueListModel>() {
        @Override
        public AdditionalFilterMultiValueListModel createFromParcel(Parcel in) {
            return new AdditionalFilterMultiValueListModel(in);
        }

        @Override
        public AdditionalFilterMultiValueListModel[] newArray(int size) {
            return new AdditionalFilterMultiValueListModel[size];
        }
    };

    public AdditionalFilterMultiValueListModel(FieldEntry fieldEntry, List<ValueList> dataToInject) {
        super(fieldEntry);
        // Copies the caller's entries into a new ArrayList the model owns, but the ValueList
        // objects are shared, so checking or unchecking them here also changes the caller's
        // objects.
        this.currentSelectedValue = new ArrayList<>();
        ((ArrayList<ValueList>) this.currentSelectedValue).addAll(dataToInject);
    }

    @Override
    public String getValuesToPaint() {
        return getValueListConcatenated(", ", true);
    }


    /**
     * Skips unchecked entries and adds the delimiter only once something has been appended. For
     * example, with checked entries 3 "Red" and 7 "Blue", this gives "Red, Blue" for display and
     * "3;7" for the filter.
     */
    private String getValueListConcatenated(final String delimiter, boolean withDescription) {
        StringBuilder initialString = new StringBuilder();

        for (ValueList optionLabel : currentSelectedValue) {
            if (optionLabel.isChecked()) {
                initialString.append((initialString.length() > 0 ? delimiter : ""));
                initialString.append(withDescription ? optionLabel.getDescription() : optionLabel.getId());
            }
        }
        return initialString.toString();
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gsonMapper) {
        // The filter value is the ids of the checked entries joined by ";", and the same ";" is
        // passed to withValueFrom. If the Gson output cannot be parsed, the error is logged and an
        // empty JSONObject is returned.
        FieldFilter fieldFilter = getBaseFieldFilter().withValue(getValueListConcatenated(";", false)).withValueFrom(";").build();
        try {
            return new JSONObject(gsonMapper.toJson(fieldFilter));
        } catch (JSONException e) {
            DebugLog.e(AdditionalFilterMultiValueListModel.class.getName(), e.getMessage());
        }
        return new JSONObject();
    }

    @Override
    public List<Chip> getFilterChipList() {
        ArrayList<Chip> chipsToReturn = new ArrayList<>();
        for (ValueList value : getData()) {
            String stringValueToPaintInChip = value.getDescription();

            // A checked entry whose description is blank still goes into the filter JSON, but it
            // gets no chip.
            if (!value.isChecked() || TextUtils.isEmpty(stringValueToPaintInChip)) {
                continue;
            }
            chipsToReturn.add(new ChipAdditionalFilterItem(value.getId(), stringValueToPaintInChip, getServerFieldName()));
        }
        return chipsToReturn;
    }

    @Override
    public void removeFilterItemChip(ChipAdditionalFilterItem chipToRemove) {
        for (ValueList list : getData()) {
            // Unchecks every entry with a matching id while leaving it in the list, so isEmpty and
            // the JSON reflect the removal.
            if (list.getId() == chipToRemove.getId()) {
                list.setChecked(false);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports empty when no entry is checked, and also when the list has no entries at all.
        for (ValueList list : getData()) {
            if (list.isChecked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<ValueList> getData() {
        // When the value is null, a new empty list is returned but not stored, so adding to it
        // does not change the model.
        return currentSelectedValue != null ? currentSelectedValue : new ArrayList<>();
    }

    @Override
    public String getDataString() {
        return currentSelectedValue.toString();
    }

    @Override
    public void clearValues() {
        // Unchecks every entry without removing any, so the same options stay available for
        // selection.
        for (ValueList list : getData()) {
            list.setChecked(false);
        }
    }

    /**
     * Reads must mirror writeToParcel: the superclass state first, then the typed list.
     */
    protected AdditionalFilterMultiValueListModel(Parcel in) {
        super(in);
        currentSelectedValue = in.createTypedArrayList(ValueList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(currentSelectedValue);
    }
}
