/*
 * Holds the opportunity-list filter: owner, company, follow status, view, types, states,
 * environments, probability, amount, distance and several date ranges. Callers fill it through
 * setters, copyFilter or the fast-filter hooks. getData then writes it into an EntityBreadCrumb as
 * keyed entries, an sqlfilter fragment, a JSON filter from getJsonFilter and a title from
 * getTitle. State ids come from the "tblEstadoExpediente" value list, split into end states and
 * open states, and getTitleList may collapse a full open or closed set into one label chip. An
 * empty id list, or one holding "-1", means no restriction. Parceling writes and reads the fields
 * in the same fixed order.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.veldatia.forcemanager.utils.FormatsUtils.parseInt;

/**
 * Fields start at their "no filter" sentinels: "-1" for ids, "0" for following, "" for text bounds
 * and -1 for dates. getData, getJsonFilter, getTitle and hasFiltersEnabled all test against these
 * sentinels, so a new default value must be reflected in each of them.
 */
public class FilterFolderModel extends BaseFilterModel {

    /**
     * Used by Android to rebuild instances from a Parcel; each element goes through the Parcel
     * constructor and so through readFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FilterFolderModel createFromParcel(Parcel source) {
            return new FilterFolderModel(source);
        }

        @Override
        public FilterFolderModel[] newArray(int size) {
            return new FilterFolderModel[size];
        }
    };
    /**
     * Refreshed by areAllSameState on every call and read right afterwards by getTitleList, so
     * their contents are only current just after that call.
     */
    public ArrayList<String> closed;
    public ArrayList<String> opened;

    /**
     * Seeds defaultEnvironmentIds with the environments currently selected in the app; the Parcel
     * constructor restores that list from the parcel instead.
     */
    public FilterFolderModel() {
        defaultEnvironmentIds.addAll(MultiEnvironmentManager.getSelectedEnvironmentIdsStr(App.getAppContext()));
    }

    /**
     * Field initializers run before this body, so idState, typeExp and the other lists already
     * exist when readFromParcel fills them in place.
     */
    public FilterFolderModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Follow status as a numeric string; "0" means no follow filter, and setFollowing turns
     * negative values into "0".
     */
    protected String following = "0";
    /**
     * Evaluated once per instance; when true, every state-loading, state-title and state-chip path
     * skips states entirely.
     */
    protected boolean isHidden = (new AutoVisibleByConfigViewImpl(3, AutoVisibleViewByConfig.class)).isHiddenValue("idestadoobra");
    /**
     * Starts as ["-1"], the placeholder that getValue and setUpList treat as "no state filter";
     * removeItemFromId puts it back whenever the list becomes empty.
     */
    protected ArrayList<String> idState = new ArrayList<String>() {{
        add("-1");
    }};
    /**
     * Display texts for the selected states, normally aligned index by index with idState;
     * getTitleList can rewrite it into collapsed labels, after which the sizes differ.
     */
    protected ArrayList<String> stateText = new ArrayList<>();
    /**
     * Tree of state entries whose checked flags mirror the chips; closeChipFromOpportunityState
     * unchecks nodes here when a state chip is removed.
     */
    private ArrayList<ValueList> statesValueList = new ArrayList<>();
    /**
     * Starts as ["-1"]; clearFilter replaces it with an empty list, and both forms mean no type
     * filter in getData and setUpList, though hasDependencyToType treats them differently.
     */
    protected ArrayList<String> typeExpId = new ArrayList<String>() {{
        add("-1");
    }};
    protected ArrayList<String> typeExp = new ArrayList<>();
    /**
     * Percent strings; getData and getJsonFilter divide the parsed value by 10 before sending it,
     * so "75" becomes 7.
     */
    protected String probabilityMin = "", probabilityMax = "";
    /**
     * Amount strings that may contain dots, which are stripped before parsing, so "1.500" is read
     * as 1500.
     */
    protected String amountMin = "", amountMax = "";
    /**
     * idView "-1" means no view; getJsonFilter also sends "-1" when idView is empty.
     */
    protected String idView = "-1", viewName = "";

    /**
     * Scratch list reused by getTitleList for states that fall outside the open or closed set;
     * cleared at the start of each use.
     */
    public ArrayList<String> aux = new ArrayList<>();
    /**
     * Epoch-millisecond bounds; only values above 0 are written to the breadcrumb, the JSON or the
     * titles.
     */
    protected long forecastDateMin = -1, forecastDateMax = -1;
    private long dateMin = -1, dateMax = -1;
    protected long createdDateMin = -1, createdDateMax = -1;
    /**
     * idCompany "-1" means no company filter; getData and hasFiltersEnabled test against that
     * value.
     */
    protected String idCompany = "-1", companyName = "";


    /**
     * Result of areAllSameState: whether idState covers every open state, every end state, both
     * (ALL) or neither (ANY).
     */
    public enum STATE {
        OPENED,
        CLOSED,
        ANY,
        ALL
    }

    public ArrayList<String> getTypeExpId() {
        return typeExpId;
    }

    @Override
    public int getIdOrderBy() {
        if (idOrderBy == -1) {
            if (App.getAppContext() != null && Settings.getAllowOpportunityGeolocation(App.getAppContext())) {
                idOrderBy = parseInt("1");
                orderByText = StringsManager.getString(App.getAppContext(), R.string.key_action_by_distance);
            } else {
                idOrderBy = parseInt("3");
                orderByText = StringsManager.getString(App.getAppContext(), R.string.key_label_by_date);
            }
        }
        return idOrderBy;
    }

    @Override
    public ArrayList<String> getTypeText() {
        return this.typeExp;
    }

    @Override
    public ArrayList<String> getTypeTextIds() {
        return this.typeExpId;
    }

    public void setTypeExpId(ArrayList<String> typeExpId) {
        this.typeExpId = typeExpId;
    }

    public void setTypeExp(ArrayList<String> typeExp) {
        this.typeExp = typeExp;
    }

    public String getFollowing() {
        return this.following;
    }

    public void setFollowing(String following) {
        // Clamps negatives, so "-3" is stored as "0", which getData treats as no follow filter.
        if (parseInt(following) < 0) following = "0";
        this.following = following;
    }

    @Override
    public ArrayList<String> getStateTextIds() {
        return this.idState;
    }

    public void setIdState(ArrayList<String> idState) {
        this.idState = idState;
    }

    @Override
    public ArrayList<String> getStateText() {
        return this.stateText;
    }

    public void setStateText(ArrayList<String> stateText) {
        this.stateText = stateText;
    }

    public ArrayList<ValueList> getStatesValueList() {
        // A null field yields a fresh empty list that is not stored, so items added to it are
        // lost.
        return statesValueList != null ? statesValueList : new ArrayList<>();
    }

    public void setStatesValueList(ArrayList<ValueList> statesValueList) {
        this.statesValueList = statesValueList;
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
        return this.idView;
    }

    @Override
    public String getViewName() {
        return this.viewName;
    }

    public String getProbabilityMin() {
        return this.probabilityMin;
    }

