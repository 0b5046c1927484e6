/*
 * Holds the agenda filter chosen in the UI and writes it into an EntityBreadCrumb as ownerUserId,
 * environmentId, viewId and viewName keys, plus a title and a JSON filter. The filter covers
 * responsible users (kept as parallel id and name lists), environments and an optional saved view.
 * getData clears the views cache for this entity type and then fills the crumb. getTitle and
 * getTitleList render the same state as a joined string and as chips, and removeFilterItem edits
 * that state when a chip is dismissed. The state round-trips through a Parcel, so writeToParcel
 * and readFromParcel must keep the same field order.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

public class FilterAgendaModel extends BaseFilterModel {
    /**
     * Kept alongside responsibleNames index for index: both start seeded with the current user,
     * and removeFilterItem passes both to removeItemFromList.
     */
    protected ArrayList<String> responsibleIds = new ArrayList<>();
    protected ArrayList<String> responsibleNames = new ArrayList<>();

    /**
     * "-1" stands for no view: hasFiltersEnabled treats it as unset, and clearing the filter or
     * removing the view chip resets to it. It is not empty, so getDataWithoutRemoveViews still
     * writes viewId "-1"; only an empty or null id removes the view keys.
     */
    protected String idView = "-1";
    protected String viewName = "";

    public FilterAgendaModel() {
        // A new filter starts with the current user as the only responsible and the selected
        // environments as defaults, so hasFiltersEnabled is already true.
        responsibleIds.add(String.valueOf(Settings.getUserId(App.getAppContext())));
        responsibleNames.add(Settings.getUserFullGivenName(App.getAppContext()));
        defaultEnvironmentIds.addAll(MultiEnvironmentManager.getSelectedEnvironmentIdsStr(App.getAppContext()));
    }

    public FilterAgendaModel(Parcel in) {
        // The no-arg constructor is not run here, so the current user is not seeded before the
        // parcel data is read into the lists.
        readFromParcel(in);
    }

    public EntityBreadCrumb getDataWithoutRemoveViews(EntityBreadCrumb crumb) {
        if (!responsibleIds.isEmpty()) {
            // Ids are joined with ';' while environments use ','; for ids 5 and 9 the crumb gets
            // "5;9". An empty list removes the key, so an earlier owner filter does not stay on
            // the crumb.
            crumb.put("ownerUserId", TextUtils.join(";", responsibleIds));
        } else {
            crumb.remove("ownerUserId");
        }

        // With no environment chosen, the crumb keeps whatever environmentId it already held.
        if (!environmentIds.isEmpty()) {
            crumb.put("environmentId", TextUtils.join(",", environmentIds));
        }else if( crumb.containsKey("environmentId") ){
            crumb.put("environmentId", crumb.getString("environmentId"));
        }

        if (!TextUtils.isEmpty(idView)) {
            crumb.put("viewId", idView);
            crumb.put("viewName", viewName);
        } else {
            crumb.remove("viewId");
            crumb.remove("viewName");
        }

        // The title and JSON filter are set after all keys above, so getJsonFilter receives the
        // crumb with its final owner, environment and view keys.
        crumb.setFilterTitleBreadCrumb(getTitle());
        crumb.setJsonFilterSearch(getJsonFilter(crumb));

        return crumb;
    }


    @Override
    public EntityBreadCrumb getData(EntityBreadCrumb crumb) {
        // Differs from getDataWithoutRemoveViews only by first removing the ViewsCache entry for
        // getEntityType().
        ViewsCache.removeCache(App.getAppContext(), getEntityType());
        return getDataWithoutRemoveViews(crumb);
    }

    @Override
    public void clearFilter(EntityBreadCrumb crumb) {
        super.clearFilter(crumb);
        // super.clearFilter(crumb) runs first; then the no-arg overload resets this model's own
        // state.
        clearFilter();
    }

    public void clearFilter() {
        String userId = String.valueOf(Settings.getUserId(App.getAppContext()));
        String userName = Settings.getUserFullGivenName(App.getAppContext());

        // Fresh lists replace the old ones instead of being cleared, so a list obtained earlier
        // from a getter keeps its old contents. The filter resets to the current user as sole
        // responsible, not to an empty list.
        responsibleIds = new ArrayList<>();
        responsibleIds.add(userId);

        responsibleNames = new ArrayList<>();
        responsibleNames.add(userName);

        clearEnvironments();
        idView = "-1";
        viewName = "";
    }

    @Override
    public String getTitle() {
        String title = "";
        // title starts empty, so the names enter through the else branch, and each later section
        // is appended after " | " only when something precedes it. Example: names [A, B],
        // environment [North] and view V give "A,B | North | V".
        if (!TextUtils.isEmpty(title) && !responsibleNames.isEmpty()) {
            title += " | " + TextUtils.join(",", responsibleNames);
        } else if (TextUtils.isEmpty(title) && !responsibleNames.isEmpty()) {
            title = TextUtils.join(",", responsibleNames);
        }

        if (!TextUtils.isEmpty(title) && !environmentText.isEmpty()) {
            title += " | " + TextUtils.join(",", environmentText);
        } else if (TextUtils.isEmpty(title) && !environmentText.isEmpty()) {
            title = TextUtils.join(",", environmentText);
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title += " | " + viewName;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
            title = viewName;
        }

        return title;
    }

    @Override
    public ArrayList<Chip> getTitleList() {

        ArrayList<Chip> lista = new ArrayList<Chip>();

        if (!TextUtils.isEmpty(viewName)) {
            lista.add(new ChipItem(viewName));
        }

        if (!environmentText.isEmpty()) {
            for (String environment : environmentText) {
                if (!TextUtils.isEmpty(environment)) {
                    lista.add(new ChipItem(environment));
                }
            }
        }

        if (!responsibleNames.isEmpty()) {
            for (String responsibleName : responsibleNames) {
                if (!TextUtils.isEmpty(responsibleName)) {
                    // The current user's chip is locked only when that user, compared by name
                    // ignoring case, is the sole responsible and no view is chosen. Adding a
                    // second responsible or a view makes it removable.
                    boolean cantBeRemoved = responsibleName.equalsIgnoreCase(Settings.getUserFullGivenName(App.getAppContext())) && responsibleNames.size() == 1 && TextUtils.isEmpty(viewName);
                    lista.add(new ChipItem(responsibleName, cantBeRemoved));
                }
            }
        }

        lista.addAll(getAdditionalFilterTitleList());

        return lista;
    }

    @Override
    public void removeFilterItem(Chip item) {

        super.removeFilterItem(item);

        String title = item.getText();

        // The view is checked before the responsible names, so a chip whose text matches both
        // clears only the view.
        if (title.equals(viewName)) {
            idView = "-1";
            viewName = "";
        }else if(responsibleNames.contains(title)){
            removeItemFromList(title, responsibleNames, responsibleIds, false);
        }
    }

    @Override
    public boolean hasFiltersEnabled() {
        // An idView other than "-1" counts as a filter even when viewName is empty.
        return !responsibleNames.isEmpty() || !environmentText.isEmpty() || !TextUtils.isEmpty(viewName) ||
                !"-1".equalsIgnoreCase(idView) || hasAdditionalFilterApplied();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match readFromParcel exactly: idView, viewName, the four lists, the default
     * environments, then the additional filter map.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idView);
        dest.writeString(viewName);
        dest.writeStringList(responsibleIds);
        dest.writeStringList(responsibleNames);
        dest.writeStringList(environmentIds);
        dest.writeStringList(environmentText);
        dest.writeStringList(defaultEnvironmentIds);
        dest.writeMap(getmAdditionalFilters());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FilterAgendaModel createFromParcel(Parcel source) {
            return new FilterAgendaModel(source);
        }

        public FilterAgendaModel[] newArray(int size) {
            return new FilterAgendaModel[size];
        }
    };

    public void readFromParcel(Parcel in) {
        this.idView = in.readString();
        this.viewName = in.readString();
        // The responsible lists read here are the ones already created by the field initializers.
        in.readStringList(responsibleIds);
        in.readStringList(responsibleNames);
        in.readStringList(environmentIds);
        in.readStringList(environmentText);
        in.readStringList(defaultEnvironmentIds);
        in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
    }

    public String getIdView() {
        return idView;
    }

    public void setIdView(String idView) {
        this.idView = idView;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public ArrayList<String> getResponsibleIds() {
        return responsibleIds;
    }

    public void setResponsibleIds(ArrayList<String> responsibleIds) {
        this.responsibleIds = responsibleIds;
    }

    public ArrayList<String> getResponsibleNames() {
        return responsibleNames;
    }

    public void setResponsibleNames(ArrayList<String> responsibleNames) {
        this.responsibleNames = responsibleNames;
    }

    @Override
    public int getEntityType() {
        return 16;
    }
}
