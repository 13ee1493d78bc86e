/*
 * Receiver supplied by the host and registered with AnalysisManager.init; it receives each split
 * event name, its params and the extras.
 */
package com.calrolin.analysis

interface IAnalysisManager {

    fun onSendEvent(page: String, map: HashMap<String, String>? = null, vararg string: String)

    fun onSendEventOnce(page: String, interval: Long, map: HashMap<String, String>? = null, vararg string: String)
}
