/*
 * Wraps a one-argument function as a LiveData observer.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import androidx.lifecycle.Observer

internal class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?> {
    /**
     * Equality and hash follow the wrapped function, so two adapters around one function count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is FunctionObserverAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
