/*
 * Event detail holding name and type-or-status Strings, DoubleValueViewModel pairs for
 * company/contact and date/time, a MapViewModel and an expiry flag.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface EventViewModel : BaseViewModelI {
    val name: String
    val typeOrStatus: String
    val companyContactViewModel: DoubleValueViewModel
    val dateTimeViewModel: DoubleValueViewModel
    val mapViewModel: MapViewModel
    val isExpired: Boolean
}
