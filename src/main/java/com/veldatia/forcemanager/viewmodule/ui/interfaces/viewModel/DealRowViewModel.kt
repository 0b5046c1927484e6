/*
 * Deal row with four Strings for name, state, amount and expiration, an Int probability, and an
 * isExpired flag.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface DealRowViewModel : BaseViewModelI {

    val name: String
    val state: String
    val totalAmount: String
    val expirationDateTime: String
    val probability: Int
    val isExpired: Boolean
}
