/*
 * Keeps a single Serializable or Parcelable object in a saved-state Bundle under one fixed key and
 * reads it back.
 */
package com.bratelio.sticker.moudle.detail.restore

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

private const val RESTORE_SAVE_KEY = "restore_save_key"

class PackDataRestore {

    companion object {
        fun saveWhenAccident(bundle:Bundle?, data:Any?) {
            bundle?.apply {
                // Serializable is checked first, so an object implementing both is stored as
                // Serializable; other types and a null bundle store nothing.
                when(data) {
                    is Serializable ->  {
                        putSerializable(RESTORE_SAVE_KEY, data)
                    }
                    is Parcelable -> {
                        putParcelable(RESTORE_SAVE_KEY, data)
                    }
                }
            }
        }

        fun recoveryData(bundle:Bundle?): Any? = bundle?.get(RESTORE_SAVE_KEY)
    }
}
