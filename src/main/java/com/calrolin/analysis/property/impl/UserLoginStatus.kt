/*
 * Boolean login property with no override, so updateValueGetter must run before getValue or
 * registering.
 */
package com.calrolin.analysis.property.impl

import com.calrolin.analysis.property.IProperty
import com.calrolin.analysis.property.PropertyManager

object UserLoginStatus : IProperty<Boolean>(PropertyManager.KEY_USER_LOGIN) {
}
