/*
 * Serializable label and string id pair describing a related entity.
 */
package com.veldatia.forcemanager.base.view.adapter.rows.interfaces

import java.io.Serializable

interface RelatedEntityInterface: Serializable {

    val label: String
    val idStr: String

}
