/*
 * Holds a user's sales-order filter selections and turns them into three forms: breadcrumb keys
 * with a JSON search string, display titles or chips, and a Parcel. The selections are a saved
 * view, following status, rates, states, product, company, opportunity, owner, amount range, two
 * date ranges, order type, archived/favorites and environments. getData writes or removes one
 * breadcrumb key per filter, then calls getJsonSearch, which extends the base class's
 * getJsonFilter output with this class's own keys. getTitle and getTitleList build text from the
 * name fields, and removeFilterItem undoes a chip by matching its text against those same strings.
 * writeToParcel and readFromParcel must handle the fields in the same order.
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
import com.veldatia.forcemanager.model.cache.tables.SalesOrders;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterSalesOrderModel extends BaseFilterModel {

    /**
     * Selected saved view; getData sends viewId and viewName only while idView is non-empty.
     */
    protected String idView;
    protected String viewName;

    /**
     * Numeric string where "0" means no following filter; setFollowing turns negatives into "0",
     * and getData acts only on values above zero.
     */
    protected String following;

    protected String idProducto;
    protected String productName;
    /**
     * The id lists start as the single sentinel "-1", meaning nothing is selected; getData and
     * getJsonSearch drop the whole filter if the list is empty or contains "-1" anywhere.
     * tarifaName and stateText hold the matching display texts, and removeFilterItem edits each id
     * list together with its name list.
     */
    protected ArrayList<String> idTarifa;
    protected ArrayList<String> idState;
    protected ArrayList<String> stateText;
    protected ArrayList<String> tarifaName;

    protected String idCompany;
    protected String companyName;
    protected String idOpportunity;
    protected String opportunityName;

    /**
     * Amounts are strings that may contain "." separators, which are stripped before parsing, so
     * "1.500" becomes 1500; an empty string or "-" means unset.
     */
    protected String amountMin;
    protected String amountMax;

    /**
     * Dates in epoch milliseconds; -1 is the cleared value, and every consumer treats any value
     * not above zero as unset.
     */
    protected long dateMin;
    protected long dateMax;
    protected long closeDateMin;
    protected long closeDateMax;

    /**
     * Flags that count as on only for "1" or "True" (case-insensitive) in getData.
     */
    protected String archived;
    protected String favorites;

    /**
     * Numeric id string; getData parses it with Integer.parseInt, so any non-empty, non-numeric
     * value throws there.
     */
    protected String salesOrdersType;
    protected String salesOrdersTypeName;

    /**
     * Sets every field to its cleared value, then seeds defaultEnvironmentIds with the
     * environments currently selected in MultiEnvironmentManager, which needs the application
     * context to be available.
     */
    public FilterSalesOrderModel() {
        super();
        idView = "";
        viewName = "";
        following = "0";
        idProducto = "";
        productName = "";
        idTarifa = new ArrayList<String>() {{
            add("-1");
        }};
        idState = new ArrayList<String>() {{
            add("-1");
        }};
        stateText = new ArrayList<>();
        tarifaName = new ArrayList<>();
        idCompany = "";
        companyName = "";
        idOpportunity = "";
        opportunityName = "";
        amountMin = "";
        amountMax = "";
        dateMin = -1;
        dateMax = -1;
        closeDateMin = -1;
        closeDateMax = -1;
        archived = "0";
        favorites = "0";
        salesOrdersType = "";
        salesOrdersTypeName = "";

        defaultEnvironmentIds.addAll(MultiEnvironmentManager.getSelectedEnvironmentIdsStr(App.getAppContext()));
    }

    /**
     * Uses the same defaults as the no-argument constructor but does not seed
     * defaultEnvironmentIds, because readFromParcel restores that list. The lists must be non-null
     * before the read, because readStringList fills an existing list in place.
     */
    public FilterSalesOrderModel(Parcel in) {
        super();
        this.idView = "";
        this.viewName = "";
        this.following = "0";
        this.idProducto = "";
        this.productName = "";
        this.idTarifa = new ArrayList<String>() {{
            add("-1");
        }};
        this.idState = new ArrayList<String>() {{
            add("-1");
        }};
        this.stateText = new ArrayList<>();
        this.tarifaName = new ArrayList<>();
        this.idCompany = "";
        this.companyName = "";
        this.idOpportunity = "";
        this.opportunityName = "";
        this.amountMin = "";
        this.amountMax = "";
        this.dateMin = -1;
        this.dateMax = -1;
        this.closeDateMin = -1;
        this.closeDateMax = -1;
        this.archived = "0";
        this.favorites = "0";
        this.salesOrdersType = "";
        this.salesOrdersTypeName = "";

        readFromParcel(in);
    }

    @Override
    public void setIdView(String idView) {
        this.idView = idView;
    }

    @Override
    public String getViewName() {
        return viewName;
    }

    @Override
    public String getViewId() {
        return idView;
    }

    @Override
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public ArrayList<String> getIdTarifa() {
        return idTarifa;
    }

    public void setIdTarifa(ArrayList<String> idTarifa) {
        this.idTarifa = idTarifa;
    }

    /**
     * Returns the id list idState, not the display texts.
     */
    @Override
    public ArrayList<String> getStateTextIds() {
        return idState;
    }

    @Override
    public ArrayList<String> getStateText() {
        return stateText;
    }

    public void setStateText(ArrayList<String> stateText) {
        this.stateText = stateText;
    }

    public ArrayList<String> getTarifaName() {
        return tarifaName;
    }

    public void setTarifaName(ArrayList<String> tarifaName) {
        this.tarifaName = tarifaName;
    }

    public void setIdState(ArrayList<String> idState) {
        this.idState = idState;
    }

    public String getIdCompany() {
        return idCompany;
    }

    public void setIdCompany(String idCompany) {
        this.idCompany = idCompany;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIdOpportunity() {
        return idOpportunity;
    }

    public void setIdOpportunity(String idOpportunity) {
        this.idOpportunity = idOpportunity;
    }

    public String getOpportunityName() {
        return opportunityName;
    }

    public void setOpportunityName(String opportunityName) {
        this.opportunityName = opportunityName;
    }

    @Override
    public String getIdResponsable() {
        return idResponsable;
    }

    @Override
    public void setIdResponsable(String idResponsable) {
        this.idResponsable = idResponsable;
    }

    @Override
    public String getResponsableName() {
        return responsableName;
    }

    @Override
    public void setResponsableName(String responsableName) {
        this.responsableName = responsableName;
    }

    public String getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(String amountMin) {
        this.amountMin = amountMin;
    }

    public String getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(String amountMax) {
        this.amountMax = amountMax;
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

    public long getCloseDateMin() {
        return closeDateMin;
    }

    public void setCloseDateMin(long closeDateMin) {
        this.closeDateMin = closeDateMin;
    }

    public long getCloseDateMax() {
        return closeDateMax;
    }

    public void setCloseDateMax(long closeDateMax) {
        this.closeDateMax = closeDateMax;
    }

    public String getArchived() {
        return archived;
    }

    public void setArchived(String archived) {
        this.archived = archived;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getFollowing() {
        return following;
    }

    @Override
    public int getEntityType() {
        return 31;
    }

    /**
     * Negative input is normalised to "0", so "-3" is stored as "0" and clears the following
     * filter; other values are stored unchanged.
     */
    public void setFollowing(String following) {
        String removeThisFollowing = "0";
        if (FormatsUtils.parseInt(following) < 0) {
            following = removeThisFollowing;
        }

        this.following = following;
    }

    /**
     * For each filter, puts the key when the field is set and removes it otherwise, so a
     * breadcrumb reused after edits keeps no stale keys. It fills and returns the same instance it
     * was given.
     */
    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb entityBreadCrumb) {
        // A positive status puts a "1" marker plus the status itself under isFollowed.
        if (FormatsUtils.parseInt(following) > 0) {
            entityBreadCrumb.put("filterFollowItem", "1");
            entityBreadCrumb.put("isFollowed", following);
        } else {
            entityBreadCrumb.remove("filterFollowItem");
            entityBreadCrumb.remove("isFollowed");
        }

        if (!TextUtils.isEmpty(idView)) {
            entityBreadCrumb.put("viewId", idView);
            entityBreadCrumb.put("viewName", viewName);
        } else {
            entityBreadCrumb.remove("viewId");
            entityBreadCrumb.remove("viewName");
        }

        // Selected rates are joined with commas, so ["4","7"] becomes "4,7".
        if (!idTarifa.isEmpty() && !idTarifa.contains("-1")) {
            entityBreadCrumb.put("idTarifa", TextUtils.join(",", idTarifa));
        } else {
            entityBreadCrumb.remove("idTarifa");
        }

        if (!idState.isEmpty() && !idState.contains("-1")) {
            entityBreadCrumb.put("typeId", TextUtils.join(",", idState));
        } else {
            entityBreadCrumb.remove("typeId");
        }

        if (!TextUtils.isEmpty(idProducto)) {
            entityBreadCrumb.put("productId", idProducto);
        } else {
            entityBreadCrumb.remove("productId");
        }

        if (!TextUtils.isEmpty(idCompany)) {
            entityBreadCrumb.put("accountId", idCompany);
        } else {
            entityBreadCrumb.remove("accountId");
        }

        if (!TextUtils.isEmpty(idOpportunity)) {
            entityBreadCrumb.put("opportunityId", idOpportunity);
        } else {
            entityBreadCrumb.remove("opportunityId");
        }

        // Both "-2" and "-1" mean no owner. A set owner is stored as a Long under the numeric key
        // 12, so a non-numeric id throws NumberFormatException here. Clearing removes both
        // "ownerUserId" and the key "12" and hides the cancel image.
        if (!TextUtils.isEmpty(idResponsable)
                && !"-2".equalsIgnoreCase(idResponsable)
                && !"-1".equalsIgnoreCase(idResponsable)) {

            entityBreadCrumb.put(12, Long.valueOf(idResponsable));

            entityBreadCrumb.showCancelFilterImage();
        } else {
            entityBreadCrumb.remove("ownerUserId");
            entityBreadCrumb.remove(String.valueOf(12));
            entityBreadCrumb.hideCancelFilterImage();
        }

        // With no environments selected, the breadcrumb keeps whatever environmentId it already
        // holds, re-putting the same value instead of removing it.
        if (!environmentIds.isEmpty()) {
            entityBreadCrumb.put("environmentId", TextUtils.join(",", environmentIds));
        } else {
            if (entityBreadCrumb.containsKey("environmentId")) {
                entityBreadCrumb.put("environmentId", entityBreadCrumb.getString("environmentId"));
            }
        }

        if ("1".equalsIgnoreCase(favorites) || "True".equalsIgnoreCase(favorites)) {
            entityBreadCrumb.put("favorite", favorites);
        } else
            entityBreadCrumb.remove("favorite");

        if ("1".equalsIgnoreCase(archived) || "True".equalsIgnoreCase(archived))
            entityBreadCrumb.put("archived", archived);
        else
            entityBreadCrumb.remove("archived");

        // Dots are stripped before parsing, so "12.000" is stored as the int 12000; any other
        // non-digit character throws NumberFormatException.
        if (!TextUtils.isEmpty(amountMin) && !"-".equalsIgnoreCase(amountMin))
            entityBreadCrumb.put(SalesOrders.MinAmountFilter, Integer.parseInt(amountMin.replace(".", "")));
        else
            entityBreadCrumb.remove(SalesOrders.MinAmountFilter);

        if (!TextUtils.isEmpty(amountMax) && !"-".equalsIgnoreCase(amountMax))
            entityBreadCrumb.put(SalesOrders.MaxAmountFilter, Integer.parseInt(amountMax.replace(".", "")));
        else
            entityBreadCrumb.remove(SalesOrders.MaxAmountFilter);

        // Only dates above zero are written, as millisecond strings.
        if (dateMin > 0) entityBreadCrumb.put(SalesOrders.MinDateFilter, String.valueOf(dateMin));
        else entityBreadCrumb.remove(SalesOrders.MinDateFilter);

        if (dateMax > 0) entityBreadCrumb.put(SalesOrders.MaxDateFilter, String.valueOf(dateMax));
        else entityBreadCrumb.remove(SalesOrders.MaxDateFilter);

        if (closeDateMin > 0)
            entityBreadCrumb.put(SalesOrders.CloseMinDateFilter, String.valueOf(closeDateMin));
        else entityBreadCrumb.remove(SalesOrders.CloseMinDateFilter);

        if (closeDateMax > 0)
            entityBreadCrumb.put(SalesOrders.CloseMaxDateFilter, String.valueOf(closeDateMax));
        else entityBreadCrumb.remove(SalesOrders.CloseMaxDateFilter);

        if (!TextUtils.isEmpty(salesOrdersType)) {
            entityBreadCrumb.put(SalesOrders.SalesOrdersTypeFilter, Integer.parseInt(salesOrdersType));
        } else {
            entityBreadCrumb.remove(SalesOrders.SalesOrdersTypeFilter);
        }
        // The JSON is built last and receives the breadcrumb with all keys already updated,
        // because getJsonSearch starts from getJsonFilter(mData).
        entityBreadCrumb.setJsonFilterSearch(getJsonSearch(entityBreadCrumb));
        return entityBreadCrumb;
    }

    /**
     * Parses the base class's getJsonFilter output into a JSONObject and adds keys only for
     * filters that are set; FollowingStatus is written in every case. Any exception is printed and
     * whatever jsonSearch holds at that point is returned. If the initial parse fails, that is the
     * empty object "{}"; if a later step fails, it is a partly filled object.
     */
    private String getJsonSearch(EntityBreadCrumb mData) {
        JSONObject jsonSearch = new JSONObject();

        try {
            jsonSearch = new JSONObject(getJsonFilter(mData));
            jsonSearch.put("FollowingStatus", following);

            if (!idTarifa.isEmpty() && !idTarifa.contains("-1")) {
                // Multi-select filters go through the inherited createSearchInfoObject under their
                // JSON key; the same sentinel rule as in getData applies.
                createSearchInfoObject(jsonSearch, "IdRate", idTarifa, true);
            }

            if (!idState.isEmpty() && !idState.contains("-1")) {
                createSearchInfoObject(jsonSearch, "IdStateSalesOrder", idState, true);
            }

            // Single-id filters are wrapped as a one-element array, so idCompany "55" becomes
            // "Companies":[{"Id":"55","Value":""}]; a "-1" id is skipped as well as an empty one.
            if (!TextUtils.isEmpty(idProducto) && !"-1".equalsIgnoreCase(idProducto)) {
                JSONArray jsonArrayProducto = new JSONArray();
                JSONObject jsonObjectProducto = new JSONObject();
                jsonObjectProducto.put("Id", idProducto);
                jsonObjectProducto.put("Value", "");
                jsonArrayProducto.put(jsonObjectProducto);

                jsonSearch.put("Products", jsonArrayProducto);
            }

            if (!TextUtils.isEmpty(idCompany) && !"-1".equalsIgnoreCase(idCompany)) {
                JSONArray jsonArrayCuentas = new JSONArray();
                JSONObject jsonObjectCuentas = new JSONObject();
                jsonObjectCuentas.put("Id", idCompany);
                jsonObjectCuentas.put("Value", "");
                jsonArrayCuentas.put(jsonObjectCuentas);

                jsonSearch.put("Companies", jsonArrayCuentas);
            }

            if (!TextUtils.isEmpty(idOpportunity) && !"-1".equalsIgnoreCase(idOpportunity)) {
                JSONArray jsonArrayOportunidad = new JSONArray();
                JSONObject jsonObjectOportunidad = new JSONObject();
                jsonObjectOportunidad.put("Id", idOpportunity);
                jsonObjectOportunidad.put("Value", "");
                jsonArrayOportunidad.put(jsonObjectOportunidad);

                jsonSearch.put("Opportunities", jsonArrayOportunidad);
            }

            // Repeats getData's owner test and cancel-image toggle, so both calls leave the image
            // in the same state for the same owner value.
            if (!TextUtils.isEmpty(idResponsable)
                    && !"-2".equalsIgnoreCase(idResponsable)
                    && !"-1".equalsIgnoreCase(idResponsable)) {

                JSONArray jsonArrayUsuarios = new JSONArray();
                JSONObject jsonObjectUsuarios = new JSONObject();
                jsonObjectUsuarios.put("Id", idResponsable);
                jsonObjectUsuarios.put("Value", "");
                jsonArrayUsuarios.put(jsonObjectUsuarios);

                jsonSearch.put("Users", jsonArrayUsuarios);

                mData.showCancelFilterImage();
            } else {
                mData.hideCancelFilterImage();
            }

            // Unlike getData, this also skips "-1"; dots are stripped before Integer.valueOf.
            if (!TextUtils.isEmpty(amountMin) && !"-1".equalsIgnoreCase(amountMin)
                    && !"-".equalsIgnoreCase(amountMin)) {
                jsonSearch.put("OffersAmountMin", Integer.valueOf(amountMin.replace(".", "")));
            }

            if (!TextUtils.isEmpty(amountMax) && !"-1".equalsIgnoreCase(amountMax)
                    && !"-".equalsIgnoreCase(amountMax)) {
                jsonSearch.put("OffersAmountMax", Integer.valueOf(amountMax.replace(".", "")));
            }

            // The pattern gives two-digit day and month with a four-digit year. format(Object)
            // accepts the long as a millisecond Number and uses the device's default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            if (dateMin > 0) {
                jsonSearch.put("StartDate", sdf.format(dateMin));
            }
            if (dateMax > 0) {
                jsonSearch.put("EndDate", sdf.format(dateMax));
            }

            if (closeDateMin > 0) {
                jsonSearch.put("CloseDateFrom", sdf.format(closeDateMin));
            }

            if (closeDateMax > 0) {
                // The key spelling "CLoseDateTo" is sent exactly as written.
                jsonSearch.put("CLoseDateTo", sdf.format(closeDateMax));
            }

            // The order-type entry carries only "Id", with no "Value" field.
            if (!TextUtils.isEmpty(salesOrdersType) && !"-1".equalsIgnoreCase(salesOrdersType)) {
                JSONArray jsonArrayFilterSalesOrdersType = new JSONArray();
                JSONObject jsonObjFilterSalesOrdersType = new JSONObject();
                jsonObjFilterSalesOrdersType.put("Id", salesOrdersType);
                jsonArrayFilterSalesOrdersType.put(jsonObjFilterSalesOrdersType);
                jsonSearch.put("SalesOrderType", jsonArrayFilterSalesOrdersType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonSearch.toString();
    }

    @Override
    public String getSalesOrdersType() {
        return salesOrdersType;
    }

    @Override
    public void setSalesOrdersType(String salesOrdersType) {
        this.salesOrdersType = salesOrdersType;
    }

    @Override
    protected String getSalesOrdersTypeName() {
        return this.salesOrdersTypeName;
    }

    @Override
    public void setSalesOrdersTypeName(String salesOrdersType) {
        this.salesOrdersTypeName = salesOrdersType;
    }

    /**
     * Lets the base class clear its part first, then resets all fields, then removes the view,
     * owner and state keys and hides the cancel image. Keys such as dates, rates and environments
     * are not removed here; they disappear on the next getData call because their fields are now
     * unset.
     */
    @Override
    public void clearFilter(EntityBreadCrumb mData) {
        super.clearFilter(mData);
        clearFilter();

        mData.remove("typeId");

        mData.remove("ownerUserId");
        mData.remove(String.valueOf(12));
        mData.hideCancelFilterImage();

        mData.remove("viewName");
        mData.remove("viewId");
        mData.remove("MinProbabilityFilter");
        mData.remove("MaxProbabilityFilter");
        mData.remove("MinAmountFilter");
        mData.remove("MaxAmountFilter");
        mData.remove("typeId");
        mData.remove("typeId");
    }

    /**
     * Resets fields to their cleared values; the owner becomes "-2". The sentinel lists are
     * rebuilt as new lists, so lists previously handed out by getters or setters are left as they
     * were.
     */
    public void clearFilter() {

        idView = "";
        viewName = "";
        idProducto = "";
        productName = "";
        idState = new ArrayList<>();
        idState.add("-1");
        following = "0";
        stateText = new ArrayList<>();
        idTarifa = new ArrayList<>();
        idTarifa.add("-1");
        tarifaName = new ArrayList<>();
        // Environment selection is reset through the base class.
        clearEnvironments();
        idCompany = "";
        companyName = "";
        idOpportunity = "";
        opportunityName = "";
        idResponsable = "-2";
        responsableName = "";
        amountMin = "";
        amountMax = "";
        dateMin = -1;
        dateMax = -1;
        closeDateMin = -1;
        closeDateMax = -1;
        salesOrdersType = "";
        archived = "0";
        favorites = "0";
    }

    /**
     * Joins the non-empty parts with " | " in a fixed order: owner, following status, states,
     * rates, view, product, company, opportunity, amount, validity dates, close dates. For
     * example, owner "X" with states ["Open","Won"] and nothing else gives "X | Open,Won".
     */
    @Override
    public String getTitle() {
        String title = "";
        if (!TextUtils.isEmpty(responsableName))
            title = this.responsableName;


        // The inherited helper maps the numeric status to its label; an empty label adds nothing.
        String followingStatus = getFollowingItemStatusString(FormatsUtils.parseInt(following));

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(followingStatus)) {
            title += " | " + followingStatus;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(followingStatus)) {
            title = followingStatus;
        }

        if (!TextUtils.isEmpty(title) && !stateText.isEmpty()) {
            title += " | " + TextUtils.join(",", stateText);
        } else if (TextUtils.isEmpty(title) && !stateText.isEmpty()) {
            title = TextUtils.join(",", stateText);
        }

        if (!TextUtils.isEmpty(title) && !tarifaName.isEmpty()) {
            title += " | " + TextUtils.join(",", tarifaName);
        } else if (TextUtils.isEmpty(title) && !tarifaName.isEmpty()) {
            title = TextUtils.join(",", tarifaName);
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title += " | " + viewName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title = viewName;
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(productName)) {
            title += " | " + productName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(productName)) {
            title = productName;
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(companyName)) {
            title += " | " + companyName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(companyName)) {
            title = companyName;
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(opportunityName)) {
            title += " | " + opportunityName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(opportunityName)) {
            title = opportunityName;
        }

        // The amount and date steps assign the part directly when the title is still empty, so an
        // empty part leaves it empty.
        String amount = getAmountTitle();
        if (TextUtils.isEmpty(title)) {
            title = amount;
        } else {
            if (!TextUtils.isEmpty(amount)) {
                title += " | " + amount;
            }
        }

        // The date title comes from the label plus the range; a range with neither end set is
        // expected to yield an empty string and so add nothing.
        String dateName = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_valid_until), dateMin, dateMax);

        if (TextUtils.isEmpty(title)) {
            title = dateName;
        } else {
            if (!TextUtils.isEmpty(dateName)) {
                title += " | " + dateName;
            }
        }

        dateName = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_salesorders_close), closeDateMin, closeDateMax);
        if (TextUtils.isEmpty(title)) {
            title = dateName;
        } else {
            if (!TextUtils.isEmpty(dateName)) {
                title += " | " + dateName;

            }
        }

        return title;
    }

    /**
     * Builds one chip per non-empty part, in a different order from getTitle; environment texts
     * appear here but not in the title. If any step throws, the error is logged and the chips
     * collected so far are kept. Additional-filter chips are appended afterwards in every case.
     */
    @Override
    public ArrayList<Chip> getTitleList() {
        ArrayList<Chip> titleList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(viewName))
                titleList.add(new ChipItem(viewName));

            if (!TextUtils.isEmpty(productName))
                titleList.add(new ChipItem(productName));

            String followingStatus = getFollowingItemStatusString(FormatsUtils.parseInt(following));
            if (!TextUtils.isEmpty(followingStatus))
                titleList.add(new ChipItem(followingStatus));

            // Each rate and state name becomes its own chip, so removeFilterItem can clear a
            // single entry.
            if (!tarifaName.isEmpty()) {
                for (String s : tarifaName) {
                    if (!TextUtils.isEmpty(s)) {
                        titleList.add(new ChipItem(s));
                    }
                }
            }

            if (!stateText.isEmpty()) {
                for (String s : stateText) {
                    if (!TextUtils.isEmpty(s)) {
                        titleList.add(new ChipItem(s));
                    }
                }
            }

            if (!environmentText.isEmpty()) {
                for (String s : environmentText) {
                    if (!TextUtils.isEmpty(s)) {
                        titleList.add(new ChipItem(s));
                    }
                }
            }

            if (!TextUtils.isEmpty(companyName))
                titleList.add(new ChipItem(companyName));

            if (!TextUtils.isEmpty(opportunityName))
                titleList.add(new ChipItem(opportunityName));

            if (!TextUtils.isEmpty(responsableName)) {
                titleList.add(new ChipItem(responsableName));
            }

            String amount = getAmountTitle();
            if (!TextUtils.isEmpty(amount))
                titleList.add(new ChipItem(amount));

            String dateName = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_valid_until), dateMin, dateMax);
            if (!TextUtils.isEmpty(dateName))
                titleList.add(new ChipItem(dateName));

            dateName = UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_salesorders_close), closeDateMin, closeDateMax);
            if (!TextUtils.isEmpty(dateName))
                titleList.add(new ChipItem(dateName));
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), "getTitleList -> " + ex.getMessage());
        }
        titleList.addAll(getAdditionalFilterTitleList());

        return titleList;
    }

    /**
     * Clears the first filter whose display text equals the chip text; the order of the chain
     * decides ties. If product and company are both named "Alpha", only the product is cleared.
     * Names are compared case-insensitively, while view, amount and date titles need an exact
     * match.
     */
    @Override
    public void removeFilterItem(Chip item) {
        super.removeFilterItem(item);

        String title = item.getText();

        if (title.equalsIgnoreCase(responsableName)) {
            idResponsable = "-2";
            responsableName = "";
        } else if (title.equals(getFollowingItemStatusString(FormatsUtils.parseInt(following)))) {
            following = "0";
        } else if (title.equalsIgnoreCase(productName)) {
            idProducto = "";
            productName = "";
        } else if (title.equalsIgnoreCase(companyName)) {
            idCompany = "";
            companyName = "";
        } else if (title.equalsIgnoreCase(opportunityName)) {
            idOpportunity = "";
            opportunityName = "";
        } else if (tarifaName.contains(title)) {
            removeItemFromList(title, tarifaName, idTarifa);
        } else if (stateText.contains(title)) {
            removeItemFromList(title, stateText, idState);
        } else if (title.equals(viewName)) {
            // The view id becomes "-1" rather than ""; hasFiltersEnabled and getData both treat
            // either as no view only where they test for it.
            idView = "-1";
            viewName = "";
        } else if (title.equals(getAmountTitle())) {
            amountMin = "";
            amountMax = "";
        } else if (title.equals(UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_valid_until), dateMin, dateMax))) {
            dateMin = -1;
            dateMax = -1;
        } else if (title.equals(UtilsFunctions.getDateTitle(StringsManager.getString(R.string.key_label_salesorders_close), closeDateMin, closeDateMax))) {
            closeDateMin = -1;
            closeDateMax = -1;
        }
    }

    /**
     * Returns true when any field differs from its cleared value. The owner counts as set unless
     * its id is exactly "-2". The multi-select parts are judged from their display-name lists, not
     * the id lists, with a single "-1" entry treated as empty.
     */
    @Override
    public boolean hasFiltersEnabled() {
        return !"-2".equalsIgnoreCase(idResponsable)
                || !TextUtils.isEmpty(responsableName)
                || !TextUtils.isEmpty(viewName)
                || (!"-1".equalsIgnoreCase(idView)
                && !"".equalsIgnoreCase(idView))
                || !TextUtils.isEmpty(idCompany)
                || !TextUtils.isEmpty(idProducto)
                || !TextUtils.isEmpty(idOpportunity)
                || !"0".equalsIgnoreCase(following)
                || (!tarifaName.isEmpty()
                && !("-1".equalsIgnoreCase(tarifaName.get(0)) && tarifaName.size() == 1))
                || (!stateText.isEmpty() && !("-1".equalsIgnoreCase(stateText.get(0)) && stateText.size() == 1))
                || (!environmentText.isEmpty() && !("-1".equalsIgnoreCase(environmentText.get(0)) && environmentText.size() == 1))
                || !TextUtils.isEmpty(amountMax)
                || !TextUtils.isEmpty(amountMin)
                || dateMax > 0
                || dateMin > 0
                || closeDateMax > 0
                || closeDateMin > 0
                || hasAdditionalFilterApplied();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly, or every later value is read into
     * the wrong field. salesOrdersTypeName is not written, so a rebuilt copy starts with the
     * constructor's "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idView);
        dest.writeString(viewName);
        dest.writeString(idProducto);
        dest.writeString(productName);
        dest.writeString(following);
        dest.writeStringList(idTarifa);
        dest.writeStringList(tarifaName);
        dest.writeStringList(environmentIds);
        dest.writeStringList(environmentText);
        dest.writeStringList(defaultEnvironmentIds);
        dest.writeString(idCompany);
        dest.writeString(companyName);
        dest.writeString(idOpportunity);
        dest.writeString(opportunityName);
        dest.writeString(idResponsable);
        dest.writeString(responsableName);
        dest.writeString(amountMin);
        dest.writeString(amountMax);
        dest.writeLong(dateMin);
        dest.writeLong(dateMax);
        dest.writeLong(closeDateMin);
        dest.writeLong(closeDateMax);
        dest.writeString(archived);
        dest.writeString(favorites);
        dest.writeStringList(idState);
        dest.writeStringList(stateText);
        dest.writeString(salesOrdersType);
        // The additional-filter map is written last and read back into the existing map using
        // AdditionalFilterModel's class loader.
        dest.writeMap(getmAdditionalFilters());
    }

    /**
     * Public, so it can also refresh an existing instance. readStringList replaces the contents of
     * the current lists in place rather than assigning new ones.
     */
    public void readFromParcel(Parcel in) {
        idView = in.readString();
        viewName = in.readString();
        idProducto = in.readString();
        productName = in.readString();
        following = in.readString();
        in.readStringList(idTarifa);
        in.readStringList(tarifaName);
        in.readStringList(environmentIds);
        in.readStringList(environmentText);
        in.readStringList(defaultEnvironmentIds);
        idCompany = in.readString();
        companyName = in.readString();
        idOpportunity = in.readString();
        opportunityName = in.readString();
        idResponsable = in.readString();
        responsableName = in.readString();
        amountMin = in.readString();
        amountMax = in.readString();
        dateMin = in.readLong();
        dateMax = in.readLong();
        closeDateMin = in.readLong();
        closeDateMax = in.readLong();
        archived = in.readString();
        favorites = in.readString();
        in.readStringList(idState);
        in.readStringList(stateText);
        salesOrdersType = in.readString();
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    /**
     * Android locates this static field by its name CREATOR to rebuild instances through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterSalesOrderModel createFromParcel(Parcel in) {
            return new FilterSalesOrderModel(in);
        }

        public FilterSalesOrderModel[] newArray(int size) {
            return new FilterSalesOrderModel[size];
        }
    };


    /**
     * Treats "-" as empty, strips dots and parses each end. An unset end becomes 0, and three
     * cases follow. Min "" and max "2.000" gives the until label, " 2000" and the currency symbol.
     * Min "500" and max "1.000" gives the first three characters of the amount label, ". 500", the
     * currency, then the until label, " 1000" and the currency. Min "500" alone gives the same
     * three-character prefix, the since label and " 500" with the currency. Both ends empty or
     * zero give "".
     */
    private String getAmountTitle() {
        String fromAmountString = this.amountMin;
        String toAmountString = this.amountMax;
        String amountTitle = "";
        int fromAmount = 0;
        int toAmount = 0;

        if (!TextUtils.isEmpty(fromAmountString)
                && "-".equalsIgnoreCase(fromAmountString)) {
            fromAmountString = "";
        }

        if (!TextUtils.isEmpty(this.amountMax)
                && "-".equalsIgnoreCase(this.amountMax)) {
            toAmountString = "";
        }
        if (!TextUtils.isEmpty(fromAmountString) && !TextUtils.isEmpty(toAmountString)) {
            fromAmount = Integer.valueOf(fromAmountString.replace(".", ""));
            toAmount = Integer.valueOf(toAmountString.replace(".", ""));
        } else if (!TextUtils.isEmpty(fromAmountString) && TextUtils.isEmpty(toAmountString)) {
            fromAmount = Integer.valueOf(fromAmountString.replace(".", ""));
            toAmount = 0;
        } else if (TextUtils.isEmpty(fromAmountString) && !TextUtils.isEmpty(toAmountString)) {
            fromAmount = 0;
            toAmount = Integer.valueOf(toAmountString.replace(".", ""));
        }

        // Checked before the two-sided case, so a zero lower bound shows only the upper bound.
        if (fromAmount == 0 && toAmount > 0) {
            amountTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + toAmount + Settings.getCurrencySymbol(App.getAppContext());
        } else if (fromAmount >= 0 && toAmount > 0) {
            // substring(0, 3) needs the amount label to be at least three characters long, or it
            // throws StringIndexOutOfBoundsException.
            amountTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_amount).substring(0, 3) + ". " + fromAmount + Settings.getCurrencySymbol(App.getAppContext()) + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + toAmount + Settings.getCurrencySymbol(App.getAppContext());
        } else if (fromAmount > 0 && toAmount == 0) {
            amountTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_amount).substring(0, 3) + ". " + StringsManager.getString(App.getAppContext(), R.string.key_placeholder_since) + " " + fromAmount + Settings.getCurrencySymbol(App.getAppContext());
        }
        return amountTitle;
    }

}
