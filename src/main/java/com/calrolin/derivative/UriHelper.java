/*
 * Parses a string into a Uri, treating null as an empty string.
 */
package com.calrolin.derivative;

import android.net.Uri;

class UriHelper {
    public static Uri parse(String url) {
        return Uri.parse(url == null ? "" : url);
    }
}
