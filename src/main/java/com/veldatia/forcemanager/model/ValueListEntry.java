/*
 * Holds one selectable entry of a value list: an id, a label with a description fallback, an
 * optional parent, child entries forming a tree, and many string-coded flags. The flags are read
 * as booleans by case-insensitive string compares. Entries travel between Android components as
 * Parcelables, and the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Children are written recursively through CREATOR; the link back to a parent is
 * dropped when this entry is one of that parent's children, and it is rebuilt on read. Through
 * FastFilterOptionI an entry also serves as a filter option named by its display value.
 */
package com.veldatia.forcemanager.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValueListEntry extends ValueListEntryCommons implements Serializable, Parcelable, FastFilterOptionI, Cloneable {
    private static final long serialVersionUID = 0;
    public int id;
    public String label;
    public String descripcion;
    public int order;
    /**
     * Defaults to -1, which the ValueListTable filters treat as a top-level entry that passes any
     * parent test.
     */
    public int idParent = -1;
    public String parentName = "";
    private boolean isParent = false;
    /**
     * Starts empty but can become null through setChildren or through unparcelling a null list;
     * getChildren hides that from readers.
     */
    private List<ValueListEntry> children = new ArrayList<ValueListEntry>();
    private ValueListEntry parentEntry;
    //Información adicional
    public String blnIsCheckin;
    public String blnIsFastCheckin;
    public String blnIsWhatsapp;
    public String blnHide;
    public String blnIsGeneral;
    public String blnIsPhoneCall;
    public String blnIsVisita;
    public String blnIsVisibleInAgenda;
    public String blnIsVisibleInActivity;
    public int activitytypeid;
    public String extId = "";
    public String blnIsWorkflow;
    public String blnIsVideoCall;
    /**
     * Parcelled as one Serializable object, so its keys and values must stay serializable Strings.
     */
    public HashMap<String, String> extraFields = new HashMap<>();

    //For currency lists
    public String symbol;
    public String strEnvironmentIds;
    public String isoCode;
    public int idCurrency = -100;
    public String iconUrl;
    public String phonePrefix;
    public String strIso3;

    //COnns
    public int ratioStatus = -1;
    public String statusDetails = "";
    public String isWon;
    public String isLost;
    public int defaultStatusId = -1;

    @SuppressWarnings("WeakerAccess")
    public ValueListEntry() {
        blnIsVisibleInAgenda = "True";
        blnIsVisibleInActivity = "True";
        blnIsWorkflow = "False";
        blnIsVideoCall = "False";
        isWon = "0";
        isLost = "0";
    }

    /**
     * Copies the label into descripcion as well, so getValue returns the label; for example, new
     * ValueListEntry(3, "A") gives id 3 with label and description both "A".
     */
    public ValueListEntry(int id, String label) {
        this();
        this.id = id;
        this.label = label;
        this.descripcion = label;
    }

    public ValueListEntry(int id, String value, int order) {
        this(id, value);
        this.order = order;
    }

    /**
     * Runs the two-argument constructor first and then replaces the copied label with the given
     * description.
     */
    public ValueListEntry(int id, String label, String description) {
        this(id, label);
        this.descripcion = description;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; adding, removing or moving a
     * field in one method without the other shifts every later read.
     */
    protected ValueListEntry(Parcel in) {
        id = in.readInt();
        label = in.readString();
        order = in.readInt();
        descripcion = in.readString();
        idParent = in.readInt();
        isParent = in.readByte() != 0;
        // Each child is rebuilt recursively through CREATOR, so a whole subtree is restored in one
        // pass.
        children = in.createTypedArrayList(CREATOR);
        if (children != null) {
            for (ValueListEntry child : children) {
                // A child's link back to this entry is not written, so it is restored here.
                if (child != null && child.parentEntry == null) child.parentEntry = this;
            }
        }
        // For a child written inside its parent's children list this reads null; the parent's loop
        // above sets the link once this constructor returns.
        parentEntry = in.readParcelable(ValueListEntry.class.getClassLoader());
        blnIsCheckin = in.readString();
        blnIsFastCheckin = in.readString();
        blnIsWhatsapp = in.readString();
        blnHide = in.readString();
        blnIsGeneral = in.readString();
        blnIsPhoneCall = in.readString();
        blnIsVisita = in.readString();
        blnIsWorkflow = in.readString();
        blnIsVideoCall = in.readString();
        // writeToParcel stores a HashMap here, and the cast relies on that.
        extraFields = (HashMap<String, String>) in.readSerializable();
        symbol = in.readString();
        strEnvironmentIds = in.readString();
        isoCode = in.readString();
        idCurrency = in.readInt();
        iconUrl = in.readString();
        blnIsVisibleInAgenda = in.readString();
        blnIsVisibleInActivity = in.readString();
        blnIsWorkflow = in.readString();
        isWon = in.readString();
        isLost = in.readString();
        ratioStatus = in.readInt();
        defaultStatusId = in.readInt();
        phonePrefix = in.readString();
        strIso3 = in.readString();
        statusDetails = in.readString();
        parentName = in.readString();
        activitytypeid = in.readInt();
        extId = in.readString();
        // endState and endStateType come from ValueListEntryCommons but travel in this entry's
        // parcel.
        endState = in.readByte() != 0;
        endStateType = in.readInt();
    }

    /**
     * Compares by identity, not equals, against the given entry's current children; writeToParcel
     * uses it to spot a parent that already writes this entry.
     */
    private boolean isChildOf(ValueListEntry entry) {
        for (ValueListEntry child : entry.getChildren()) {
            if (child == this) return true;
        }
        return false;
    }

    /**
     * Falls back from label to description to "", so it never returns null; for example, label ""
     * with description "Madrid" gives "Madrid".
     */
    public String getValue() {
        if (label != null && !TextUtils.isEmpty(label))
            return label;
        else if (descripcion != null && !TextUtils.isEmpty(descripcion))
            return descripcion;
        else
            return "";
    }

    @Override
    public String toString() {
        return "ValueListEntry{" +
                "id=" + id +
                ", label='" + label + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", idParent=" + idParent +
                '}';
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    /**
     * When the list is null a fresh empty list is returned, so items added to that list are not
     * kept on the entry.
     */
    public List<ValueListEntry> getChildren() {
        return children == null ? new ArrayList<ValueListEntry>() : children;
    }

    /**
     * Wraps each child as an unchecked ValueList and then marks it checked when connValuesList
     * matches it. Each child gets its own new parent ValueList for this entry, checked when this
     * entry itself matches. connValuesList must not be null once there is at least one child.
     */
    public List<ValueList> getChildrenAsValueList(List<ValueList> connValuesList) {
        List<ValueListEntry> entries = getChildren();
        List<ValueList> children = new ArrayList<>();
        for (ValueListEntry entry : entries) {
            ValueList valueList = new ValueList(entry.id, entry.getValue(), false);
            valueList.setValueListEntry(entry);
            valueList.setParentValueList(new ValueList(id, getValue(), containsValue(connValuesList, this)));
            valueList.setChecked(containsValue(connValuesList, entry));
            children.add(valueList);
        }
        return children;
    }

    /**
     * Linear scan that returns true on the first match; what counts as a match is decided by
     * ValueList.equalsValueListEntry.
     */
    private boolean containsValue(List<ValueList> connValuesList, ValueListEntry valueListEntry) {
        for (ValueList value : connValuesList) {
            if (value.equalsValueListEntry(valueListEntry)) {
                return true;
            }
        }
        return false;
    }

    public void setChildren(List<ValueListEntry> children) {
        this.children = children;
    }

    /**
     * Sets only this side of the link; the parent's children list is left unchanged.
     */
    public void setParentEntry(ValueListEntry entry) {
        this.parentEntry = entry;
    }

    public ValueListEntry getParentEntry() {
        return parentEntry;
    }

    public boolean isPhoneCall() {
        return "True".equalsIgnoreCase(blnIsPhoneCall);
    }

    public boolean isGeneral() {
        return "True".equalsIgnoreCase(blnIsGeneral);
    }

    public boolean isCheckin() {
        return "True".equalsIgnoreCase(blnIsCheckin);
    }

    public boolean isFastCheckin() {
        return "True".equalsIgnoreCase(blnIsFastCheckin);
    }

    public boolean isWhatsapp() {
        return "True".equalsIgnoreCase(blnIsWhatsapp);
    }

    public boolean isWorkflow() {
        return "True".equalsIgnoreCase(blnIsWorkflow);
    }

    public boolean isVideoCall() {
        return "True".equalsIgnoreCase(blnIsVideoCall);
    }

    /**
     * Requires both the video call flag and the check-in flag.
     */
    public boolean isVideoCheckin() {
        return isVideoCall() && "True".equalsIgnoreCase(blnIsCheckin);
    }

    /**
     * Excludes check-in, so an entry is never both isVideoCheckin and isVideoGestion.
     */
    public boolean isVideoGestion() {
        return isVideoCall() && "True".equalsIgnoreCase(blnIsGeneral) && !"True".equalsIgnoreCase(blnIsCheckin);
    }


    /**
     * Accepts "1" or "True" in any case, so the constructor's default "0" reads as false.
     */
    public boolean isWon() {
        return "1".equalsIgnoreCase(isWon) || "True".equalsIgnoreCase(isWon);
    }

    public String getIsWon() {
        return isWon;
    }

    public void setIsWon(String isWon) {
        this.isWon = isWon;
    }

    public String getIsLost() {
        return isLost;
    }

    public void setIsLost(String isLost) {
        this.isLost = isLost;
    }

    public boolean isHidden() {
        return "True".equalsIgnoreCase(blnHide);
    }

    public boolean isVisita() {
        return "True".equalsIgnoreCase(blnIsVisita);
    }

    public boolean isVisibleInActivity() {
        // Compared with lower-case "true", which equalsIgnoreCase still matches against the "True"
        // the constructor sets.
        return "true".equalsIgnoreCase(blnIsVisibleInActivity);
    }

    public boolean isVisibleInAgenda() {
        return "true".equalsIgnoreCase(blnIsVisibleInAgenda);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
        dest.writeInt(order);
        dest.writeString(descripcion);
        dest.writeInt(idParent);
        dest.writeByte((byte) (isParent ? 1 : 0));
        // Each child is written by its own writeToParcel, so the whole subtree below this entry is
        // included.
        dest.writeTypedList(children);
        // Drops the parent link when this entry is among that parent's children. The parent
        // already writes this entry through writeTypedList, so writing the parent here would
        // recurse back into this entry without end. A parent that does not list this entry is
        // written in full.
        dest.writeParcelable(parentEntry != null && isChildOf(parentEntry) ? null : parentEntry, flags);
        dest.writeString(blnIsCheckin);
        dest.writeString(blnIsFastCheckin);
        dest.writeString(blnIsWhatsapp);
        dest.writeString(blnHide);
        dest.writeString(blnIsGeneral);
        dest.writeString(blnIsPhoneCall);
        dest.writeString(blnIsVisita);
        dest.writeString(blnIsWorkflow);
        dest.writeString(blnIsVideoCall);
        dest.writeSerializable(extraFields);
        dest.writeString(symbol);
        dest.writeString(strEnvironmentIds);
        dest.writeString(isoCode);
        dest.writeInt(idCurrency);
        dest.writeString(iconUrl);
        dest.writeString(blnIsVisibleInAgenda);
        dest.writeString(blnIsVisibleInActivity);
        dest.writeString(blnIsWorkflow);
        dest.writeString(isWon);
        dest.writeString(isLost);
        dest.writeInt(ratioStatus);
        dest.writeInt(defaultStatusId);
        dest.writeString(phonePrefix);
        dest.writeString(strIso3);
        dest.writeString(statusDetails);
        dest.writeString(parentName);
        dest.writeInt(activitytypeid);
        dest.writeString(extId);
        dest.writeByte((byte) (endState ? 1 : 0));
        dest.writeInt(endStateType);
    }

    /**
     * Used by Android to rebuild entries and by the Parcel constructor to read children.
     */
    public static final Parcelable.Creator<ValueListEntry> CREATOR = new Parcelable.Creator<ValueListEntry>() {
        @Override
        public ValueListEntry createFromParcel(Parcel in) {
            return new ValueListEntry(in);
        }

        @Override
        public ValueListEntry[] newArray(int size) {
            return new ValueListEntry[size];
        }
    };

    @Override
    public ValueListEntry clone() {
        try {
            return (ValueListEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * As a filter option, the name is getValue, the option id is id, and getAction returns an
     * empty string.
     */
    @Override
    public String getName() {
        return getValue();
    }

    @Override
    public int getOptionId() {
        return id;
    }

    @Override
    public String getAction() {
        return "";
    }
}
