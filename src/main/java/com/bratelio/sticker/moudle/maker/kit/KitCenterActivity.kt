/*
 * Hosts the kit center screen in a single fragment container. open passes an optional portal
 * string as an intent extra, and onCreate reads it back and forwards it as the "portal" argument
 * of a KitMainCenterPageFragment placed in R.id.frame. The screen closes from the back view or
 * when the mixinRxBus callback receives code 400005.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calrolin.platform.BaseActivity
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityKitCenterBinding
import com.bratelio.sticker.utils.extensions.mixinRxBus

class KitCenterActivity : BaseActivity() {
    private var binding: ActivityKitCenterBinding? = null
    private var portal: String? = null
    companion object {
        fun open(context: Activity, portal: String?) {
            context.startActivity(Intent(context, KitCenterActivity::class.java).apply {
                // With a null portal no extra is written, so getStringExtra later yields null and
                // the fragment gets an empty bundle.
                portal?.let {
                    putExtra("portal", it)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKitCenterBinding.inflate(layoutInflater)
        portal = intent?.getStringExtra("portal")

        setContentView(binding?.root)
        supportFragmentManager.beginTransaction().apply {
            val fragment = KitMainCenterPageFragment()
            val bundle = Bundle().apply {
                portal?.let {
                    putString("portal", it)
                }
            }
            fragment.arguments = bundle
            replace(R.id.frame, fragment)
            // commitNow attaches the fragment synchronously, before the listeners below are set.
            commitNow()
        }

        binding?.back?.setOnClickListener {
            finish()
        }
        mixinRxBus {
            if (it.code == 400005) {
                finish()
            }
        }
    }


}
