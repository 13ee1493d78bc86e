/*
 * Shows two switches, each bound to a boolean cache entry, so a toggle is stored at once and the
 * state returns when the screen reopens.
 */
package com.bratelio.sticker.base.superman.sub

import android.os.Bundle
import com.dratetia.textsticker.databinding.ActivitySupermanPgcBinding
import com.bratelio.sticker.base.superman.PD_PGC_OPEN
import com.bratelio.sticker.base.superman.SD_PGC_OPEN

class SupermanPgcActivity : SupermanSubBaseActivity() {
    private lateinit var binding: ActivitySupermanPgcBinding
    private fun initPgcInfo() {
        binding.forceSdPgc.common(SD_PGC_OPEN)
        binding.forcePdPgc.common(PD_PGC_OPEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupermanPgcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView because it uses binding; keys with no stored value show as
        // unchecked through the false default.
        initPgcInfo()
    }


}
