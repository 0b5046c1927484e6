package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

/**
 * Generic wrapper for a List whose items must implement BaseViewModelI; since it implements
 * BaseViewModelI itself, lists can nest.
 */
interface ViewModelList<T> : BaseViewModelI where T : BaseViewModelI {
    val viewModels: List<T>
}
