/*
 * Lets a web view pass a nullable title string to its host.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

interface IFormsWebView {
    fun setTitle(content: String?)
}
