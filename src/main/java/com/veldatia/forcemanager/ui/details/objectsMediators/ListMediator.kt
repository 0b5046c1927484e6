/*
 * Wraps an optional list so it can be passed as a serializable mediator.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators

import java.io.Serializable

class ListMediator<T>(var list: ArrayList<T>? = null) : IMediator, Serializable
