/*
 * Regex replacement function that turns a matched block of dash lines into an HTML unordered list
 * followed by a line break.
 */
package com.veldatia.forcemanager.ui.fragments

import kotlin.text.MatchResult

private object ListBlockHtml : (MatchResult) -> CharSequence {
                override fun invoke(match: MatchResult): CharSequence {
                    val items = match.groupValues[1]
                        .split("\n")
                        .filter { it.trim().startsWith("-") } // Obtener solo los guiones

                    val listItems = items.joinToString("") { item ->
                        val cleanedItem = item.trim().drop(2).trim() // Eliminar guiones y espacios
                        "<li>&nbsp;$cleanedItem</li>"
                    }

                    // A block with no dash lines still yields "<ul></ul><br>".
                    return "<ul>${listItems}</ul><br>"
                }
            }
