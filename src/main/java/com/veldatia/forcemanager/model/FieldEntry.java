/*
 * Describes one configurable field of an entity form. Gson fills it through the serialized names,
 * and then initFieldEntry normalises it: it lowercases ids, resolves the related entity type and
 * maps the raw data type string onto DataType. Instances move between Android components as
 * Parcelables, so the Parcel constructor and writeToParcel must keep the same field order. When a
 * form is saved, getStat reads the widget's mediator and builds a Stat with the value, ids, tab
 * and a numeric data type code. Visibility depends on the dynamism parent ids and on smart field
 * settings kept per view type under "update" or "create".
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Subclasses supply getTitle and may override isCustomExtraField and shouldSetDataEmpty to change
 * when and how getStat fills a Stat.
 */
public abstract class FieldEntry implements Parcelable, Comparable<FieldEntry> {
    @SerializedName("dataType")
    private String strDataType;
    private DataType mDataType;
    public enum DataType {

        /**
         * The number passed to each constant is what getValue reports, but the Parcel stores
         * ordinal(), and the two differ from ABCD onward: ABCD has value 10 and ordinal 7, and
         * ValueList has value 7 and ordinal 8. Reordering the constants therefore changes the
         * parcel encoding.
         */
        text(0), integer(1), decimal(2), date(3), bool(4), currency(5), percent(6), ABCD(10), ValueList(7), ValueListMultiple(9), DataType(11), relatedValueList(12);
        private int value;
        DataType(int value) {
            this.value = value;
        }

        /**
         * Returns the declared number as text, e.g. "9" for ValueListMultiple, not the ordinal.
         */
        public String getValue() {
            return String.valueOf(this.value);
        }
    }
    private String valueListName = "";
    private String description;
    private String entity;
    private String fieldId;
    private boolean mandatory;
    private boolean readOnly = false;
    private String idTab;
    @SerializedName("tab")
    private String sectionName;
    @SerializedName("default_value")
    private String defaultValue;
    @SerializedName("strParentField")
    private String dependencyParentName = "";
    @SerializedName("strTiposEntity")
    private String dynamismParentIds;
    private String dynamicParentEntity;
    protected boolean isExtraField;
    private int intTabOrder;
    @SerializedName("tiposEntity")
    private String dynamismParentName;
    @SerializedName("dataLength")
    private int maxCharacters;
    private int relatedEntityType = -1; // Constant value of the entity type of a value list
    private boolean isHidden; // Hidden by the client configuration file
    protected boolean isValueListAnEntity = false;
    private int intOrder;
    private boolean enableQuickEdit = false;
    private boolean isRelevant = false;
    private boolean checkDuplicates = false;
    /**
     * Keyed first by view type id, then by "update" or "create". It is null when the JSON carries
     * none, and the lookup methods treat that as having no smart fields.
     */
    private Map<String, Map<String, SmartField>> smartFields;

    public FieldEntry() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A stored ordinal of -1 restores
     * a null data type.
     */
    protected FieldEntry(Parcel in) {
        description = in.readString();
        entity = in.readString();
        int tmpMDataType = in.readInt();
        mDataType = tmpMDataType == -1 ? null : DataType.values()[tmpMDataType];
        valueListName = in.readString();
        mandatory = in.readByte() != 0;
        fieldId = in.readString();
        readOnly = in.readByte() != 0;
        dynamismParentIds = in.readString();
        idTab = in.readString();
        sectionName = in.readString();
        defaultValue = in.readString();
        dependencyParentName = in.readString();
        dynamismParentName = in.readString();
        dynamicParentEntity = in.readString();
        maxCharacters = in.readInt();
        relatedEntityType = in.readInt();
        isHidden = in.readByte() != 0;
        isValueListAnEntity = in.readByte() != 0;
        isExtraField = in.readByte() != 0;
        intOrder = in.readInt();
        enableQuickEdit = in.readByte() != 0;
        isRelevant = in.readByte() != 0;
        checkDuplicates = in.readByte() != 0;
        intTabOrder = in.readInt();
    }

    /**
     * Must run after Gson fills the object. fieldId, dependencyParentName, dynamismParentName and
     * strDataType must be non-null, or toLowerCase and equalsIgnoreCase throw
     * NullPointerException. setRelatedEntityType reads isValueListAnEntity and valueListName, so
     * those must already hold their final values.
     */
    public void initFieldEntry(boolean isExtraField) {
        this.fieldId = this.fieldId.toLowerCase();
        this.dependencyParentName = this.dependencyParentName.toLowerCase();
        this.dynamismParentName = this.dynamismParentName.toLowerCase();
        setRelatedEntityType();
        setIsExtraField(isExtraField);
        setDataType(strDataType);
    }

