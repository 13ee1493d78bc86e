package com.bratelio.sticker.testing;

import java.io.IOException;

/**
 * One stand-in server for the share, search and GIF tests, pointed at through sticker.api.host, as the start
 * command does: the one server of the run (RunningStubServer), since the app keeps its Retrofit instances (Tenor, links)
 * once built.
 */
public final class ShareSearchServer {

    private ShareSearchServer() {
    }

    public static synchronized String get() {
        try {
            return RunningStubServer.baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
