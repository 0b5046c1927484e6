/*
 * Gson serializer and deserializer that stores a value together with its runtime class. This lets
 * a field declared as an interface or base class be rebuilt as its concrete class. Values are
 * written as {"CLASSNAME": fully qualified name, "DATA": serialized value} and read back by
 * loading that class by name.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class InterfaceAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    protected static final String CLASSNAME = "CLASSNAME";
    protected static final String DATA = "DATA";

    @Override
    public T deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        // CLASSNAME must be a JSON primitive holding a name Class.forName can load. getClassname
        // and getData are hooks that subclasses can override to read another layout.
        final JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        final Class<?> klass = getObjectClass(getClassname(prim));
        return jsonDeserializationContext.deserialize(getData(prim, jsonObject), klass);

    }

    protected String getClassname(JsonPrimitive jsonPrimitive) {
        return jsonPrimitive.getAsString();
    }

    protected JsonElement getData(JsonPrimitive prim, JsonObject jsonObject) {
        return jsonObject.get(DATA);
    }

    @Override
    public JsonElement serialize(T jsonElement, Type type, JsonSerializationContext jsonSerializationContext) {

        JsonObject jsonObject = new JsonObject();
        // Uses the runtime class rather than the declared type, so deserialize gets back the
        // concrete class.
        jsonObject.addProperty(CLASSNAME, jsonElement.getClass().getName());
        jsonObject.add(DATA, jsonSerializationContext.serialize(jsonElement));
        return jsonObject;

    }

    public Class<?> getObjectClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes a JsonParseException carrying the lookup message.
            throw new JsonParseException(e.getMessage());
        }
    }

}
