package com.veldatia.forcemanager.cognitive.activities

/**
 * Scene emitted to the view together with its "is last" flag.
 */
data class KeyValue<K, V>(val key: K, val value: V)
