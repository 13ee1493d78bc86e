/*
 * Stand-in for com.talbevo.kern.enums.AdSize of the TalbeVo ad SDK (not served by any registry).
 * Banner sizes.
 */
package com.talbevo.kern.enums;

public enum AdSize {
    AD_SIZE_320X50,
    AD_SIZE_320X100,
    AD_SIZE_300X250
}
