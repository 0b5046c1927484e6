/*
 * Holds the activity list's filter state (owner, campaign, view, a tree of activity types and
 * pending conversations) and turns it into breadcrumb entries, a title, chips and a JSON request
 * filter. getData is the main path. It derives a map from parent type id to checked child ids out
 * of parentsValueList, writes the breadcrumb keys, then sets the title and the JSON from
 * getJsonFilter, which rebuilds the same map. Chip removal, clearing and parceling all change or
 * serialize the same shared fields.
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
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipValueListItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivityModel extends BaseFilterModel {

	public static final String ACTIVITIES_JSON_TYPE_TAG = "ActivityType";
	private static final String ACTIVITIES_TYPE_TAG = "Type";
	private static final String WORKFLOWS_TYPE_TAG = "WorkflowType";
	private static final String EMAILS_TYPE_TAG = "EmailType";
	private static final String VIDEOCHECKIN_TYPE_TAG = "VideoCallCheckinType";
	private static final String VIDEOGESTION_TYPE_TAG = "VideoCallType";

	private static final String LIST_CHECKIN_TYPE_TAG = "ListCheckinType";
	private static final String VALUE_TAG = "Value";
	private static final String ID_TAG = "Id";
	private String idView = "-1";
	private String viewName = "";
	/**
	 * Starts as ["-1"], the value hasFiltersEnabled treats as no activity type chosen; clearFilter
	 * restores the same one-element list.
	 */
	ArrayList<String> idActivityType = new ArrayList<String>() {
		{
			add("-1");
		}
	};

	private ArrayList<String> activityTypeText = new ArrayList<>();

	private ArrayList<ValueList> parentsValueList;
	/**
	 * Kept as a numeric string: 1 and 2 select a status in getPendingConversationsStatusString,
	 * and any value not above 0 means no filter.
	 */
	private String pendingConversations = "0";

	public FilterActivityModel() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so reordering either side
	 * shifts every later value. The additional filters are read into the map getmAdditionalFilters
	 * returns rather than assigned.
	 */
	protected FilterActivityModel(Parcel in) {
		super();

		idResponsable = in.readString();
		responsableName = in.readString();
		idView = in.readString();
		viewName = in.readString();
		idActivityType = in.createStringArrayList();
		activityTypeText = in.createStringArrayList();
		parentsValueList = in.createTypedArrayList(ValueList.CREATOR);
		pendingConversations = in.readString();
		idCampaign = in.readString();
		campaignName = in.readString();
		in.readMap(getmAdditionalFilters(), AdditionalFilterModel.class.getClassLoader());
	}

	public static final Parcelable.Creator<FilterActivityModel> CREATOR = new Parcelable.Creator<FilterActivityModel>() {
		@Override
		public FilterActivityModel createFromParcel(Parcel in) {
			return new FilterActivityModel(in);
		}

		@Override
		public FilterActivityModel[] newArray(int size) {
			return new FilterActivityModel[size];
		}
	};

	public String getIdView() {
		return idView;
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
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public ArrayList<String> getIdActivityType() {
		return idActivityType;
	}

	public void setIdActivityType(ArrayList<String> idActivityType) {
		this.idActivityType = idActivityType;
	}

	public void setParentsValueList(ArrayList<ValueList> valueList) {
		parentsValueList = valueList;
	}

	/**
	 * Returns a fresh empty list when unset so callers can iterate without null checks; items
	 * added to that returned list are not kept.
	 */
	public ArrayList<ValueList> getParentsValueList() {
		if (parentsValueList == null) {
			return new ArrayList<>();
		}
		return parentsValueList;
	}

	public ArrayList<String> getActivityTypeText() {
		return activityTypeText;
	}

	public void setActivityTypeText(ArrayList<String> activityTypeText) {
		this.activityTypeText = activityTypeText;
	}

	public String getPendingConversations() {
		return pendingConversations;
	}

	public void setPendingConversations(String pendingConversations) {
		// Negative counts are stored as "0", so "-3" becomes "0" while "2" is kept as given.
		this.pendingConversations = FormatsUtils.parseInt(pendingConversations) < 0 ? "0" : pendingConversations;
	}

	/**
	 * Rewrites the breadcrumb from the current state: each section either puts its keys or removes
	 * them, so values from an earlier call do not survive a cleared filter.
	 */
	@Override
	public EntityBreadCrumb getData(EntityBreadCrumb breadCrumb) {

		ViewsCache.removeCache(App.getAppContext(), getEntityType());

		List<String> activityTypesList = new ArrayList<>();

		HashMap<String, List<String>> filteringMap = getFilteringMap();

		if (filteringMap != null && !filteringMap.isEmpty()) {

			JSONArray jsonArray = new JSONArray();

			// HashMap iteration order is unspecified, so the order of ids in activityTypesIds and
			// of objects in typeId can vary. Example: parent 3 with children 7 and 9 checked gives
			// the id "3" and the object {"3":"7,9"}.
			for (Map.Entry<String, List<String>> entry : filteringMap.entrySet()) {

				String key = entry.getKey();
				activityTypesList.add(key);
				List<String> value = entry.getValue();
				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put(key, TextUtils.join(",", value));
					jsonArray.put(jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (jsonArray.length() > 0) {
				breadCrumb.put("activityTypesIds", TextUtils.join(",", activityTypesList));
				breadCrumb.put("typeId", jsonArray.toString());
			} else {
				breadCrumb.remove("activityTypesIds");
				breadCrumb.remove("typeId");
			}
		} else {
			breadCrumb.remove("typeId");
			breadCrumb.remove("activityTypesIds");
		}

		// Both -1 and -2 mark an unset owner (clearFilter uses -1, chip removal uses -2); a real
		// id is stored under the integer key 12 as a Long and shows the cancel icon.
		if (!TextUtils.isEmpty(idResponsable) && !"-2".equalsIgnoreCase(idResponsable) && !"-1".equalsIgnoreCase(idResponsable)) {
			breadCrumb.put(Integer.valueOf(12), Long.valueOf(idResponsable));
			breadCrumb.showCancelFilterImage();
		} else {
			breadCrumb.remove("ownerUserId");
			breadCrumb.remove(String.valueOf(12));
			breadCrumb.hideCancelFilterImage();
		}

		getDataCampaign(breadCrumb);

		if (FormatsUtils.parseInt(pendingConversations) > 0) {
			breadCrumb.put("pendingConversations", pendingConversations);
		} else {
			breadCrumb.remove("pendingConversations");
		}

		// idView is only removed when empty; the sentinel "-1" is still written as viewId.
		if (!TextUtils.isEmpty(idView)) {
			breadCrumb.put("viewId", idView);
			breadCrumb.put("viewName", viewName);
		} else {
			breadCrumb.remove("viewId");
			breadCrumb.remove("viewName");
		}

		breadCrumb.setFilterTitleBreadCrumb(getTitle());
		// Runs last so the JSON is built from the breadcrumb after every put and remove above.
		breadCrumb.setJsonFilterSearch(getJsonFilter(breadCrumb));

		return breadCrumb;
	}

	@Override
	public int getEntityType() {
		return 5;
	}

	/**
	 * Joins the non-empty parts with " | " in the order owner, campaign, type names, pending
	 * status, view name, with type names joined by bare commas. Example: owner R, campaign C,
	 * types [Call, Visit] and pendingConversations "2" give R | C | Call,Visit | then the pending
	 * label, a colon and the localized no.
	 */
	@Override
	public String getTitle() {
		String title = "";

		if (!TextUtils.isEmpty(responsableName)) {
			title += responsableName;
		}

		if (!TextUtils.isEmpty(campaignName)) {
			title += TextUtils.isEmpty(title) ? campaignName : " | " + campaignName;
		}

		if (!TextUtils.isEmpty(title) && !activityTypeText.isEmpty()) {
			title += " | " + TextUtils.join(",", activityTypeText);
		} else if (TextUtils.isEmpty(title) && !activityTypeText.isEmpty()) {
			title = TextUtils.join(",", activityTypeText);
		}

		String pendingConversationsString = getPendingConversationsStatusString(FormatsUtils.parseInt(pendingConversations));

		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(pendingConversationsString)) {
			title += " | " + pendingConversationsString;
		} else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pendingConversationsString)) {
			title = pendingConversationsString;
		}

		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
			title += " | " + viewName;
		} else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(viewName)) {
			title = viewName;
		}

		return title;
	}

	/**
	 * Adds one chip per non-empty part in the same order as getTitle, skipping blank type names.
	 * The additional filter chips are appended after the try block, so they are still added if
	 * building the others throws.
	 */
	@Override
	public ArrayList<Chip> getTitleList() {
		ArrayList<Chip> chipList = new ArrayList<>();
		try {
			if (!TextUtils.isEmpty(responsableName)) {
				chipList.add(new ChipItem(responsableName));
			}

			if (!TextUtils.isEmpty(campaignName)) {
				chipList.add(new ChipItem(campaignName));
			}

			if (!activityTypeText.isEmpty()) {
				for (String activityTypeName : activityTypeText) {
					if (!TextUtils.isEmpty(activityTypeName)) {
						chipList.add(new ChipItem(activityTypeName));
					}
				}
			}

			String pendingConversationsString = getPendingConversationsStatusString(FormatsUtils.parseInt(pendingConversations));

			if (!TextUtils.isEmpty(pendingConversationsString)) {
				chipList.add(new ChipItem(pendingConversationsString));
			}

			if (!TextUtils.isEmpty(viewName)) {
				chipList.add(new ChipItem(viewName));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		chipList.addAll(getAdditionalFilterTitleList());

		return chipList;
	}

	/**
	 * A checked parent stands for its whole group, so its children are not listed; otherwise each
	 * checked child is returned. Top-level entries that are not parents are skipped.
	 */
	public ArrayList<ValueList> getCheckedValueList() {
		ArrayList<ValueList> activityTypes = new ArrayList<>();
		for (ValueList currentParent : getParentsValueList()) {
			if (currentParent.isParent()) {
				if (currentParent.isChecked()) {
					activityTypes.add(currentParent);
				} else {
					for (ValueList children : currentParent.getChildren()) {
						if (children.isChecked()) {
							activityTypes.add(children);
						}
					}
				}
			}
		}

		return activityTypes;
	}

	/**
	 * Matches the chip text against the fields in a fixed order and clears only the first match,
	 * so if owner and campaign share a name the owner is cleared. Owner and campaign match
	 * ignoring case and fall back to id -2; the view name and pending status must match exactly.
	 */
	@Override
	public void removeFilterItem(Chip filterChip) {
		super.removeFilterItem(filterChip);

		String id = filterChip.getText();
		if (id.equalsIgnoreCase(responsableName)) {
			idResponsable = String.valueOf(-2);
			responsableName = "";
		} else if (id.equalsIgnoreCase(campaignName)) {
			idCampaign = String.valueOf(-2);
			campaignName = "";
		} else if (id.equals(viewName)) {
			idView = String.valueOf(-1);
			viewName = "";
		} else if (activityTypeText.contains(id)) {
			removeItemFromList(id, activityTypeText, idActivityType);
		} else if (id.equals(getPendingConversationsStatusString(FormatsUtils.parseInt(pendingConversations)))) {
			pendingConversations = "0";
		}
	}

	/**
	 * A parent chip unchecks the chip's own object. A child is found by matching parent and child
	 * ids in parentsValueList, and its parent is collapsed once no children stay checked.
	 */
	public void closeActivityFilterChip(ChipValueListItem filterChip) {
		ValueList valueListElem = filterChip.getValueList();

		if (valueListElem.isParent()) {
			valueListElem.uncheck();
		} else {
			ValueList parent = valueListElem.getParentValueList();
			for (ValueList currentParent : getParentsValueList()) {

				if (currentParent.getId() == parent.getId()) {
					for (ValueList currentChildren : currentParent.getChildren()) {
						if (currentChildren.getId() == valueListElem.getId()) {
							currentChildren.uncheck();
						}
					}

					if (currentParent.getCheckedChildren() == 0) {
						currentParent.setOpen(false);
					}
				}
			}
		}
	}

	/**
	 * The activity type part is active unless the list is empty or exactly ["-1"]; for example
	 * ["-1","4"] counts as a filter.
	 */
	@Override
	public boolean hasFiltersEnabled() {
		// For pending conversations any positive value, "1" or "2", counts as an active filter.
		return (!"-2".equalsIgnoreCase(idResponsable) && !"-1".equalsIgnoreCase(idResponsable))
				|| (!"-2".equalsIgnoreCase(idCampaign) && !"-1".equalsIgnoreCase(idCampaign))
				|| !TextUtils.isEmpty(responsableName)
				|| !TextUtils.isEmpty(viewName)
				|| !"-1".equalsIgnoreCase(idView)
				|| FormatsUtils.parseInt(pendingConversations) > 0
				|| (!idActivityType.isEmpty()
				&& (!"-1".equalsIgnoreCase(idActivityType.get(0)) || (idActivityType.size() != 1)))
				|| hasAdditionalFilterApplied();
	}

	/**
	 * After the base reset, the owner defaults to the user id and full given name from Settings
	 * rather than being left unset.
	 */
	@Override
	public void restoreDefaultFilters() {
		super.restoreDefaultFilters();

		Context context = App.getAppContext();
		setIdResponsable(Settings.getUserId(context) + "");
		setResponsableName(Settings.getUserFullGivenName(context));
	}

	/**
	 * Clears the base state and this model's fields, then removes the keys getData may have
	 * written, including both forms of the owner key.
	 */
	@Override
	public void clearFilter(EntityBreadCrumb breadCrumb) {
		super.clearFilter(breadCrumb);
		clearFilter();

		breadCrumb.remove("IdCampaign");
		breadCrumb.remove("typeId");
		breadCrumb.remove("activityTypesIds");
		breadCrumb.remove("ownerUserId");
		breadCrumb.remove(String.valueOf(12));
		breadCrumb.hideCancelFilterImage();
	}

	/**
	 * Resets to the unset sentinels hasFiltersEnabled recognises: -1 ids, empty names, ["-1"] type
	 * ids, "0" pending conversations, and every parent unchecked.
	 */
	public void clearFilter() {
		this.idResponsable = String.valueOf(-1);
		this.responsableName = "";
		this.idView = String.valueOf(-1);
		this.viewName = "";
		this.campaignName = "";
		this.idCampaign = String.valueOf(-1);
		this.idActivityType = new ArrayList<>();
		idActivityType.add("-1");
		activityTypeText = new ArrayList();
		this.pendingConversations = "0";
		uncheckAllValueListItems();
	}

	private void uncheckAllValueListItems() {
		for (ValueList currentParent : getParentsValueList()) {
			currentParent.uncheck();
		}
	}

	/**
	 * Maps a parent type id to the JSON array it is written under. 3 and 14 share one tag, 4 to 6
	 * share the check-in list tag, and any other id yields "", so getJsonFilter writes no array
	 * for it.
	 */
	private String getFilterTagFromId(int filterId) {

		switch (filterId) {
			case 3:
			case 14:
				return ACTIVITIES_TYPE_TAG;
			case 11:
				return WORKFLOWS_TYPE_TAG;
			case 12:
				return VIDEOGESTION_TYPE_TAG;
			case 13:
				return VIDEOCHECKIN_TYPE_TAG;
			case 4:
			case 5:
			case 6:
				return LIST_CHECKIN_TYPE_TAG;
			default:
				return "";
		}
	}

	/**
	 * Keys are parent ids as strings and values the ids of checked children. A parent is included
	 * when it is checked or has checked children. Parent 1 always maps to an empty list, as does a
	 * checked parent with no checked children.
	 */
	private HashMap<String, List<String>> getFilteringMap() {

		HashMap<String, List<String>> filteringMap = new HashMap<>();
		for (ValueList currentParent : getParentsValueList()) {
			List<String> filterChild = new ArrayList<>();

			if (currentParent.isParent()) {
				for (ValueList currentChild : currentParent.getChildren()) {
					if (currentChild.isChecked()) {
						filterChild.add(String.valueOf(currentChild.getId()));
					}
				}
			}

			if (!filterChild.isEmpty() || currentParent.isChecked()) {

				// El tipo 1 se filtra sin hijos
				if (currentParent.getId() == 1) {
					filteringMap.put(
							String.valueOf(1), new ArrayList<String>());
				} else {
					filteringMap.put(String.valueOf(currentParent.getId()), filterChild);
				}
			}
		}

		return filteringMap;
	}

	/**
	 * Only 1 and 2 produce text (label, colon, then yes or no). Any other value, including 0 from
	 * an unset filter, gives "", so callers drop that part.
	 */
	protected String getPendingConversationsStatusString(int pendingConversations) {
		String pendingConversationsString = StringsManager.getString(App.getAppContext(), R.string.key_label_filter_pending_conversations) + ": ";
		switch (pendingConversations) {
			case 1:
				return pendingConversationsString + StringsManager.getString(R.string.key_common_yes);
			case 2:
				return pendingConversationsString + StringsManager.getString(R.string.key_common_no);
			default:
				return "";
		}
	}

	/**
	 * Starts from the base class JSON and adds view, email, activity type and per-tag arrays. If
	 * the first block throws, for example when the base string is not valid JSON, the rest of that
	 * block is skipped. The second block still adds campaign, pending status and owner to whatever
	 * object exists by then.
	 */
	@Override
	public String getJsonFilter(EntityBreadCrumb breadCrumb) {
		JSONObject jSonFilter = new JSONObject();

		try {
			jSonFilter = new JSONObject(super.getJsonFilter(breadCrumb));

			// An empty view id is sent as "-1".
			final String idView = TextUtils.isEmpty(this.idView) ? "-1" : this.idView;
			jSonFilter.put("IdView", idView);

			HashMap<String, List<String>> filterMap = getFilteringMap();
			for (Map.Entry<String, List<String>> entry : filterMap.entrySet()) {
				String tag;
				String key = entry.getKey();
				List<String> value = entry.getValue();
				int keyInt = FormatsUtils.parseInt(key);

				// One checked email child is sent as its id, and two or more send "-1": children
				// [5] give "5", [5, 6] give "-1".
				if (keyInt == 2 && !value.isEmpty()) {
					String dataEmailOpened = (value.size() == 1) ? value.get(0) : "-1";
					jSonFilter.put(EMAILS_TYPE_TAG, dataEmailOpened);
				}

				// Ids 1 and 10 accumulate into one comma string, so with both checked the value is
				// "1,10" or "10,1" depending on map order.
				if (keyInt == 1
						|| keyInt == 10) {

					if (jSonFilter.has(ACTIVITIES_JSON_TYPE_TAG)) {
						jSonFilter.put(ACTIVITIES_JSON_TYPE_TAG,
								jSonFilter.get(ACTIVITIES_JSON_TYPE_TAG) + "," + keyInt);
					} else {
						jSonFilter.put(ACTIVITIES_JSON_TYPE_TAG, String.valueOf(keyInt));
					}
				}

				tag = getFilterTagFromId(keyInt);

				if (!TextUtils.isEmpty(tag)) {
					// Appends to an existing array under the same tag, so parents 3 and 14 end up
					// in one Type array.
					JSONArray jSONElemArray = jSonFilter.optJSONArray(tag);
					if (jSONElemArray == null) {
						jSONElemArray = new JSONArray();
					}
					for (String idElem : value) {
						JSONObject jSONElem = new JSONObject();

						// Check-in entries carry the parent id as Id and the child as Value; other
						// tags carry only the child id. Example: parent 4 with child 8 gives
						// {"Id":"4","Value":"8"}.
						if (tag.equalsIgnoreCase(LIST_CHECKIN_TYPE_TAG)) {
							jSONElem.put(ID_TAG, key);
							jSONElem.put(VALUE_TAG, idElem);
						} else {
							jSONElem.put(ID_TAG, idElem);
						}
						jSONElemArray.put(jSONElem);
					}

					jSonFilter.put(tag, jSONElemArray);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			getJsonFilterCampaign(jSonFilter);
			jSonFilter.put("PendingConversationsStatus", (TextUtils.isEmpty(pendingConversations) ? "0" : pendingConversations));

			// IdUser is only sent for a positive owner id, so the -1 and -2 sentinels leave it
			// out.
			if (FormatsUtils.parseLong(idResponsable) > 0) {
				jSonFilter.put("IdUser", FormatsUtils.parseLong(idResponsable));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jSonFilter.toString();
	}

	/**
	 * Field order here must match the Parcel constructor exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idResponsable);
		dest.writeString(responsableName);
		dest.writeString(idView);
		dest.writeString(viewName);
		dest.writeStringList(idActivityType);
		dest.writeStringList(activityTypeText);
		dest.writeTypedList(parentsValueList);
		dest.writeString(pendingConversations);
		dest.writeString(idCampaign);
		dest.writeString(campaignName);
		dest.writeMap(getmAdditionalFilters());
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
