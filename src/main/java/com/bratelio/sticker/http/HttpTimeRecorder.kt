/*
 * Lets a caller collect the phase times of one OkHttp call in its own HttpApiSession, found
 * through a map shared by every listener instance. bindCallSession has to run before the call
 * executes, because events of an unbound call find no session and are dropped. Each start and end
 * hook stamps the current time. callEnd and callFailed remove the binding.
 */
package com.bratelio.sticker.http

import java.util.Collections
import java.util.WeakHashMap
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * OkHttp event listener that writes the phase times of a call (DNS, connect, request and response
 * headers and bodies) into the HttpApiSession bound to that call. Calls without a session are
 * not recorded.
 */
class HttpTimeRecorder : EventListener() {

    companion object {
        /**
         * Weak keys let a call that never reaches callEnd or callFailed be collected along with
         * its entry, and the synchronized wrapper guards access from calls running on different
         * threads.
         */
        private val sessions: MutableMap<Call, HttpApiSession> =
            Collections.synchronizedMap(WeakHashMap())

        /**
         * Binds a session to a call before it is executed, so the events of the call fill it.
         */
        @JvmStatic
        fun bindCallSession(call: Call, session: HttpApiSession) {
            // Binding the same call again replaces the session bound earlier.
            sessions[call] = session
        }

        /**
         * Wall-clock milliseconds, so a phase length is end minus start: a DNS start at 1150 and
         * end at 1200 gives 50 ms.
         */
        private fun now() = System.currentTimeMillis()
    }

    private fun session(call: Call): HttpApiSession? = sessions[call]

    override fun dnsStart(call: Call, domainName: String) {
        session(call)?.setDNSStartTime(now())
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        session(call)?.setDNSEndTime(now())
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        session(call)?.setConnectStartTime(now())
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        session(call)?.setConnectEndTime(now())
    }

    /**
     * A failed attempt still stamps the connect end, so the connect span also covers a connection
     * that did not succeed.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        session(call)?.setConnectEndTime(now())
    }

    override fun requestHeadersStart(call: Call) {
        session(call)?.setRequestHeadersStartTime(now())
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        session(call)?.setRequestHeadersEndTime(now())
    }

    override fun requestBodyStart(call: Call) {
        session(call)?.setRequestBodyStartTime(now())
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        session(call)?.setRequestBodyEndTime(now())
    }

    override fun responseHeadersStart(call: Call) {
        session(call)?.setResponseHeadersStartTime(now())
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        session(call)?.setResponseHeadersEndTime(now())
    }

    override fun responseBodyStart(call: Call) {
        session(call)?.setResponseBodyStartTime(now())
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        session(call)?.setResponseBodyEndTime(now())
    }

    /**
     * Once unbound, later events for this call object are no longer recorded.
     */
    override fun callEnd(call: Call) {
        sessions.remove(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        sessions.remove(call)
    }
}
