/*
 * Declares Share, a public class with no fields or methods.
 */
package com.bratelio.sticker.socialize;

public class Share {
}
