/*
 * Walks an object's instance fields, including inherited ones, by reflection and rewrites the
 * literal keys they hold with texts from getLiteralByKeySync. TransformFlag fields are handled
 * first and recurse into nested objects, arrays and iterables, even when a false
 * TransformCondition stops translation of that object's own Transform fields. The object is
 * changed in place and returned as the same instance.
 */
package com.veldatia.forcemanager.repository.network.utils.literals

import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Replaces the literal keys of a parsed scene or suggestion by their texts, following the
 * Transform* annotations of its fields (and of the objects reached through TransformFlag fields).
 */
object LiteralTransformer {

    /**
     * When the repository answers key plus this suffix, blend fields keep the key itself: "Madrid"
     * answered as "Madrid_missing_key" stays "Madrid".
     */
    private const val MISSING_SUFFIX = "_missing_key"

    /**
     * The JvmName is needed because, inside an object, this extension compiles to a process(Any,
     * CognitiveRepositoryI) method, the same JVM signature as the function below.
     */
    @JvmName("processReceiver")
    fun Any.process(repository: CognitiveRepositoryI): Any = process(this, repository)

    fun process(obj: Any, repository: CognitiveRepositoryI): Any {
        val fields = fieldsOf(obj.javaClass)
        // Only a field holding false counts, since null == false is false. One false condition
        // field disables translation for every Transform field of the object.
        val conditionOff = fields.any {
            it.isAnnotationPresent(TransformCondition::class.java) && it.get(obj) == false
        }
        for (field in fields) {
            val value = field.get(obj) ?: continue
            if (field.isAnnotationPresent(TransformFlag::class.java)) {
                processNested(value, repository)
            }
            if (!conditionOff && field.isAnnotationPresent(Transform::class.java)
                && !field.isAnnotationPresent(TransformDynamic::class.java)
            ) {
                val blend = field.isAnnotationPresent(TransformBlend::class.java)
                // translate returns null for arrays, which are edited in place, and for
                // unsupported types, so the field is then left as it is. Lists come back as a new
                // mapped list, which replaces the field value.
                translate(value, repository, blend)?.let { field.set(obj, it) }
            }
        }
        return obj
    }

    private fun processNested(value: Any, repository: CognitiveRepositoryI) {
        when (value) {
            is Array<*> -> value.filterNotNull().forEach { processNested(it, repository) }
            is Iterable<*> -> value.filterNotNull().forEach { processNested(it, repository) }
            is String, is Number, is Boolean -> Unit
            else -> process(value, repository)
        }
    }

    private fun translate(value: Any, repository: CognitiveRepositoryI, blend: Boolean): Any? =
        when (value) {
            is String -> text(value, repository, blend)
            is Array<*> -> {
                // Arrays of any other component type are left untouched. Null entries stay null.
                if (value.isArrayOf<String>()) {
                    @Suppress("UNCHECKED_CAST")
                    val strings = value as Array<String?>
                    for (i in strings.indices) strings[i] = strings[i]?.let { text(it, repository, blend) }
                }
                null
            }
            is List<*> -> value.map { if (it is String) text(it, repository, blend) else it }
            else -> null
        }

    private fun text(key: String, repository: CognitiveRepositoryI, blend: Boolean): String {
        // Blank keys are returned without a repository lookup.
        if (key.isBlank()) return key
        val literal = repository.getLiteralByKeySync(key)
        return if (blend && literal == key + MISSING_SUFFIX) key else literal
    }

    /**
     * Subclass fields come first. The walk stops before Object, and setting isAccessible lets
     * private fields be read and written. The list is rebuilt on every call.
     */
    private fun fieldsOf(cls: Class<*>): List<Field> {
        val fields = mutableListOf<Field>()
        var current: Class<*>? = cls
        while (current != null && current != Any::class.java) {
            current.declaredFields
                .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
                .forEach {
                    it.isAccessible = true
                    fields.add(it)
                }
            current = current.superclass
        }
        return fields
    }
}
