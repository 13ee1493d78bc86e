/*
 * Checked exception with no members; callers distinguish it only by type.
 */
package com.bratelio.sticker.data.exceptions;

public class LoginException extends Exception {
}
