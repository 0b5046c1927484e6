/*
 * Holds the entries of one named value list and answers lookups on them by position, id, display
 * value, ISO code or phone prefix. The filter methods keep entries whose parent id matches or that
 * have no parent. They return ids, labels or checked flags as parallel arrays in list order,
 * keeping only the first occurrence of each id. When values is null, most array-returning methods
 * return a single localized error label from StringsManager. The overloads that take a
 * List<ValueList> filter an existing selection by each item's parent instead of the table's own
 * entries.
 */
package com.veldatia.forcemanager.model;

import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class ValueListTable {
    public String table;
    /**
     * Public and non-final, so callers may replace or null it; most methods check for null before
     * iterating.
     */
    public List<ValueListEntry> values = new ArrayList<>();

    public ValueListTable(String value) {
        this.table = value;
    }

    /**
     * Copies the given entries into the table's own list; a null list leaves the table empty.
     */
    public ValueListTable(String table, List<ValueListEntry> entries) {
        this(table);
        if (entries != null)
            this.values.addAll(entries);
    }

    /**
     * Replaces the first entry with the same id in place, keeping its position; otherwise the
     * entry is appended. For example, ids [1,2,3] plus a new entry with id 2 still give three
     * entries, with the new one second.
     */
    public void setValueListEntry(ValueListEntry valueListEntry) {
        boolean contains = false;
        ListIterator<ValueListEntry> iter = values.listIterator();
        while (iter.hasNext()) {
            ValueListEntry entry = iter.next();
            if (entry.id == valueListEntry.id) {
                iter.set(valueListEntry);
                contains = true;
                break;
            }
        }
        if (!contains) {
            if (!values.contains(valueListEntry)) values.add(valueListEntry);
        }
    }

    /**
     * Labels come from getValue, so they match getValues index for index.
     */
    public String[] getLabels() {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        String[] result = new String[values.size()];
        int i = 0;
        for (ValueListEntry entrada : values) {
            result[i] = entrada.getValue();
            i++;
        }
        return result;
    }

    /**
     * Ids are returned boxed as Integer and pair with getLabels at the same index.
     */
    public Object[] getValues() {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        Object[] result = new Object[values.size()];
        int i = 0;
        for (ValueListEntry entrada : values) {
            result[i] = entrada.id;
            i++;
        }
        return result;
    }

    /**
     * Returns an Integer array, containing the ids having the parents in <code>ids</code>
     *
     * @param ids Ids used as parent to filter
     * @return Object[] Order ids which fits the parents.
     */
    public Object[] getFilteredValuesFromList(ArrayList<String> ids) {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        ArrayList<Integer> result = new ArrayList<>();
        for (ValueListEntry entrada : values) {
            // An entry passes when its parent id, as a decimal string, is in ids, or when its
            // parent id is -1. For example, entries 5 (parent 2), 6 (parent 3) and 7 (parent -1)
            // with ids ["2"] give [5, 7].
            if (ids.contains(entrada.idParent) || ids.contains(String.valueOf(entrada.idParent)) || "-1".equalsIgnoreCase(String.valueOf(entrada.idParent)) || "".equalsIgnoreCase(String.valueOf(entrada.idParent))) {
                // Keeps only the first entry for each id, the same rule getFilteredLabelsFromList
                // and getFilteredCheckedFromList use, so their results stay aligned.
                if (!result.contains(entrada.id)) {
                    result.add(entrada.id);
                }
            }
        }
        return result.toArray(new Integer[result.size()]);
    }


    /**
     * Returns an array of strings with the values with parent ids matching <code>ids</code>
     *
     * @param ids Ids used as parent to filter
     * @return Object[] Values which fits the parents.
     */
    public Object[] getFilteredLabelsFromList(ArrayList<String> ids) {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        ArrayList<String> resultSet = new ArrayList<>();
        ArrayList<Integer> codeSet = new ArrayList<>();
        for (ValueListEntry entrada : values) {
            if (ids.contains(entrada.idParent) || ids.contains(String.valueOf(entrada.idParent)) || "-1".equalsIgnoreCase(String.valueOf(entrada.idParent)) || "".equalsIgnoreCase(String.valueOf(entrada.idParent))) {
                // codeSet tracks ids already taken, so a repeated id adds no second label.
                if (!codeSet.contains(entrada.id)) {
                    resultSet.add(entrada.getValue());
                    codeSet.add(entrada.id);
                }
            }
        }
        return resultSet.toArray(new String[resultSet.size()]);
    }

    /**
     * Get Filtered boolean array obtained checking boolean array in custom ids list.
     * @param ids Ids to filter
     * @param checked boolean[] with checked info.
     * @return boolean[] array
     */
    public boolean[] getFilteredCheckedFromList(ArrayList<String> ids, boolean[] checked) {
        ArrayList<Boolean> res = new ArrayList<>();
        ArrayList<Integer> added = new ArrayList<>();
        int index = 0;
        // With no flags given, every result is false; otherwise checked must hold one flag per
        // entry of values, by position, or the lookup below throws.
        if (checked == null) { checked = new boolean[values.size()]; }
        for (ValueListEntry entrada : values) {
            if (ids.contains(entrada.idParent) || ids.contains(String.valueOf(entrada.idParent)) || "-1".equalsIgnoreCase(String.valueOf(entrada.idParent)) || "".equalsIgnoreCase(String.valueOf(entrada.idParent))) {
                if (!added.contains(entrada.id)) {
                    res.add(checked[index]);
                    added.add(entrada.id);
                }
            }
            // Advances for every entry, kept or skipped, so index stays the position in values.
            // With the example above and checked [true,false,false], the result is [true,false].
            index++;
        }
        boolean[] result = new boolean[res.size()];
        int i = 0;
        for (boolean b : res) {
            result[i] = b;
            i++;
        }
        return result;
    }

    /**
     * When entries are filtered, parentId must be an Integer because it is unboxed by an (int)
     * cast; with includeHidden true no filter applies and every distinct id is returned.
     */
    public Object[] getFilteredValues(Object parentId, boolean includeHidden) {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        ArrayList<Integer> result = new ArrayList<>();
        for (ValueListEntry entrada : values) {
            if (!includeHidden) {
                // Skips an entry only when its parent differs from parentId and is neither -1 nor
                // 0, so entries under -1 or 0 appear for any parent. For example, parentId 4 keeps
                // parents 4, 0 and -1 and drops 9.
                if ((entrada.idParent != (int) parentId && !String.valueOf(entrada.idParent).equalsIgnoreCase(String.valueOf(parentId)) && !"-1".equalsIgnoreCase(String.valueOf(entrada.idParent)) && !"".equalsIgnoreCase(String.valueOf(entrada.idParent)) && !"0".equalsIgnoreCase(String.valueOf(entrada.idParent)))) {
                    continue;
                }
            }
            if (!result.contains(entrada.id)) {
                result.add(entrada.id);
            }
        }
        return result.toArray(new Integer[result.size()]);
    }

    /**
     * Labels come from the selected items, not from values, yet a null values list still returns
     * the error label first; a null selection gives an empty array.
     */
    public Object[] getFilteredLabels(Object parentId, boolean includeHidden, List<ValueList> selected) {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        ArrayList<Integer> codeSet = new ArrayList<>();
        ArrayList<String> resultSet = new ArrayList<>();
        if (selected == null) {
            return new String[]{};
        }
        for (ValueList value : selected) {
            ValueList parentValue = value.getParentValueList();
            // A selected item with no parent counts as parent -1, which always passes the test.
            int valueParentId = parentValue == null ? -1 : parentValue.getId();
            String strId = String.valueOf(valueParentId);
            if (!includeHidden) {
                if (!(valueParentId == (int) parentId || strId.equalsIgnoreCase(String.valueOf(parentId)) || "-1".equalsIgnoreCase(strId) || "".equalsIgnoreCase(strId) || "0".equalsIgnoreCase(strId))) {
                    continue;
                }
            }
            if (!codeSet.contains(value.getId())) {
                // Uses the item's own description rather than a table entry's value.
                resultSet.add(value.getDescription());
                codeSet.add(value.getId());
            }
        }
        return resultSet.toArray(new String[resultSet.size()]);
    }

    /**
     * The ids of the labels that {@link #getFilteredLabels(Object, boolean, List)} returns for the
     * same arguments, in the same order.
     */
    public Object[] getFilteredValues(Object parentId, boolean includeHidden, List<ValueList> selected) {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        ArrayList<Integer> result = new ArrayList<>();
        if (selected == null) {
            return new Integer[]{};
        }
        for (ValueList value : selected) {
            ValueList parentValue = value.getParentValueList();
            int valueParentId = parentValue == null ? -1 : parentValue.getId();
            String strId = String.valueOf(valueParentId);
            if (!includeHidden) {
                // Any change to this parent test must also be made in getFilteredLabels, or the
                // ids and labels stop lining up.
                if (!(valueParentId == (int) parentId || strId.equalsIgnoreCase(String.valueOf(parentId)) || "-1".equalsIgnoreCase(strId) || "".equalsIgnoreCase(strId) || "0".equalsIgnoreCase(strId))) {
                    continue;
                }
            }
            if (!result.contains(value.getId())) {
                result.add(value.getId());
            }
        }
        return result.toArray(new Integer[result.size()]);
    }

    public Object[] getFilteredLabels(Object parentId, boolean includeHidden) {
        if (values == null) {
            return new String[]{StringsManager.getString(App.getAppContext(), R.string.key_error_loading_list)};
        }
        ArrayList<Integer> codeSet = new ArrayList<>();
        ArrayList<String> resultSet = new ArrayList<>();
        for (ValueListEntry entrada : values) {
            if (!includeHidden) {
                // Uses the same test as getFilteredValues(Object, boolean), so these labels line
                // up with those ids.
                if (!(entrada.idParent == (int) parentId || String.valueOf(entrada.idParent).equalsIgnoreCase(String.valueOf(parentId)) || "-1".equalsIgnoreCase(String.valueOf(entrada.idParent)) || "".equalsIgnoreCase(String.valueOf(entrada.idParent)) || "0".equalsIgnoreCase(String.valueOf(entrada.idParent)))) {
                    continue;
                }
            }
            if (!codeSet.contains(entrada.id)) {
                resultSet.add(entrada.getValue());
                codeSet.add(entrada.id);
            }
        }
        return resultSet.toArray(new String[resultSet.size()]);
    }

    public List<ValueList> getFilteredValuesList(Object parentId, boolean includeHidden) {
        List<ValueList> filtered = new ArrayList<>();
        // Returns an empty list, not the error label, when values is null.
        if (values == null) {
            return filtered;
        }
        List<String> added = new ArrayList<>();
        for (ValueListEntry entrada : values) {
            if (!includeHidden) {
                if (entrada.idParent != (int) parentId && !String.valueOf(entrada.idParent).equalsIgnoreCase(String.valueOf(parentId)) && !"-1".equalsIgnoreCase(String.valueOf(entrada.idParent)) && !"".equalsIgnoreCase(String.valueOf(entrada.idParent)) && !"0".equalsIgnoreCase(String.valueOf(entrada.idParent))) {
                    continue;
                }
            }
            // Removes duplicates by the id's string form; each kept entry becomes an unchecked
            // ValueList carrying the entry and its ratioStatus.
            if (!added.contains("" + entrada.id)) {
                ValueList valueList = new ValueList(entrada.id, entrada.getValue(), false);
                valueList.setValueListEntry(entrada);
                valueList.setRatioStatus(entrada.ratioStatus);
                filtered.add(valueList);
                added.add("" + entrada.id);
            }
        }
        return filtered;
    }

    /**
     * Attaches to each ValueList the table entry with the same id. With duplicate ids the last
     * matching entry wins, and items with no match are left unchanged.
     */
    public void setValueListInfo(List<ValueList> valuesList) {
        if (values == null) return;
        for (ValueList valueList : valuesList) {
            for (ValueListEntry entrada : values) {
                if (valueList.getId() == entrada.id) valueList.setValueListEntry(entrada);
            }
        }
    }

    public ValueListEntry getEntry(int pos) {
        // Throws IndexOutOfBoundsException for a position outside values.
        return values.get(pos);
    }

    /**
     * Case-insensitive match on getValue, first hit wins; a null name matches nothing, since
     * equalsIgnoreCase returns false for null.
     */
    public ValueListEntry getEntry(String name) {
        for (ValueListEntry entry : values) {
            if (entry.getValue().equalsIgnoreCase(name)) return entry;
        }
        //No se ha encontrado la entrada
        return null;
    }

    public ValueListEntry getEntryIso(String iso) {
        // Falls back to "en" only when the default Locale prints as empty; otherwise the full
        // locale string, such as "es_ES", is used.
        String defaultLanguage = "en";
        if (null != Locale.getDefault() && !TextUtils.isEmpty(Locale.getDefault().toString())) {
            defaultLanguage = Locale.getDefault().toString();
        }
        for (ValueListEntry entry : values) {
            // An entry without isoCode matches when iso equals the locale string, ignoring case;
            // for example, with locale "en_US", iso "EN_US" returns the first entry that lacks an
            // isoCode.
            if (entry.isoCode == null ? defaultLanguage.toLowerCase().equalsIgnoreCase(iso) : entry.isoCode.toLowerCase().equalsIgnoreCase(iso))
                return entry;
        }
        //No se ha encontrado la entrada
        return null;
    }

    public ValueListEntry getEntryId(int id) {
        for (ValueListEntry entry : values) {
            if (entry.id == id) return entry;
        }
        //No se ha encontrado la entrada
        return null;
    }

    public ValueListEntry getEntryByPrefix(String prefix) {
        for (ValueListEntry entry : values) {
            // Entries without phonePrefix are skipped, and a null prefix matches nothing.
            if (entry.phonePrefix != null && entry.phonePrefix.equalsIgnoreCase(prefix))
                return entry;
        }
        //No se ha encontrado la entrada
        return null;
    }

    /**
     * Returns "" rather than null for an unknown id.
     */
    public String getNameById(int id) {
        ValueListEntry entry = getEntryId(id);
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }

    public List<ValueListEntry> allValues() {
        // When values is non-null this is the live list, so changes through it alter the table;
        // when values is null, a new empty list is returned.
        return values == null ? new ArrayList<ValueListEntry>() : values;
    }

    public void clear() {
        if (values != null) values.clear();
    }
}
