package com.calrolin.common.litecache;

/**
 * What a Source needs to open its storage: the region (a separate store per region).
 */
public class SourceConfig {

    private final String mRegion;

    public SourceConfig(String region) {
        mRegion = region;
    }

    public String getRegion() {
        return mRegion;
    }
}
