/*
 * Keeps a date range as a min/max pair of millisecond strings and turns it into a FieldFilter JSON
 * object, a chip and a Parcel. getData substitutes a fresh MaxMinMediator when none is set, so
 * most readers need no null check, but getDataString does. Each bound is widened to a whole day
 * and formatted with a pattern chosen from the field entry's entity type before it is sent.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.FieldFilter;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFilterDateModel extends AdditionalFilterModel<MaxMinMediator> {


    protected AdditionalFilterDateModel(Parcel in) {
        super(in);
        // Must come after the base constructor's read of the field entry, matching the order in
        // writeToParcel.
        currentSelectedValue = in.readParcelable(MaxMinMediator.class.getClassLoader());
    }

    public static final Creator<AdditionalFilterDateModel> CREATOR = new Creator<AdditionalFilterDateModel>() {
        @Override
        public AdditionalFilterDateModel createFromParcel(Parcel in) {
            return new AdditionalFilterDateModel(in);
        }

        @Override
        public AdditionalFilterDateModel[] newArray(int size) {
            return new AdditionalFilterDateModel[size];
        }
    };

    public AdditionalFilterDateModel(FieldEntry entity, MaxMinMediator currentSelectedValue) {
        super(entity);
        this.currentSelectedValue = currentSelectedValue;
    }

    @Override
    public JSONObject getAdditionalFilterJsonObject(Gson gson) {

        JSONObject additionalFilterJsonObject;
        MaxMinMediator maxMinMediator = getData();

        // A missing bound is sent as an empty string rather than left out.
        String startFilterValue = "";
        // The lower bound snaps to the start of its day and the upper bound to the end of its day.
        if (maxMinMediator.hasMinValue()) {
            startFilterValue = getMaxMinValueString(maxMinMediator.getMinValue(), true);
        }

        String endFilterValue = "";
        if (maxMinMediator.hasMaxValue()) {
            endFilterValue = getMaxMinValueString(maxMinMediator.getMaxValue(), false);
        }

        FieldFilter fieldFilter = getBaseFieldFilter()
                .withValueFrom(startFilterValue)
                .withValueTo(endFilterValue)
                .build();

        try {
            additionalFilterJsonObject = new JSONObject(gson.toJson(fieldFilter));
        } catch (JSONException ex) {
            additionalFilterJsonObject = new JSONObject();
            DebugLog.e(AdditionalFilterDateModel.class.getName(), ex.getMessage());
        }
        return additionalFilterJsonObject;
    }

    /**
     * Parses the millisecond string and formats it as a date-time; a parse result of -1 gives an
     * empty string. With the start flag, the time moves to the start of the day. Without it,
     * setting millisOfDay to its maximum moves the time to the day's last millisecond, for example
     * 23:59:59.999, so a range ending on a date includes that whole day. Joda DateTime built from
     * a long uses the default time zone.
     */
    private String getMaxMinValueString(String maxMinMediator, boolean valueStartToDayAtStart) {
        long minValue = FormatsUtils.parseLong(maxMinMediator);
        String valueString = "";

        if (minValue != -1) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(getDateFormatFromEntity());
            DateTime dateTime = valueStartToDayAtStart
                    ? new DateTime(minValue).withTimeAtStartOfDay()
                    : new DateTime(minValue).millisOfDay().withMaximumValue();
            valueString = dateFormat.format(dateTime.getMillis());
        }
        return valueString;
    }

    /**
     * Starts with the dd_MM_yyyy_HH_mm_ss pattern and switches to yyyy_MM_ddTHH_mm_ss only for the
     * entity type ids listed; any other id keeps the default.
     */
    private String getDateFormatFromEntity(){
        String dateFormat = UtilsFunctions.dd_MM_yyyy_HH_mm_ss;
        int entityId = getFieldEntry().getEntityTypeIdFromEntityName();
        switch (entityId) {
            case 5:
            case 16:
            case 160:
            case 1500:
            case 6122:
                dateFormat = UtilsFunctions.yyyy_MM_ddTHH_mm_ss;
                break;
        }
        return dateFormat;
    }


    @Override
    public List<Chip> getFilterChipList() {
        List<Chip> chipList = new ArrayList<>();
        if (!isEmpty()) {
            // The chip label is the whole date title, which already includes the field
            // description.
            chipList.add(new ChipAdditionalFilterItem(getValuesToPaint(), getServerFieldName()));
        }
        return chipList;
    }

    @Override
    public void removeFilterItemChip(ChipAdditionalFilterItem chip) {
        // An empty mediator replaces the selection instead of null, so later reads see no bounds;
        // the chip argument is ignored.
        currentSelectedValue = new MaxMinMediator();
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both bound strings are empty, so a single bound still counts as an open
        // range.
        return getData().getMinValue().isEmpty() && getData().getMaxValue().isEmpty();
    }

    @Override
    public MaxMinMediator getData() {
        // Never returns null. With no selection it returns a new mediator that is not stored, so
        // any change to it is lost.
        return currentSelectedValue != null ? currentSelectedValue : new MaxMinMediator();
    }

    @Override
    public String getDataString() {
        // Reads the field directly, so a selection must be set. Returns only the lower bound.
        return currentSelectedValue.getMinValue();
    }

    @Override
    public String getValuesToPaint() {
        // The title is built from the localized description and both bounds parsed as longs.
        long minValue = FormatsUtils.parseLong(getData().getMinValue());
        long maxValue = FormatsUtils.parseLong(getData().getMaxValue());
        return UtilsFunctions.getDateTitle(StringsManager.getString(getFieldEntry().getDescription()), minValue, maxValue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes getData(), so a null selection is stored as an empty mediator and comes back
        // non-null.
        dest.writeParcelable(getData(), flags);
    }
}
