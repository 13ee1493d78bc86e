/*
 * Feedback screen where the user types a message of up to 600 characters and sends it by email. A
 * text watcher caps the length, enables submit only from five characters and keeps a counter
 * current. Submit marks the screen as submitted and passes the text to
 * SendEmailHelper.sendFeedbackEmailV2. onStop then closes the screen once it is covered.
 */
package com.bratelio.sticker.moudle.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.calrolin.platform.BaseActivity
import com.dratetia.textsticker.databinding.ActivityFeedbackEditorBinding
import com.bratelio.sticker.utils.KeyboardUtils

class FeedbackEditActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackEditorBinding
    /**
     * Hard cap on input length, used both for cutting the text and as the counter's denominator.
     */
    private val maxInputSize = 600
    /**
     * Set on submit and read in onStop; it is never reset, so after one submit every later stop
     * finishes the screen.
     */
    private var submited = false

    companion object {

        @JvmStatic
        fun open(context: Context) {
            val intent = Intent(context, FeedbackEditActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.titleView.setTitleText("Feedback")
        binding.submit.isEnabled = false
        // The soft keyboard is requested 100 ms after setup instead of at once.
        binding.input.postDelayed({
            KeyboardUtils.showSoftKeyboard(this@FeedbackEditActivity, binding.input)
        }, 100L)
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                text: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                var editable = binding.input.text
                val str = editable.toString()
                val len = str.length
                // Submit needs at least five characters; four or fewer leaves it disabled.
                binding.submit.isEnabled = len > 4
                // Cut the input back to the limit and keep the cursor inside the text
                if (len > maxInputSize) {
                    // Example: pasting brings the text to 650 characters with the cursor at 650;
                    // it is cut to 600 and the cursor, now past the end, moves to 600. A cursor at
                    // 300 stays at 300.
                    var selEndIndex = Selection.getSelectionEnd(editable)
                    val newStr = str.substring(0, maxInputSize)
                    // setText fires this watcher again; the text is then exactly 600 long, so this
                    // branch is skipped on that pass and only the counter is refreshed.
                    binding.input.setText(newStr)
                    editable = binding.input.text

                    if (selEndIndex > newStr.length) {
                        selEndIndex = editable?.length ?: 0
                    }
                    Selection.setSelection(editable, selEndIndex)
                }

                // Shows, for example, 600/600 after truncation or 0/600 when empty.
                binding.num.text = "${binding.input.text?.length ?: 0}/$maxInputSize"
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        binding.submit.setOnClickListener {
            submited = true
            val text = binding.input.text?.toString() ?: ""
            SendEmailHelper.sendFeedbackEmailV2(this, text)
        }
    }

    /**
     * Once a submit has happened, stopping the screen finishes it, so returning does not land back
     * on the editor.
     */
    override fun onStop() {
        super.onStop()
        if(submited) {
            finish()
        }
    }
}
