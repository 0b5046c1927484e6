package com.veldatia.forcemanager.repository.network.utils.literals

/**
 * Boolean field: when false, the Transform fields of the same object are left as they are.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class TransformCondition
