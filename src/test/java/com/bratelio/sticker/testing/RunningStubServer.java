package com.bratelio.sticker.testing;

import com.bratelio.stubserver.StubServer;

import java.io.IOException;

/**
 * The stand-in server, started once for all the tests of a JVM and left running: the app reads
 * sticker.api.host once, and its singletons outlive a test class, so every class must talk to the
 * same server.
 */
public final class RunningStubServer {
    private RunningStubServer() {
    }

    public static synchronized String baseUrl() throws IOException {
        String url = System.getProperty("stubserver.url");
        if (url == null) {
            url = StubServer.start(0).baseUrl();
            System.setProperty("stubserver.url", url);
        }
        System.setProperty("sticker.api.host", url);
        return url;
    }
}
