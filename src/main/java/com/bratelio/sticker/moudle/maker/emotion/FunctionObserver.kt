/*
 * Adapts a plain function to a LiveData Observer, passing each changed value straight to that
 * function.
 */
package com.bratelio.sticker.moudle.maker.emotion

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * The hash follows the wrapped function to match equals, so two wrappers of one function
     * compare equal and hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
