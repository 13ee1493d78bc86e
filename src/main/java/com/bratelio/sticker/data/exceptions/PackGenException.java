/*
 * Checked exception whose sole constructor takes no arguments, so no message.
 */
package com.bratelio.sticker.data.exceptions;

public class PackGenException extends  Exception {
    public PackGenException() {
        super();
    }
}
