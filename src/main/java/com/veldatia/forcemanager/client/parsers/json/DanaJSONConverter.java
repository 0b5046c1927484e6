/*
 * Serializes a three-level map, String to Long to String to lists of org.json JSONObjects, into a
 * JSON string with Gson, and reads such a string back into the same shape. Because Gson works on
 * plain Java collections, each JSONObject is first flattened recursively into Maps and Lists by
 * jsonObjectToMap and jsonArrayToList. On the way back, Gson yields Maps and Lists that
 * mapToJsonObject and listToJsonArray turn into JSONObjects again. The three outer map levels are
 * copied level by level, and only the innermost list elements are converted.
 */
package com.veldatia.forcemanager.client.parsers.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanaJSONConverter {

	/**
	 * Convert to JSON
	 */
	public static String convertToJsonString(HashMap<String, HashMap<Long, HashMap<String, ArrayList<JSONObject>>>> structure) throws JSONException {
		// The conversion happens first so that Gson sees only HashMaps, ArrayLists and simple
		// values.
		HashMap<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>> hashMap = convertNestedMap(structure);
		return new Gson().toJson(hashMap);
	}

	/**
	 * Recurses through the object: nested JSONArrays become Lists, nested JSONObjects become Maps,
	 * and other values stay as they are, so {"a":[1,{"b":2}]} becomes a=[1, {b=2}].
	 */
	private static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
			String key = keys.next();
			Object value = jsonObject.get(key);

			if (value instanceof JSONArray) {
				value = jsonArrayToList((JSONArray) value);
			} else if (value instanceof JSONObject) {
				value = jsonObjectToMap((JSONObject) value);
			}

			map.put(key, value);
		}
		return map;
	}

	/**
	 * The raw ArrayList created below needs the unchecked suppression. Elements are converted the
	 * same way as jsonObjectToMap values, and array order is kept.
	 */
	@SuppressWarnings("unchecked")
	private static List<Object> jsonArrayToList(JSONArray jsonArray) throws JSONException {
		List<Object> list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object value = jsonArray.get(i);

			if (value instanceof JSONArray) {
				value = jsonArrayToList((JSONArray) value);
			} else if (value instanceof JSONObject) {
				value = jsonObjectToMap((JSONObject) value);
			}

			list.add(value);
		}
		return list;
	}

	/**
	 * Builds new HashMaps at every level with the same keys. A JSONException from any element
	 * stops the whole conversion and reaches the caller.
	 */
	private static HashMap<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>> convertNestedMap(HashMap<String, HashMap<Long, HashMap<String, ArrayList<JSONObject>>>> structure) throws JSONException {
		HashMap<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>> hashMap = new HashMap<>();
		for (Map.Entry<String, HashMap<Long, HashMap<String, ArrayList<JSONObject>>>> entityOuter : structure.entrySet()) {

			HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>> hashMapOuter = new HashMap<>();
			for (Map.Entry<Long, HashMap<String, ArrayList<JSONObject>>> entityId : entityOuter.getValue().entrySet()) {

				HashMap<String, ArrayList<Map<String, Object>>> hashMapId = new HashMap<>();
				for (Map.Entry<String, ArrayList<JSONObject>> entityInner : entityId.getValue().entrySet()) {

					ArrayList<Map<String, Object>> list = new ArrayList<>();
					for(JSONObject jsonObject : entityInner.getValue()){
						list.add(jsonObjectToMap(jsonObject));
					}
					hashMapId.put(entityInner.getKey(), list);
				}
				hashMapOuter.put(entityId.getKey(), hashMapId);
			}
			hashMap.put(entityOuter.getKey(), hashMapOuter);
		}
		return hashMap;
	}

	/**
	 * Convert to Map
	 */
	public static HashMap<String, HashMap<Long, HashMap<String, ArrayList<JSONObject>>>> jsonStringToNestedMap(String rawData) {
		// The anonymous TypeToken subclass keeps the full generic type, so Gson turns second-level
		// JSON keys such as "7" into Long 7 and turns objects into Maps. Numbers inside objects
		// come back as Double, so 2 returns as 2.0.
		Type jsonType = new TypeToken<HashMap<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>>>() {
		}.getType();
		// A null rawData makes fromJson return null, and the following call then throws a
		// NullPointerException, which is not caught there.
		HashMap<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>> hashMap = new Gson().fromJson(rawData, jsonType);
		return convertMapToNestedMap(hashMap);
	}

	/**
	 * Inverse of jsonObjectToMap: Map values become nested JSONObjects, List values become
	 * JSONArrays, and anything else is put unchanged. The casts rely on Gson having built Maps
	 * with String keys.
	 */
	@SuppressWarnings("unchecked")
	private static JSONObject mapToJsonObject(Map<String, Object> map) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			if (entry.getValue() instanceof Map) {
				Map<String, Object> value = (Map<String, Object>) entry.getValue();
				jsonObject.put(key, mapToJsonObject(value));
			} else if (entry.getValue() instanceof List) {
				List<Object> value = (List<Object>) entry.getValue();
				jsonObject.put(key, listToJsonArray(value));
			} else {
				Object value = entry.getValue();
				jsonObject.put(key, value);
			}
		}
		return jsonObject;
	}

	@SuppressWarnings("unchecked")
	private static JSONArray listToJsonArray(List<Object> list) throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (Object item : list) {
			if (item instanceof Map) {
				Map<String, Object> value = (Map<String, Object>) item;
				jsonArray.put(mapToJsonObject(value));
			} else if (item instanceof List) {
				List<Object> value = (List<Object>) item;
				jsonArray.put(listToJsonArray(value));
			} else {
				jsonArray.put(item);
			}
		}
		return jsonArray;
	}

	/**
	 * On a JSONException the stack trace is printed, and the structure is returned holding only
	 * the entries finished before the failure.
	 */
	private static HashMap<String, HashMap<Long, HashMap<String, ArrayList<JSONObject>>>> convertMapToNestedMap(HashMap<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>> hashMap) {
		HashMap<String, HashMap<Long, HashMap<String, ArrayList<JSONObject>>>> structure = new HashMap<>();
		try {
			for (Map.Entry<String, HashMap<Long, HashMap<String, ArrayList<Map<String, Object>>>>> entityOuter : hashMap.entrySet()) {

				HashMap<Long, HashMap<String, ArrayList<JSONObject>>> hashMapOuter = new HashMap<>();
				for (Map.Entry<Long, HashMap<String, ArrayList<Map<String, Object>>>> entityId : entityOuter.getValue().entrySet()) {

					HashMap<String, ArrayList<JSONObject>> hashMapId = new HashMap<>();
					for (Map.Entry<String, ArrayList<Map<String, Object>>> entityInner : entityId.getValue().entrySet()) {

						ArrayList<JSONObject> list = new ArrayList<>();
						for(Map<String, Object> map : entityInner.getValue()){
							list.add(mapToJsonObject(map));
						}
						hashMapId.put(entityInner.getKey(), list);
					}
					hashMapOuter.put(entityId.getKey(), hashMapId);
				}
				structure.put(entityOuter.getKey(), hashMapOuter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return structure;
	}

	/**
	 * Public entry point to the flattening; a failure gives an empty map rather than an exception.
	 */
	public static  Map<String, Object>  convertJsonObjectToMap(JSONObject entry){
		try {
			return DanaJSONConverter.jsonObjectToMap(entry);


		} catch (JSONException e) {
			e.printStackTrace();
			return new HashMap<>();
		}
	}
}
