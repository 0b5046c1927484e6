/*
 * Extends RouteViewModel's Location with an InteractionViewModel holding text and parameters.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ShowRouteViewModel : RouteViewModel {
    val interactionViewModel: InteractionViewModel
}
