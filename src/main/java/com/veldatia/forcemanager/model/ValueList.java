/*
 * Represents one entry of a selectable value list, which may be a parent holding child entries,
 * with checked and open UI state. It can also carry an optional workflow action and status
 * attributes copied from a ValueListEntry. Those attributes drive the open/closed logic:
 * getWinOrLost picks a rule by table name, getOpenOrClosedState maps its code, and the label and
 * color methods build on these results. Parents and children reference each other. For that reason
 * writeToParcel uses the transient mWritingChildren flag to keep a child from writing its parent
 * back, and the Parcel constructor relinks read children to the new parent.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.workflow.models.WorkflowAction;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ValueList implements Parcelable, Cloneable {

    public static final Creator<ValueList> CREATOR = new Creator<ValueList>() {
        @Override
        public ValueList createFromParcel(Parcel in) {
            return new ValueList(in);
        }

        @Override
        public ValueList[] newArray(int size) {
            return new ValueList[size];
        }
    };
    /**
     * Also used as codes in getWinOrLost results, where -1 means no decision.
     */
    public static final int STATE_OPEN = 0;
    public static final int STATE_CLOSED = 1;
    /* *****************************************************************************************************************
     *  Members
        **************************************************************************************************************** */
    int id;
    /**
     * The JSON key for this field is "name".
     */
    @SerializedName("name")
    String description;
    private boolean checked;
    private boolean open;
    private boolean isParent;
    private List<ValueList> children;
    private ValueList parentValueList;
    /**
     * True only while writeToParcel is writing this node's children; transient keeps it out of
     * Gson output.
     */
    private transient boolean mWritingChildren;
    private WorkflowAction mWorkflowAction;
    /**
     * Set only by setmWorkflowAction, even when it receives null, or by reading a Parcel.
     */
    private boolean mHasWorkflow;
    // Information obtained from valueListEntry
    private String isWon;
    /**
     * Stored as text; isWon() and isLost() treat "1" or "true" in any case as set.
     */
    private String isLost;
    private boolean endState;
    private int endStateType;
    private int order;
    /**
     * Stays -1 until setRatioStatus or setValueListEntry assigns it.
     */
    private int ratioStatus = -1;
    protected String phonePrefix;
    protected String strIso3;
    private String statusDetails = "";

    /* *****************************************************************************************************************
     *  Constructors
        **************************************************************************************************************** */
    public ValueList(int id, String description, boolean checked) {
        // Starts with an empty, non-null children list.
        this.id = id;
        this.description = description;
        this.checked = checked;
        this.children = new ArrayList<>();
    }

    @SuppressWarnings("ConstantConditions")
    protected ValueList(Parcel in) {
        id = in.readInt();
        description = in.readString();
        checked = in.readByte() != 0;
        open = in.readByte() != 0;
        isParent = in.readByte() != 0;
        // Children were written with a null parent by writeToParcel, so each read child is
        // relinked to this new instance here.
        children = in.createTypedArrayList(CREATOR);
        if (children != null) {
            for (ValueList child : children) {
                if (child != null && child.parentValueList == null) {
                    child.parentValueList = this;
                }
            }
        }
        // Non-null only when this node was written on its own; that parent is a separate
        // deserialized copy, not the instance holding this node in its children.
        parentValueList = in.readParcelable(ValueList.class.getClassLoader());
        mWorkflowAction = in.readParcelable(WorkflowAction.class.getClassLoader());
        mHasWorkflow = in.readByte() != 0;
        isWon = in.readString();
        isLost = in.readString();
        endState = in.readByte() != 0;
        endStateType = in.readInt();
        order = in.readInt();
        ratioStatus = in.readInt();
        phonePrefix = in.readString();
        strIso3 = in.readString();
        statusDetails = in.readString();
    }

    public WorkflowAction getmWorkflowAction() {
        return mWorkflowAction;
    }

    /* *****************************************************************************************************************
     *  Custom Methods
        **************************************************************************************************************** */

    public boolean hasWorkflow() {
        return mHasWorkflow;
    }

    public void setmWorkflowAction(WorkflowAction mWorkflowAction) {
        // Marks a workflow as present even if the argument is null.
        this.mHasWorkflow = true;
        this.mWorkflowAction = mWorkflowAction;
    }

    public ValueList() {
        // The default entry has id -1, an empty description and is unchecked.
        this(-1, "", false);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getRecentValueListIndex(Context context, String tableName) {
        // The lookup is done by ValuesListManager; isRecent treats any non-negative index as
        // found.
        return ValuesListManager.getRecentValueListIndex(context, id, tableName);
    }

    public boolean isRecent(Context context, String tableName) {
        return getRecentValueListIndex(context, tableName) >= 0;
    }

    public int getOpenOrClosedState(String tableName) {
        // Any decided code counts as closed and -1 as open. A company with isLost "1" gives code
        // STATE_OPEN (0), which maps to STATE_CLOSED, and an undecided -1 maps to STATE_OPEN.
        int openClosed = getWinOrLost(tableName);
        return openClosed != STATE_CLOSED &&
                openClosed != STATE_OPEN ? STATE_OPEN : STATE_CLOSED;
    }

    public boolean isClosedState(String tableName) {
        return getOpenOrClosedState(tableName) == STATE_CLOSED;
    }

    public void setClosedState() {
        // Affects only the opportunity table rule; the company rule reads isWon and isLost
        // instead.
        endState = true;
        endStateType = STATE_CLOSED;
    }

    public int getOpenClosedString(String tableName) {
        int state = getOpenOrClosedState(tableName);
        return state == STATE_CLOSED ? R.string.key_label_opportunity_closed :
                R.string.key_label_opportunity_open;
    }

    public int getWinOrLost(String tableName) {
        // A switch on a String throws NullPointerException for null, so tableName must not be
        // null. Unknown tables yield -1.
        switch (tableName) {
            case "tblEstadosEmpresa":
                return getCompanyOpenClosed();
            case "tblEstadoExpediente":
                return getOpportunityOpenClosed();
            default:
                return -1;
        }
    }

    private int getCompanyOpenClosed() {
        // Won is checked first and maps to STATE_CLOSED, lost maps to STATE_OPEN, and neither
        // gives -1.
        return isWon() ? STATE_CLOSED :
                isLost() ? STATE_OPEN :
                        -1;
    }

    private int getOpportunityOpenClosed() {
        // Returns the stored endStateType only when endState is set, otherwise -1.
        return isEndState() ? getEndStateType() : -1;
    }

    public String getTag() {
        // Maps fixed ids to tag names; ids 4 and 5 share a tag and any other id gives "".
        switch (id) {
            case 1:
                return "blnIsPhoneCall";
            case 3:
                return "blnIsGeneral";
            case 4:
            case 5:
                return "blnIsCheckin";
            case 6:
                return "blnIsFastCheckin";
            default:
                return "";
        }
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public boolean isWon() {
        // A null value gives false, as does any text other than "1" or "true".
        return "1".equals(isWon) || "true".equalsIgnoreCase(isWon);
    }

    public boolean isLost() {
        return "1".equals(isLost) || "true".equalsIgnoreCase(isLost);
    }

    public List<ValueList> getChildren() {
        // Never returns null, but when children is null the returned empty list is a fresh one, so
        // additions to it are lost.
        return children != null ? children : new ArrayList<ValueList>();
    }

    public ValueList getParentValueList() {
        return parentValueList;
    }

    public void setParentValueList(ValueList parentValueList) {
        this.parentValueList = parentValueList;
    }

    public void setChildrenIds(List<ValueList> children) {
        // Replaces the list reference without setting each child's parentValueList.
        this.children = children;
    }

    public boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    public int getCheckedChildren() {
        int count = 0;
        for (ValueList child : getChildren()) {
            if (child.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllChildrenChecked() {
        // Requires the isParent flag, at least one child and every child checked.
        return isParent && hasChildren() && getChildren().size() == getCheckedChildren();
    }

    public void uncheck() {
        // Unchecks this node; a parent is also collapsed and its whole subtree is unchecked
        // recursively. Non-parent nodes leave their children untouched.
        setChecked(false);
        if (isParent) {
            setOpen(false);
            for (ValueList child : getChildren()) {
                child.uncheck();
            }
        }
    }

    /* *****************************************************************************************************************
     *  Getters / Setters
        **************************************************************************************************************** */
    public void setValueListEntry(ValueListEntry valueListEntry) {
        // A null entry changes nothing; otherwise all status fields are overwritten, including
        // ratioStatus and statusDetails.
        if (valueListEntry != null) {
            this.isLost = valueListEntry.isLost;
            this.isWon = valueListEntry.isWon;
            this.endState = valueListEntry.endState;
            this.endStateType = valueListEntry.endStateType;
            this.order = valueListEntry.order;
            this.phonePrefix = valueListEntry.phonePrefix;
            this.strIso3 = valueListEntry.strIso3;
            this.ratioStatus = valueListEntry.ratioStatus;
            this.statusDetails = valueListEntry.statusDetails;
        }
    }

    private boolean isEndState() {
        return endState;
    }

    private int getEndStateType() {
        return isEndState() ? endStateType : -1;
    }

    @SuppressWarnings("MagicNumber")
    public int getColorRes(String tableName) {
        // Uses the raw win/lost code rather than the open/closed state: for companies, lost gives
        // negative_500, won gives positive_500 and undecided gives text_primary.
        int winLost = getWinOrLost(tableName);
        switch (winLost) {
            case STATE_OPEN:
                return R.color.negative_500;
            case STATE_CLOSED:
                return R.color.positive_500;
            default:
                return R.color.text_primary;
        }
    }

    /* *****************************************************************************************************************
     *  Parcelable Methods
        **************************************************************************************************************** */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeByte((byte) (isParent ? 1 : 0));
        // While this flag is set, each child's writeToParcel sees its parent is writing and writes
        // a null parent instead of writing the parent back. finally clears the flag even if
        // writing throws.
        mWritingChildren = true;
        try {
            dest.writeTypedList(children);
        } finally {
            mWritingChildren = false;
        }
        dest.writeParcelable(parentValueList != null && parentValueList.mWritingChildren ? null : parentValueList, flags);
        dest.writeParcelable(mWorkflowAction, flags);
        dest.writeByte((byte) (mHasWorkflow ? 1 : 0));
        dest.writeString(isWon);
        dest.writeString(isLost);
        dest.writeByte((byte) (endState ? 1 : 0));
        dest.writeInt(endStateType);
        dest.writeInt(order);
        dest.writeInt(ratioStatus);
        dest.writeString(phonePrefix);
        dest.writeString(strIso3);
        dest.writeString(statusDetails);
    }

    public boolean equalsValueListEntry(ValueListEntry entry) {
        if (entry == null) {
            return false;
        }

        // Ids must match first; two parent entries with equal ids then match without a parent
        // check.
        if (entry.id != id) {
            return false;
        }

        if (entry.isParent() && isParent()) {
            return true;
        }

        if (entry.isParent() != isParent()) {
            return false;
        } else {
            // Two child entries match when their parents share an id. The entry's parent object is
            // used if present, else its idParent. A node without a parent never matches.
            ValueList parent = getParentValueList();
            ValueListEntry entryParent = entry.getParentEntry();

            if (parent == null || entryParent == null) {
                return parent != null && entry.idParent == parent.id;
            } else {
                return entryParent.id == parent.id;
            }
        }
    }

    public void setRatioStatus(int ratioStatus) {
        this.ratioStatus = ratioStatus;
    }

    public int getRatioStatus() {
        return ratioStatus;
    }

    public ValueList copy() {
        // Object.clone makes a shallow copy, so the children list, parent and workflow action stay
        // shared with the original. If cloning fails, this same instance is returned.
        try {
            return (ValueList) clone();
        } catch (CloneNotSupportedException e) {
            DebugLog.e("ValueList", e.getMessage());
        }
        return this;
    }
}
