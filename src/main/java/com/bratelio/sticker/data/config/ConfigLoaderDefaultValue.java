package com.bratelio.sticker.data.config;

/**
 * Defaults of ConfigLoader keys that ConfigHelper puts in the remote config defaults map.
 */
public final class ConfigLoaderDefaultValue {
    /**
     * How many pack detail pages may be open on top of each other before closing one is enabled.
     */
    public static final long DEF_PD_OPEN_TIMES = 3L;
    /**
     * The same for sticker detail pages.
     */
    public static final long DEF_SD_OPEN_TIMES = 3L;

    private ConfigLoaderDefaultValue() {
    }
}
