/*
 * Checked exception with no fields or constructors of its own.
 */
package com.bratelio.sticker.data.exceptions;

public class UploadException extends Exception {
}