    public void setProbabilityMin(String probabilityMin) {
        this.probabilityMin = probabilityMin;
    }

    public String getProbabilityMax() {
        return this.probabilityMax;
    }

    public void setProbabilityMax(String probabilityMax) {
        this.probabilityMax = probabilityMax;
    }

    public long getDateMin() {
        return dateMin;
    }

    public void setDateMin(long dateMin) {
        this.dateMin = dateMin;
    }

    public long getDateMax() {
        return dateMax;
    }

    public void setDateMax(long dateMax) {
        this.dateMax = dateMax;
    }

    public long getCreatedDateMin() {
        return this.createdDateMin;
    }

    public void setCreatedDateMin(long createdDateMin) {
        this.createdDateMin = createdDateMin;
    }

    public long getCreatedDateMax() {
        return this.createdDateMax;
    }

    public void setCreatedDateMax(long createdDateMax) {
        this.createdDateMax = createdDateMax;
    }

    public String getAmountMin() {
        return this.amountMin;
    }

    public void setAmountMin(String amountMin) {
        this.amountMin = amountMin;
    }

    public String getAmountMax() {
        return this.amountMax;
    }

    public void setAmountMax(String amountMax) {
        this.amountMax = amountMax;
    }

    public long getForecastDateMin() {
        return this.forecastDateMin;
    }

    public void setForecastDateMin(long forecastDateMin) {
        this.forecastDateMin = forecastDateMin;
    }

    public long getForecastDateMax() {
        return this.forecastDateMax;
    }

    public void setForecastDateMax(long forecastDateMax) {
        this.forecastDateMax = forecastDateMax;
    }


    public String getIdCompany() {
        return this.idCompany;
    }

    public void setIdCompany(String idCompany) {
        this.idCompany = idCompany;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Appends every end-state entry to idState and stateText without clearing them first, so ids
     * already present, including a "-1" placeholder, stay in the list.
     */
    public void setStateClosed(Context context) {
        if (!stateIsHiddenByConfigFile()) {
            ValueListTable idStates = ValuesListManager.getInstance(context).load("tblEstadoExpediente");

            for (ValueListEntry v : idStates.values) {
                if (v.endState) {
                    idState.add(String.valueOf(v.id));
                    stateText.add(v.getValue());
                }
            }
        }
    }

    private boolean stateIsHiddenByConfigFile() {
        return isHidden;
    }

    /**
     * Replaces the selected states with every open state, meaning entries that are not end states
     * and whose id is not -1, limited by the chosen types when states depend on type. It does
     * nothing when the entity's principal filter is "idestadoobra" or when states are hidden by
     * configuration.
     */
    public void setStateOpen() {
        Context context = App.getAppContext();
        String principalKeyEntityId = Settings.getPrincipalFilterByEntityId(context, getEntityType());
        if ((principalKeyEntityId == null || !principalKeyEntityId.equalsIgnoreCase("idestadoobra")) && !stateIsHiddenByConfigFile()) {
            stateText.clear();
            idState.clear();
            this.statesValueList.clear();
            ValueListTable idStatesTable = ValuesListManager.getInstance(context).load("tblEstadoExpediente");
            idState.clear();
            statesValueList.clear();

            for (ValueListEntry v : idStatesTable.values) {
                // Entry -1 is skipped so the placeholder id never becomes a real selection.
                if (!v.endState && v.id != -1) {
                    if (!isStateDependentToType() || (isStateDependentToType() && hasDependencyToType(v))) {
                        idState.add(String.valueOf(v.id));
                        stateText.add(v.getValue());
                    }
                }
            }
        }
    }


    /**
     * Ids of every end state from "tblEstadoExpediente", or an empty list when states are hidden;
     * used to recognise the closed group.
     */
    private  ArrayList<String> getStateClosedArray(Context context){
        if (stateIsHiddenByConfigFile()) return new ArrayList<>();
        ValueListTable idStatesTable = ValuesListManager.getInstance(context).load("tblEstadoExpediente");
        ArrayList<String> idStates = new ArrayList<>();
        for (ValueListEntry v : idStatesTable.values) {
            if (v.endState) {
                idStates.add(String.valueOf(v.id));
            }
        }
        return idStates;
    }

    /**
     * Applies the same open-state selection as setStateOpen but returns it as a new mediator
     * without touching the fields, and without the principal-filter check.
     */
    public IdListValueListMediator getDefaultOpenValuesMediator(Context context) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        if (!stateIsHiddenByConfigFile()) {
            ValueListTable idStatesTable = ValuesListManager.getInstance(context).load("tblEstadoExpediente");
            for (ValueListEntry v : idStatesTable.values) {
                if (!v.endState && v.id != -1 && (!isStateDependentToType() || (isStateDependentToType() && hasDependencyToType(v)))) {
                    ids.add(v.id + "");
                    texts.add(v.getValue());
                }
            }
        }
        return new IdListValueListMediator(ids, texts);
    }

    /**
     * Open-state ids as held by the mediator; areAllSameState and removeItemFromList compare
     * idState against these.
     */
    private ArrayList<String> getStateOpenedArray(Context context) {
        return getDefaultOpenValuesMediator(context).getId();
    }

    /**
     * True only when the configuration has a parent dependence for "idestadoobra" and that
     * dependency's value equals "idtipo", ignoring case.
     */
    private boolean isStateDependentToType() {
        boolean dependentTo = false;
        if (hasParentDependence("idestadoobra")) {
            dependentTo = ((String) getConfigDependencesStructure().get("idestadoobra")).equalsIgnoreCase("idtipo");
        }
        return dependentTo;
    }

    /**
     * Decides whether a state entry fits the chosen types. An empty typeExpId or a parentless
     * entry (idParent -1) passes; otherwise its parent id must be in typeExpId. With the initial
     * ["-1"], only parentless entries pass, since idParent -1 has already returned true before the
     * contains check.
     */
    private boolean hasDependencyToType(ValueListEntry v) {
        boolean has = false;
        boolean noDependents = this.typeExpId.isEmpty();
        if (noDependents) return true;
        if (v.idParent == -1) return true;
        has = typeExpId.contains(String.valueOf(v.idParent));
        return has;
    }


    @Override
    public void changeFastFilterValue(Context context, FastFilterOptionI id) {
        super.changeFastFilterValue(context, id);
        triggerFastFilterChange(context);
    }

    /**
     * Resets the filter that depends on the principal fast-filter field. mapKey is taken from the
     * hardcoded dependencies structure only when the principal key has a child dependence. An
     * empty mapKey matches no case, so nothing changes.
     */
    private void triggerFastFilterChange(Context context) {
        String principalKey = Settings.getPrincipalFilterByEntityId(context, this.getEntityType()).toLowerCase();
        String mapKey = "";
        if (hasChildDependence(principalKey)) {
            mapKey = UtilsFunctions.getMapKeyFromValue(configStandardFieldsStructure.getHardcodedDependenciesStructure(), principalKey);
        }

        switch (mapKey) {
            case "views":
                idView = "-1";
                viewName = "";
                break;
            case "idtipo":
                typeExpId = new ArrayList<>();
                typeExp = new ArrayList<>();
                break;

            // A non-empty fast-filter value reloads the open states; an empty one clears all state
            // selections, but only when no state tree is loaded.
            case "idestadoobra":
                if (!this.getFastFilterValue().isEmpty()) {
                    setStateOpen();
                } else if (this.statesValueList.isEmpty()) {
                    clearStateOpenAndClosed();
                }
                break;
        }
    }