    public boolean isExtraField(){
        return isExtraField;
    }
    public String getDescription() {
        return description;
    }

    /**
     * Uses the stored description as the key passed to StringsManager for the displayed text.
     */
    public String getDescriptionFormatted(Context mContext) {
        return StringsManager.getString(mContext, description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEntity() {
        return entity == null ? "" : entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public DataType getmDataType() {
        return mDataType;
    }

    public void setmDataType(DataType mDataType) {
        this.mDataType = mDataType;
    }

    /**
     * Leaves relatedEntityType at its -1 default unless the value list is an entity. In that case
     * the trimmed lowercase list name is resolved through ForceManagerEntityManager.
     */
    public void setRelatedEntityType(){
        if(isValueListAnEntity && valueListName != null) {
            String valueListPrefix = valueListName.toLowerCase().trim();
            relatedEntityType = ForceManagerEntityManager.getEntityTypeFromDeepLink(valueListPrefix);
        }
    }

    /**
     * Falls back to text for unrecognised names. The checks are separate ifs, but at most one can
     * match because the names differ even ignoring case. Unlike setDataType, this also accepts
     * "ValueList" and "ValueListMultiple". A null name throws NullPointerException.
     */
    public static DataType getDataTypeValue(String dataTypeName) {
        DataType dataTypeValue = DataType.text;
        if(dataTypeName.equalsIgnoreCase("text")) {
            dataTypeValue = DataType.text;
        }
        if(dataTypeName.equalsIgnoreCase("integer")) {
            dataTypeValue = DataType.integer;
        }
        if(dataTypeName.equalsIgnoreCase("decimal")) {
            dataTypeValue = DataType.decimal;
        }
        if(dataTypeName.equalsIgnoreCase("date")) {
            dataTypeValue = DataType.date;
        }
        if(dataTypeName.equalsIgnoreCase("bool")) {
            dataTypeValue = DataType.bool;
        }
        if(dataTypeName.equalsIgnoreCase("currency")) {
            dataTypeValue = DataType.currency;
        }
        if(dataTypeName.equalsIgnoreCase("percent")) {
            dataTypeValue = DataType.percent;
        }
        if(dataTypeName.equalsIgnoreCase("ABCD")) {
            dataTypeValue = DataType.ABCD;
        }
        if(dataTypeName.equalsIgnoreCase("singleValueList") || dataTypeName.equalsIgnoreCase("ValueList")) {
            dataTypeValue = DataType.ValueList;
        }
        if(dataTypeName.equalsIgnoreCase("multipleValueList") || dataTypeName.equalsIgnoreCase("ValueListMultiple")) {
            dataTypeValue = DataType.ValueListMultiple;
        }
        if(dataTypeName.equalsIgnoreCase("relatedValueList")) {
            dataTypeValue = DataType.relatedValueList;
        }
        return dataTypeValue;
    }

    public String getValueListName() {
        return valueListName;
    }

    public void setValueListName(String valueListName) {
        this.valueListName = valueListName;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getFieldId() {
        return fieldId != null ? fieldId.toLowerCase() : null;
    }

    public void setFieldId(String fieldId) {
        // Stored in lowercase, so ids taken from here compare without regard to case.
        this.fieldId = fieldId != null ? fieldId.toLowerCase() : fieldId;
    }

    public int getIntOrder() {
        return intOrder;
    }

    public int getIntTabOrder() {
        return intTabOrder;
    }

    /**
     * Quick edit needs all three of these: the configured flag, an entity whose type resolves to
     * 3, and one of two specific field ids compared ignoring case. fieldId must be non-null.
     */
    public boolean isEnableQuickEdit() {
        return enableQuickEdit
                && ForceManagerEntityManager.getEntityTypeFromDeepLink(entity) == 3
                && (fieldId.equalsIgnoreCase("ratio") || fieldId.equalsIgnoreCase("dtprevfechaventa"));
    }

    public boolean isRelevant() {
        return isRelevant;
    }

    public boolean isCheckDuplicates() {
        return checkDuplicates;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean hasEntityTypeIds() {
        return !TextUtils.isEmpty(dynamismParentIds) && !"-1".equals(dynamismParentIds);
    }

    /**
     * Splits dynamismParentIds on UtilsFunctions.SEPARATOR and drops empty pieces. Returns an
     * empty list when hasEntityTypeIds is false.
     */
    public List<String> getEntityIdsSplitted() {
        List<String> entityIds = new ArrayList<>();
        if (hasEntityTypeIds()) {
            for (String id : dynamismParentIds.split(UtilsFunctions.SEPARATOR)) {
                if (!TextUtils.isEmpty(id)) {
                    entityIds.add(id);
                }
            }
        }
        return entityIds;
    }

    /**
     * Returns -1 for a null or empty tab id. A non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public Integer getIdTab() {
        if (TextUtils.isEmpty(idTab)) {
            return -1;
        }
        return Integer.valueOf(idTab);
    }

    public void setIdTab(String idTab) {
        this.idTab = idTab;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDependencyParentName() {
        return dependencyParentName;
    }

    public String getDynamismParentName() {
        return dynamismParentName;
    }

    public String getEntityTypeIdStr() {
        return dynamismParentIds;
    }

    public String getDynamismParentIds() {
        return dynamismParentIds;
    }

    public String getDynamicParentEntity() {
        return dynamicParentEntity;
    }

    /**
     * True only for a read-only field on a record whose id ModelUtils rejects, and only when the
     * stat already holds a base value that is neither empty nor "-1".
     */
    public boolean isReadOnlyCasesOK(Stat stat, long entityId) {
        String baseStat = stat.getValueCrud();
        return isReadOnly() && !ModelUtils.isValidId(entityId) && !TextUtils.isEmpty(baseStat) && !"-1".equalsIgnoreCase(baseStat);
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    public boolean isHiddenByConfigFile() {
        return isHidden;
    }

    /**
     * Leaves mDataType unchanged when no name matches. For example, "ValueList" matches none of
     * these checks; only "singleValueList" maps to ValueList here.
     */
    public void setDataType(String strDataType) {
        if(strDataType.equalsIgnoreCase("text")) {
            this.mDataType = DataType.text;
        }
        if(strDataType.equalsIgnoreCase("integer")) {
            this.mDataType = DataType.integer;
        }
        if(strDataType.equalsIgnoreCase("decimal")) {
            this.mDataType = DataType.decimal;
        }
        if(strDataType.equalsIgnoreCase("date")) {
            this.mDataType = DataType.date;
        }
        if(strDataType.equalsIgnoreCase("bool")) {
            this.mDataType = DataType.bool;
        }
        if(strDataType.equalsIgnoreCase("currency")) {
            this.mDataType = DataType.currency;
        }
        if(strDataType.equalsIgnoreCase("percent")) {
            this.mDataType = DataType.percent;
        }
        if(strDataType.equalsIgnoreCase("ABCD")) {
            this.mDataType = DataType.ABCD;
        }
        if(strDataType.equalsIgnoreCase("singleValueList")) {
            this.mDataType = DataType.ValueList;
        }
        if(strDataType.equalsIgnoreCase("multipleValueList")) {
            this.mDataType = DataType.ValueListMultiple;
        }
        if(strDataType.equalsIgnoreCase("relatedValueList")) {
            this.mDataType = DataType.relatedValueList;
        }
    }

    public int getRelatedEntityType() {
        return relatedEntityType;
    }

    public boolean isValueListAnEntity() {
        return isValueListAnEntity;
    }

    public abstract String getTitle();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(entity);
        dest.writeInt(mDataType == null ? -1 : mDataType.ordinal());
        dest.writeString(valueListName);
        dest.writeByte(mandatory ? (byte) 1 : (byte) 0);
        dest.writeString(fieldId);
        dest.writeByte(readOnly ? (byte) 1 : (byte) 0);
        dest.writeString(dynamismParentIds);
        dest.writeString(idTab);
        dest.writeString(sectionName);
        dest.writeString(defaultValue);
        dest.writeString(dependencyParentName);
        dest.writeString(dynamismParentName);
        dest.writeString(dynamicParentEntity);
        dest.writeInt(maxCharacters);
        dest.writeInt(relatedEntityType);
        dest.writeByte(isHidden ? (byte) 1 : (byte) 0);
        dest.writeInt(isValueListAnEntity ? 1 : 0);
        dest.writeInt(isExtraField ? 1 : 0);
        dest.writeInt(intOrder);
        dest.writeInt(enableQuickEdit ? 1 : 0);
        dest.writeInt(isRelevant ? 1 : 0);
        dest.writeInt(checkDuplicates ? 1 : 0);
        dest.writeInt(intTabOrder);
    }

    public boolean isIncludedInSearch() {
        return includeInSearch;
    }

    public void setmIncludeInSearch(boolean includeInSearch) {
        this.includeInSearch = includeInSearch;
    }

    @SerializedName("includeInSearch")
    private boolean includeInSearch = false;

    public boolean isHardcodedAdditionalFilter() {
        return isHardcodedAdditionalFilter;
    }

    protected boolean isHardcodedAdditionalFilter;

    public int getDataTypeForStat() {
        return getDataTypeForStat(mDataType);
    }

    /**
     * Codes: text 0, integer and ValueList 1, decimal 2, date 3, bool 4, currency 5, percent 6,
     * ValueListMultiple 10. ABCD, relatedValueList and DataType fall through to -1. A null type
     * makes the switch throw NullPointerException.
     */
    public static int getDataTypeForStat(FieldEntry.DataType mDataType) {
        switch (mDataType) {
            case text:
                return  0;
            case integer:
            case ValueList:
                return  1;
            case decimal:
                return  2;
            case date:
                return  3;
            case bool:
                return  4;
            case currency:
                return  5;
            case percent:
                return  6;
            case ValueListMultiple:
                return 10;
            case DataType:
            default:
                return -1;
        }
    }
    /**
     * Subclasses return true to make getStat build a Stat even when the field id differs from the
     * view's server field.
     */
    protected boolean isCustomExtraField() {
        return false;
    }
    public void setIsExtraField(boolean isExtraField) {
        this.isExtraField = isExtraField;
    }
    /**
     * Subclass hook, checked in getStat after the id-value and list branches but before the
     * StringMediator branch. Returning true blanks the value and raw value for every other
     * mediator.
     */
    protected boolean shouldSetDataEmpty(BaseCrudView crudView) {
        return false;
    }
    public boolean shouldBeShown() {
        // If it has dynamic dependencies and it is not -1, then it must be hidden
        return TextUtils.isEmpty(getDynamismParentIds()) || getDynamismParentIds().equals("-1");
    }
    /**
     * Returns null unless this is a custom extra field or the field id equals the view's server
     * field ignoring case. Otherwise the Stat takes its value from the view's mediator, plus the
     * tab, entity type and a data type code.
     */
    public Stat getStat(Context context, BaseCrudView v, boolean isEdit) throws ValueCrudException {
        Stat stat = null;
        if (isCustomExtraField() || getFieldId().equalsIgnoreCase(v.getServerField())) {
            stat = new Stat();
            // Only records a crash report for this server field; the Stat built is the same.
            if ("Z_CUPS".equalsIgnoreCase(v.getServerField())) {
                CrashImpl.logException(new Exception("Z_CUPS --> no readonly User:" + Settings.getUserId(context)));
            }
            stat.setDescription(getDescription());
            stat.setFieldName(getFieldId());
            IMediator mediator = v.getData(isEdit);
            if (mediator instanceof IdValueMediator) {
                IdValueMediator idValueMediator = (IdValueMediator) mediator;
                stat.setId(idValueMediator.getId());
                stat.setValue(idValueMediator.getValue());
                stat.setRawValue(idValueMediator.getId());
            } else if(mediator instanceof ListMediator) {
                // Joins the ids and values of each IdValueMediator item with ";" and skips other
                // items. For example, items (12, Red) and (15, Blue) give id "12;15" and value
                // "Red;Blue". A null or empty list leaves id and value unset, and this branch
                // never sets the raw value.
                ArrayList list = ((ListMediator) mediator).getList();
                if(list != null && !list.isEmpty()) {
                    StringBuilder ids = new StringBuilder();
                    StringBuilder values = new StringBuilder();
                    for(int i = 0; i < list.size(); i++) {
                        if(list.get(i) instanceof IdValueMediator) {
                            IdValueMediator idValueMediator = (IdValueMediator) list.get(i);
                            if(ids.length() == 0) {
                                ids = new StringBuilder(idValueMediator.getId());
                            } else {
                                ids.append(";").append(idValueMediator.getId());
                            }
                            if(values.length() == 0) {
                                values = new StringBuilder(idValueMediator.getValue());
                            } else {
                                values.append(";").append(idValueMediator.getValue());
                            }
                        }
                    }
                    stat.setId(ids.toString());
                    stat.setValue(values.toString());
                }
            } else if(shouldSetDataEmpty(v)) {
                stat.setValue("");
                stat.setRawValue("");
            } else if (mediator instanceof StringMediator) {
                String data = ((StringMediator) v.getData(isEdit)).getText();
                stat.setValue(data);
                stat.setRawValue(data);
                // Tries to read the text as a date using the UtilsFunctions pattern, passing -1 as
                // the fallback timestamp.
                long dateInMillis = FMExtensionsKt.toMillis(data, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, -1L, true);
                stat.setRawValue_timestamp(dateInMillis);
            }
            stat.setTabId(String.valueOf(v.getTabId()));
            stat.setTabName(getSectionName());
            stat.setCustom(true);
            stat.setEntityType(getDynamismParentName());
            if(v.getFieldEntry() != null) {
                stat.setValueListAnEntity(isValueListAnEntity);
            }
            // Uses the same codes as getDataTypeForStat. ABCD, relatedValueList and DataType leave
            // the Stat's data type unset.
            switch (getmDataType()) {
                case ValueListMultiple:
                    stat.setDataType(10);
                    break;
                case text:
                    stat.setDataType(0);
                    break;
                case ValueList:
                    stat.setDataType(1);
                    break;
                case integer:
                    stat.setDataType(1);
                    break;
                case decimal:
                    stat.setDataType(2);
                    break;
                case currency:
                    stat.setDataType(5);
                    break;
                case percent:
                    stat.setDataType(6);
                    break;
                case date:
                    stat.setDataType(3);
                    break;
                case bool:
                    stat.setDataType(4);
                    break;
            }
        }
        return stat;
    }

    @Nullable
    public SmartField getSmartField(String idTipoView, boolean isEdit) {
        if (smartFields == null) {
            return null;
        }
        Map<String, SmartField> data = smartFields.get(idTipoView);
        if (data == null) {
            return null;
        }
        return data.get(isEdit ? "update" : "create");
    }

    /**
     * True when the view type has an entry, even if that entry's inner map is null.
     */
    public boolean hasSmartField(String idTipoView) {
        if (smartFields == null) {
            return false;
        }
        return smartFields.containsKey(idTipoView);
    }

    /**
     * Collects the view type ids whose "update" smart field is visible, then appends the trimmed
     * dynamism parent ids split on ";". The same id can appear twice.
     */
    public List<String> getIdsThatMakeFieldVisible() {
        List<String> ids = new ArrayList<>();
        if (smartFields != null) {
            for (Map.Entry<String, Map<String, SmartField>> entry : smartFields.entrySet()) {
                Map<String, SmartField> dataMap = entry.getValue();
                if (dataMap == null || !dataMap.containsKey("update")) {
                    continue;
                }
                SmartField data = dataMap.get("update");
                if (data != null && data.getVisible()) {
                    ids.add(entry.getKey());
                }
            }
        }
        // Add the dynamic entity ids that make this field visible
        if (!TextUtils.isEmpty(dynamismParentIds) && !"-1".equals(dynamismParentIds)) {
            for (String id : UtilsFunctions.getStringArrayValue(dynamismParentIds, ";")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    @Override
    public String toString() {
        return "{\"mandatory\":\"" + mandatory + "\", \"fieldId\":\"" + fieldId + "\", \"valueListName\":\"" + valueListName + "\", \"entity\":\"" + entity + "\", \"readOnly\":\"" + readOnly + "\", \"dataType\":\"" + mDataType + "\", \"description\":\"" + description + "\", \"idTab\":\"" + idTab + "\"}";
    }

    /**
     * Equality and the hash use only description, data type, field id and tab id, and require the
     * same concrete class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldEntry that = (FieldEntry) o;
        return Objects.equals(description, that.description) && mDataType == that.mDataType && Objects.equals(fieldId, that.fieldId) && Objects.equals(idTab, that.idTab);
    }

    @Override
    public int hashCode() {
        return Objects.hash(description, mDataType, fieldId, idTab);
    }

    /**
     * Resolves a numeric entity id from the entity name through ForceManagerEntityManager.
     */
    public int getEntityTypeIdFromEntityName() {
        return ForceManagerEntityManager.getEntityIdFromCrud(entity);
    }

    /**
     * Compares the entity with the crud string for type 32 and the dynamic parent entity with the
     * one for type 31. Both fields must be non-null.
     */
    public boolean isCrossEntityDynamicField() {
        return entity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(32)) && dynamicParentEntity.equalsIgnoreCase(ForceManagerEntityManager.getCrudString(31));
    }
}
