/*
 * An immutable holder for two values; as a data class it compares, hashes and prints by both.
 */
package com.veldatia.forcemanager.utils

data class Pair<F, S>(val first: F, val second: S)
