/*
 * Single callback through which an implementer is told to hide its check-in button.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces

interface IExtendedCheckin {
    fun onHideCheckinButton()
}
