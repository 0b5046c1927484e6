/*
 * Describes a row with a title and an optional logo URL, with defaults of null for the derived
 * letters, the right icon resource and the section header.
 */
package com.veldatia.forcemanager.base.view.adapter.rows.interfaces

interface OneLineRowInterface: BaseRowInterface {

    val title: String
    val logoUrl: String?
    val lettersFromTitle: String?
    get() = null
    val rightIcon: Int?
    get() = null
    val sectionTitle: String?
    get() = null
}
