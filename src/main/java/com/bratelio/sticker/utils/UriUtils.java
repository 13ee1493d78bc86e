package com.bratelio.sticker.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class UriUtils {

    /**
     * Uri.parse that takes null (null and "" give Uri.EMPTY) and turns an absolute file path into
     * a file:// Uri, so image loaders can read it.
     */
    public static Uri parse(String uri) {
        if (TextUtilsEx.isEmpty(uri)) {
            return Uri.EMPTY;
        }
        if (uri.startsWith(File.separator)) {
            return Uri.fromFile(new File(uri));
        }
        return Uri.parse(uri);
    }

    /**
     * parse for links typed or sent with surrounding whitespace.
     */
    public static Uri parseUrl(String url) {
        return parse(url == null ? null : url.trim());
    }

    public static Uri toUri(String url) {
        return parseUrl(url);
    }

    /**
     * True for absolute paths on shared storage: under the external storage directory, /sdcard
     * or /storage. Paths relative to the app's files directory and /data paths are not.
     */
    public static boolean isSDCardUrl(String path) {
        if (TextUtilsEx.isEmpty(path)) {
            return false;
        }
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path.startsWith(external)
                || path.startsWith("/sdcard")
                || path.startsWith("/storage")
                || path.startsWith("/mnt/sdcard");
    }

    /**
     * Adds "http://" to a link that has no scheme, e.g. "example.com/a" becomes
     * "http://example.com/a". Links with a scheme are returned unchanged.
     */
    public static String fixUri(String url) {
        if (TextUtilsEx.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (Uri.parse(trimmed).getScheme() == null) {
            return "http://" + trimmed;
        }
        return trimmed;
    }

    /**
     * A web site for display: scheme, leading "www." and trailing "/" removed, e.g.
     * "https://www.example.com/" gives "example.com".
     */
    public static String subWebSite(String website) {
        if (TextUtilsEx.isEmpty(website)) {
            return website;
        }
        String site = website.trim();
        int schemeEnd = site.indexOf("://");
        if (schemeEnd >= 0) {
            site = site.substring(schemeEnd + 3);
        }
        if (site.startsWith("www.")) {
            site = site.substring(4);
        }
        while (site.endsWith("/")) {
            site = site.substring(0, site.length() - 1);
        }
        return site;
    }
}
