/*
 * Single-method callback that receives a portal name as a string.
 */
package com.bratelio.sticker.moudle.main;

/**
 * 主页面时样式和制作时的相应delegate
 */
public interface MainPortalDelegate {
    void onChangePortal(String portal);
}
