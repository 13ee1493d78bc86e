/*
 * Declares an empty interface with no constants or methods.
 */
package com.bratelio.sticker.data;

public interface DataConstants {
}
