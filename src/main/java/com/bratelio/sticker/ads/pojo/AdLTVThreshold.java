/*
 * Holds five cut-off values, named for the top 50, 40, 30, 20 and 10 percent tiers, as public
 * mutable fields that default to 0.
 */
package com.bratelio.sticker.ads.pojo;

public class AdLTVThreshold {
    public double top50Threshold;
    public double top40Threshold;
    public double top30Threshold;
    public double top20Threshold;
    public double top10Threshold;

    public AdLTVThreshold() {
    }

    public AdLTVThreshold(double top50Threshold, double top40Threshold, double top30Threshold, double top20Threshold, double top10Threshold) {
        this.top50Threshold = top50Threshold;
        this.top40Threshold = top40Threshold;
        this.top30Threshold = top30Threshold;
        this.top20Threshold = top20Threshold;
        this.top10Threshold = top10Threshold;
    }

    /**
     * Returns a new array in fixed order, with the top-50 value at index 0 down to the top-10
     * value at index 4. Callers that read by index rely on this order.
     */
    public double[] toArray() {
        return new double[]{
                top50Threshold,
                top40Threshold,
                top30Threshold,
                top20Threshold,
                top10Threshold
        };
    }
}
