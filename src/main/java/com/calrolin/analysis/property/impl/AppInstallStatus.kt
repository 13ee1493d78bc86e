/*
 * Reports installed-app keys from DerivativeManager, with HD2023 renamed to FaceToon, sorted and
 * comma-joined so order is stable; the keys b and HD2023 give FaceToon,b.
 */
package com.calrolin.analysis.property.impl

import android.text.TextUtils
import com.calrolin.analysis.property.IProperty
import com.calrolin.analysis.property.PropertyManager
import com.calrolin.derivative.DerivativeManager

object AppInstallStatus : IProperty<String>(PropertyManager.KEY_APP_INSTALLED) {

    override fun getValue(): String {
        return DerivativeManager.getInstallApks(true).map {
            if (TextUtils.equals("HD2023", it.key)) "FaceToon" else it.key
        }.sorted().joinToString(",")
    }

}
