/*
 * Stand-in for com.talbevo.kern.core.GTNative of the TalbeVo ad SDK (not served by any registry).
 * An interstitial of a slot; here always one that failed to load, with its error message.
 */
package com.talbevo.kern.core;

public class GTNative {
    private final String slotId;
    private final String errorsMsg;

    GTNative(String slotId, String errorsMsg) {
        this.slotId = slotId;
        this.errorsMsg = errorsMsg;
    }

    public String getErrorsMsg() {
        return errorsMsg;
    }

    @Override
    public String toString() {
        return "GTNative{" + slotId + "}";
    }
}
