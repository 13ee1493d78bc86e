/*
 * Callback through which the main screen hands a fragment the sub-tab name when its page is
 * selected.
 */
package com.bratelio.sticker.moudle.main;

/**
 * 主页面内部Fragment切换UI的相应代理
 */
public interface MainFragmentDelegate {
    void onSelectTab(String tab);
}
