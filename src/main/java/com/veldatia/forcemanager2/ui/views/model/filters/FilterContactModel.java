/*
 * Holds the contact list filter and turns it into request data. The filter covers the selected
 * contact types (kept as parallel id and label lists), environments, a saved view and the sort
 * order. getData first clears the cached views for entity type 2. getDataWithoutRemoveViews then
 * writes breadcrumb keys, an SQL fragment and the JSON from getJsonFilter. The label lists feed
 * the title and the chips, and removeFilterItem maps a chip's text back to the list it came from.
 * The id list and idView use "-1" as the "all / none" marker, which clearFilter restores and
 * hasFiltersEnabled treats as unfiltered.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterContactModel extends BaseFilterModel {

    //Types
    protected ArrayList<String> contactTypes = new ArrayList<>();
    /**
     * A single "-1" entry means every contact type; getDataWithoutRemoveViews and getJsonFilter
     * skip the type filter while it is present.
     */
    protected ArrayList<String> idContactTypes = new ArrayList<String>() {{
        add("-1");
    }};

    //Views
    protected String idView = "-1";
    protected String viewName = "";

    public FilterContactModel(){
        super();
        // Seeds the default environments from those currently selected; the parcel constructor
        // does not do this and takes them from the parcel instead.
        defaultEnvironmentIds.addAll(MultiEnvironmentManager.getSelectedEnvironmentIdsStr(App.getAppContext()));
    }

    /**
     * Restores state in the same order writeToParcel wrote it.
     */
    public FilterContactModel(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int getEntityType() {
        return 2;
    }

    @Override
    public boolean isOrderByEnabled() {
        return true;
    }

    @Override
    public int getIdOrderBy() {
        // -1 means no order has been chosen yet. It is replaced by the value parsed from "0"
        // together with the by-date label, so the first read also sets orderByText.
        if (idOrderBy == -1) {
            idOrderBy = FormatsUtils.parseInt("0");
            orderByText = StringsManager.getString(App.getAppContext(), R.string.key_label_by_date);
        }
        return idOrderBy;
    }

    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb data) {
        // Drops the cached views of this entity type (2) before building the data.
        ViewsCache.removeCache(App.getAppContext(), getEntityType());
        return getDataWithoutRemoveViews(data);
    }

    private String getSqlFilter(String idsContactType) {
        if(TextUtils.isEmpty(idsContactType)) return  "";
        return idsContactType;
    }

    /**
     * Fills the given breadcrumb in place and returns it. Example: idContactTypes ["3","5"] gives
     * contactType "3,5" and filter search "<sqlfilter>contactos.idtiposcontacto
     * IN(3,5)</sqlfilter>". With ["-1"] or an empty list, the key is removed and the filter search
     * is "".
     */
    public EntityBreadCrumb getDataWithoutRemoveViews(EntityBreadCrumb data) {
        String sqlFilter = "";



        if (!idContactTypes.isEmpty() && !idContactTypes.contains("-1")) {//todos
            data.put("contactType", TextUtils.join(",", idContactTypes));
            sqlFilter += "contactos.idtiposcontacto IN("+TextUtils.join(",", idContactTypes)+")";
        } else {
            data.remove("contactType");
        }
        // With no environment chosen, an environmentId already in data is kept as it is.
        if (!environmentIds.isEmpty()) {
            data.put("environmentId", TextUtils.join(",", environmentIds));
        }else if(data.containsKey("environmentId")){
            data.put("environmentId", data.getString("environmentId"));
        }

        if (!TextUtils.isEmpty(idView)) {
            data.put("viewId", idView);
            data.put("viewName", viewName);
        } else {
            data.remove("viewId");
            data.remove("viewName");
        }

        data.setFilterSearch(TextUtils.isEmpty(sqlFilter) ? "" : "<sqlfilter>" + getSqlFilter(sqlFilter) + "</sqlfilter>");

        // Runs after the keys above are set, because getJsonFilter receives this same data and
        // passes it on to the parent.
        data.setJsonFilterSearch(getJsonFilter(data));

        data.setFilterTitleBreadCrumb(getTitle());
        // Writes the field as stored, so it stays -1 unless getIdOrderBy has already run.
        data.put("orderBy", String.valueOf(idOrderBy));
        return data;
    }

    @Override
    public String getJsonFilter(EntityBreadCrumb data) {
        JSONObject object = new JSONObject();
        try {
            // Starts from the parent's JSON. If that or any later put throws, the trace is printed
            // and whatever was built so far is returned, "{}" when the parent's output fails to
            // parse.
            object = new JSONObject(super.getJsonFilter(data));

            //ContactRole
            if (!idContactTypes.isEmpty() && !idContactTypes.contains("-1")) {
                JSONArray arrayContactType = new JSONArray();
                // Each non-empty id becomes {"Id": n}; ["3","","5"] gives [{"Id":3},{"Id":5}].
                for (String id : idContactTypes) {
                    if (!TextUtils.isEmpty(id)) {
                        JSONObject obj = new JSONObject();
                        obj.put("Id", FormatsUtils.parseInt(id));
                        arrayContactType.put(obj);
                    }
                }
                object.put("ContactRole", arrayContactType);
            }

            //IdView
            object.put("IdView", !TextUtils.isEmpty(idView) ? idView : "-1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void clearFilter(EntityBreadCrumb data) {
        super.clearFilter(data);
        clearFilter();
        // Clears the model fields first, then removes the keys getDataWithoutRemoveViews writes,
        // plus idTipoContacto.
        data.remove("idTipoContacto");
        data.remove("contactType");
        data.remove("viewName");
        data.remove("viewId");
    }

    public void clearFilter() {
        // Replaces the lists rather than clearing them, so lists already handed out through the
        // getters keep their old contents.
        contactTypes = new ArrayList<>();
        idContactTypes = new ArrayList<>();
        idContactTypes.add("-1");
        clearEnvironments();

        idView = "-1";
        viewName = "";
    }

    @Override
    public String getTitle() {
        // Joins contact types, environment labels and the view name with " | ", skipping empty
        // parts. Types ["A","B"], no environments and view "V" give "A,B | V".
        String title = "";

        //TYPE
        if (!TextUtils.isEmpty(title) && !contactTypes.isEmpty()) {
            title += " | " + TextUtils.join(",", contactTypes);
        } else if (TextUtils.isEmpty(title) && !contactTypes.isEmpty()) {
            title += TextUtils.join(",", contactTypes);
        }

        //Environments
        if (!TextUtils.isEmpty(title) && !environmentText.isEmpty()) {
            title += " | " + TextUtils.join(",", environmentText);
        } else if (TextUtils.isEmpty(title) && !environmentText.isEmpty()) {
            title += TextUtils.join(",", environmentText);
        }

        //View
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title += " | " + viewName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title += viewName;
        }
        return title;
    }

    @Override
    public ArrayList<Chip> getTitleList() {
        // Adds one chip per non-empty type label, one per environment label and one for the view
        // name, followed by the parent's additional-filter chips.
        ArrayList<Chip> list = new ArrayList<>();

        //Tipos
        if (!contactTypes.isEmpty()) {
            for (String t : contactTypes) {
                if (!TextUtils.isEmpty(t)) {
                    list.add(new ChipItem(t));
                }
            }
        }

        //ENVIRONMENT
        if (!environmentText.isEmpty()) {
            for (String t : environmentText) {
                if (!TextUtils.isEmpty(t)) {
                    list.add(new ChipItem(t));
                }
            }
        }

        //View
        if (!TextUtils.isEmpty(viewName)) {
            list.add(new ChipItem(viewName));
        }

        list.addAll(getAdditionalFilterTitleList());
        return list;
    }

    @Override
    public void removeFilterItem(Chip item) {
        // A chip's text is checked against the type labels before the view name, so a type label
        // equal to the view name removes only the type.
        super.removeFilterItem(item);
        final String text = item.getText();

        //Types
        if (contactTypes.contains(text)) {
            // removeItemFromList receives the label list and the id list together so both stay
            // aligned by position.
            removeItemFromList(text, contactTypes, idContactTypes);

            //View
        } else if (text.equals(viewName)) {
            idView = "-1";
            viewName = "";
        }
    }

    @Override
    public boolean hasFiltersEnabled() {
        // A list counts as filtering unless it is empty or exactly one "-1". A view counts when it
        // has a name, or when its id is neither "-1" nor empty.
        return (!contactTypes.isEmpty() && (!"-1".equalsIgnoreCase(contactTypes.get(0)) || contactTypes.size() != 1)) ||
                (!environmentText.isEmpty() && (!"-1".equalsIgnoreCase(environmentText.get(0)) || environmentText.size() != 1))
                || (!TextUtils.isEmpty(viewName) || (!"-1".equalsIgnoreCase(idView) && !"".equalsIgnoreCase(idView)))
                || hasAdditionalFilterApplied();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match readFromParcel exactly; a new field has to go in the same
        // place in both methods.
        dest.writeStringList(idContactTypes);
        dest.writeStringList(contactTypes);
        dest.writeStringList(environmentIds);
        dest.writeStringList(environmentText);
        dest.writeStringList(defaultEnvironmentIds);
        dest.writeString(idView);
        dest.writeString(viewName);
        dest.writeMap(getmAdditionalFilters());
    }

    public void readFromParcel(Parcel in) {
        // readStringList fills the existing list, so the initial "-1" in idContactTypes is
        // overwritten by the parcelled contents.
        in.readStringList(idContactTypes);
        in.readStringList(contactTypes);
        in.readStringList(environmentIds);
        in.readStringList(environmentText);
        in.readStringList(defaultEnvironmentIds);
        idView = in.readString();
        viewName = in.readString();
        // Additional filters are read into the map the parent already holds, using this class
        // loader to rebuild AdditionalFilterModel values.
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    /**
     * Used by Parcel to rebuild this type from writeToParcel's output.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FilterContactModel createFromParcel(Parcel in) {
            return new FilterContactModel(in);
        }

        @Override
        public FilterContactModel[] newArray(int size) {
            return new FilterContactModel[size];
        }
    };

    public ArrayList<String> getContactTypes() {
        return contactTypes;
    }

    public void setContactTypes(ArrayList<String> contactTypes) {
        // Stores the caller's list itself, so later changes by the caller show up in the title,
        // the chips and the parcel.
        this.contactTypes = contactTypes;
    }

    public ArrayList<String> getIdContactTypes() {
        return idContactTypes;
    }

    public void setIdContactTypes(ArrayList<String> idContactTypes) {
        // Stores the list itself; an empty list, or one holding "-1", turns the type filter off.
        this.idContactTypes = idContactTypes;
    }

    @Override
    public void setIdView(String idView) {
        this.idView = idView;
    }

    @Override
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    @Override
    public String getViewId() {
        return idView;
    }

    @Override
    public String getViewName() {
        return viewName;
    }
}
