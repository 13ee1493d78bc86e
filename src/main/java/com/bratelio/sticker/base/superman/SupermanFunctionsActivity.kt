/*
 * Builds a screen of buttons, each of which opens one of three sub-activities. onCreate inflates
 * and shows the layout first, then appends one button per entry to binding.parent in call order.
 * initParent must therefore run before any addButton call.
 */
package com.bratelio.sticker.base.superman

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.dratetia.textsticker.databinding.ActivitySupermanFucntionsBinding
import com.bratelio.sticker.base.superman.sub.SupermanPackActivity
import com.bratelio.sticker.base.superman.sub.SupermanPgcActivity
import com.bratelio.sticker.base.superman.sub.SupermanStickerActivity
import com.bratelio.sticker.base.superman.sub.SupermanSubBaseActivity

class SupermanFunctionsActivity : SupermanSubBaseActivity() {

    private lateinit var binding: ActivitySupermanFucntionsBinding

    /**
     * Creates the button in code and adds it as the last child of binding.parent, as wide as the
     * parent and as tall as its text.
     */
    private fun addButton(label: String, listenner: View.OnClickListener) {
        val button = AppCompatButton(this)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        button.text = label
        button.setOnClickListener(listenner)

        binding.parent.addView(button, lp)
    }

    private fun initParent() {
        binding = ActivitySupermanFucntionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Being reified lets T's class literal be taken at the call site; the Intent carries no
     * extras.
     */
    private inline fun <reified T> toPage() {
        startActivity(Intent(this, T::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before addButton, which reads the lateinit binding and would throw if it were
        // still unset.
        initParent()

        addButton("Sticker") {
            toPage<SupermanStickerActivity>()
        }

        addButton("Pack") {
            toPage<SupermanPackActivity>()
        }

        addButton("Pgc") {
            toPage<SupermanPgcActivity>()
        }

    }


}
