/*
 * Goal model filled by Gson from JSON, stored in the local Goals cache table through
 * GoalCursorHelper, and used to work out progress. Many IModel and Cacheable methods return fixed
 * values or do nothing; the state that matters is the JSON-mapped fields plus sqlId, serverOrder
 * and isDeleted, which carry no JSON annotations. Several getters turn null into defaults (-1, 0
 * or an empty string), and the date getters turn seconds into milliseconds. getPercentage feeds
 * getGoalColor, GoalBuilder fills a subset of fields through the setters, and getUpdateGoalHashMap
 * packages id, valuesDefined and name for an update.
 */
package com.veldatia.forcemanager.model.goals;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.GoalCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Goals;
import com.veldatia.forcemanager.model.goals.enums.ASSIGNMENT_TYPE;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Goal implements IModel, Cacheable {

    private static final long serialVersionUID = -7233423912307975120L;

    /**
     * Local row id, -1 until setSqlId assigns one.
     */
    private long sqlId = -1;
    /**
     * Position given by setServerOrder, -1 until then.
     */
    private int serverOrder = -1;
    /**
     * 0 or 1; only Delete sets it to 1, and isDeleted reports it.
     */
    private int isDeleted = 0;

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("currentTargetValue")
    @Expose
    private Integer currentTargetValue;
    @SerializedName("valuePerformed")
    @Expose
    private Integer valuePerformed;
    @SerializedName("valuesDefined")
    @Expose
    private List<Integer> valuesDefined = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("kpi")
    @Expose
    private Integer kpi;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("startDateTimeStamp")
    @Expose
    private Long startDateTimeStamp;
    @SerializedName("endDateTimeStamp")
    @Expose
    private Long endDateTimeStamp;
    @SerializedName("owner")
    @Expose
    private Integer owner;
    @SerializedName("ownerName")
    @Expose
    private String ownerName;
    @SerializedName("ownerSurname")
    @Expose
    private String ownerSurname;
    @SerializedName("creator")
    @Expose
    private Integer creator;
    @SerializedName("creatorName")
    @Expose
    private String creatorName;
    @SerializedName("creatorSurname")
    @Expose
    private String creatorSurname;
    /**
     * Declared as Object so any JSON shape is accepted; hasCondition counts it only when it is a
     * non-empty LinkedHashMap.
     */
    @SerializedName("condition")
    @Expose
    private Object condition;
    @SerializedName("conditionSimple")
    @Expose
    private ConditionSimple conditionSimple;
    @SerializedName("hasDrilldown")
    @Expose
    private boolean hasDrilldown;
    @SerializedName("frequency")
    @Expose
    private String frequency;
    @SerializedName("assignment")
    @Expose
    private String assignment;
    @SerializedName("teamVisible")
    @Expose
    private boolean teamVisible;
    @SerializedName("useCurrency")
    @Expose
    private boolean useCurrency;
    @SerializedName("idParent")
    @Expose
    private Integer idParent;

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Converts the boxed server id through FormatsUtils.parseLong; isNew compares this result with
     * -1.
     */
    @Override
    public long getId() {
        return FormatsUtils.parseLong(id);
    }

    @Override
    public void setId(long id) {

    }

    /**
     * This Integer overload is the one that stores the id; the long overload above leaves the
     * field unchanged.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getTableName() {
        return Goals.getInstance().getName();
    }

    /**
     * Marks the goal as deleted without clearing any field; isDeleted returns 1 afterwards.
     */
    @Override
    public void Delete() {
        isDeleted = 1;
    }

    @Override
    public String getSearchString() {
        return null;
    }

    @Override
    public void setSearchString(String searchString) {

    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new GoalCursorHelper();
    }

    @Override
    public int getEntityType() {
        return 44;
    }

    /**
     * Tracking uses the same entity type as getEntityType.
     */
    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public void setServerOrder(int order) {
        serverOrder = order;
    }

    @Override
    public int getServerOrder() {
        return serverOrder;
    }

    @Override
    public String getSymbolCurrency(Context ctx) {
        return null;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public void setUUID(String uuid) {

    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    @Override
    public void setUpdateTime(long millis) {

    }

    @Override
    public long getServerUpdated() {
        return 0;
    }

    @Override
    public void setSavedTime(long timeMillis) {

    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {

    }

    @Override
    public Map<String, String> getFilterByType() {
        return null;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public void setFolderId(Integer folderId) {

    }

    public Integer getOrder() {
        // A missing order reads as -1.
        return order == null ? -1 : order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getValuePerformed() {
        // A missing value performed reads as 0, which getPercentage then reports as 0 percent.
        return valuePerformed == null ? 0 : valuePerformed;
    }

    public Integer getCurrentTargetValue() {
        return currentTargetValue;
    }

    public void setCurrentTargetValue(Integer currentTargetValue) {
        this.currentTargetValue = currentTargetValue;
    }

    public void setValuesDefined(List<Integer> valuesDefined) {
        this.valuesDefined = valuesDefined;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getKpi() {
        return kpi;
    }

    public void setKpi(Integer kpi) {
        this.kpi = kpi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getStartDateTimeStamp() {
        // The stored value is in seconds and is multiplied by 1000 in long arithmetic, so 1000
        // becomes 1000000 milliseconds; a missing value gives 0.
        return startDateTimeStamp == null ? 0 : startDateTimeStamp * 1000;
    }

    public Long getEndDateTimeStamp() {
        return endDateTimeStamp == null ? 0 : endDateTimeStamp * 1000;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        // Null names become an empty string so joining name and surname never shows the word null;
        // the surname and creator name getters do the same.
        return ownerName == null ? "" : ownerName;
    }

    public String getOwnerSurname() {
        return ownerSurname == null ? "" : ownerSurname;
    }

    public Integer getCreator() {
        // A missing creator reads as -1.
        return creator == null ? -1 : creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName == null ? "" : creatorName;
    }

    public String getCreatorSurname() {
        return creatorSurname == null ? "" : creatorSurname;
    }

    public ConditionSimple getConditionSimple() {
        return conditionSimple;
    }

    public void setConditionSimple(ConditionSimple conditionSimple) {
        this.conditionSimple = conditionSimple;
    }

    public boolean hasConditionSimple() {
        // A ConditionSimple with a null entity counts as no simple condition, even if field or id
        // is set.
        return conditionSimple != null && conditionSimple.getEntity() != null;
    }

    public boolean hasCondition() {
        // Null, an empty map or any type other than LinkedHashMap all give false.
        return (condition instanceof LinkedHashMap)
                ? !((LinkedHashMap) condition).isEmpty()
                : false;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public boolean isUseCurrency() {
        return useCurrency;
    }

    public boolean isTeamVisible() {
        return teamVisible;
    }

    public void setTeamVisible(boolean teamVisible) {
        this.teamVisible = teamVisible;
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    public boolean isNew() {
        // True when getId yields -1.
        return getId() == -1;
    }

    public boolean isHasDrilldown() {
        return hasDrilldown;
    }

    public Integer getIdParent() {
        // A missing parent reads as -1, so an explicit parent id of -1 also counts as having no
        // parent.
        return idParent != null ? idParent : -1;
    }

    public boolean isIndividual() {
        // The assignment string is mapped through ASSIGNMENT_TYPE, and only the USER type makes
        // the goal individual.
        return ASSIGNMENT_TYPE.getGoalAssignmentFromString(getAssignment()) == ASSIGNMENT_TYPE.USER;
    }

    public boolean isChildAggregated() {
        // True whenever a parent id other than -1 is present.
        return getIdParent() != -1;
    }

    /**
     * Builds a Goal from only these fields; id, dates, owner names and the other fields stay at
     * their defaults. Each build call creates a new Goal, and the valuesDefined list is handed
     * over by reference, not copied.
     */
    public static final class GoalBuilder {
        private Integer order;
        private Integer currentTargetValue;
        private List<Integer> valuesDefined = null;
        private String name;
        private Integer kpi;
        private Integer owner;
        private Integer creator;
        private String frequency;
        private String assignment;
        private boolean teamVisible;
        private ConditionSimple conditionSimple;

        private GoalBuilder() {
        }

        public static GoalBuilder aGoal() {
            return new GoalBuilder();
        }

        public GoalBuilder withOrder(Integer order) {
            this.order = order;
            return this;
        }

        public GoalBuilder withCurrentTargetValue(Integer currentTargetValue) {
            this.currentTargetValue = currentTargetValue;
            return this;
        }

        public GoalBuilder withValuesDefined(List<Integer> valuesDefined) {
            this.valuesDefined = valuesDefined;
            return this;
        }

        public GoalBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public GoalBuilder withKpi(Integer kpi) {
            this.kpi = kpi;
            return this;
        }

        public GoalBuilder withOwner(Integer owner) {
            this.owner = owner;
            return this;
        }

        public GoalBuilder withCreator(Integer creator) {
            this.creator = creator;
            return this;
        }

        public GoalBuilder withFrequency(String frequency) {
            this.frequency = frequency;
            return this;
        }

        public GoalBuilder withAssignment(String assignment) {
            this.assignment = assignment;
            return this;
        }

        public GoalBuilder withTeamVisible(boolean teamVisible) {
            this.teamVisible = teamVisible;
            return this;
        }

        public GoalBuilder withConditionSimple(ConditionSimple conditionSimple) {
            this.conditionSimple = conditionSimple;
            return this;
        }

        public Goal build() {
            Goal goal = new Goal();
            goal.setOrder(order);
            goal.setCurrentTargetValue(currentTargetValue);
            goal.setValuesDefined(valuesDefined);
            goal.setName(name);
            goal.setKpi(kpi);
            goal.setOwner(owner);
            goal.setCreator(creator);
            goal.setFrequency(frequency);
            goal.setAssignment(assignment);
            goal.setTeamVisible(teamVisible);
            goal.setConditionSimple(conditionSimple);
            return goal;
        }
    }


    /**
     * With a positive target, the performed value divided by the target times 100 is truncated to
     * an int, for example 45 of 60 gives 75, and 3000 of 100 gives 3000, which is capped to 999. A
     * target of 0 or less is treated as fully met and returns 100.
     */
    public int getPercentage() {
        if (getCurrentTargetValue() > 0) {
            int percentage = (int) (getValuePerformed() / (double) getCurrentTargetValue() * 100);
            // A zero or negative performed value is forced to 0, so the result stays between 0 and
            // 999.
            percentage = (getValuePerformed() <= 0) ? 0 : percentage;
            return percentage > 999 ? 999 : percentage;
        } else {
            return 100;
        }
    }

    public int getGoalColor() {
        // The colour is chosen by GoalsAndKpiManager from the capped percentage, so it follows the
        // same 0 to 999 range.
        return GoalsAndKpiManager.getColors(getPercentage());
    }

    @Override
    public ArrayList<Stat> getStats() {
        return null;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {

    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public int getCRUDStatus() {
        return 0;
    }

    @Override
    public void setCRUDStatus(int crudStatus) {

    }

    @Override
    public String getCrudXml(Context ctx) {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Only id, valuesDefined and name are included; null values stay in the map as null entries,
     * which HashMap allows.
     */
    public HashMap<String, Object> getUpdateGoalHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("valuesDefined", valuesDefined);
        hashMap.put("name", name);
        return hashMap;
    }

    @Override
    public String getDesc() {
        return null;
    }
}
