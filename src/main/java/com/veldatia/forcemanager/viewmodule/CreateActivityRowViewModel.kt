/*
 * A plain holder that exposes each constructor argument unchanged as the matching
 * ActivityRowViewModel property.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityRowViewModel

class CreateActivityRowViewModel(
    override val contact: String,
    override val type: Int,
    override val content: String,
    override val date: String,
    override val company: String,
    override val name: String
) : ActivityRowViewModel
