/*
 * Empty checked exception; it adds nothing to Exception but its type.
 */
package com.bratelio.sticker.data.exceptions;

public class RequestPermissionException extends Exception {
}
