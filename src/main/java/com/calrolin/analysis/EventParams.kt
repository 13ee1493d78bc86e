/*
 * Holds the key-value pairs attached to an analytics event. Instances come only from the companion
 * factories, and the add methods mutate and return the same instance, so calls can be chained.
 * Null values are stored as empty strings and entries with a null key are skipped.
 */
package com.calrolin.analysis

class EventParams private constructor() {

    /**
     * AnalysisManager reads this map and treats an empty one as no parameters.
     */
    internal val params = HashMap<String, String>()

    fun addParams(key: String?, value: String?): EventParams {
        if (key != null) {
            params.put(key, value ?: "")
        }
        return this
    }

    fun addFrom(from: String?): EventParams {
        params.put("from", from ?: "")
        return this
    }

    fun addPortal(portal: String?): EventParams {
        params.put("portal", portal ?: "")
        return this
    }

    companion object {

        @JvmStatic
        fun build(key: String?, value: String?): EventParams {
            val params = EventParams()
            key?.apply {
                params.params.put(key, value ?: "")
            }
            return params
        }

        @JvmStatic
        fun buildFrom(from: String?): EventParams {
            val params = EventParams()
            params.params.put("from", from ?: "")
            return params
        }

        @JvmStatic
        fun buildPortal(portal: String?): EventParams {
            val params = EventParams()
            params.params.put("portal", portal ?: "")
            return params
        }

        @JvmStatic
        fun build(map: Map<String, String>) : EventParams {
            val params = EventParams()
            // The entries are copied, so later changes to the source map do not affect this
            // instance.
            params.params.putAll(map)
            return params
        }
    }

}
