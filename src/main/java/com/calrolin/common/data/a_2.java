package com.calrolin.common.data;

/**
 * The JSON model base under the name the message classes use: the same mapping and
 * supplyModel hook as {@link BaseModel}.
 */
public abstract class a_2 extends BaseModel {
}
