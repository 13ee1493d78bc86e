/*
 * Empty marker base that each listener interface here extends, directly or not.
 */
package com.bratelio.sticker.ads.listener;

public interface IAdListener {

}
