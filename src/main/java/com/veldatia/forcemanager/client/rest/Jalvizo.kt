/*
 * Data holder wrapping a single traits map of arbitrary values.
 */
package com.veldatia.forcemanager.client.rest

import java.util.HashMap

data class Jalvizo(
    val traits: HashMap<String, Any>
)
