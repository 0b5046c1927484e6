/*
 * Exposes the two given strings unchanged as the left and right values.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleValueViewModel

class CreateDoubleValueViewModel(override val left: String, override val right: String) : DoubleValueViewModel
