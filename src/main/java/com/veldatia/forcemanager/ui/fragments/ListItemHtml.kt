package com.veldatia.forcemanager.ui.fragments

private object ListItemHtml : (String) -> CharSequence {
                    override fun invoke(it: String): CharSequence {
                        // substring(2) drops the marker and the character after it, so "- item"
                        // becomes "item".
                        val item = it.trim().substring(2).trim()
                        return "<li>&nbsp;${item}</li>"
                    }
                }
