package com.calrolin.common.data;

import java.io.Serializable;

/**
 * Base of plain data beans (getter/setter classes mapped from JSON); serializable so a bean can
 * travel in a Bundle.
 */
public class BaseData implements Serializable {
}
