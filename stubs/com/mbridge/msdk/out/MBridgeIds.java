/*
 * Stand-in for com.mbridge.msdk.out.MBridgeIds of the Mintegral SDK (com.mbridge.msdk, not served here).
 * The placement and unit ids an event belongs to.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "MBridgeIds{placementId=" + placementId + ", unitId=" + unitId + "}";
    }
}
