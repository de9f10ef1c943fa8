/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdSize): an ad slot a bid is asked
 * for.
 */
package com.amazon.device.ads;

public class DTBAdSize {
    private final String slotUUID;

    /**
     * This stub keeps only a slot id, unlike the SDK's DTBAdSize, which is built from a width, a
     * height and a slot id.
     */
    DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID);
        }
    }
}
