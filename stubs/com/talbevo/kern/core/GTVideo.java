/*
 * Stand-in for com.talbevo.kern.core.GTVideo of the TalbeVo ad SDK (not served by any registry).
 * A rewarded video of a slot; none ever loads here.
 */
package com.talbevo.kern.core;

public class GTVideo {
    private final String slotId;

    public GTVideo(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        return "GTVideo{" + slotId + "}";
    }
}
