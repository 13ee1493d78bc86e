/*
 * Declares an empty class with no fields or methods.
 */
package com.bratelio.sticker.moudle.main.home.viewholder.impl;

public class CardItemViewHolder {
}
