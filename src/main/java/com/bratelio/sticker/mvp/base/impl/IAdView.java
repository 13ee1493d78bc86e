/*
 * Contract for a view that loads, shows and closes an advertisement.
 */
package com.bratelio.sticker.mvp.base.impl;

public interface IAdView {
    void loadAd();
    void showAd();
    void closeAd();
}
