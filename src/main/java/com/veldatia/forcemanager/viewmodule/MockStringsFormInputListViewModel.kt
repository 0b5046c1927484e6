/*
 * Holds one string given at construction and exposes it unchanged as value.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel

class MockStringsFormInputListViewModel (override val value: String) : StringsFormInputListViewModel {
}
