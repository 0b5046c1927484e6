/*
 * Regex replacement function that turns a heading match into an HTML heading tag.
 */
package com.veldatia.forcemanager.ui.fragments

import kotlin.text.MatchResult

private object HeadingTagBuilder : (MatchResult) -> CharSequence {
                    override fun invoke(match: MatchResult): CharSequence {
                        // The heading level is the length of group 1, so group 1 "###" with group
                        // 2 " Notes " yields "<h3>Notes</h3>".
                        val level = match.groupValues[1].length
                        val text = match.groupValues[2].trim()
                        return "<h$level>$text</h$level>"
                    }
                }
