package com.veldatia.forcemanager.repository.network.utils.literals

/**
 * With Transform: the values mix literal keys and plain values; only values that have a literal are replaced.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class TransformBlend
