/*
 * Holds the agenda task filter (a responsible user, environments, a completion state and a date
 * quick filter) and turns it into EntityBreadCrumb keys when getData is called.
 * configureTaskFilter first writes the owner and environment keys through recoverFilterDataFromUi.
 * It then maps completed to typeId, builds the JSON filter, and only after that adds the date
 * keys. completed uses "0" for not completed, "1" for completed and anything else for all, while
 * getCompleted and setCompleted swap "0" and "2" at the boundary. The Parcel constructor and
 * writeToParcel share one field order.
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
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.Calendar;

public class FilterAgendaTaskModel extends BaseFilterModel {

    /**
     * Internal completion code: "0" gives typeId "1", "1" gives typeId "3", and any other value
     * gives "1,3".
     */
    protected String completed = "0";

    public FilterAgendaTaskModel() {
        defaultEnvironmentIds.addAll(MultiEnvironmentManager.getSelectedEnvironmentIdsStr(App.getAppContext()));
    }

    /**
     * Reads in the same order writeToParcel writes. The no-arg constructor is skipped, so the
     * default environments come only from the parcel.
     */
    protected FilterAgendaTaskModel(Parcel in) {
        idResponsable = in.readString();
        responsableName = in.readString();
        completed = in.readString();
        environmentIds = in.createStringArrayList();
        environmentText = in.createStringArrayList();
        defaultEnvironmentIds = in.createStringArrayList();
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    private void recoverFilterDataFromUi(EntityBreadCrumb crumb) {
        try {
            crumb.remove("ownerUserId");
            crumb.remove("ownerUserName");
            // An empty responsible, or "-2", falls back to the current user, so the crumb gets an
            // owner id unless the try block fails.
            if (TextUtils.isEmpty(idResponsable) || idResponsable.equalsIgnoreCase("-2")) {
                String th = String.valueOf(Settings.getUserId(App.getAppContext()));
                crumb.put("ownerUserId", th);
                crumb.put(12, th);
            } else {
                crumb.put("ownerUserId", idResponsable);
                crumb.put(12, idResponsable);
            }

            if (!TextUtils.isEmpty(responsableName)) {
                crumb.put("ownerUserName", responsableName);
            }

            if (!environmentIds.isEmpty()) {
                crumb.put("environmentId", TextUtils.join(",", environmentIds));
            }else if( crumb.containsKey("environmentId") ){
                crumb.put("environmentId", crumb.getString("environmentId"));
            }

        } catch (Exception e) {
            // On failure both owner keys are removed, leaving no owner filter rather than a partly
            // written one.
            crumb.remove("ownerUserId");
            crumb.remove("ownerUserName");
            DebugLog.e(getClass().getSimpleName(), "recoverFilterDataFromUi -> " + e.getMessage());
        }
    }

    private void configureTaskFilter(EntityBreadCrumb breadcrumb){
        recoverFilterDataFromUi(breadcrumb);

        switch (completed) {
            case "0":
                breadcrumb.put("typeId", "1");
                break;
            case "1":
                breadcrumb.put("typeId", "3");
                break;
            default:
                breadcrumb.put("typeId", "1,3");
                break;
        }

        // The date keys are removed before the JSON filter is built and re-added after it, so
        // getJsonFilter gets the crumb without them and only the crumb's plain keys carry the date
        // range.
        breadcrumb.remove("orderDate");
        breadcrumb.remove("oneDay");
        breadcrumb.remove("afterStartDate");
        breadcrumb.remove("beforeStartDate");
        breadcrumb.put("loadTasks", 1);

        breadcrumb.setJsonFilterSearch(getJsonFilter(breadcrumb));

        // Each case uses the current time in milliseconds. A value other than 0, 1, 2 or -1 leaves
        // the crumb with no date key.
        switch (mDateFastFilter) {
            case 0: //Hoy
                breadcrumb.put("orderDate", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                breadcrumb.put("oneDay", "1");
                break;
            case 1: //Futuro
                breadcrumb.put("afterStartDate", "" + Calendar.getInstance().getTimeInMillis());
                break;
            case 2: //Pasado
                breadcrumb.put("beforeStartDate", "" + Calendar.getInstance().getTimeInMillis());
                break;
            case -1: //Todos
                // Keeps the current month, day and time but moves the year to 1969, and sends that
                // instant as orderDate.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1969);
                breadcrumb.put("orderDate", "" + calendar.getTimeInMillis());
                break;
        }
    }

    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb crumb) {
        configureTaskFilter(crumb);
        return crumb;
    }

    @Override
    public void clearFilter(EntityBreadCrumb crumb) {
        super.clearFilter(crumb);
        mDateFastFilter = -1;
        crumb.put("completed", "0");
        crumb.put("typeId", "1");
        crumb.put("orderBy", "6");
    }

    @Override
    public void restoreDefaultFilters() {
        super.restoreDefaultFilters();
        Context context = App.getAppContext();
        // After the base defaults are restored, the responsible defaults to the current user's id
        // and name.
        idResponsable = "" + Settings.getUserId(context);
        responsableName = Settings.getUserFullGivenName(context);
    }

    public void clearFilter() {
        completed = "0";
        // recoverFilterDataFromUi reads an empty responsible as the current user.
        idResponsable = "";
        responsableName = "";
        clearEnvironments();
    }

    @Override
    public String getTitle() {
        return StringsManager.getString(App.getAppContext(), R.string.key_title_filters);
    }

    @Override
    public ArrayList<Chip> getTitleList() {
        ArrayList<Chip> title = new ArrayList<Chip>();

        try {

            if (!TextUtils.isEmpty(responsableName)) {
                // No chip is shown when the responsible is the current user; any other responsible
                // gets a chip created with false as its second argument.
                if (!responsableName.equalsIgnoreCase(Settings.getUserFullGivenName(App.getAppContext()))) {
                    title.add(new ChipItem(responsableName, false));
                }
            }

            if (!environmentText.isEmpty()) {
                for (String environment : environmentText) {
                    if (!TextUtils.isEmpty(environment)) {
                        title.add(new ChipItem(environment));
                    }
                }
            }

            // The completion chip is always added. It is passed true only for completed "0", the
            // default state.
            title.add(new ChipItem(getCompletedFilterString(), completed.equalsIgnoreCase("0")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Additional chips are added outside the try, so they appear even if building the other
        // chips threw.
        title.addAll(getAdditionalFilterTitleList());
        return title;
    }

    private String getCompletedFilterString() {
        switch (completed) {
            case "1" : return StringsManager.getString(App.getAppContext(), R.string.key_label_tasks_completed);
            case "0" : return StringsManager.getString(App.getAppContext(), R.string.key_label_tasks_not_completed);
        }

        return StringsManager.getString(App.getAppContext(), R.string.key_label_all_feminine);
    }

    @Override
    public void removeFilterItem(Chip item) {

        super.removeFilterItem(item);

        String title = item.getText();

        // The responsible is matched ignoring case before the completion label; a chip whose text
        // contains the current completion label resets completed to "0".
        if (title.equalsIgnoreCase(responsableName)) {
            idResponsable = "";
            responsableName = "";
        } else if (title.contains(getCompletedFilterString())) {
            completed = "0";
        }
    }

    @Override
    public boolean hasFiltersEnabled() {
        // completed is "0" unless set otherwise, so the !TextUtils.isEmpty(completed) term makes
        // this true for any non-empty completion code.
        return FormatsUtils.parseInt(idResponsable) > 0 || !TextUtils.isEmpty(responsableName) || !TextUtils.isEmpty(completed) || !environmentText.isEmpty() ||
                hasAdditionalFilterApplied();
    }

    @Override
    public void setIdResponsable(String idResponsable) {
        // "-1" is stored as empty, which recoverFilterDataFromUi then turns into the current user.
        idResponsable = "-1".equalsIgnoreCase(idResponsable) ? "" : idResponsable;
        super.setIdResponsable(idResponsable);
    }

    public String getCompleted() {
        // Swaps "0" and "2" on the way out: internal "0" (not completed) is reported as "2",
        // internal "2" as "0", and "1" passes through unchanged.
        switch (completed) {
            case "0": return "2";
            case "2": return "0";
        }

        return completed;
    }

    public void setCompleted(String completed) {
        // Inverse of getCompleted: setCompleted("0") stores "2", which configureTaskFilter treats
        // as all, giving typeId "1,3"; setCompleted("2") stores "0", giving typeId "1". A null
        // argument throws NullPointerException from the switch.
        switch (completed) {
            case "0": completed = "2"; break;
            case "2": completed = "0"; break;
        }
        this.completed = completed;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor.
        dest.writeString(idResponsable);
        dest.writeString(responsableName);
        dest.writeString(completed);
        dest.writeStringList(environmentIds);
        dest.writeStringList(environmentText);
        dest.writeStringList(defaultEnvironmentIds);
        dest.writeMap(getmAdditionalFilters());
    }

    public static final Parcelable.Creator<FilterAgendaTaskModel> CREATOR = new Parcelable.Creator<FilterAgendaTaskModel>() {

        @Override
        public FilterAgendaTaskModel createFromParcel(Parcel source) {
            return new FilterAgendaTaskModel(source);
        }

        @Override
        public FilterAgendaTaskModel[] newArray(int size) {
            return new FilterAgendaTaskModel[size];
        }
    };

    @Override
    public int getEntityType() {
        return 160;
    }
}
