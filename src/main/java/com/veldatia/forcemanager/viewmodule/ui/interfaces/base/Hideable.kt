/*
 * Requires setVisibility taking an Int whose parameter carries the source-retained Visibility
 * annotation.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.base

interface Hideable {

    fun setVisibility(@Visibility visibility: Int)

    @Retention(AnnotationRetention.SOURCE)
    annotation class Visibility

}
