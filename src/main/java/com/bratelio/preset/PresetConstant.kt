/*
 * Holds a single top-level string constant for the preset package.
 */
package com.bratelio.preset

const val PRESET_PACK_KEY = "PRESET_PACK_KEY"
