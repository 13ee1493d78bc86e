package com.bratelio.sticker.utils;

import com.calrolin.common.appertizers.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET downloads. The caller reads and closes the returned stream.
 */
public class DownloadUtils {

    private static final String TAG = "DownloadUtils";

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * The result of a download; inputStream is null when it failed.
     */
    public static class TaskInfo {
        public InputStream inputStream;
    }

    public static InputStream download(String url) {
        return download(url, true);
    }

    /**
     * The response body, or null for an empty url, a non-2xx answer or an I/O error. useCache
     * lets the HTTP cache answer.
     */
    public static InputStream download(String url, boolean useCache) {
        return downloadWithTaskInfo(url, useCache).inputStream;
    }

    public static TaskInfo downloadWithTaskInfo(String url, boolean useCache) {
        TaskInfo info = new TaskInfo();
        if (TextUtilsEx.isEmpty(url)) {
            return info;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(useCache);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.w(TAG, "download " + url + " failed: " + code);
                connection.disconnect();
                return info;
            }
            info.inputStream = connection.getInputStream();
        } catch (Throwable t) {
            Logger.e(TAG, "download " + url, t);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return info;
    }
}
