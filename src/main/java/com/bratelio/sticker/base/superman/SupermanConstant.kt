/*
 * Keys for the boolean cache entries behind SupermanPgcActivity's two switches.
 */
package com.bratelio.sticker.base.superman

const val PD_PGC_OPEN = "PD_PGC_OPEN"
const val SD_PGC_OPEN = "SD_PGC_OPEN"
