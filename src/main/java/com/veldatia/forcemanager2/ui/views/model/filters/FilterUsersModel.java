/*
 * Filters the users list by environment, plus the parent's additional filters. Environment ids and
 * labels are parallel lists, and a lone "-1" id means no environment restriction. getData turns a
 * real selection into the environmentId key and into a JSON array built by getJsonFilter. The
 * labels feed the chips and hasFiltersEnabled, and removing a chip drops the matching id too.
 * State travels through a Parcel as ids, then labels, then additional filters.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterUsersModel extends BaseFilterModel {

    /**
     * A single "-1" entry means no environment restriction; getData and getJsonFilter skip the
     * environment filter while it is present.
     */
    protected ArrayList<String> idsEntorno = new ArrayList<String>() {{
        add("-1");
    }};
    protected ArrayList<String> entornoTexts = new ArrayList<>();
    /**
     * The key under which getJsonFilter puts the environment array, spelled exactly as written
     * here.
     */
    private static final String ENVIRONMENT_JS_FILTER = "Enviroment";


    public FilterUsersModel() {

    }

    /**
     * Reads in writeToParcel's order. readStringList fills the existing list, so the initial "-1"
     * is replaced by the parcelled ids.
     */
    protected FilterUsersModel(Parcel in) {
        in.readStringList(idsEntorno);
        in.readStringList(entornoTexts);
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    public ArrayList<String> getIdsEntorno() {
        return idsEntorno;
    }

    public ArrayList<String> getEntornoTexts() {
        return entornoTexts;
    }

    public void setIdsEntorno(ArrayList<String> idsEntorno) {
        this.idsEntorno = idsEntorno;
    }

    public void setEntornoTexts(ArrayList<String> entornoTexts) {
        this.entornoTexts = entornoTexts;
    }

    @Override
    public int getEntityType() {
        return 12;
    }

    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb data) {
        // Only a real selection sets environmentId; otherwise any value already in data is left
        // untouched.
        if (!idsEntorno.isEmpty() && !idsEntorno.contains("-1")) {
            data.put("environmentId", TextUtils.join(",", idsEntorno));
        }

        // Runs after environmentId is set, because getJsonFilter receives the same data and passes
        // it to the parent.
        data.setJsonFilterSearch(getJsonFilter(data));

        return data;
    }

    @Override
    public String getJsonFilter(EntityBreadCrumb data) {
        JSONObject object = new JSONObject();

        try {
            // Starts from the parent's JSON. On any exception the message is logged and what was
            // built so far is returned, "{}" when the parent's output fails to parse.
            object = new JSONObject(super.getJsonFilter(data));

            //Enviroment type
            if (!idsEntorno.isEmpty() && !idsEntorno.contains("-1")) {
                JSONArray arrayEntorno = new JSONArray();
                // Each non-empty id becomes {"Id": n}; ["2","","7"] gives "Enviroment":
                // [{"Id":2},{"Id":7}].
                for (String id : idsEntorno) {
                    if (!TextUtils.isEmpty(id)) {
                        JSONObject obj = new JSONObject();
                        obj.put("Id", FormatsUtils.parseInt(id));
                        arrayEntorno.put(obj);
                    }
                }
                object.put(ENVIRONMENT_JS_FILTER, arrayEntorno);
            }
        } catch (Exception ex) {
            DebugLog.e(this.getClass().getSimpleName(), "getJsonFilter -> " + ex.getMessage());
        }
        return object.toString();
    }

    @Override
    public void clearFilter(EntityBreadCrumb data) {
        super.clearFilter(data);
        clearFilter();
    }

    public void clearFilter() {
        // Replaces the lists rather than clearing them, so lists handed out through the getters
        // keep their old contents.
        idsEntorno = new ArrayList<>();
        idsEntorno.add("-1");
        entornoTexts = new ArrayList<>();
    }

    @Override
    public String getTitle() {
        // Always the generic filters label, whatever is selected.
        return StringsManager.getString(App.getAppContext(), R.string.key_title_filters);
    }

    @Override
    public ArrayList<Chip> getTitleList() {
        // Adds one chip per non-empty environment label, followed by the parent's
        // additional-filter chips.
        ArrayList<Chip> list = new ArrayList<>();
        if (!entornoTexts.isEmpty()) {
            for (String s : entornoTexts) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(new ChipItem(s));
                }
            }
        }

        list.addAll(getAdditionalFilterTitleList());

        return list;
    }

    @Override
    public void removeFilterItem(Chip item) {
        super.removeFilterItem(item);
        final String text = item.getText();

        //Entorno
        if (entornoTexts.contains(text)) {
            // removeItemFromList receives the label list and the id list together so both stay
            // aligned by position.
            removeItemFromList(text, entornoTexts, idsEntorno);
        }

    }

    @Override
    public boolean hasFiltersEnabled() {
        // Only the label list is checked, so any label counts as filtering even if the ids still
        // hold "-1".
        return !entornoTexts.isEmpty() || hasAdditionalFilterApplied();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor exactly.
        dest.writeStringList(idsEntorno);
        dest.writeStringList(entornoTexts);
        dest.writeMap(getmAdditionalFilters());
    }

    public static final Parcelable.Creator<FilterUsersModel> CREATOR = new Parcelable.Creator<FilterUsersModel>() {
        @Override
        public FilterUsersModel createFromParcel(Parcel in) {
            return new FilterUsersModel(in);
        }

        @Override
        public FilterUsersModel[] newArray(int size) {
            return new FilterUsersModel[size];
        }
    };
}
