/*
 * Empty grouping interface for load-result callbacks, under the marker base.
 */
package com.bratelio.sticker.ads.listener;

public interface IAdLoadListener extends IAdListener {
}
