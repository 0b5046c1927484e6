/*
 * Holds the filter state for an entity list: a fast filter option, the responsible person, a
 * campaign, environments, a maximum distance, order-by settings and a map of additional filters.
 * It turns that state into a JSON filter string and into breadcrumb entries. Subclasses supply the
 * entity type, title and chips, and may override the status, type, view and sales-order getters,
 * which return null here. The fast filter kind is read from Settings per entity type.
 * migrateChipsToFastFilterValue derives mFastFilterOption from existing chip lists, while
 * changeFastFilterValue stores a new option and writes it back into the matching list or setter.
 * Additional filters count only while a data connection is reported.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.FastFilterOption;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;
import com.veldatia.forcemanager.ui.HardcodedDependenciesStructure;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFilterModel implements Parcelable{
    /**
     * Currently chosen fast filter option. It stays null until migrated or changed, and every
     * reader checks for null first.
     */
    protected FastFilterOption mFastFilterOption;
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterDef {}

    public static String EXTRA_FIELDS_FILTER = "ExtrafieldsFilter";
    public static String DEF_MAX_DISTANCE_ID = "-1";

    /**
     * Fast filter kinds, as returned by Settings.getFilterDef and switched on in both
     * migrateChipsToFastFilterValue and reloadFastFilter. FILTER_TASKS_DATES is handled only when
     * reloading, not when migrating.
     */
    public static final int FILTER_STATUS = 0;
    public static final int FILTER_NO_FILTER = -1;
    public static final int FILTER_TYPE = 5;
    public static final int FILTER_VIEWS = 10;
    public static final int FILTER_SALES_ORDERS_TYPE = 20;
    public static final int FILTER_TASKS_DATES = 15;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterDatesDef {}
    /**
     * Values stored in mDateFastFilter. The field starts at -1, which is FILTER_DATES_ALL.
     */
    public static final int FILTER_DATES_TODAY = 0;
    public static final int FILTER_DATES_UPCOMING = 1;
    public static final int FILTER_DATES_OVERDUE = 2;
    public static final int FILTER_DATES_ALL = -1;

    public abstract String getTitle();
    public abstract boolean hasFiltersEnabled();

    public abstract int getEntityType();

    /**
     * Starts at DEF_MAX_DISTANCE_ID, "-1", with an empty value and an empty formatted text.
     */
    String maxDistanceId = DEF_MAX_DISTANCE_ID;
    String maxDistanceValue = "";
    String maxDistanceValueFormatted = "";

    @FilterDatesDef
    protected int mDateFastFilter = -1;

    /**
     * "-2" is the unset default. The campaign helpers treat "-2", "-1" and an empty string alike
     * as no campaign selected.
     */
    protected String idResponsable = "-2";
    protected String responsableName = "";

    protected String idCampaign = "-2";
    protected String campaignName = "";

    protected ArrayList<String> environmentIds = new ArrayList<>();
    protected ArrayList<String> defaultEnvironmentIds = new ArrayList<>();
    protected ArrayList<String> environmentText = new ArrayList<>();

    /**
     * Looked up by the chip's server field name in removeFilterItem, and created lazily by
     * getmAdditionalFilters.
     */
    protected HashMap<String, AdditionalFilterI> mAdditionalFilters; // key -> name value -> object

    /**
     * The null-returning getters below mean the subclass has no such list or value. The migrate
     * and reload steps then skip that kind of fast filter.
     */
    protected ArrayList<String> getTypeTextIds() {
        return null;
    }

    protected ArrayList<String> getTypeText() {
        return null;
    }

    protected String getViewId() {
        return null;
    }

    protected String getSalesOrdersTypeName() {
        return null;
    }

    protected String getSalesOrdersType() {
        return null;
    }

    protected String getViewName() {
        return null;
    }

    public abstract ArrayList<Chip> getTitleList();

    protected ArrayList<String> getStateText() {
        return null;
    }

    protected ArrayList<String> getStateTextIds() {
        return null;
    }

    public abstract EntityBreadCrumb getData(EntityBreadCrumb filter);

    /**
     * No-op setters; only a subclass that keeps views or sales-order types gives them effect.
     */
    public void setViewName(String name) {}

    protected void setIdView(String id) {}

    protected void setSalesOrdersType(String id) {}

    protected void setSalesOrdersTypeName(String name) {}

    /**
     * Reads the stored fast filter kind for this model's entity type.
     */
    protected @FilterDef int getFastFilter(Context context){
        return Settings.getFilterDef(context, getEntityType());
    }

    /**
     * Builds mFastFilterOption from the state the subclass already holds. Example: entity type 1
     * with status ids ["7"] and names ["Open"] gives an option named "Open" with id 7. The other
     * kinds of fast filter leave the option unchanged.
     */
    public void migrateChipsToFastFilterValue(Context context){
        @FilterDef int fastFilterType = getFastFilter(context);
        // Only companies, cases and quotes use migrated chips
        if(!((getEntityType() == 1) || (getEntityType() == 3) || (getEntityType() == 31))){
            return;
        }

        switch (fastFilterType){
            case FILTER_STATUS:
                migrateArrayChips(getStateTextIds(), getStateText());
                break;
            case FILTER_TYPE:
                migrateArrayChips(getTypeTextIds(), getTypeText());
                break;
            case FILTER_VIEWS:
                // A view becomes the option only when both its id and its name are known.
                if(getViewId() != null && getViewName() != null){
                    mFastFilterOption = new FastFilterOption(getViewName(), FormatsUtils.parseInt(getViewId()), "");
                }

                break;
            case FILTER_SALES_ORDERS_TYPE:
                // Only the sales-order type id is checked, so the option's name may be null.
                if(getSalesOrdersType() != null){
                    mFastFilterOption = new FastFilterOption(getSalesOrdersTypeName(), FormatsUtils.parseInt(getSalesOrdersType()), "");
                }
                break;
            case FILTER_NO_FILTER:

                break;
        }
    }

    /**
     * A single id with at least one name becomes the option. Several ids cannot map to one option,
     * so the id list is reduced in place to ["-1"] and the name list is emptied, leaving
     * mFastFilterOption untouched. An empty or null id list changes nothing.
     */
    private void migrateArrayChips(ArrayList<String> list, ArrayList<String> listNames){
        if(list == null || list.isEmpty()){
            return;
        }

        if(list.size() == 1){
            if(listNames == null || listNames.isEmpty()){
                return;
            }
            mFastFilterOption = new FastFilterOption(listNames.get(0), FormatsUtils.parseInt(list.get(0)), "");
        } else {
            list.clear();
            list.add("-1");
            if(listNames != null){
                listNames.clear();
            }
        }
    }

    /**
     * Copies the name and id into a new option with an empty third argument. reloadFastFilter then
     * pushes it into the subclass state.
     */
    public void changeFastFilterValue(Context context, FastFilterOptionI filterOption) {
        mFastFilterOption = new FastFilterOption(filterOption.getName(), filterOption.getOptionId(), "");
        reloadFastFilter();
    }

    public FastFilterOptionI getmFastFilterOption(){
        return mFastFilterOption;
    }

    /**
     * Example: an option id of 12 gives ["12"]. There is no entry when no option is set or the id
     * is -1.
     */
    public ArrayList<String> getFastFilterValue(){
        ArrayList<String> value = new ArrayList<>();
        if(mFastFilterOption != null && mFastFilterOption.getOptionId() != -1){
            value.add(String.valueOf(mFastFilterOption.getOptionId()));
        }
        return value;
    }

    /**
     * Uses the application context rather than a caller's. FILTER_NO_FILTER and any unknown kind
     * fall through the switch and change nothing.
     */
    private void reloadFastFilter() {
        if(mFastFilterOption == null){
            return;
        }
        @FilterDef int fastFilterType = getFastFilter(App.getAppContext());

        switch (fastFilterType){
            case FILTER_STATUS:
                changeFastFilterTypeOrStatus(getStateTextIds(), getStateText());
                break;
            case FILTER_TYPE:
                changeFastFilterTypeOrStatus(getTypeTextIds(), getTypeText());
                break;
            case FILTER_VIEWS:
                changeFastFilterViews();
                break;
            case FILTER_SALES_ORDERS_TYPE:
                changeFastFilterSalesOrderType();
                break;
            case FILTER_TASKS_DATES:
                changeFastFilterTaskDates();
                break;
        }
    }

    private void changeFastFilterTaskDates() {
        if(mFastFilterOption == null){
            return;
        }
        // Example: option id 2 sets the date filter to FILTER_DATES_OVERDUE.
        mDateFastFilter = mFastFilterOption.getOptionId();
        ToastUtils.makeTextAndShowLongSafeDebug(App.getAppContext(), "fast date task -> "+ mDateFastFilter);
    }

    private void changeFastFilterViews() {
        if(mFastFilterOption == null){
            return;
        }
        String idView = String.valueOf(mFastFilterOption.getOptionId());
        // A null view id means the subclass keeps no view, so neither setter is called.
        if(getViewId() == null){
            return;
        }

        setIdView(idView);
        setViewName(mFastFilterOption.getName());
    }

    private void changeFastFilterSalesOrderType() {
        if(mFastFilterOption == null){
            return;
        }

        String idType = String.valueOf(mFastFilterOption.getOptionId());
        // As with views, a null sales-order type means this model has no such filter.
        if(getSalesOrdersType() == null){
            return;
        }

        setSalesOrdersType(idType);
        setSalesOrdersTypeName(mFastFilterOption.getName());
    }

    /**
     * After this call the id list holds only the option id, or nothing for the see-all id -1, and
     * the name list is empty. The caller's lists are changed in place.
     */
    private void changeFastFilterTypeOrStatus(ArrayList<String> optionIds, ArrayList<String> optionNames) {
        if(mFastFilterOption == null || optionIds == null){
            return;
        }

        optionIds.clear();
        optionNames.clear();

        if(isNotFastFilterSeeAllOption()){
            optionIds.add(String.valueOf(mFastFilterOption.getOptionId()));
        }
    }

    /**
     * Needs mFastFilterOption to be non-null; callers check it before calling.
     */
    protected boolean isNotFastFilterSeeAllOption(){
        return !"-1".equals(String.valueOf(mFastFilterOption.getOptionId()));
    }

    /**
     * Finds the first case-insensitive match of name in value, then removes that index from both
     * lists. Example: value ["A","B"], textValues ["1","2"] and name "b" give ["A"] and ["1"]. If
     * textValues is shorter, the removal from value has already happened before the exception is
     * logged. When textValues ends empty and setAllAsDefault is true, it gets "-1".
     */
    protected void removeItemFromList(String name, ArrayList<String> value, ArrayList<String> textValues, boolean setAllAsDefault){
        int index = -1;
        int counter = 0;
        for (String s: value) {
            if(name.equalsIgnoreCase(s)){
                index = counter;
                break;
            }
            counter++;
        }
        if(index >= 0){
            try {
                value.remove(index);
                textValues.remove(index);
            } catch (IndexOutOfBoundsException e) {
                Log.e(BaseFilterModel.class.getSimpleName(), "Cant Remove from Filter  ---> " + name +"--" + value+"--" +textValues );
            }
        }
        if(textValues.isEmpty() && setAllAsDefault){
            textValues.add("-1");
        }
    }

    protected void removeItemFromList(String name, ArrayList<String> value, ArrayList<String> textValues){
        removeItemFromList(name, value, textValues, true);
    }

    /**
     * For a real campaign id, writes "IdCampaign" as an array holding one object with "Id".
     */
    protected void getJsonFilterCampaign(JSONObject filter)
            throws JSONException {
        if (!TextUtils.isEmpty(this.idCampaign) && !("-1".equals(this.idCampaign)) && !("-2".equals(this.idCampaign))) {
            JSONArray jSONArray = new JSONArray();
            JSONObject campaignItem = new JSONObject();
            campaignItem.put("Id", this.idCampaign);
            jSONArray.put(campaignItem);
            filter.put("IdCampaign", jSONArray);
        }
    }

    /**
     * A selected campaign goes into the breadcrumb twice: under integer key 43 as a Long and under
     * "IdCampaign" as text. It also shows the cancel image. Any other value removes only the
     * "IdCampaign" key.
     */
    protected void getDataCampaign(EntityBreadCrumb params) {
        if (!TextUtils.isEmpty(this.idCampaign) && !"-2".equalsIgnoreCase(this.idCampaign) && !"-1".equalsIgnoreCase(this.idCampaign)) {
            params.put(Integer.valueOf(43), Long.valueOf(this.idCampaign));
            params.put("IdCampaign", this.idCampaign);
            params.showCancelFilterImage();
        } else {
            params.remove("IdCampaign");
        }

    }

    public boolean isOrderByEnabled() {
        return orderByEnabled;
    }

    public void setOrderByEnabled(boolean orderByEnabled) {
        this.orderByEnabled = orderByEnabled;
    }

    protected boolean orderByEnabled = false;
    protected String orderByText = "";
    protected int idOrderBy = -1;

    public String getOrderByText() {
        return orderByText;
    }

    public void setOrderByText(String mOrderByText) {
        this.orderByText = mOrderByText;
    }

    public int getIdOrderBy() {
        return idOrderBy;
    }

    public void setIdOrderBy(int idOrderBy) {
        this.idOrderBy = idOrderBy;
    }

    /**
     * A null model leaves the order-by settings as they are. Otherwise, the saved text and id are
     * copied and ordering is switched on.
     */
    public void setOrderByDataFromModel(BaseFilterModel mSavedFilterData) {
        if (mSavedFilterData != null) {
            setOrderByEnabled(true);
            setOrderByText(mSavedFilterData.getOrderByText());
            setIdOrderBy(mSavedFilterData.getIdOrderBy());
        }
    }

    /**
     * Empties each additional filter in place. Environments, campaign and fast filter are not
     * reset here.
     */
    public void clearFilter(EntityBreadCrumb filter){
        Set<?> set = getmAdditionalFilters().entrySet();
        for (Object o : set) {
            HashMap.Entry mentry = (HashMap.Entry) o;
            AdditionalFilterI currentFilter = (AdditionalFilterI) mentry.getValue();
            currentFilter.clearValues();
        }
    }

    /**
     * Shows only the confirmation message; resetting fields is left to overrides.
     */
    public void restoreDefaultFilters(){

        Context context = App.getAppContext();

        ToastUtils.makeTextAndShowLongSafe(context,
                StringsManager.getString(context,
                        R.string.key_label_default_fields_restored
                ));

    }

    /**
     * Chips of additional filters are routed to their filter by server field name. Any other chip
     * whose text is a known environment name is removed from environmentText, along with the id at
     * the same index from environmentIds. Chips matching neither are ignored.
     */
    public void removeFilterItem(Chip itemToRemove){
        String itemName = itemToRemove.getText();
        if(itemToRemove instanceof ChipAdditionalFilterItem){
            AdditionalFilterI filterObject = getmAdditionalFilters().get(((ChipAdditionalFilterItem) itemToRemove).getServerFieldName());
            if(filterObject != null){
                filterObject.removeFilterItemChip((ChipAdditionalFilterItem)itemToRemove);
            }
        }else if(this.environmentText.contains(itemName)) {
            // environmentIds is passed as the text list, so it receives "-1" when it becomes
            // empty.
            removeItemFromList(itemName, environmentText, environmentIds);
        }
    }

    public void setMaxDistanceId(String maxDistanceId) {
        this.maxDistanceId = maxDistanceId;
    }

    public String getMaxDistanceId() {
        return maxDistanceId;
    }

    public void setMaxDistanceValue(String maxDistance) {
        this.maxDistanceValue = maxDistance;
    }

    public String getMaxDistanceValue() {
        return maxDistanceValue;
    }

    public void setMaxDistanceValueFormatted(String maxDistanceValueFormatted) {
        this.maxDistanceValueFormatted = maxDistanceValueFormatted;
    }

    public String getMaxDistanceValueFormatted() {
        return maxDistanceValueFormatted;
    }

    /**
     * An empty or null coordinate string removes the key instead of storing an empty value.
     */
    protected void setUpFilterCoordinates(EntityBreadCrumb filters, String coordinates, String key){
        if (!TextUtils.isEmpty(coordinates)) {
            filters.put(key, coordinates);
        } else {
            filters.remove(key);
        }
    }

    public String getIdResponsable() {
        // String.valueOf turns a null id into the text "null".
        return String.valueOf(idResponsable);
    }

    public void setIdResponsable(String selectedDelegateId) {
        this.idResponsable = selectedDelegateId;
    }

    public String getResponsableName() {
        return responsableName;
    }

    public void setResponsableName(String delegateName) {
        this.responsableName = delegateName;
    }

    public void setIdCampaign(String idCampaign) {
        this.idCampaign = idCampaign;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getIdCampaign() {
        return idCampaign;
    }

    public String getCampaignName() {
        return campaignName;
    }

    protected HardcodedDependenciesStructure configStandardFieldsStructure;

    /**
     * Built once per model on first use and cached for the later dependency checks.
     */
    protected HashMap<String,String> getConfigDependencesStructure(){
        if(configStandardFieldsStructure == null){
            configStandardFieldsStructure = new HardcodedDependenciesStructure(App.getAppContext(), getEntityType());
        }
        return configStandardFieldsStructure.getHardcodedDependenciesStructure();
    }

    protected boolean hasChildDependence(String serverFieldName){
        // A child dependence means the field appears as a value of the dependency map.
        return  (getConfigDependencesStructure().containsValue(serverFieldName));
    }

    protected boolean hasParentDependence(String serverFieldName){
        // A parent dependence means the field appears as a key.
        return  (getConfigDependencesStructure().containsKey(serverFieldName));
    }

    public void initAllAdditionalFilters() {
        this.mAdditionalFilters = new HashMap<>();
    }

    /**
     * Creates an empty map on demand, so this getter never returns null, even after
     * setmAdditionalFilters(null).
     */
    public HashMap<String, AdditionalFilterI> getmAdditionalFilters() {
        if(mAdditionalFilters == null){
            initAllAdditionalFilters();
        }
        return mAdditionalFilters;
    }

    public void setmAdditionalFilters(HashMap<String, AdditionalFilterI> mAdditionalFilters) {
        this.mAdditionalFilters = mAdditionalFilters;
    }

    public boolean hasAdditionalFilterApplied(){
        if(getmAdditionalFilters() == null|| getmAdditionalFilters().isEmpty()){
            return false;
        }

        for (AdditionalFilterI filter : getmAdditionalFilters().values()){
            if(!filter.isEmpty()){
                return true;
            }
        }
        return false;
    }

    /**
     * Serialises the non-empty dynamic filters with one shared Gson instance. Hardcoded filters
     * are written separately by addHardcodedAdditionalFilterToJson.
     */
    private JSONArray getAdditionalFiltersJsonArray(){
        JSONArray additionalFilters = new JSONArray();
        Gson gson = new Gson();

        for (AdditionalFilterI filter : getmAdditionalFilters().values()){
            if((!filter.isEmpty()) && (!filter.getFieldEntry().isHardcodedAdditionalFilter())){
                additionalFilters.put(filter.getAdditionalFilterJsonObject(gson));
            }
        }

        return additionalFilters;
    }

    /**
     * Method for incorporate hardcoded Additional Filters , like true/false state, dates and other types.
     * ---------------------
     * The structure of hardcoded values is diferent in general because the dataType is not "FieldOption"
     * like others. Always you receive the data in a simple format like
     *
     *  { WithOrders: false }
     *
     *  Instead of
     *
     *  {
     *     "Id":1, Value:"Nombre de la opcion"
     *  }
     *
     * ---------------------*/
    // Hardcoded additionals
    private void addHardcodedAdditionalFilterToJson(JSONObject filters)
            throws JSONException {
        for (AdditionalFilterI filter : getmAdditionalFilters().values()){
            if((!filter.isEmpty()) && (filter.getFieldEntry().isHardcodedAdditionalFilter())){
                // Each hardcoded filter becomes a top-level key, so a server field name equal to
                // an existing key replaces that key.
                filters.put(filter.getServerFieldName(), filter.getDataString());
            }
        }
    }

    /**
     * The model's own environment ids take precedence over a single "environmentId" from the
     * breadcrumb. Example: environmentIds ["3"] gives {"MultiEnvironment":[{"Id":"3"}]}.
     * Additional filters are added only when online and at least one is non-empty. On a
     * JSONException the error is logged and the keys written so far are returned.
     */
    public String getJsonFilter(EntityBreadCrumb params) {

        JSONObject filter = new JSONObject();
        try {
            ArrayList<String> ids = new ArrayList<>();

            //Multienviroments.
            if(!this.environmentIds.isEmpty()){
                createSearchInfoObject(filter, "MultiEnvironment", this.environmentIds, false);
            }else if (params.containsKey("environmentId")) {
                ids.add(params.getString("environmentId"));
                createSearchInfoObject(filter, "MultiEnvironment", ids, false);
            }
            //Extra Fields Filter
            if (hasConnection() && hasAdditionalFilterApplied()) {
                // Hardcoded base fields
                addHardcodedAdditionalFilterToJson(filter);

                JSONArray additionalFilters = getAdditionalFiltersJsonArray();

                // Others -> Dinamic filters
                if (additionalFilters.length() > 0) {
                    filter.put(EXTRA_FIELDS_FILTER, additionalFilters);
                }
            }
        } catch (JSONException e) {
            DebugLog.e(BaseFilterModel.class.getName(), e.getMessage());
        }

        return filter.toString();
    }

    /**
     * Empty ids are skipped, and the array is written even if it ends up empty. Example: ["3",""]
     * with hasValue gives [{"Id":"3","Value":""}].
     */
    protected void createSearchInfoObject(JSONObject filter, String objectName, ArrayList<String> items, boolean hasValue)
            throws JSONException {
        JSONArray itemIds = new JSONArray();
        for (String itemId : items) {
            if(!TextUtils.isEmpty(itemId)){
                JSONObject itemObject = new JSONObject();
                itemObject.put("Id", itemId);
                if(hasValue){
                    itemObject.put("Value", "");
                }
                itemIds.put(itemObject);
            }
        }
        filter.put(objectName, itemIds);
    }


    /**
     * Matches getJsonFilter: without a connection no additional filter chips are shown.
     */
    protected List<Chip> getAdditionalFilterTitleList() {
        List<Chip> titles = new ArrayList<>();
        if (hasConnection()) {
            for (AdditionalFilterI filter : getmAdditionalFilters().values()) {
                titles.addAll(filter.getFilterChipList());
            }
        }
        return titles;
    }

    private boolean hasConnection(){
        return Util.isDataConnectionEnabled(App.getAppContext());
    }



    /**
     * 1 means following and 2 means not following; any other value gives an empty string.
     */
    protected String getFollowingItemStatusString(int followingStatus) {
        switch (followingStatus){
            case 1:
                return  StringsManager.getString(App.getAppContext(), R.string.key_label_following);

            case 2:
                return  StringsManager.getString(App.getAppContext(), R.string.key_label_not_following);
        }
        return "";
    }

    public ArrayList<String> getEnvironmentIds() {
        return environmentIds;
    }

    public ArrayList<String> getEnvironmentText() {
        return environmentText;
    }

    public void setEnvironmentIds(ArrayList<String> environmentIds) {
        this.environmentIds = environmentIds;
    }

    public void setEnvironmentText(ArrayList<String> environmentText) {
        this.environmentText = environmentText;
    }

    public void setDefaultEnvironmentIds(ArrayList<String> defaultEnvironmentIds) {
        this.defaultEnvironmentIds = defaultEnvironmentIds;
    }

    public ArrayList<String> getDefaultEnvironmentIds() {
        return defaultEnvironmentIds;
    }

    /**
     * Replaces both lists instead of clearing them, so lists already returned by the getters keep
     * their old content. Default environment ids are not touched.
     */
    public void clearEnvironments() {
        this.environmentIds = new ArrayList<>();
        this.environmentText = new ArrayList<>();
    }
}
