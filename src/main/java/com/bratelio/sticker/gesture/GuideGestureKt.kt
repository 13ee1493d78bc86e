/*
 * Declares the LiteCache keys for the hint counters and shown counts, the log tag, and
 * RECORD_SLOP_TIMES, the click count at which showNoClickedRecommend shows its tooltip.
 */
package com.bratelio.sticker.gesture

/**
 * 定义常量：
 *     tips： 指引
 *     record： 记录
 *     已展示次数
 */
internal const val RECORD_SLOP_TIMES = 3
internal const val RECORD_SCROLL_KEY = "RECORD_SCROLL_KEY"
internal const val SCROLL_SHOWED_TIMES_KEY = "SCROLL_SHOWED_TIMES_KEY"
internal const val CLICKED_SHOWED_TIMES_KEY = "CLICKED_SHOWED_TIMES_KEY"
internal const val RECORD_CLICKED_KEY = "RECORD_CLICKED_KEY"
internal const val TAG = "GuideGesture"
internal const val SD_CLICK_HERE_TIMES_KEY = "SD_CLICK_HERE_TIMES_KEY"
internal const val PD_CLICK_HERE_TIMES_KEY = "PD_CLICK_HERE_TIMES_KEY"
