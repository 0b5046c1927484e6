package com.veldatia.forcemanager.ui.fragments

private object ListItemHtml : (String) -> CharSequence {
                    override fun invoke(it: String): CharSequence {
                        // drop(2) drops the marker and the character after it, so "- item"
                        // becomes "item", and a lone "-" becomes "".
                        val item = it.trim().drop(2).trim()
                        return "<li>&nbsp;${item}</li>"
                    }
                }
