/*
 * Requires a matching pair of methods to show and hide a loading state.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.base

interface Loadable {

    fun showLoading()

    fun hideLoading()

}
