/*
 * Stand-in for the Mintegral (MBridge) SDK's ad ids (com.mbridge.msdk.out.MBridgeIds): the placement and
 * unit ids an ad event is about.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String unitId;

    /**
     * The placement id is dropped here; the SDK's class keeps it and returns it from
     * getPlacementId.
     */
    public MBridgeIds(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
