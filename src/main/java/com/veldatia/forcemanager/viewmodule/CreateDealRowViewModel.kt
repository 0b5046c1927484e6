/*
 * Holds one deal row's values as given: probability is an int, and the amount and expiration date
 * arrive already as text.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel

class CreateDealRowViewModel(
    override val name: String,
    override val probability: Int,
    override val totalAmount: String,
    override val state: String,
    override val isExpired: Boolean,
    override val expirationDateTime: String
) : DealRowViewModel
