/*
 * Empty interface: declares no constants or methods.
 */
package com.bratelio.sticker.family;

public interface AppMatrixConstants {
}
