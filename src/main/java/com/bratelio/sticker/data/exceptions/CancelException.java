/*
 * Checked exception with no fields, carrying nothing beyond its type.
 */
package com.bratelio.sticker.data.exceptions;

public class CancelException extends Exception {
}
