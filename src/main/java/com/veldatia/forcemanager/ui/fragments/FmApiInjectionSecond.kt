/*
 * Looks up FmApi in Koin's root scope on every invoke, using the qualifier and parameter supplier
 * captured at construction, and returns it as Any?, so callers must cast it.
 */
package com.veldatia.forcemanager.ui.fragments

import android.content.ComponentCallbacks
import com.veldatia.forcemanager2.rest.FmApi
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class FmApiInjectionSecond(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * Whether repeated calls return one instance depends on how FmApi is defined in Koin, not on
     * this class.
     */
    override fun invoke(): Any? =
        callbacks.getKoin()
            .scopeRegistry
            .rootScope
            .get(
                FmApi::class,
                this.qualifier,
                this.parameters
            )
}
