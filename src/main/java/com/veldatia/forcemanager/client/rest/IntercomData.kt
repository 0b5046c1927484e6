/*
 * Carries company and people attributes as string-keyed maps of arbitrary values.
 */
package com.veldatia.forcemanager.client.rest

import java.util.HashMap

data class IntercomData(
    val company: HashMap<String, Any>,
    val people: HashMap<String, Any>
)
