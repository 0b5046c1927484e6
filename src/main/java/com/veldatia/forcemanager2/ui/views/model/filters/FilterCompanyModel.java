/*
 * Holds the company list's filter selections (responsible user, campaigns and their status, state,
 * type, calification, saved view, activity ranges, cp, following and distance) and turns them into
 * breadcrumb keys, an SQL fragment, a JSON search and a title. getData calls
 * ViewsCache.removeCache for entity type 1 and then runs getDataWithoutRemoveViews. That method
 * puts a breadcrumb key for each active selection and removes the key otherwise. Id lists use a
 * single "-1" entry to mean no restriction, and a responsible id of "-1" or "-2" means no owner
 * filter. getTitleList builds chips from the selections, and removeFilterItem matches a chip's
 * text back to the field that produced it. Both clearFilter and getTitleList check the fast
 * filter, so the state, type or view selection tied to fast filters 0, 5 and 10 is kept and
 * hidden.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.DataRange;
import com.veldatia.forcemanager.model.FastFilterOption;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterCompanyModel extends BaseFilterModel {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FilterCompanyModel createFromParcel(Parcel in) {
            return new FilterCompanyModel(in);
        }

        @Override
        public FilterCompanyModel[] newArray(int size) {
            return new FilterCompanyModel[size];
        }
    };

    protected String cp;

    /**
     * Following status as text: "0" means no following filter, and any value that parses above
     * zero is sent as isFollowed.
     */
    protected String following = "0";

    /**
     * Campaign ids and their display names are kept as parallel lists; removeItemFromList receives
     * both so a chip removal drops the matching id.
     */
    protected ArrayList<String> idCampaigns = new ArrayList<>();
    protected ArrayList<String> campaignNames = new ArrayList<>();
    /**
     * Completion status of the selected campaigns; "-1" and "" both mean no status restriction in
     * the breadcrumb and JSON output.
     */
    protected String campaignsStatus = "0";

    /**
     * Starts as ["-1"], the sentinel that getDataWithoutRemoveViews and getJsonFilter treat as no
     * state restriction.
     */
    protected ArrayList<String> idState = new ArrayList<String>() {{
        add("-1");
    }};

    protected ArrayList<String> stateText = new ArrayList<>();

    protected ArrayList<String> idType =  new ArrayList<String>() {{
        add("-1");
    }};;

    protected ArrayList<String> typeText = new ArrayList<>();

    protected ArrayList<String> idCalification = new ArrayList<String>() {{
        add("-1");
    }};;
    protected ArrayList<String> calificationText = new ArrayList<>();

    /**
     * An empty id means no view in the breadcrumb and is sent as "-1" in the JSON, which is also
     * the value clearFilter and removeFilterItem store.
     */
    protected String idView = "";
    protected String viewName = "";

    /**
     * Activity date ranges; actividadText carries their names joined by commas, and getTitleList
     * splits that text to make one chip per range.
     */
    protected List<DataRange> actividad = new ArrayList<>();
    protected String actividadText = "";

    /**
     * Seeds the base class's defaultEnvironmentIds with the environments currently selected in
     * MultiEnvironmentManager.
     */
    public FilterCompanyModel() {
        defaultEnvironmentIds.addAll(MultiEnvironmentManager.getSelectedEnvironmentIdsStr(App.getAppContext()));
    }

    /**
     * Copies only the name and option id from the given option, so any third value it carries is
     * replaced by "".
     */
    public FilterCompanyModel(FastFilterOptionI fastFilterOption) {
        this();
        // A null option becomes the "all" option with id -1.
        if (fastFilterOption == null) {
            fastFilterOption = new FastFilterOption(StringsManager.getString(App.getAppContext(), R.string.key_label_principal_filter_all_option_mobility), -1, "");
        }
        this.mFastFilterOption = new FastFilterOption(fastFilterOption.getName(), fastFilterOption.getOptionId(), "");
    }

    /**
     * Does not call this(), so defaultEnvironmentIds is filled from the parcel rather than from
     * MultiEnvironmentManager.
     */
    public FilterCompanyModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Lazily turns the unset order (-1) into order 1 and sets its label to the by-distance string;
     * later calls return the stored value.
     */
    @Override
    public int getIdOrderBy() {
        if(idOrderBy==-1){
            idOrderBy = FormatsUtils.parseInt("1");
            orderByText = StringsManager.getString(App.getAppContext(), R.string.key_action_by_distance);
        }

        return idOrderBy;
    }

    public String getFollowing() {
        return following;
    }

    /**
     * Negative parsed values are clamped to "0"; any other input is stored as given, not as the
     * parsed number.
     */
    public void setFollowing(String following) {
        int followingInt = FormatsUtils.parseInt(following);
        this.following = followingInt < 0 ? "0" : following;
    }

    @Override
    public String getResponsableName() {
        return responsableName;
    }

    @Override
    public void setResponsableName(String responsableName) {
        this.responsableName = responsableName;
    }

    /**
     * String.valueOf on a String field returns the text "null" when the id is null.
     */
    @Override
    public String getIdResponsable() {
        return String.valueOf(idResponsable);
    }

    @Override
    public void setIdResponsable(String idResponsable) {
        this.idResponsable = idResponsable;
    }


    @Override
    public ArrayList<String> getStateTextIds() {
        return idState;
    }

    @Override
    public ArrayList<String> getStateText() {
        return stateText;
    }

    @Override
    public ArrayList<String> getTypeTextIds() {
        return idType;
    }

    public ArrayList<String> getIdCalification() {
        return idCalification;
    }

    public ArrayList<String> getCalificationText() {
        return calificationText;
    }

    @Override
    public String getViewId() {
        return idView;
    }

    @Override
    public String getViewName() {
        return viewName;
    }

    public void setIdState(ArrayList<String> idState) {
        this.idState = idState;
    }

    public void setStateText(ArrayList<String> stateText) {
        this.stateText = stateText;
    }

    public void setIdType(ArrayList<String> idType) {
        this.idType = idType;
    }

    public void setTypeText(ArrayList<String> typeText) {
        this.typeText = typeText;
    }

    @Override
    public ArrayList<String> getTypeText() {
        return typeText;
    }

    public void setIdCalification(ArrayList<String> idCalification) {
        this.idCalification = idCalification;
    }

    public void setCalificationText(ArrayList<String> calificationText) {
        this.calificationText = calificationText;
    }

    @Override
    public void setIdView(String idView) {
        this.idView = idView;
    }


    @Override
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setActividad(List<DataRange> actividad) {
        this.actividad = actividad;
    }

    public ArrayList<String> getIdCampaigns() {
        return idCampaigns;
    }

    public void setIdCampaigns(ArrayList<String> idCampaigns) {
        this.idCampaigns = idCampaigns;
    }

    public ArrayList<String> getCampaignNames() {
        return campaignNames;
    }

    public void setCampaignNames(ArrayList<String> campaignNames) {
        this.campaignNames = campaignNames;
    }

    /**
     * Guards against setActividad having stored null, so callers always get a list they can add
     * to.
     */
    public List<DataRange> getActividad() {
        if (actividad == null)
            actividad = new ArrayList<>();

        return actividad;
    }

    public String getActividadText() {
        return actividadText;
    }

    public void setActividadText(String actividadText) {
        this.actividadText = actividadText;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCampaignsStatus() {
        return campaignsStatus;
    }

    public void setCampaignsStatus(String campaignsStatus) {
        this.campaignsStatus = campaignsStatus;
    }

    /**
     * Writes every selection into the given breadcrumb and returns the same object, without
     * touching the views cache. Each block either puts its keys or removes them, so calling this
     * again after a change leaves no stale keys for that block. The SQL fragments from state,
     * calification and type are combined last, and the JSON filter and title are then derived from
     * the current field values.
     */
    public EntityBreadCrumb getDataWithoutRemoveViews(final EntityBreadCrumb breadCrumb) {
        setUpFilterCoordinates(breadCrumb, maxDistanceValue, "filterByDistance");
        setUpFilterCoordinates(breadCrumb, maxDistanceValueFormatted, "filterByDistanceFormatted");

        // Example: following "2" puts filterFollowItem "1" and isFollowed "2"; "0" removes both
        // keys.
        if (FormatsUtils.parseInt(following) > 0) {
            breadCrumb.put("filterFollowItem", "1");
            breadCrumb.put("isFollowed", following);
        } else {
            breadCrumb.remove("filterFollowItem");
            breadCrumb.remove("isFollowed");
        }

        // The activity keys depend on actividadText, not on the actividad list, so the text must
        // be kept in step with the ranges.
        if (!TextUtils.isEmpty(actividadText)) {
            breadCrumb.put("accountActividad", actividadText);
            breadCrumb.put("lastActivity", DataRange.serialize(App.getAppContext(), actividad));
        } else {
            breadCrumb.remove("lastActivity");
            breadCrumb.remove("accountActividad");
        }

        // The owner id is stored under the integer key 12 as a Long, so a value that Long.valueOf
        // cannot parse throws NumberFormatException here. The else branch removes the string forms
        // "ownerUserId" and "12".
        if (!TextUtils.isEmpty(idResponsable) && !"-2".equalsIgnoreCase(idResponsable) && !"-1".equalsIgnoreCase(idResponsable)) {
            breadCrumb.put(Integer.valueOf(12), Long.valueOf(idResponsable));
            breadCrumb.showCancelFilterImage();
        } else {
            breadCrumb.remove("ownerUserId");
            breadCrumb.remove(String.valueOf(12));
            breadCrumb.hideCancelFilterImage();
        }

        // Campaign ids are joined with commas under both the integer key 43 and "IdCampaign"; the
        // else branch removes only "IdCampaign".
        if(!idCampaigns.isEmpty()){
            breadCrumb.put(43, TextUtils.join(",",idCampaigns));
            breadCrumb.put("IdCampaign", TextUtils.join(",",idCampaigns));
            breadCrumb.showCancelFilterImage();
        } else {
            breadCrumb.remove("IdCampaign");
        }

        // Integer.parseInt is used on the raw text, so the initial "0" is sent as Completed 0;
        // only "" and "-1" remove the key.
        if(!campaignsStatus.isEmpty() && !campaignsStatus.equals("-1")){
            breadCrumb.put("Completed", Integer.parseInt(campaignsStatus));
        } else {
            breadCrumb.remove("Completed");
        }


        String companySqlFilter = "";
        // Example: idState ["3","7"] yields the fragment empresas.idEstadoEmpresa IN(3,7) and
        // stateCompany "3,7"; any list containing "-1" produces no fragment.
        if (!idState.isEmpty() && !idState.contains("-1")) {
            companySqlFilter = "empresas.idEstadoEmpresa IN(" + TextUtils.join(",", idState) + ")";
            breadCrumb.put("stateCompany", TextUtils.join(",", idState));
        } else {
            breadCrumb.remove("stateCompany");
        }

        if (!TextUtils.isEmpty(cp)) {
            breadCrumb.put("CP", cp);
        } else {
            breadCrumb.remove("CP");
        }

        String segmentSqlFilter = "";
        if (!idCalification.isEmpty() && !idCalification.contains("-1")) {
            segmentSqlFilter = "empresas.idCalificacion IN(" + TextUtils.join(",", idCalification) + ")";
            breadCrumb.put("segmentId", TextUtils.join(",", idCalification));
        } else {
            breadCrumb.remove("segmentId");
        }

        // With no explicit environments, an existing environmentId value is written back
        // unchanged, so it stays as it was.
        if(!environmentIds.isEmpty()){
            breadCrumb.put("environmentId", TextUtils.join(",", environmentIds));
        } else if(breadCrumb.containsKey("environmentId")) {
            breadCrumb.put("environmentId", breadCrumb.getString("environmentId"));
        }

        String typeSqlFilter = "";
        if (!idType.isEmpty() && !idType.contains("-1")) {
            typeSqlFilter = "empresas.idtipo IN(" + TextUtils.join(",", idType) + ")";
            breadCrumb.put("typeId", TextUtils.join(",", idType));
        } else {
            breadCrumb.remove("typeId");
        }

        if (!TextUtils.isEmpty(idView)) {
            breadCrumb.put("viewId", idView);
            breadCrumb.put("viewName", viewName);
        } else {
            breadCrumb.remove("viewId");
            breadCrumb.remove("viewName");
        }

        // The combined fragment is wrapped in sqlfilter tags only when at least one of state,
        // calification or type is restricted; otherwise the breadcrumb's filter search is set to
        // "".
        String sqlFilter = "";
        if (!TextUtils.isEmpty(companySqlFilter) || !TextUtils.isEmpty(segmentSqlFilter) || !TextUtils.isEmpty(typeSqlFilter)) {
            sqlFilter = "<sqlfilter>" + getSqlFilter(companySqlFilter, segmentSqlFilter, typeSqlFilter) + "</sqlfilter>";
        }
        breadCrumb.setFilterSearch(sqlFilter);
        breadCrumb.setJsonFilterSearch(getJsonFilter(breadCrumb));
        breadCrumb.setFilterTitleBreadCrumb(getTitle());
        // Uses the field directly, so the lazy default of 1 from getIdOrderBy applies only if that
        // getter has already run.
        breadCrumb.put("orderBy", String.valueOf(idOrderBy));
        return breadCrumb;
    }

    /**
     * Calls ViewsCache.removeCache for this entity type before writing the breadcrumb;
     * getDataWithoutRemoveViews skips that call.
     */
    @Override
    public EntityBreadCrumb getData(final EntityBreadCrumb breadCrumb) {
        ViewsCache.removeCache(App.getAppContext(), getEntityType());
        return this.getDataWithoutRemoveViews(breadCrumb);
    }

    @Override
    public int getEntityType() {
        return 1;
    }

    /**
     * Extends the JSON produced by the base class with company-specific keys and returns it as a
     * string.
     */
    @Override
    public String getJsonFilter(final EntityBreadCrumb breadCrumb) {
        JSONObject searchInfo = new JSONObject();
        try {
            // If the base JSON cannot be parsed, control jumps to the catch and the empty object
            // created above is returned.
            searchInfo = new JSONObject(super.getJsonFilter(breadCrumb));

            searchInfo.put("FollowingStatus", following);
            searchInfo.put("IdView", TextUtils.isEmpty(idView) ? "-1" : idView);

            // The responsible user goes in as a one-element Users array whose Id and Value are
            // both the id text.
            if (!TextUtils.isEmpty(idResponsable) && !"-1".equals(idResponsable) && !"-2".equals(idResponsable)) {
                JSONArray users = new JSONArray();
                JSONObject jsonUser = new JSONObject();
                jsonUser.put("Id", idResponsable);
                jsonUser.put("Value", idResponsable);
                users.put(jsonUser);
                searchInfo.put("Users", users);
            }

            if(!idCampaigns.isEmpty()){
                createSearchInfoObject(searchInfo, "IdCampaign", idCampaigns, false);
            }

            if(!TextUtils.isEmpty(campaignsStatus) && !campaignsStatus.equals("-1")){
                searchInfo.put("Completed", Integer.valueOf(campaignsStatus));
            }

            if (!idType.isEmpty() && !idType.contains("-1")) {
                createSearchInfoObject(searchInfo, "Type", idType, true);
            }

            if (!idState.isEmpty() && !idState.contains("-1")) {
                createSearchInfoObject(searchInfo, "CompanyState", idState, false);
            }

            if (!idCalification.isEmpty() && !idCalification.contains("-1")) {
                createSearchInfoObject(searchInfo, "Segmentation", idCalification, false);
            }

            if (!TextUtils.isEmpty(cp)) {
                JSONArray jsonCpArray = new JSONArray();
                jsonCpArray.put(cp);
                searchInfo.put("CP", jsonCpArray);
            }

            // Each range becomes an object with ValueFrom and ValueTo, collected under DataRange
            // in list order.
            if(!actividad.isEmpty()){
                JSONArray actividadJsonArray = new JSONArray();
                for(DataRange dataRange : actividad){
                    JSONObject jsonActivity = new JSONObject();
                    jsonActivity.put("ValueFrom", dataRange.ValueFrom);
                    jsonActivity.put("ValueTo", dataRange.ValueTo);
                    actividadJsonArray.put(jsonActivity);
                }
                searchInfo.put("DataRange", actividadJsonArray);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any exception inside the try is printed and the object is returned as built up to that
        // point, so the result may hold only some of the keys.
        return searchInfo.toString();
    }

    /**
     * Joins the non-empty fragments with " and " in the order company, segment, type. Example:
     * company empty, segment S, type T gives "S and T"; company C, segment empty, type T gives "C
     * and T"; all empty gives "".
     */
    private String getSqlFilter(String companySqlFilter, String segmentSqlFilter, String typeSqlFilter) {

        if(TextUtils.isEmpty(companySqlFilter))
            companySqlFilter = "";

        // Starts from the segment fragment; the branches below replace it with company and segment
        // joined, or with the company fragment alone when there is no segment.
        String completeSqlFilter = segmentSqlFilter;

        if (!TextUtils.isEmpty(companySqlFilter) && !TextUtils.isEmpty(segmentSqlFilter)) {
            completeSqlFilter = companySqlFilter + " and " + segmentSqlFilter;
        } else if (TextUtils.isEmpty(segmentSqlFilter))
            completeSqlFilter = companySqlFilter;

        // The type parameter is reused to hold the final result, which is either the combined
        // fragment plus type, or whichever part is non-empty.
        if (!TextUtils.isEmpty(completeSqlFilter) && !TextUtils.isEmpty(typeSqlFilter)) {
            typeSqlFilter = completeSqlFilter + " and " + typeSqlFilter;
        } else if (TextUtils.isEmpty(typeSqlFilter))
            typeSqlFilter = completeSqlFilter;

        return typeSqlFilter;
    }

    /**
     * Builds a single title by appending each non-empty part after " | " in a fixed order, or
     * using it as the first part when the title is still empty. Example: no responsible name,
     * campaigns [A,B] and status "0" give "A,B | 0".
     */
    @Override
    public String getTitle() {
        String title = "";
        if (!TextUtils.isEmpty(responsableName)) {
            title = responsableName;
        }

        if (!TextUtils.isEmpty(title) && !campaignNames.isEmpty()) {
            title = title + " | " + TextUtils.join(",", campaignNames);
        } else if (TextUtils.isEmpty(title) && !campaignNames.isEmpty())
            title = TextUtils.join(",", campaignNames);

        // The raw status text is used here, so the initial "0" appears in the title even when no
        // campaigns are selected.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(campaignsStatus)) {
            title = title + " | " + campaignsStatus;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(campaignsStatus))
            title = campaignsStatus;

        if (!TextUtils.isEmpty(title) && !stateText.isEmpty()) {
            title = title + " | " + TextUtils.join(",", stateText);
        } else if (TextUtils.isEmpty(title) && !stateText.isEmpty())
            title = TextUtils.join(",", stateText);

        if (!TextUtils.isEmpty(title) && !typeText.isEmpty()) {
            title = title + " | " + TextUtils.join(",", typeText);
        } else if (TextUtils.isEmpty(title) && !typeText.isEmpty())
            title = TextUtils.join(",", typeText);

        if (!TextUtils.isEmpty(title) && !calificationText.isEmpty()) {
            title = title + " | " + TextUtils.join(",", calificationText);
        } else if (TextUtils.isEmpty(title) && !calificationText.isEmpty())
            title = TextUtils.join(",", calificationText);

        if (!TextUtils.isEmpty(title) && !environmentText.isEmpty()) {
            title = title + " | " + TextUtils.join(",", environmentText);
        } else if (TextUtils.isEmpty(title) && !environmentText.isEmpty())
            title = TextUtils.join(",", environmentText);

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title = title + " | " + viewName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName))
            title = viewName;

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(maxDistanceValueFormatted)) {
            title = title + " | " + maxDistanceValueFormatted;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(maxDistanceValueFormatted))
            title = maxDistanceValueFormatted;

        // The following status text comes from getFollowingItemStatusString on the parsed value;
        // it is appended only when that text is non-empty.
        String followingItemStatusString = getFollowingItemStatusString(FormatsUtils.parseInt(following));
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(followingItemStatusString)) {
            title = title + " | " + followingItemStatusString;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(followingItemStatusString))
            title = followingItemStatusString;

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(actividadText)) {
            title = title + " | " + actividadText;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(actividadText))
            title = actividadText;

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(cp)) {
            title = title + " | " + cp;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(cp))
            title = cp;

        return title;
    }

    /**
     * Builds one chip per selected value in the same order as getTitle, then appends the chips
     * from getAdditionalFilterTitleList. Because removeFilterItem finds fields by chip text, each
     * chip's text must match the stored name exactly.
     */
    @Override
    public ArrayList<Chip> getTitleList() {
        int fastFilter = getFastFilter(App.getAppContext());
        ArrayList<Chip> titles = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(responsableName)) {
                titles.add(new ChipItem(responsableName));
            }

            if (!campaignNames.isEmpty()) {
                for (String campaignName : campaignNames) {
                    if (!TextUtils.isEmpty(campaignName)) {
                        // Marks the chip when it is the only campaign, no view is set and its name
                        // equals the user's full given name.
                        final boolean isMyUser = campaignName.equalsIgnoreCase(Settings.getUserFullGivenName(App.getAppContext())) && campaignNames.size() == 1 && TextUtils.isEmpty(viewName);
                        titles.add(new ChipItem(campaignName, isMyUser));
                    }
                }

                // The status chip uses the label from the hardcoded campaignsStatus list and is
                // added only when campaigns are selected and the status is neither empty nor "-1".
                if(!campaignsStatus.isEmpty() && !campaignsStatus.equals("-1")) {
                    String campaignStatus = getCampaignStatusFilterById(Integer.parseInt(campaignsStatus));
                    titles.add(new ChipItem(campaignStatus));
                }
            }

            // State chips are hidden under fast filter 0 and type chips under 5, matching the
            // selections that clearFilter keeps for those fast filters.
            boolean isEnabled = fastFilter != 0;
            if (isEnabled && !stateText.isEmpty()) {
                for (String state : stateText) {
                    if (!TextUtils.isEmpty(state))
                        titles.add(new ChipItem(state));
                }
            }

            isEnabled = fastFilter != 5;
            if (isEnabled && !typeText.isEmpty()) {
                for (String type : typeText) {
                    if (!TextUtils.isEmpty(type))
                        titles.add(new ChipItem(type));
                }
            }

            if (!calificationText.isEmpty()) {
                for (String calification : calificationText) {
                    if (!TextUtils.isEmpty(calification))
                        titles.add(new ChipItem(calification));
                }
            }

            if (!environmentText.isEmpty()) {
                for (String environment : environmentText) {
                    if (!TextUtils.isEmpty(environment))
                        titles.add(new ChipItem(environment));
                }
            }

            // Under fast filter 10 the view is set by the fast filter itself, so no view chip is
            // shown.
            isEnabled = fastFilter == 10;
            if (!isEnabled && !TextUtils.isEmpty(viewName)) {
                titles.add(new ChipItem(viewName));
            }

            if (!TextUtils.isEmpty(maxDistanceValueFormatted)) {
                titles.add(new ChipItem(maxDistanceValueFormatted));
            }


            String followingItemStatusString = getFollowingItemStatusString(FormatsUtils.parseInt(following));
            if (!TextUtils.isEmpty(followingItemStatusString)) {
                titles.add(new ChipItem(followingItemStatusString));
            }

            if (!TextUtils.isEmpty(actividadText)) {
                // Splits on commas with any surrounding whitespace; the trailing comma that
                // removeFilterItem leaves yields no empty chip because String.split drops trailing
                // empty strings and empty items are skipped anyway.
                String[] actividady = actividadText.split("\\s*,\\s*");
                for (String item : actividady) {
                    if (!TextUtils.isEmpty(item))
                        titles.add(new ChipItem(item));

                }
            }

            if (!TextUtils.isEmpty(cp)) {
                titles.add(new ChipItem(cp));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Added outside the try, so the additional filter chips are still returned when building
        // the earlier chips throws.
        titles.addAll(getAdditionalFilterTitleList());

        return titles;
    }

    /**
     * Also counts as applied when campaigns are selected and the status is anything but "-1",
     * which includes "" and "0".
     */
    @Override
    public boolean hasAdditionalFilterApplied() {
        return super.hasAdditionalFilterApplied() || isCampaignStatusApplied();
    }

    private boolean isCampaignStatusApplied() {
        return !idCampaigns.isEmpty() && !campaignsStatus.equals("-1");
    }

    /**
     * Lets the base class handle the chip first, then clears only the first field whose text
     * matches, checking in the order shown; when two selections share the same text, only the
     * earlier one is cleared.
     */
    @Override
    public void removeFilterItem(Chip item) {
        super.removeFilterItem(item);
        String text = item.getText();
        // Resetting to "-2" makes getDataWithoutRemoveViews and getJsonFilter drop the owner
        // filter.
        if (text.equalsIgnoreCase(responsableName)) {
            idResponsable = "-2";
            responsableName = "";
        } else if (campaignNames.contains(text)) {
            removeItemFromList(text, campaignNames, idCampaigns, false);
        } else if (checkCampaignStatus(text)){
            campaignsStatus = "-1";
        } else if (text.equals(viewName)) {
            idView = "-1";
            viewName = "";
        } else if (text.equals(maxDistanceValueFormatted)) {
            this.maxDistanceId = DEF_MAX_DISTANCE_ID;
            this.maxDistanceValue = "";
            this.maxDistanceValueFormatted = "";
        } else if (stateText.contains(text)) {
            removeItemFromList(text, stateText, idState);
        } else if (typeText.contains(text)) {
            removeItemFromList(text, typeText, idType);
        } else if (calificationText.contains(text)) {
            removeItemFromList(text, calificationText, idCalification);
        } else if (text.equals(getFollowingItemStatusString(FormatsUtils.parseInt(following)))) {
            following = "0";
        } else if (this.actividadText.contains(text)) {
            // actividadText.contains is a substring test; the range itself is found by a
            // case-insensitive name match, and nothing changes when no range has that name.
            int index = -1;
            int position = 0;
            for (DataRange dataRange : this.actividad) {
                if (text.equalsIgnoreCase(dataRange.name)) {
                    index = position;
                    break;
                }
                position++;
            }

            if (index >= 0) {
                this.actividad.remove(index);
                // Rebuilds the text from the remaining names, each followed by a comma; for
                // example, removing A from ranges A and B leaves "B,".
                if (!this.actividad.isEmpty()) {
                    this.actividadText = "";
                    for (DataRange dataRange : this.actividad)
                        this.actividadText = this.actividadText + dataRange.name + ",";
                } else {
                    this.actividadText = "";
                }
            }

        } else if (text.equalsIgnoreCase(this.cp)) {
            this.cp = "";
        }
    }

    /**
     * Turns a status id into the label of its entry in the hardcoded campaignsStatus list.
     */
    private String getCampaignStatusFilterById(int id) {
        return ValuesListManager.loadHardcodedValueList("campaignsStatus").getEntryId(id).label;
    }

    /**
     * Treats the chip text as a campaign status when the hardcoded campaignsStatus list has an
     * entry for it.
     */
    private boolean checkCampaignStatus(String campaignStatusSelected) {
        return ValuesListManager.loadHardcodedValueList("campaignsStatus").getEntry(campaignStatusSelected) != null;
    }

    /**
     * A responsible id counts only when it parses above zero and differs from the current user's
     * id. Because && binds tighter than ||, each line is its own test. A text list counts unless
     * it is exactly ["-1"]. campaignsStatus counts whenever it is non-empty, including the initial
     * "0"; clearFilter sets it to "" so that test becomes false.
     */
    @Override
    public boolean hasFiltersEnabled() {
        return FormatsUtils.parseInt(idResponsable) > 0 && !String.valueOf(Settings.getUserId(App.getAppContext())).equalsIgnoreCase(idResponsable)
                || !TextUtils.isEmpty(responsableName)
                || !campaignNames.isEmpty()
                || !campaignsStatus.isEmpty()
                || !TextUtils.isEmpty(this.viewName)
                || !"-1".equalsIgnoreCase(this.idView) && !"".equalsIgnoreCase(this.idView)
                || !stateText.isEmpty() && (!"-1".equalsIgnoreCase(stateText.get(0)) || stateText.size() != 1)
                || !typeText.isEmpty() && (!"-1".equalsIgnoreCase(typeText.get(0)) || typeText.size() != 1)
                || !calificationText.isEmpty() && (!"-1".equalsIgnoreCase(calificationText.get(0)) || calificationText.size() != 1)
                || !environmentText.isEmpty() && (!"-1".equalsIgnoreCase(environmentText.get(0)) || environmentText.size() != 1)
                || !TextUtils.isEmpty(actividadText)
                || !"0".equalsIgnoreCase(this.following)
                || !TextUtils.isEmpty(cp)
                || !TextUtils.isEmpty(this.maxDistanceValue)
                || !DEF_MAX_DISTANCE_ID.equalsIgnoreCase(this.maxDistanceId)
                || hasAdditionalFilterApplied();
    }

    /**
     * Runs the base clear, resets the fields, then removes the breadcrumb keys. The type, state
     * and view keys are kept when the fast filter is 5, 0 or 10, respectively.
     */
    @Override
    public void clearFilter(final EntityBreadCrumb breadCrumb) {
        super.clearFilter(breadCrumb);

        final int fastFilter = getFastFilter(App.getAppContext());

        // Reads the fast filter again itself, so both reads must agree for the fields and keys to
        // stay in step.
        clearFilter();

        if (fastFilter != 5) {
            breadCrumb.remove("accountType", "typeId");
        }
        if (fastFilter != 0) {
            breadCrumb.remove("accountState", "stateCompany");
        }
        if (fastFilter != 10) {
            breadCrumb.remove("viewName", "viewId");
        }

        // Removes the remaining selections' keys; the integer-key owner entry is removed here by
        // its string form.
        breadCrumb.remove(
                "filterFollowItem",
                "filterFollowItem",
                "isFollowed",
                "IdCampaign",
                "ownerUserName",
                "ownerUserId",
                String.valueOf(12),
                "accountCalifaction",
                "segmentId",
                "accountActividad",
                "lastActivity",
                "CP",
                "CP",
                "filterByDistance"
        );

        // Empties both search strings instead of removing them, so the breadcrumb still carries
        // the keys.
        breadCrumb.put("searchJsonFilter", "");
        breadCrumb.put("searchFilter", "");
    }

    /**
     * Resets every selection to its cleared value, keeping state, type or view when the fast
     * filter is 0, 5 or 10. New list objects are assigned, so lists handed out earlier by getters
     * are no longer the fields' lists.
     */
    public void clearFilter() {
        final int fastFilter = getFastFilter(App.getAppContext());

        maxDistanceId = DEF_MAX_DISTANCE_ID;
        maxDistanceValue = "";
        maxDistanceValueFormatted = "";

        following = "0";
        idResponsable = "-2";
        responsableName = "";

        // Status becomes "" rather than "-1", which also turns off the campaign-status test in
        // hasFiltersEnabled.
        campaignNames = new ArrayList<>();
        campaignsStatus = "";
        idCampaigns = new ArrayList<>();

        // Each reset list gets the "-1" sentinel back so later checks read it as no restriction.
        if (fastFilter != 0) {
            idState = new ArrayList<>();
            idState.add("-1");

            stateText = new ArrayList<>();
        }

        if (fastFilter != 5) {
            idType = new ArrayList<>();
            idType.add("-1");
            typeText = new ArrayList<>();
        }

        idCalification = new ArrayList<>();
        idCalification.add("-1");
        calificationText = new ArrayList<>();

        clearEnvironments();

        // The view is reset to "-1", which getDataWithoutRemoveViews treats as a set view id
        // because it is not empty.
        if (fastFilter != 10) {
            idView = "-1";
            viewName = "";
        }

        actividad = new ArrayList<>();
        actividadText = "";
        cp = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel exactly. Activity ranges and their text are not
     * written, so a restored instance keeps their empty defaults.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(idResponsable);
        parcel.writeString(responsableName);
        parcel.writeStringList(idCampaigns);
        parcel.writeStringList(campaignNames);
        parcel.writeString(campaignsStatus);
        parcel.writeStringList(idState);
        parcel.writeStringList(stateText);
        parcel.writeStringList(idType);
        parcel.writeStringList(typeText);
        parcel.writeStringList(idCalification);
        parcel.writeStringList(calificationText);
        parcel.writeStringList(environmentIds);
        parcel.writeStringList(environmentText);
        parcel.writeStringList(defaultEnvironmentIds);
        parcel.writeString(idView);
        parcel.writeString(viewName);
        parcel.writeString(following);
        parcel.writeString(cp);
        parcel.writeString(maxDistanceId);
        parcel.writeString(maxDistanceValue);
        parcel.writeString(maxDistanceValueFormatted);
        // The additional filter map is written last, and readFromParcel reads it last with the
        // AdditionalFilterModel class loader.
        parcel.writeMap(getmAdditionalFilters());
    }

    /**
     * Reads strings into the fields and string lists into the list objects that already exist.
     */
    public void readFromParcel(Parcel in) {
        idResponsable = in.readString();
        responsableName = in.readString();
        in.readStringList(idCampaigns);
        in.readStringList(campaignNames);
        campaignsStatus = in.readString();
        in.readStringList(idState);
        in.readStringList(stateText);
        in.readStringList(idType);
        in.readStringList(typeText);
        in.readStringList(idCalification);
        in.readStringList(calificationText);
        in.readStringList(environmentIds);
        in.readStringList(environmentText);
        in.readStringList(defaultEnvironmentIds);
        idView = in.readString();
        viewName = in.readString();
        following = in.readString();
        cp = in.readString();
        maxDistanceId = in.readString();
        maxDistanceValue = in.readString();
        maxDistanceValueFormatted = in.readString();
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    /**
     * Always reports ordering as available for company lists.
     */
    @Override
    public boolean isOrderByEnabled() {
        return true;
    }

}
