/*
 * Data holder pairing a company map with a people map.
 */
package com.veldatia.forcemanager.client.rest

import java.util.HashMap

data class Intercom(
    val company: HashMap<String, Any>,
    val people: HashMap<String, Any>
)
