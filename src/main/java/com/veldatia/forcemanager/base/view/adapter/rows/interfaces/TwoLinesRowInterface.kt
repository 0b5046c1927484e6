/*
 * Extends the one-line row with a non-null subtitle for a second line.
 */
package com.veldatia.forcemanager.base.view.adapter.rows.interfaces

interface TwoLinesRowInterface: OneLineRowInterface {

    val subtitle: String
}
