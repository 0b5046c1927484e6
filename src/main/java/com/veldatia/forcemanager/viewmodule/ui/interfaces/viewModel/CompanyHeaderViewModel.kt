/*
 * Company header adding type, name, distance and rating Strings to the inherited entity fields.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface CompanyHeaderViewModel : BaseHeaderViewModel {
    val type: String
    val name: String
    val distance: String
    val rating: String
}
