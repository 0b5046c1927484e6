package com.veldatia.forcemanager.repository.network.utils.literals

/**
 * Field whose value is itself processed by LiteralTransformer (object, array or list of objects).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class TransformFlag
