/*
 * Holds a shared size constant: 512 × 1024 = 524288 bytes.
 */
package com.bratelio.sticker.data.api;

public interface ApiConstants {
    long HALF_MEGABYTE = 512 * 1024;
}
