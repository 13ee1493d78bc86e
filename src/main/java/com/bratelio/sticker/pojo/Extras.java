/*
 * An empty subclass of ObjectExtras that adds no members of its own.
 */
package com.bratelio.sticker.pojo;

import com.calrolin.common.lang.ObjectExtras;

public class Extras extends ObjectExtras {

}
