/*
 * Collects the timings of one request for analytics; HttpApiHelper creates one per task, it is
 * filled in while the call runs, and sendResultEvent reads it after the last attempt. Phase start
 * times default to 0 and end times to -1. Each duration getter therefore returns -1 for a phase
 * never recorded, -2 for one started but not ended, and end minus start otherwise.
 */
package com.bratelio.sticker.http

class HttpApiSession(
    private val id: String,
    private var mWaitLoginCount: Long = 0,
    private var mWaitLoginTime: Long = -1,
    private var mWaitTokenCount: Long = 0,
    private var mWaitTokenTime: Long = -1,
    private var m401RetryCount: Int = 0,
    private var mDNSStartTime: Long = 0,
    private var mDNSEndTime: Long = -1,
    private var mConnectStartTime: Long = 0,
    private var mConnectEndTime: Long = -1,
    private var mConcurrentCount: Long = -1,
    private var mRequestHeadersStartTime: Long = 0,
    private var mRequestHeadersEndTime: Long = -1,
    private var mRequestBodyStartTime: Long = 0,
    private var mRequestBodyEndTime: Long = -1,
    private var mResponseHeadersStartTime: Long = 0,
    private var mResponseHeadersEndTime: Long = -1,
    private var mResponseBodyStartTime: Long = 0,
    private var mResponseBodyEndTime: Long = -1,
) {
    /**
     * The first call replaces the -1 "never waited" marker and later calls add to it, so 300 then
     * 200 gives 500 with a count of 2.
     */
    fun addWaitLoginTime(time: Long) {
        mWaitLoginTime = if (mWaitLoginTime < 0) time else mWaitLoginTime + time
        mWaitLoginCount += 1
    }

    fun addWaitTokenTime(time: Long) {
        mWaitTokenTime = if (mWaitTokenTime < 0) time else mWaitTokenTime + time
        mWaitTokenCount += 1
    }

    /**
     * For example, connect start 1000 and end 1040 give 40; start 1000 with the end still -1 gives
     * -2; neither set gives -1 - 0 = -1.
     */
    internal fun getConnectTime(): Long =
        if (mConnectStartTime > 0 && mConnectEndTime < 0) -2 else mConnectEndTime - mConnectStartTime

    internal fun getDNSTime(): Long = if (mDNSStartTime > 0 && mDNSEndTime < 0) -2 else mDNSEndTime - mDNSStartTime

    internal fun getRequestBodyTime(): Long = if (mRequestBodyStartTime > 0 && mRequestBodyEndTime < 0) -2 else mRequestBodyEndTime - mRequestBodyStartTime

    internal fun getRequestHeadersTime(): Long = if (mRequestHeadersStartTime > 0 && mRequestHeadersEndTime < 0) -2 else mRequestHeadersEndTime - mRequestHeadersStartTime

    internal fun getResponseBodyTime(): Long = if (mResponseBodyStartTime > 0 && mResponseBodyEndTime < 0) -2 else mResponseBodyEndTime - mResponseBodyStartTime

    internal fun getResponseHeadersTime(): Long =
        if (mResponseHeadersStartTime > 0 && mResponseHeadersEndTime < 0) -2 else
            mResponseHeadersEndTime - mResponseHeadersStartTime

    /**
     * Time spent on the server, from the later request end to the earlier response start: request
     * ending at 1050 and response headers starting at 1300 with the body at 1310 give 250. With
     * only one response start set, that one is used; -2 means a response started but no request
     * end was recorded.
     */
    internal fun getServerTime(): Long {
        val max = Math.max(mRequestBodyEndTime, mRequestHeadersEndTime)
        val min = if (mResponseBodyStartTime > 0 && mResponseHeadersStartTime > 0) Math.min(mResponseBodyStartTime, mResponseHeadersStartTime) else Math.max(mResponseBodyStartTime, mResponseHeadersStartTime)
        return if (min > 0 && max < 0) -2 else min - max
    }

    /**
     * Raised once for each 401 that triggers a retry in requestByTest.
     */
    internal fun add401RetryCount() {
        m401RetryCount += 1
    }

    internal fun get401RetryCount() =
        m401RetryCount

    internal fun getConcurrentCount(): Long = mConcurrentCount

    /**
     * Holds -1 until requestByTest stores the running-call count.
     */
    fun setConcurrentCount(count: Long) {
        mConcurrentCount = count
    }

    internal fun getWaitLoginCount() = mWaitLoginCount

    internal fun getWaitLoginTime() = mWaitLoginTime

    internal fun getWaitTokenCount() = mWaitTokenCount

    internal fun getWaitTokenTime() = mWaitTokenTime

    internal fun setConnectEndTime(time: Long) {
        mConnectEndTime = time
    }

    internal fun setConnectStartTime(time: Long) {
        mConnectStartTime = time
    }

    internal fun setDNSEndTime(time: Long) {
        mDNSEndTime = time
    }

    internal fun setDNSStartTime(time: Long) {
        mDNSStartTime = time
    }

    internal fun setRequestBodyEndTime(time: Long) {
        mRequestBodyEndTime = time
    }

    internal fun setRequestBodyStartTime(time: Long) {
        mRequestBodyStartTime = time
    }

    internal fun setRequestHeadersEndTime(time: Long) {
        mRequestHeadersEndTime = time
    }

    internal fun setRequestHeadersStartTime(time: Long) {
        mRequestHeadersStartTime = time
    }

    internal fun setResponseBodyEndTime(time: Long) {
        mResponseBodyEndTime = time
    }

    internal fun setResponseBodyStartTime(time: Long) {
        mResponseBodyStartTime = time
    }

    internal fun setResponseHeadersEndTime(time: Long) {
        mResponseHeadersEndTime = time
    }

    internal fun setResponseHeadersStartTime(time: Long) {
        mResponseHeadersStartTime = time
    }
}
