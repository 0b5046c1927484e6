/*
 * Builds the WHERE clause and bind arguments for a cache query. Each add method appends a
 * condition to queryParameters and, in the same order, the values for its "?" placeholders to
 * queryValues. The caller then reads getQueryParameters, which joins every condition with AND, and
 * getQueryValues. Because the two lists line up only by order, a method that adds a condition must
 * add its values in the same order as the placeholders it writes. Some conditions carry their
 * values inline and bind nothing, such as the agenda time window, the raw IN lists and the
 * distance marker.
 */
package com.veldatia.forcemanager.model.cache;

import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.model.DataRange;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Selection {

    private static final String AND = " AND ";
    private static final String OR = " OR ";
    private static final String BETWEEN = " BETWEEN ";

    /**
     * Window for events starting soon: 90 min = 5,400,000 ms after now.
     */
    private static final long MAGIC_CARD_MAX_TIME_TO_START = 90 * 60 * 1000; //1,5hours
    /**
     * Window for recently finished events: 60 min = 3,600,000 ms before now.
     */
    private static final long MAGIC_CARD_MAX_TIME_FINISHED = 60 * 60 * 1000; //1hour

    /**
     * Wraps the distance value on both sides so that it forms its own condition string with no
     * bind value.
     */
    public final static String KEY_DISTANCE= "-D-";
    ArrayList<String> queryParameters = new ArrayList<>();
    ArrayList<String> queryValues = new ArrayList<>();

    /**
     * Conditions are ANDed in the order they were added.
     */
    public String getQueryParameters() {
        return Util.join(queryParameters, AND);
    }

    /**
     * The result lines up by index with the placeholders in the order they appear in the
     * getQueryParameters string.
     */
    public String[] getQueryValues() {
        String[] array = new String[queryValues.size()];
        return queryValues.toArray(array);
    }

    public void addLike(String fieldName, String value, String separator) {
        // Uses a single LIKE with the value wrapped in % only when the separator is empty and the
        // split yields at most one piece. Otherwise the trimmed value is split on spaces, and each
        // piece becomes its own LIKE condition, ANDed with the others.
        if (TextUtils.isEmpty(separator) && value.trim().split(separator).length <= 1) {
            add(fieldName + " LIKE ? ", "%" + value + "%");
        } else {
            addInLike(fieldName, value, " "); // separated by space anyway
        }
    }

    public void addBigger(String fieldName, String value) {
        add(fieldName + " > ? ", value);
    }

    /**
     * conditions
     * startTime BETWEEN :now AND :now+90m OR
     * endTime BETWEEN :now-60m AND :now OR
     * :now BETWEEN startTime AND endTime
     */

    public void addAgendaMagicCardSelection() {
        // The current time is inlined as a literal, so this method adds no bind values. With now =
        // 1,000,000,000 the window is startTime BETWEEN 1,000,000,000 AND 1,005,400,000, or
        // endTime BETWEEN 996,400,000 AND 1,000,000,000, or the event is in progress.
        long now = System.currentTimeMillis();
        String queryCondition = "((";

        String startTimeBetweenConditions =
                "(" + "startTime" + BETWEEN + now + AND + (now + MAGIC_CARD_MAX_TIME_TO_START) + ")";

        String endedTimeBetweenConditions =
                "(" + "endTime" + BETWEEN + (now - MAGIC_CARD_MAX_TIME_FINISHED) + AND + now + " )";

        String onTheMinuteConditions = "(" + now + BETWEEN + "startTime" + AND + "endTime" + ")";

        queryCondition += startTimeBetweenConditions
                + OR
                + endedTimeBetweenConditions
                + ")"
                + OR
                + onTheMinuteConditions
                + ")";

        queryParameters.add(queryCondition);
    }

    public void addSmaller(String fieldName, String value) {
        add(fieldName + " < ? ", value);
    }

    public void addEqual(String fieldName, String value) {
        add(fieldName + " = ? ", value);
    }

    /**
     * Expects a JSON array of objects whose keys are type ids and whose values are comma-separated
     * subtype ids. For example, [{"5":"1, 2"}] yields "((typeId=? AND subtypeId in (...)))" with
     * values 5, 1, 2, and {"5":""} yields a bare typeId=? with value 5.
     */
    public void prepareTypesAndSubtypes(String typesAndSubtypes){
        StringBuilder builder = new StringBuilder();
        ArrayList<String> typeValues = new ArrayList<>();
        try {
            boolean isFirst = true;
            JSONArray rows = new JSONArray(typesAndSubtypes);
            for (int r = 0; r < rows.length(); r++) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    // Each array element after the first is joined to the previous one with OR.
                    builder.append(OR);
                }
                JSONObject row = rows.getJSONObject(r);
                Iterator<String> names = row.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    String values;
                    try {
                        // A key whose value can't be read as a string is skipped, and the
                        // remaining keys are still processed.
                        values = row.getString(name);
                    } catch (JSONException e) {
                        // skip this type and go on with the next one
                        e.printStackTrace();
                        continue;
                    }
                    // Splitting absorbs whitespace around the commas. An empty string splits into
                    // one empty piece, which joins back to empty and selects the typeId-only
                    // branch.
                    ArrayList<String> stringSubtypes = new ArrayList<String>(Arrays.asList(values.split("\\s*,\\s*")));
                    String json_subtypes = TextUtils.join(",", stringSubtypes);
                    if (TextUtils.isEmpty(json_subtypes)) {
                        builder.append("(typeId=?)");
                        typeValues.add(name);
                    } else{
                        builder.append("(typeId=?" + AND + "subtypeId in ("
                                + EntitiesCache.makePlaceholders(stringSubtypes.size()) + "))");
                        typeValues.add(name);
                        typeValues.addAll(stringSubtypes);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error nothing is added, including conditions already built for earlier
            // rows, so both lists stay aligned.
            return;
        }

        String query = "";

        if (!TextUtils.isEmpty(builder))
            query = "(" + builder.toString() + ")";

        Log.d("MapDataProcess","MapDataProcess 26572  onLoadFinished query--->"+query);
        if (!TextUtils.isEmpty(query))
            queryParameters.add(query);
        // Values are appended only after parsing has succeeded, and in the same order as the
        // placeholders written to builder.
        queryValues.addAll(typeValues);
    }


    public void addEqualAllowNegative(String fieldName, String value) {
        addAllowNegative(fieldName + " = ? ", value);
    }

    public void addIn(String fieldName, String values) {
        addIn(fieldName, values, ",");
    }

    public void addIn(String fieldName, String values, String separator) {
        values = values.trim();
        // The separator is used as a regular expression. An empty input still yields one empty
        // element, so one placeholder bound to "" is added.
        String[] array = values.split(separator);
        addIn(fieldName, new ArrayList<String>(Arrays.asList(array)));
    }

    public void addInRaw(String fieldName, String rawValues) {
        // Values go straight into the SQL text without binding, so no queryValues entry is added.
        queryParameters.add(fieldName + " in (" + rawValues + ")");
    }

    public void addInRaw(String fieldName, List<String> values) {
        queryParameters.add(fieldName + " in (" + TextUtils.join(",", values) + ")");
    }

    public void addIn(String fieldName, List<String> values) {
        add(fieldName + " in (" + EntitiesCache.makePlaceholders(values.size()) + ")", values);
    }

    public void addInLike(String fieldName, String values, String separator) {
        values = values.trim();
        String[] array = values.split(separator);
        for (int i = 0; i < array.length; i++)
        {
            array[i] = "%" + array[i] + "%";
            // Each piece becomes its own LIKE condition, and these conditions are later ANDed
            // together, so every piece must match.
            add(fieldName + " like  ?", array[i]);
        }
    }

    public void addInLikeWithSeparator(String fieldName, String values, String separator) {
        values = values.trim();
        String[] array = values.split(separator);
        for (int i = 0; i < array.length; i++)
        {
            if (!TextUtils.isEmpty(array[i])) {
                // The separator is put around the piece so that only whole list entries match. For
                // example, "3;7" with ";" gives "%;3;%" and "%;7;%". Empty pieces, such as those
                // from a doubled separator, are skipped.
                array[i] = "%" + separator + array[i] + separator + "%";
                add(fieldName + " like  ?", array[i]);
            }
        }
    }


    /**
     * Each range is bound as from ≤ field < to, and the ranges are ORed together. For example, two
     * ranges produce "((f >= ? and f < ?) or (f >= ? and f < ?))" with four values. An empty list
     * adds neither a condition nor values.
     */
    public void addDataRange(String fieldName, List<DataRange> dataRanges) {
        int x = 0;
        StringBuffer sb = new StringBuffer("(");
        for (DataRange r : dataRanges) {
            if (x != 0)
                sb.append(" or ");

            sb.append("(" + fieldName + " >= ? and " + fieldName + " < ?)");
            queryValues.add(r.getFromLongTime(App.getAppContext()));
            queryValues.add(r.getToLongTime(App.getAppContext()));

            x++;
        }
        StringBuffer append = sb.append(")");


        if (x > 0)
            queryParameters.add(append.toString());
    }

    public void addBigggerOrEqual(String fieldName, String value) {
        add(fieldName + " >= ? ", value);
    }

    public void addSmallerOrEqual(String fieldName, String value) {
        add(fieldName + " <= ? ", value);
    }

    public void addSmallerOrEqualDistance(String fieldName, String value) {
        // Only the value is embedded between the markers. The field name is not used and nothing
        // is bound.
        queryParameters.add(KEY_DISTANCE + value + KEY_DISTANCE);
    }

    /**
     * Single-value conditions are dropped completely when the value is null, empty or "-1", so
     * that an unset filter does not restrict the query.
     */
    private void add(String queryTemplate, String value) {
        if (!isFilterEmpty(value)) {
            queryParameters.add(queryTemplate);
            queryValues.add(value);
        }
    }

    private void addAllowNegative(String queryTemplate, String value) {
        if (!isFilterEmptyAllowNegative(value)) {
            queryParameters.add(queryTemplate);
            queryValues.add(value);
        }
    }

    /**
     * An empty list adds no condition, which avoids an IN with no placeholders.
     */
    private void add(String queryTemplate, List<String> values) {
        if (values.size() > 0) {
            queryParameters.add(queryTemplate);
            queryValues.addAll(values);
        }
    }


    public void addORMultipleColumns(ArrayList<String> fieldNames,String value) {
        String paramsOR = "";
        int index = 0;

        for (String fieldName : fieldNames) {
            if (index == 0) {
                paramsOR = fieldName + "=?";
            } else {
                paramsOR += " OR " + fieldName + "= ?";
            }

            // The same value is bound once for each column, matching the order of the "?"
            // placeholders.
            queryValues.add(value);
            index++;
        }

        queryParameters.add("(" + paramsOR + ")");
    }

    public void addORMultipleString(String fieldName,List<Object> listObjs) {
        int index = 0;
        String paramsOR = "";
        for (Object obj:listObjs) {

            if (index == 0) {
                paramsOR = fieldName + "=?";
            } else {
                paramsOR += " OR " + fieldName + "= ?";
            }

            // Objects are bound through String.valueOf, in list order.
            queryValues.add(String.valueOf(listObjs.get(index)));
            index++;
        }
        queryParameters.add("(" + paramsOR + ")");
    }

    public void addEqualORLike(String fieldName,String stringSearch,String value) {
        String paramsOR = "";

        paramsOR = fieldName + "=?";
        queryValues.add(value);

        paramsOR += " OR " + stringSearch + " LIKE ?";
        // Matches value as an exact column value, or as a ";"-delimited entry in stringSearch. For
        // example, value 12 gives "%;12;%".
        queryValues.add("%;" + value + ";%");
        queryParameters.add("(" + paramsOR + ")");
    }

    public void addInORDefault(String fieldName,String values,String defaultCondition) {
        values = values.trim();
        // For example, "1,2" with default "0" gives "(f in (...) OR f=?)" bound to 1, 2, 0.
        String[] array = values.split(",");
        List<String> valuesNew = new ArrayList<String>(Arrays.asList(array));

        String paramsOR = "";
        if(!valuesNew.isEmpty()){
            paramsOR = fieldName + " in (" +EntitiesCache.makePlaceholders(valuesNew.size())+")";
            queryValues.addAll(valuesNew);
        }

        paramsOR += " OR " + fieldName + "=?";
        queryValues.add(defaultCondition);
        queryParameters.add("(" + paramsOR + ")");
    }

    private static boolean isFilterEmpty(String filter) {
        // "-1" counts as no filter here. addEqualAllowNegative uses the other check so that -1 can
        // be matched.
        return Util.StringIsNullOrEmpty(filter)
                || "-1".equals(filter);
    }

    private static boolean isFilterEmptyAllowNegative(String filter) {
        return Util.StringIsNullOrEmpty(filter);
    }

    public void addInORLikeMultipleIds(String fieldName,String fieldNameORSearch,String ids, String separator){
        ids = ids.trim();
        String[] idsArr = ids.split(separator);

        List<String> listIdsArr=new ArrayList<String>(Arrays.asList(idsArr));
        String condition =  fieldName + " IN ("+EntitiesCache.makePlaceholders(listIdsArr.size())+")";

        // The IN values are bound first, then the LIKE patterns in loop order, because that is the
        // order of their placeholders in the final string.
        queryValues.addAll(Arrays.asList(idsArr));

        String conditionOR = "";

        for (int i = 0; i < idsArr.length; i++) {
            if (!TextUtils.isEmpty(idsArr[i])) {
                idsArr[i] = "%" + separator + idsArr[i] + separator + "%";
                conditionOR += fieldNameORSearch + " LIKE ?";
                queryValues.add(idsArr[i]);
                if (i < idsArr.length - 1) {
                    conditionOR += " OR ";
                }
            }
        }

        queryParameters.add("(" + condition + (TextUtils.isEmpty(conditionOR) ? "" : " OR " + conditionOR) + ")");
    }
}
