package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

// Marker interface shared by all view models
interface BaseViewModelI
