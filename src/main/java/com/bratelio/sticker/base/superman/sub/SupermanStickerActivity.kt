/*
 * Inflates and shows the Sticker layout with no further setup, although it inherits the cache
 * helpers from SupermanSubBaseActivity.
 */
package com.bratelio.sticker.base.superman.sub

import android.os.Bundle
import com.dratetia.textsticker.databinding.ActivitySupermanStickerBinding

class SupermanStickerActivity : SupermanSubBaseActivity() {
    private lateinit var binding: ActivitySupermanStickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupermanStickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

}
