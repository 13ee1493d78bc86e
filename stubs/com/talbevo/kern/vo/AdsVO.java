/*
 * Stand-in for com.talbevo.kern.vo.AdsVO of the TalbeVo ad SDK (not served by any registry).
 * The data of a received ad; none is ever received here.
 */
package com.talbevo.kern.vo;

public class AdsVO {
    private final String slotId;

    public AdsVO(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        return "AdsVO{" + slotId + "}";
    }
}
