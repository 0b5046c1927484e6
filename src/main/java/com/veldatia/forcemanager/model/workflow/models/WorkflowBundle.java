/*
 * Gathers the context of one workflow step: entity type and id, field, dependant field name and
 * value, current value, action, activity filter and value list table name. It is built through the
 * nested Builder and carried between Android components as a Parcel. After building, only the
 * action and the activity filter can change, through their setters. Fields go into the parcel in a
 * fixed order, and the Parcel constructor reads them back in the same order.
 */
package com.veldatia.forcemanager.model.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.EntityBreadCrumb;

public class WorkflowBundle implements Parcelable {
    private String mEntityTypeId;
    private String mFieldName;
    private String mDependantFieldName;
    private String mDependantFieldValue;
    /**
     * Stays 0 when the Builder's mCurrentValue is never called; the same holds for mEntityId.
     */
    private int mCurrentValue;
    private WorkflowAction mAction;
    private int mEntityId;
    private EntityBreadCrumb mActivityFilter;

    private String mValieListTableName;

    /**
     * Copies the Builder's values, so later calls on that Builder do not change this bundle. The
     * WorkflowAction and EntityBreadCrumb objects are shared by reference, not copied.
     */
    private WorkflowBundle(Builder builder) {
        mEntityTypeId = builder.mEntityTypeId;
        mFieldName = builder.mFieldName;
        mDependantFieldName = builder.mDependantFieldName;
        mDependantFieldValue = builder.mDependantFieldValue;
        mCurrentValue = builder.mCurrentValue;
        mAction = builder.mAction;
        mEntityId = builder.mEntityId;
        mActivityFilter = builder.mActivityFilter;
        mValieListTableName = builder.mValieListTableName;
    }

    public String getmEntityTypeId() {
        return mEntityTypeId;
    }

    public String getmFieldName() {
        return mFieldName;
    }

    public String getmDependantFieldName() {
        return mDependantFieldName;
    }

    public String getmDependantFieldValue() {
        return mDependantFieldValue;
    }

    public int getmCurrentValue() {
        return mCurrentValue;
    }

    public WorkflowAction getmAction() {
        return mAction;
    }

    public int getmEntityId() {
        return mEntityId;
    }

    public EntityBreadCrumb getmActivityFilter() {
        return mActivityFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEntityTypeId);
        dest.writeString(this.mFieldName);
        dest.writeString(this.mDependantFieldName);
        dest.writeString(this.mDependantFieldValue);
        dest.writeInt(this.mCurrentValue);
        // writeParcelable stores the object's class name with it, so a null action or activity
        // filter is written and read back as null.
        dest.writeParcelable(this.mAction, flags);
        dest.writeInt(this.mEntityId);
        dest.writeParcelable(this.mActivityFilter, flags);
        // The table name is written last and must stay last to match the read order in the Parcel
        // constructor.
        dest.writeString(this.mValieListTableName);
    }

    protected WorkflowBundle(Parcel in) {
        this.mEntityTypeId = in.readString();
        this.mFieldName = in.readString();
        this.mDependantFieldName = in.readString();
        this.mDependantFieldValue = in.readString();
        this.mCurrentValue = in.readInt();
        // The class loaders let readParcelable find the CREATOR of WorkflowAction and of
        // EntityBreadCrumb.
        this.mAction = in.readParcelable(WorkflowAction.class.getClassLoader());
        this.mEntityId = in.readInt();
        this.mActivityFilter = in.readParcelable(EntityBreadCrumb.class.getClassLoader());
        this.mValieListTableName = in.readString();
    }

    public static final Parcelable.Creator<WorkflowBundle> CREATOR = new Parcelable.Creator<WorkflowBundle>() {
        @Override
        public WorkflowBundle createFromParcel(Parcel source) {
            return new WorkflowBundle(source);
        }

        @Override
        public WorkflowBundle[] newArray(int size) {
            return new WorkflowBundle[size];
        }
    };

    /**
     * Replaces the activity filter after building; any later parcel copy carries the new filter.
     */
    public void setmActivityFilter(EntityBreadCrumb mActivityFilter) {
        this.mActivityFilter = mActivityFilter;
    }

    public String getmValieListTableName() {
        return mValieListTableName;
    }

    /**
     * Replaces the action after building, for example with a copy prepared through
     * prepareFieldPropertiesHashmap.
     */
    public void setmAction(WorkflowAction action){
        mAction = action;
    }


    /**
     * Each setter stores one value and returns this Builder so calls can be chained; any value
     * left unset stays null or 0 in the bundle.
     */
    public static final class Builder {
        private String mEntityTypeId;
        private String mFieldName;
        private String mDependantFieldName;
        private String mDependantFieldValue;
        private int mCurrentValue;
        private WorkflowAction mAction;
        private int mEntityId;
        private EntityBreadCrumb mActivityFilter;
        private String mValieListTableName;
        private String mEntityName;

        public Builder() {
        }

        public Builder mValueListTableName(String val){
            mValieListTableName = val;
            return this;
        }

        public Builder mEntityName(String val){
            mEntityName = val;
            return this;
        }

        public Builder mEntityTypeId(String val) {
            mEntityTypeId = val;
            return this;
        }

        public Builder mFieldName(String val) {
            mFieldName = val;
            return this;
        }

        public Builder mDependantFieldName(String val) {
            mDependantFieldName = val;
            return this;
        }

        public Builder mDependantFieldValue(String val) {
            mDependantFieldValue = val;
            return this;
        }

        public Builder mCurrentValue(int val) {
            mCurrentValue = val;
            return this;
        }

        public Builder mAction(WorkflowAction val) {
            mAction = val;
            return this;
        }

        public Builder mEntityId(int val) {
            mEntityId = val;
            return this;
        }

        public Builder mActivityFilter(EntityBreadCrumb val) {
            mActivityFilter = val;
            return this;
        }

        /**
         * Each call makes a new bundle from the Builder's current values, so one Builder can
         * produce several bundles.
         */
        public WorkflowBundle build() {
            return new WorkflowBundle(this);
        }
    }
}
