/*
 * Callback for remote requests whose boolean result is discarded.
 */
package com.calrolin.collection

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(ack: Boolean) {
    }
}
