package com.veldatia.forcemanager.repository.network.utils.literals

/**
 * Values filled at run time, never literal keys: LiteralTransformer leaves them as they are.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class TransformDynamic
