/*
 * Adapts a one-argument Kotlin function into a LiveData Observer, taking equality and hash code
 * from the wrapped function, so adapters around the same function act as one key.
 */
package com.veldatia.forcemanager.ui.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>,
        FunctionAdapter
{
    // This equals any Observer that is also a FunctionAdapter with an equal delegate, even one of
    // another class.
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = this.function as Function<*>

    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?): Unit = this.function.invoke(value)
}
