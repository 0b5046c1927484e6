/*
 * Maps a JSON envelope onto an InfoResult with Gson. The two result methods then fill its result
 * slot, either with the nested "Result" object converted to a given class or with a list from
 * BaseParserResultList.getItems. Both start from parseFromFile, so null or unparseable input gives
 * null. Every failure is printed and swallowed, never thrown.
 */
package com.veldatia.forcemanager.client.parsers.json.operatives;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.forcemanager.client.parsers.BaseParserResultList;
import com.veldatia.forcemanager.model.DTO.InfoResult;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class InfoParser {

  public InfoParser() {
  }

  /**
   * Null or empty input and any Gson error both yield null.
   */
  public static InfoResult parseFromFile(String json) {
    InfoResult result = null;
    try {
      if (!TextUtils.isEmpty(json)) {
        Gson gson = new Gson();
        result =  gson.fromJson(json, InfoResult.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static InfoResult parseResultFromFile(String json, Class<?> classObject) {
    InfoResult result = parseFromFile(json);
    try {
      JsonElement jelement = new JsonParser().parse(json);
      JsonObject jobject = jelement.getAsJsonObject();
      // If "Result" is absent this becomes null and the next line throws, so the envelope is
      // returned without its result set.
      jobject = jobject.getAsJsonObject("Result");
      String jsonResult = jobject.toString();
      Object res = BaseParserResultList.getGson().fromJson(jsonResult, classObject);
      result.setResult(res);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static InfoResult parseResultFromFileList(String json, Type type) {
    InfoResult result = parseFromFile(json);
    try {
      JSONObject jsonObject = new JSONObject(json);
      ArrayList<Object> listaObjetos = new ArrayList<>();
      // The items are copied into a fresh ArrayList<Object> before being stored as the result.
      listaObjetos.addAll(BaseParserResultList.getItems(jsonObject, type));
      result.setResult(listaObjetos);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }
}
