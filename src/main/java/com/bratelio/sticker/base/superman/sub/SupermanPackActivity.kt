/*
 * Inflates and shows the Pack layout with no further setup, although it inherits the cache helpers
 * from SupermanSubBaseActivity.
 */
package com.bratelio.sticker.base.superman.sub

import android.os.Bundle
import com.dratetia.textsticker.databinding.ActivitySupermanPackBinding

class SupermanPackActivity : SupermanSubBaseActivity() {

    private lateinit var binding: ActivitySupermanPackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupermanPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

}
