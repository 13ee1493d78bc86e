package com.bratelio.sticker.utils;

import java.util.UUID;

public class UUIDUtils {

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * A random UUID without the dashes: 32 hex characters.
     */
    public static String randomTrimUUID() {
        return randomUUID().replace("-", "");
    }
}
