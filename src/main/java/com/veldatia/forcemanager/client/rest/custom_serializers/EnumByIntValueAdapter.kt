/*
 * Converts enums that implement IntEnum to and from the integer stored in JSON, looking constants
 * up through a map built on the first read and reused afterwards.
 */
package com.veldatia.forcemanager.client.rest.custom_serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EnumByIntValueAdapter<T> : JsonDeserializer<T?>, JsonSerializer<T> where T : Enum<T>, T : IntEnum {


    /**
     * Maps each value to its constant; if two constants share a value, associateBy keeps the later
     * one.
     */
    private var values: Map<Int, T>? = null



    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): T? {
        if (values == null) {
            values = (type as Class<T>).enumConstants.associateBy { it.value }
        }
        // With constants valued 1 and 2, input 2 returns the second constant and input 5 returns
        // null.
        return values!![json.asInt]
    }


    override fun serialize(src: T, type: Type, context: JsonSerializationContext): JsonElement {

        return JsonPrimitive(src.value)

    }


}
