package com.veldatia.forcemanager.repository.network.utils.literals

/**
 * Field holding a literal key (String, Array<String> or List<String>) that LiteralTransformer replaces by its text.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Transform