    /**
     * Also stores the closed and opened arrays in the public fields that getTitleList reads next.
     * An empty idState gives ANY. An empty reference list is contained in any list, so that check
     * passes.
     */
    private STATE areAllSameState(Context context) {
        closed = getStateClosedArray(context);
        opened = getStateOpenedArray(context);
        // ALL must be tested first, because an idState that covers both groups would otherwise be
        // reported as CLOSED.
        if (!idState.isEmpty() && idState.containsAll(opened) && idState.containsAll(closed)) return STATE.ALL;
        if (!idState.isEmpty() && idState.containsAll(closed)) return STATE.CLOSED;
        if (!idState.isEmpty() && idState.containsAll(opened)) return STATE.OPENED;

        return STATE.ANY;
    }

    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb data) {
        // A following value above 0 sets both follow keys; "0" or an unparseable value removes
        // them.
        if (parseInt(this.following) > 0) {
            data.put("filterFollowItem", "1");
            data.put("isFollowed", this.following);
        } else {
            data.remove("filterFollowItem");
            data.remove("isFollowed");
        }

        // Distance is written twice, once raw and once as formatted text, under separate keys.
        setUpFilterCoordinates(data, maxDistanceValue, "filterByDistance");
        setUpFilterCoordinates(data, maxDistanceValueFormatted, "filterByDistanceFormatted");

        // Returns an "expedientes.idestadoobra IN(...)" clause; that text only feeds
        // hasFilterSearch below and is not part of the sqlfilter body.
        String sqlFilter = getValue(data, "typeId", idState, "idestadoobra");
        if (!typeExpId.isEmpty()) {
            data.put("opportunityTypeId", TextUtils.join(",", typeExpId));
        } else {
            data.remove("opportunityTypeId");
        }
        if (!environmentIds.isEmpty()) {
            data.put("environmentId", TextUtils.join(",", environmentIds));
        } else if (data.containsKey("environmentId")) {
            data.put("environmentId", data.getString("environmentId"));
        }
        if (dateMin > 0) data.put(Opportunities.MinDateFilter, String.valueOf(dateMin));
        else data.remove(Opportunities.MinDateFilter);

        if (dateMax > 0) data.put(Opportunities.MaxDateFilter, String.valueOf(dateMax));
        else data.remove(Opportunities.MaxDateFilter);

        // "-2" (set by clearFilter) and "-1" both mean no owner; a real owner id is stored as a
        // Long under key 12 and also shows the cancel-filter image.
        if (!TextUtils.isEmpty(idResponsable) && !"-2".equalsIgnoreCase(this.idResponsable) && !"-1".equalsIgnoreCase(this.idResponsable)) {
            data.put(12, Long.valueOf(this.idResponsable));
            data.showCancelFilterImage();
        } else {
            data.remove("ownerUserId");
            data.remove(String.valueOf(12));
            data.hideCancelFilterImage();
        }

        // A company id is stored as a Long under key 1; otherwise both "1" and "accountId" are
        // removed.
        if (!TextUtils.isEmpty(idCompany) && !"-1".equalsIgnoreCase(this.idCompany)) {
            data.put(1, Long.valueOf(this.idCompany));

        } else {
            data.remove(1 + "");
            data.remove("accountId");
        }

        // An empty idView removes both view keys, but the "-1" placeholder is still written as
        // viewId.
        if (!TextUtils.isEmpty(idView)) {
            data.put("viewId", idView);
            data.put("viewName", viewName);
        } else {
            data.remove("viewId");
            data.remove("viewName");
        }

        String minimumProbability = "";
        String maximumProbability = "";
        String minimumAmount = "";
        String maximumAmount = "";
        // The minimum probability is sent whenever it is set, even as 0; for example "30" gives 3
        // and the clause "expedientes.ratio >= 3".
        if (!TextUtils.isEmpty(this.probabilityMin) && !"-1".equalsIgnoreCase(this.probabilityMin)) {
            data.put("MinProbabilityFilter", (parseInt(this.probabilityMin) / 10));
            minimumProbability = " expedientes.ratio >= " + parseInt(this.probabilityMin) / 10;

        } else {
            data.remove("MinProbabilityFilter");
        }

        // Unlike the minimum, the maximum also needs a parsed value above 0, so "0" is treated as
        // unset.
        if (!TextUtils.isEmpty(this.probabilityMax) && !"-1".equalsIgnoreCase(this.probabilityMax) && parseInt(this.probabilityMax) > 0) {
            data.put("MaxProbabilityFilter", parseInt(this.probabilityMax) / 10);
            maximumProbability = " expedientes.ratio <= " + parseInt(this.probabilityMax) / 10;
        } else
            data.remove("MaxProbabilityFilter");


        if (TextUtils.isEmpty(amountMin)) {
            data.remove("MinAmountFilter");
        } else {
            // Dots are stripped before parsing; "2.000" gives 2000 and the clause
            // "expedientes.dblValor >= 2000", while 0 clears the clause.
            minimumAmount = amountMin.replace(".", "");
            int value = parseInt(minimumAmount);
            if (value > 0) {
                data.put("MinAmountFilter", value);
                minimumAmount = " expedientes.dblValor >= " + minimumAmount;
            } else {
                minimumAmount = "";
            }
        }
        // replace runs before the emptiness test, so amountMax must not be null here; the stored
        // filter needs a non-empty string that parses above 0.
        maximumAmount = amountMax.replace(".", "");
        int value = parseInt(maximumAmount);
        if (!TextUtils.isEmpty(amountMax) && value > 0) {
            data.put("MaxAmountFilter", value);
            maximumAmount = " expedientes.dblValor <= " + maximumAmount;
        } else {
            data.remove("MaxAmountFilter");
            maximumAmount = "";
        }


        // Joins only the amount and probability clauses with " and "; any of them can be empty.
        String childText = getSqlFilter(minimumAmount, maximumAmount, minimumProbability, maximumProbability);

        // The sqlfilter tag is written when the state clause or any amount or probability clause
        // exists. With only states selected, the tag wraps an empty body.
        boolean hasFilterSearch = !TextUtils.isEmpty(sqlFilter) || !TextUtils.isEmpty(maximumAmount) || !TextUtils.isEmpty(minimumAmount) || !TextUtils.isEmpty(maximumProbability) || !TextUtils.isEmpty(minimumProbability);
        data.setFilterSearch(hasFilterSearch ? "<" + "sqlfilter" + ">" + childText + "</" + "sqlfilter" + ">" : "");
        data.setFilterTitleBreadCrumb(getTitle());
        data.setJsonFilterSearch(getJsonFilter(data));
        // getIdOrderBy may set orderByText on its first call.
        data.put("orderBy", String.valueOf(getIdOrderBy()));
        try {
            // Sends only the type ids, for example {"OpportunityTypes":[{"Id":"4"}]}, or "{}" when
            // typeExpId is empty or holds "-1".
            data.put("jsfilter", setUpList(this.typeExpId, new JSONObject(), "OpportunityTypes", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each date bound is written only above 0 as its millisecond string; -1 or 0 removes the
        // key.
        if (forecastDateMin > 0) {
            data.put("salesForecastMinDateFilter", String.valueOf(forecastDateMin));
        } else {
            data.remove("salesForecastMinDateFilter");
        }

        if (forecastDateMax > 0) {
            data.put("salesForecastMaxDateFilter", String.valueOf(forecastDateMax));
        } else {
            data.remove("salesForecastMaxDateFilter");
        }

        if (createdDateMin > 0) {
            data.put("createdMinDateFilter", String.valueOf(createdDateMin));
        } else {
            data.remove("createdMinDateFilter");
        }
        if (createdDateMax > 0) {
            data.put("createdMaxDateFilter", String.valueOf(createdDateMax));
        } else {
            data.remove("createdMaxDateFilter");
        }
        return data;
    }

    /**
     * An empty list or one containing "-1" removes key and yields "". Otherwise ids are
     * comma-joined, so ["2","5"] stores "2,5" under key and returns "expedientes.idestadoobra
     * IN(2,5)" when valueKey is "idestadoobra".
     */
    private String getValue(EntityBreadCrumb data, String key, ArrayList<String> value, String valueKey) {
        String fiterField = "";
        if (!value.isEmpty() && !value.contains("-1")) {
            data.put(key, TextUtils.join(",", value));
            fiterField = "expedientes." + valueKey + " IN(" + TextUtils.join(",", value) + ")";
        } else {
            data.remove(key);
        }
        return fiterField;

    }

    /**
     * Clears the three state lists in place, so callers holding references to them see the lists
     * emptied too.
     */
    public void clearStateOpenAndClosed() {
        stateText.clear();
        idState.clear();
        statesValueList.clear();
    }

    @Override
    public void removeItemFromList(String stateOpen, ArrayList<String> stateText, ArrayList<String> idState) {
        Context context = App.getAppContext();
        ArrayList<String> closed = getStateClosedArray(context);
        ArrayList<String> opened = getStateOpenedArray(context);
        // Example: with idState [2,3,9], stateText ["Open","X"] and opened [2,3], removing the
        // open label leaves idState [9] and stateText ["X"].
        if (stateOpen.equalsIgnoreCase(StringsManager.getString(context, R.string.key_label_opportunity_open)) && stateText.size() >= 1) {
            stateText.remove(stateOpen);
            idState.removeAll(opened);
        } else if (stateOpen.equalsIgnoreCase(StringsManager.getString(context, R.string.key_label_opportunity_closed)) && stateText.size() >= 1) {
            stateText.remove(stateOpen);
            idState.removeAll(closed);
        } else {
            // After collapsing, stateText is shorter than idState, so index-based removal would
            // hit the wrong id; that case resolves the id by name instead.
            if (stateText.size() == idState.size())
                super.removeItemFromList(stateOpen, stateText, idState);
            else
                removeItemFromId(context, stateOpen, stateText, idState);
        }
    }


    /**
     * Finds the id of the state whose description matches stateOpen, trimmed and ignoring case,
     * then removes that id and text. If no entry matches, both lists are left as they were.
     */
    private void removeItemFromId(Context context, String stateOpen, ArrayList<String> stateText, ArrayList<String> idState) {
        String id = "";
        ValueListTable values = ValuesListManager.getInstance(context).load("tblEstadoExpediente");
        // The loop does not stop at a match, so when several descriptions match, the last entry's
        // id is used.
        for (ValueListEntry v : values.values)
            if (stateOpen.trim().equalsIgnoreCase(v.descripcion)) id = String.valueOf(v.id);
        if (!TextUtils.isEmpty(id)) {
            idState.remove(id);
            stateText.remove(stateOpen);
        }
        // Restores the "-1" placeholder so an emptied list still reads as no state filter.
        if (idState.isEmpty()) idState.add("-1");
    }


    @Override
    public String getJsonFilter(EntityBreadCrumb data) {
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(super.getJsonFilter(data));
            object.put("IdCompany", this.idCompany);
            object.put("FollowingStatus", this.following);
            object.put("IdView", TextUtils.isEmpty(this.idView) ? "-1" : this.idView);
            // The owner goes in as a one-element "Users" array whose Id and Value are both the
            // owner id.
            if (!TextUtils.isEmpty(this.idResponsable) && !"-1".equals(this.idResponsable) && !"-2".equals(this.idResponsable)) {
                JSONArray jArray = new JSONArray();
                JSONObject jo = new JSONObject();
                jo.put("Id", this.idResponsable);
                jo.put("Value", this.idResponsable);
                jArray.put(jo);
                object.put("Users", jArray);
            }
            // Types are sent with Id only, while states, through the three-argument overload, also
            // carry a Value equal to the id.
            setUpList(this.typeExpId, object, "OpportunityTypes", false);
            setUpList(this.idState, object, "OpportunityStates");

            // Unlike getData, probability is sent only when both bounds are set; a single bound is
            // left out of the JSON. Each value is divided by 10.
            if (!"-1".equalsIgnoreCase(probabilityMin) && !"-1".equalsIgnoreCase(probabilityMax) &&
                    !"".equalsIgnoreCase(probabilityMin) && !"".equalsIgnoreCase(probabilityMax)) {

                object.put("OpportunityProbabilitySaleMin", parseInt(probabilityMin) / 10);
                object.put("OpportunityProbabilitySaleMax", parseInt(probabilityMax) / 10);
            }
            // Amounts are likewise sent only as a pair, with dots removed, so "1.000" and "5.000"
            // give 1000 and 5000.
            if (!"-1".equalsIgnoreCase(amountMin) && !"-1".equalsIgnoreCase(amountMax) && !"".equalsIgnoreCase(amountMin) && !"".equalsIgnoreCase(amountMax)) {
                object.put("AmountMin", parseInt(this.amountMin.replace(".", "")));
                object.put("AmountMax", parseInt(this.amountMax.replace(".", "")));
            }

            // Dates are formatted as dd/MM/yyyy in the device's default time zone; DateFormat
            // accepts a Number as epoch milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            if (forecastDateMin > 0)
                object.put("ExpectedDateFrom", sdf.format(forecastDateMin));

            if (forecastDateMax > 0)
                object.put("ExpectedDateTo", sdf.format(forecastDateMax));


            if (createdDateMin > 0)
                object.put("CreatedFrom", sdf.format(createdDateMin));

            if (createdDateMax > 0)
                object.put("CreatedTo", sdf.format(createdDateMax));


        } catch (Exception ex) {
            // Failures are only logged, so callers always get a JSON string back.
            DebugLog.e(this.getClass().getSimpleName(), "getJsonFilter -> " + ex.getMessage());
        }
        return object.toString();
    }

    /**
     * Variant that always adds the "Value" field alongside "Id".
     */
    private void setUpList(ArrayList<String> list, JSONObject object, String key) throws JSONException {
        setUpList(list, object, key, true);
    }

    /**
     * Adds key to object only when the list is non-empty and has no "-1"; empty strings are
     * skipped. For ["5","","7"] with checkNegatives true the array is
     * [{"Id":"5","Value":"5"},{"Id":"7","Value":"7"}]. Returns the whole object as a string.
     */
    private String setUpList(ArrayList<String> list, JSONObject object, String key, boolean checkNegatives) throws JSONException {
        if (!list.isEmpty() && !list.contains("-1")) {
            JSONArray array = new JSONArray();

            for (String id : list) {
                if (!TextUtils.isEmpty(id)) {
                    JSONObject jo = new JSONObject();
                    jo.put("Id", id);
                    if (checkNegatives) jo.put("Value", id);
                    array.put(jo);
                }
            }

            object.put(key, array);
        }

        return object.toString();
    }

    /**
     * Joins the non-empty clauses in order: a clause is appended with " and " when text exists, or
     * becomes the text when none does. Example: "", " dblValor <= 500", " ratio >= 3", "" gives "
     * dblValor <= 500 and  ratio >= 3".
     */
    private String getSqlFilter(String minimumAmount, String maximumAmount, String minimumProbability, String maximumProbability) {
        String childText = "";
        if (!TextUtils.isEmpty(childText) && !TextUtils.isEmpty(minimumAmount))
            childText += " and " + minimumAmount;
        else if (TextUtils.isEmpty(childText))
            childText = minimumAmount;
        if (!TextUtils.isEmpty(childText) && !TextUtils.isEmpty(maximumAmount))
            childText += " and " + maximumAmount;
        else if (TextUtils.isEmpty(childText))
            childText = maximumAmount;
        if (!TextUtils.isEmpty(childText) && !TextUtils.isEmpty(minimumProbability))
            childText += " and " + minimumProbability;
        else if (TextUtils.isEmpty(childText))
            childText = minimumProbability;
        if (!TextUtils.isEmpty(childText) && !TextUtils.isEmpty(maximumProbability))
            childText += " and " + maximumProbability;
        else if (TextUtils.isEmpty(childText))
            childText = maximumProbability;
        return childText;
    }

    @Override
    public String getTitle() {
        String finalTitle = !TextUtils.isEmpty(super.responsableName) ? super.responsableName : "";
        if (!TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(companyName))
            finalTitle += " | " + companyName;
        else if (TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(companyName))
            finalTitle = companyName;

        String followItemString = getFollowingItemStatusString(parseInt(this.following));
        if (!TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(followItemString))
            finalTitle += " | " + followItemString;
        else if (TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(followItemString))
            finalTitle = followItemString;

        // States use stateText as it stands, so after getTitleList has collapsed it, the title
        // shows the open or closed label instead of each state.
        finalTitle = setUpTitle(finalTitle, typeExp);
        finalTitle = setUpTitle(finalTitle, stateText);
        finalTitle = setUpTitle(finalTitle, environmentText);

        if (!TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(maxDistanceValueFormatted))
            finalTitle += " | " + maxDistanceValueFormatted;
        else if (TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(maxDistanceValueFormatted))
            finalTitle = maxDistanceValueFormatted;

        if (!TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(viewName))
            finalTitle += " | " + viewName;
        else if (TextUtils.isEmpty(finalTitle) && !TextUtils.isEmpty(viewName))
            finalTitle = viewName;

        String probabilityTitle = getProbabilityTitle();

        if (TextUtils.isEmpty(finalTitle)) {
            finalTitle = probabilityTitle;
        } else if (!TextUtils.isEmpty(probabilityTitle)) {
            finalTitle += " | " + probabilityTitle;
        }

        String forecastDateTitle = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_sales_forecast), forecastDateMin, forecastDateMax);

        if (TextUtils.isEmpty(finalTitle)) {
            finalTitle = forecastDateTitle;
        } else if (!TextUtils.isEmpty(forecastDateTitle)) {
            finalTitle += " | " + forecastDateTitle;
        }

        String createdDateTitle = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_date_created), createdDateMin, createdDateMax);

        if (TextUtils.isEmpty(finalTitle)) {
            finalTitle = createdDateTitle;
        } else if (!TextUtils.isEmpty(createdDateTitle)) {
            finalTitle += " | " + createdDateTitle;
        }

        String amountTitle = getAmountTitle();

        if (TextUtils.isEmpty(finalTitle)) {
            finalTitle = amountTitle;
        } else if (!TextUtils.isEmpty(amountTitle)) {
            finalTitle += " | " + amountTitle;
        }

        return finalTitle;
    }

    /**
     * Appends the comma-joined list to title, separated by " | " when title already has text; an
     * empty list leaves title unchanged.
     */
    private String setUpTitle(String title, ArrayList<String> list) {
        if (!TextUtils.isEmpty(title) && !list.isEmpty()) {
            title += " | " + TextUtils.join(",", list);
        } else if (TextUtils.isEmpty(title) && !list.isEmpty()) {
            title = TextUtils.join(",", list);
        }

        return title;
    }

    /**
     * Builds every chip except the states. Exceptions are logged and stop adding further chips,
     * but additional-filter chips are still appended after the try block.
     */
    public ArrayList<Chip> getTitleListPipeline() {
        int fastFilterId = getFastFilter(App.getAppContext());
        ArrayList<Chip> list = new ArrayList<>();
        App.getAppContext();
        try {
            // Chips for user, company, follow status, view, types, environments, probability, dates, amount and distance
            if (!TextUtils.isEmpty(responsableName))
                list.add(new ChipItem(responsableName));

            if (!TextUtils.isEmpty(companyName)) {
                list.add(new ChipItem(companyName));
            }

            String followItemString = getFollowingItemStatusString(parseInt(this.following));
            if (!TextUtils.isEmpty(followItemString)) list.add(new ChipItem(followItemString));

            // When getFastFilter returns 10, the view chip is hidden unless this is a
            // FilterFolderDetailModel; clearFilter keeps the view in the same case.
            if ((this instanceof FilterFolderDetailModel || fastFilterId != 10) && !TextUtils.isEmpty(viewName))
                list.add(new ChipItem(viewName));

            // The same rule applies to type chips for fast filter 5, matching the type reset rule
            // in clearFilter.
            if (fastFilterId != 5 || this instanceof FilterFolderDetailModel) {
                for (String item : typeExp)
                    list.add(new ChipItem(item));
            }

            for(String s : environmentText){
                if (!TextUtils.isEmpty(s)){
                    list.add(new ChipItem(s));
                }
            }

            String probabilityTitle = getProbabilityTitle();

            if (!TextUtils.isEmpty(probabilityTitle))
                list.add(new ChipItem(probabilityTitle));

            String forecastDateTitle = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_sales_forecast), forecastDateMin, forecastDateMax);

            if (!TextUtils.isEmpty(forecastDateTitle)) {
                list.add(new ChipItem(forecastDateTitle));
            }

            String createdDateTitle = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_date_created), createdDateMin, createdDateMax);

            if (!TextUtils.isEmpty(createdDateTitle)) {
                list.add(new ChipItem(createdDateTitle));
            }

            // Chips use the amount title without the currency symbol; removeFilterItem compares
            // against that same form, so the two must stay in step.
            String amountTitle = getAmountTitle(TypeAmountTitle.NO_CURRENCY);

            if (!TextUtils.isEmpty(amountTitle))
                list.add(new ChipItem(amountTitle));

            if (!TextUtils.isEmpty(maxDistanceValueFormatted))
                list.add(new ChipItem(maxDistanceValueFormatted));

        } catch (Exception ex) {
            DebugLog.e(this.getClass().getSimpleName(), "getTileListPipeline -> " + ex.getMessage());
        }

        list.addAll(getAdditionalFilterTitleList());
        return list;
    }

    @Override
    public ArrayList<Chip> getTitleList() {
        int fastFilterId = getFastFilter(App.getAppContext());
        ArrayList<Chip> list = getTitleListPipeline();
        Context context = App.getAppContext();
        try {
            // State chips are skipped when states are hidden or when the fast filter is 0, the
            // case in which clearFilter leaves states untouched.
            if (!stateIsHiddenByConfigFile() && fastFilterId != 0) {
                switch (areAllSameState(context)) {
                    case OPENED:
                        aux.clear();
                        // Equal sizes mean stateText still pairs with idState by index; once
                        // collapsed, the else branch just lists the stored texts.
                        if (this.stateText.size() == idState.size()) {
                            list.add(new ChipItem(StringsManager.getString(context, R.string.key_label_opportunity_open)));
                            // Example: idState [2,3,9], stateText ["A","B","X"], opened [2,3]
                            // gives chips Open and X, and stateText becomes ["Open","X"].
                            for (int i = 0; i < idState.size(); i++) {
                                if (!opened.contains(idState.get(i))) {
                                    aux.add(stateText.get(i));
                                }
                            }
                            for (String statusText : aux) {
                                if (!TextUtils.isEmpty(statusText))
                                    list.add(new ChipItem(statusText));
                            }
                            stateText.clear();
                            stateText.add(StringsManager.getString(context, R.string.key_label_opportunity_open));
                            stateText.addAll(aux);

                        } else {
                            for (String statusText : this.stateText) {
                                if (!TextUtils.isEmpty(statusText))
                                    list.add(new ChipItem(statusText));
                            }
                        }

                        break;
                    case CLOSED:
                        aux.clear();
                        if (this.stateText.size() == idState.size()) {
                            list.add(new ChipItem(StringsManager.getString(context, R.string.key_label_opportunity_closed)));
                            for (int i = 0; i < idState.size(); i++) {
                                if (!closed.contains(idState.get(i))) {
                                    aux.add(stateText.get(i));
                                }
                            }
                            for (String statusText : aux) {
                                if (!TextUtils.isEmpty(statusText))
                                    list.add(new ChipItem(statusText));
                            }
                            stateText.clear();
                            stateText.add(StringsManager.getString(context, R.string.key_label_opportunity_closed));
                            stateText.addAll(aux);
                        } else {
                            for (String statusText : this.stateText) {
                                if (!TextUtils.isEmpty(statusText))
                                    list.add(new ChipItem(statusText));
                            }
                        }
                        break;
                    // Both labels replace all state texts, while idState keeps every id.
                    case ALL:
                        list.add(new ChipItem(StringsManager.getString(context, R.string.key_label_opportunity_open)));
                        list.add(new ChipItem(StringsManager.getString(context, R.string.key_label_opportunity_closed)));

                        stateText.clear();
                        stateText.add(StringsManager.getString(context, R.string.key_label_opportunity_open));
                        stateText.add(StringsManager.getString(context, R.string.key_label_opportunity_closed));

                        break;
                    // Lists the selected state texts as they are, skipping empty ones.
                    case ANY:

                        if (!stateText.isEmpty()) {
                            for (String statusText : this.stateText)
                                if (!TextUtils.isEmpty(statusText))
                                    list.add(new ChipItem(statusText));
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            DebugLog.e(this.getClass().getSimpleName(), "getTileList -> " + ex.getMessage());
        }
        return list;
    }

    @Override
    public void removeFilterItem(Chip item) {
        super.removeFilterItem(item);
        String chipItem = item.getText();

        if ((chipItem.equalsIgnoreCase(responsableName))) {
            idResponsable = "-2";
            responsableName = "";
        } else if ((chipItem.equalsIgnoreCase(this.companyName))) {
            idCompany = "-1";
            companyName = "";
        } else if ((chipItem.equals(getFollowingItemStatusString(parseInt(this.following))))) {
            following = "0";
        } else if (chipItem.equals(this.maxDistanceValueFormatted)) {
            this.maxDistanceId = DEF_MAX_DISTANCE_ID;
            this.maxDistanceValue = "";
            this.maxDistanceValueFormatted = "";
        } else if (chipItem.equals(getProbabilityTitle())) {
            probabilityMin = "";
            probabilityMax = "";
        } else if (chipItem.equals(this.viewName)) {
            idView = "-1";
            viewName = "";
        } else if (chipItem.equals(getAmountTitle(TypeAmountTitle.NO_CURRENCY))) {
            amountMin = "";
            amountMax = "";
        } else if (this.stateText.contains(chipItem)) {
            removeItemFromList(chipItem, stateText, idState);
            closeChipFromOpportunityState(chipItem);
        } else if (this.typeExp.contains(chipItem))
            removeItemFromList(chipItem, typeExp, typeExpId);
        else if (chipItem.equals(UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_sales_forecast), forecastDateMin, forecastDateMax))) {
            forecastDateMin = -1;
            forecastDateMax = -1;
        } else if (chipItem.equals(UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_date_created), createdDateMin, createdDateMax))) {
            createdDateMin = -1;
            createdDateMax = -1;
        }
    }

    /**
     * Searches each top-level state and then its direct children; unchecks the first node whose
     * description equals the name exactly and stops. Deeper levels are not searched.
     */
    private void closeChipFromOpportunityState(String opportunityStateName) {
        for (ValueList v : statesValueList) {
            if (v.getDescription().equals(opportunityStateName)) {
                v.setChecked(false);
                return;
            }
            for (ValueList childState : v.getChildren()) {
                if (childState.getDescription().equals(opportunityStateName)) {
                    childState.setChecked(false);
                    return;
                }
            }
        }
    }

    @Override
    public boolean hasFiltersEnabled() {
        return parseInt(this.idResponsable) > 0 || (!TextUtils.isEmpty(this.responsableName)) ||
                (!"-1".equalsIgnoreCase(this.idCompany)) || (!TextUtils.isEmpty(this.companyName)) ||
                !TextUtils.isEmpty(this.viewName) || (!"-1".equalsIgnoreCase(this.idView) && !"".equalsIgnoreCase(this.idView)) ||
                !TextUtils.isEmpty(this.probabilityMax) && !"-1".equalsIgnoreCase(this.probabilityMax) ||
                !TextUtils.isEmpty(this.probabilityMin) && !"-1".equalsIgnoreCase(this.probabilityMin) || !TextUtils.isEmpty(this.amountMax) || (!"0".equalsIgnoreCase(this.following)) ||
                !TextUtils.isEmpty(this.maxDistanceValue) || !DEF_MAX_DISTANCE_ID.equalsIgnoreCase(this.maxDistanceId) ||
                !TextUtils.isEmpty(this.amountMin) || !this.typeExp.isEmpty() || !this.environmentText.isEmpty() || forecastDateMax > 0 || forecastDateMin > 0 || createdDateMax > 0 || createdDateMin > 0 || dateMax > 0 || dateMin > 0 || hasAdditionalFilterApplied();
    }

    @Override
    public void restoreDefaultFilters() {
        super.restoreDefaultFilters();
        setStateOpen();
    }

    @Override
    public void clearFilter(EntityBreadCrumb data) {
        super.clearFilter(data);
        int fastFilterId = getFastFilter(App.getAppContext());

        maxDistanceId = DEF_MAX_DISTANCE_ID;
        maxDistanceValue = "";
        maxDistanceValueFormatted = "";
        following = "0";
        idResponsable = "-2";
        responsableName = "";
        idCompany = "-1";
        companyName = "";

        // New list objects are assigned instead of clearing in place, so lists shared through
        // copyFilter or the getters keep their old contents.
        if (fastFilterId != 0 || this instanceof FilterFolderDetailModel) {
            idState = new ArrayList<>();
            idState.add("-1");
            stateText = new ArrayList<>();
            statesValueList = new ArrayList<>();
        }

        // Matches the view-chip rule in getTitleListPipeline for fast filter 10.
        if (fastFilterId != 10 || this instanceof FilterFolderDetailModel) {
            data.remove("viewName");
            data.remove("viewId");
            idView = "-1";
            viewName = "";
        }
        probabilityMin = "";
        probabilityMax = "";
        forecastDateMin = -1;
        forecastDateMax = -1;
        createdDateMin = -1;
        createdDateMax = -1;
        amountMin = "";
        amountMax = "";
        // Matches the type-chip rule for fast filter 5; typeExpId becomes empty rather than
        // ["-1"], which still means no type filter.
        if (fastFilterId != 5 || this instanceof FilterFolderDetailModel) {
            data.remove("opportunityTypeId");
            data.remove("typeId");

            typeExp = new ArrayList<>();
            typeExpId = new ArrayList<>();
        }

        clearEnvironments();

        data.remove("filterFollowItem");
        data.remove("ownerUserId");
        data.remove(12 + "");
        data.hideCancelFilterImage();
        data.remove(1 + "");
        data.remove("MinProbabilityFilter");
        data.remove("MaxProbabilityFilter");
        data.remove("MinAmountFilter");
        data.remove("MaxAmountFilter");
        // The search keys are written as empty strings rather than removed.
        data.put("searchJsonFilter", "");
        data.put("searchFilter", "");
    }


    /**
     * Same field reset as clearFilter(EntityBreadCrumb) but with no breadcrumb to update; the
     * distance fields are left as they are here.
     */
    public void clearFilter() {
        int fastFilterId = getFastFilter(App.getAppContext());

        following = "0";
        idResponsable = "-2";
        responsableName = "";
        idCompany = "-1";
        companyName = "";

        if (fastFilterId != 0 || this instanceof FilterFolderDetailModel) {
            idState = new ArrayList<>();
            idState.add("-1");
            stateText = new ArrayList<>();
            statesValueList = new ArrayList<>();
        }

        if (fastFilterId != 10 || this instanceof FilterFolderDetailModel) {
            idView = "-1";
            viewName = "";
        }
        probabilityMin = "";
        probabilityMax = "";
        forecastDateMin = -1;
        forecastDateMax = -1;
        createdDateMin = -1;
        createdDateMax = -1;
        amountMin = "";
        amountMax = "";
        if (fastFilterId != 5 || this instanceof FilterFolderDetailModel) {
            typeExp = new ArrayList<>();
            typeExpId = new ArrayList<>();
        }

        clearEnvironments();
    }


    @Override
    public int getEntityType() {
        return 3;
    }

    @Override
    public boolean isOrderByEnabled() {
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idResponsable);
        dest.writeString(this.responsableName);
        dest.writeStringList(this.idState);
        dest.writeStringList(this.stateText);
        dest.writeString(this.idView);
        dest.writeString(this.viewName);
        dest.writeString(this.probabilityMin);
        dest.writeString(this.probabilityMax);
        dest.writeLong(this.forecastDateMin);
        dest.writeLong(this.forecastDateMax);
        dest.writeString(this.amountMin);
        dest.writeString(this.amountMax);
        dest.writeString(this.following);
        dest.writeLong(this.dateMin);
        dest.writeLong(this.dateMax);
        dest.writeString(this.maxDistanceId);
        dest.writeString(this.maxDistanceValue);
        dest.writeString(this.maxDistanceValueFormatted);
        dest.writeStringList(this.typeExp);
        dest.writeStringList(this.typeExpId);
        dest.writeStringList(this.environmentIds);
        dest.writeStringList(this.environmentText);
        dest.writeStringList(this.defaultEnvironmentIds);
        dest.writeString(this.idCompany);
        dest.writeString(this.companyName);
        dest.writeLong(createdDateMin);
        dest.writeLong(createdDateMax);
        dest.writeTypedList(statesValueList);
        dest.writeMap(getmAdditionalFilters());
    }

    /**
     * String lists are read into the existing list objects, whose contents become the written
     * ones; the state tree is read as a new list.
     */
    public void readFromParcel(Parcel source) {
        this.idResponsable = source.readString();
        this.responsableName = source.readString();
        source.readStringList(this.idState);
        source.readStringList(this.stateText);
        this.idView = source.readString();
        this.viewName = source.readString();
        this.probabilityMin = source.readString();
        this.probabilityMax = source.readString();
        this.forecastDateMin = source.readLong();
        this.forecastDateMax = source.readLong();
        this.amountMin = source.readString();
        this.amountMax = source.readString();
        this.following = source.readString();
        this.dateMin = source.readLong();
        this.dateMax = source.readLong();
        this.maxDistanceId = source.readString();
        this.maxDistanceValue = source.readString();
        this.maxDistanceValueFormatted = source.readString();
        source.readStringList(this.typeExp);
        source.readStringList(this.typeExpId);
        source.readStringList(this.environmentIds);
        source.readStringList(this.environmentText);
        source.readStringList(this.defaultEnvironmentIds);
        this.idCompany = source.readString();
        this.companyName = source.readString();
        this.createdDateMin = source.readLong();
        this.createdDateMax = source.readLong();
        this.statesValueList = source.createTypedArrayList(ValueList.CREATOR);
        // Additional filters are read into the existing map using the AdditionalFilterModel class
        // loader.
        source.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    private String getAmountTitle() {
        return getAmountTitle(TypeAmountTitle.CURRENCY);
    }

    /**
     * Builds the amount title, with the currency symbol from Settings only for CURRENCY. Dots are
     * stripped before parsing, so "1.000" with no maximum gives the first three letters of the
     * amount label, ". ", the since label and " 1000".
     */
    private String getAmountTitle(TypeAmountTitle id) {
        boolean useCurrency = false;
        switch (id) {
            case CURRENCY:
                useCurrency = true;
                break;

        }

        String amountTitle = "";
        int iAmountMin = 0, iAmountMax = 0;

        if (!TextUtils.isEmpty(amountMin) && !TextUtils.isEmpty(amountMax)) {
            iAmountMin = parseInt(amountMin.replace(".", ""), 0);
            iAmountMax = parseInt(amountMax.replace(".", ""), 0);

        } else if (!TextUtils.isEmpty(amountMin) && TextUtils.isEmpty(amountMax)) {
            iAmountMin = parseInt(amountMin.replace(".", ""), 0);

        } else if (TextUtils.isEmpty(amountMin) && !TextUtils.isEmpty(amountMax)) {
            iAmountMax = parseInt(amountMax.replace(".", ""), 0);
        }
        String currencySymbol = "";
        if (useCurrency) {
            currencySymbol = Settings.getCurrencySymbol(App.getAppContext());
        }

        // A zero minimum with a positive maximum gives the "until" form only, so the range form
        // below appears only when the minimum is above 0.
        if (iAmountMin == 0 && iAmountMax > 0) {
            amountTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + iAmountMax + currencySymbol;

        } else if (iAmountMin >= 0 && iAmountMax > 0) {
            // The amount label must have at least three characters, or substring throws.
            amountTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_amount).substring(0, 3) + ". " + iAmountMin + currencySymbol + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + iAmountMax + currencySymbol;

        } else if (iAmountMin > 0 && iAmountMax == 0) {
            amountTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_amount).substring(0, 3) + ". " + StringsManager.getString(App.getAppContext(), R.string.key_placeholder_since) + " " + iAmountMin + currencySymbol;
        }
        return amountTitle;
    }

    /**
     * Chooses whether getAmountTitle appends the currency symbol; chips use NO_CURRENCY, and the
     * breadcrumb title uses CURRENCY.
     */
    public enum TypeAmountTitle {
        NO_CURRENCY, CURRENCY
    }

    /**
     * Builds the full chip list just to test emptiness, so it also runs the stateText rewrite in
     * getTitleList.
     */
    public boolean isEmpty() {
        return this.getTitleList().isEmpty();
    }

    /**
     * Treats "" and "-1" as unset for each bound. Min "30" and max "80" give "Prob. 30 <until>
     * 80". Max "50" alone gives "Prob. <until> 50". Min "20" alone gives "Prob. <since> 20". Zeros
     * give "".
     */
    private String getProbabilityTitle() {
        String probability = "";
        int iProbMin = 0, iProbMax = 0;
        if (!TextUtils.isEmpty(probabilityMin) && !TextUtils.isEmpty(probabilityMax)
                && !"-1".equalsIgnoreCase(probabilityMax) && !"-1".equalsIgnoreCase(probabilityMin)) {

            iProbMin = parseInt(probabilityMin, 0);
            iProbMax = parseInt(probabilityMax, 0);

        } else if (!TextUtils.isEmpty(probabilityMin) && !"-1".equalsIgnoreCase(probabilityMin) && (TextUtils.isEmpty(probabilityMax) || "-1".equalsIgnoreCase(probabilityMax))) {
            iProbMin = parseInt(probabilityMin, 0);

        } else if ((TextUtils.isEmpty(probabilityMin) || "-1".equalsIgnoreCase(probabilityMin)) && !TextUtils.isEmpty(probabilityMax) && !"-1".equalsIgnoreCase(probabilityMax)) {
            iProbMax = parseInt(probabilityMax, 0);
        }

        if (iProbMin == 0 && iProbMax > 0) {
            probability = "Prob. " + StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + iProbMax;
        } else if (iProbMin >= 0 && iProbMax > 0) {
            probability = "Prob. " + iProbMin + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + iProbMax;
        } else if (iProbMin > 0 && iProbMax == 0) {
            probability = "Prob. " + StringsManager.getString(App.getAppContext(), R.string.key_placeholder_since) + " " + iProbMin;
        }
        return probability;
    }

    /**
     * Copies every criterion from popModel and returns this. The state and type getters shown here
     * return the fields themselves, so those lists are shared with popModel, and clearing one in
     * place also clears the other. getIdOrderBy may assign popModel a default order first.
     */
    public FilterFolderModel copyFilter(FilterFolderModel popModel) {
        this.following = popModel.getFollowing();
        this.orderByText = popModel.getOrderByText();
        this.idOrderBy = popModel.getIdOrderBy();
        this.idResponsable = popModel.getIdResponsable();
        this.responsableName = popModel.getResponsableName();
        this.idCompany = popModel.getIdCompany();
        this.companyName = popModel.getCompanyName();
        this.idState = popModel.getStateTextIds();
        this.stateText = popModel.getStateText();
        this.typeExpId = popModel.getTypeTextIds();
        this.typeExp = popModel.getTypeText();
        this.environmentIds = popModel.getEnvironmentIds();
        this.environmentText = popModel.getEnvironmentText();
        this.defaultEnvironmentIds = popModel.getDefaultEnvironmentIds();
        this.idView = popModel.getViewId();
        this.viewName = popModel.getViewName();
        this.probabilityMin = popModel.getProbabilityMin();
        this.probabilityMax = popModel.getProbabilityMax();
        this.amountMin = popModel.getAmountMin();
        this.amountMax = popModel.getAmountMax();
        this.maxDistanceId = popModel.getMaxDistanceId();
        this.maxDistanceValue = popModel.getMaxDistanceValue();
        this.maxDistanceValueFormatted = popModel.getMaxDistanceValueFormatted();
        this.forecastDateMin = popModel.getForecastDateMin();
        this.forecastDateMax = popModel.getForecastDateMax();
        this.createdDateMin = popModel.getCreatedDateMin();
        this.createdDateMax = popModel.getCreatedDateMax();
        this.mAdditionalFilters = popModel.getmAdditionalFilters();
        return this;
    }

    /**
     * Sets id and name together without checks; pass "-1" as id to mean no company.
     */
    public void filterByCompany(String id, String name) {
        this.idCompany = id;
        this.companyName = name;
    }
}
