/*
 * Stand-in for com.mbridge.msdk.out.MBMultiStateEnum of the Mintegral SDK (com.mbridge.msdk, not served here).
 * A three-state switch (on, off, SDK default).
 */
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive,
    negative,
    undefined
}
