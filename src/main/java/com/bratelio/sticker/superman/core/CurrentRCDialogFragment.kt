/*
 * Debug dialog that shows every Firebase Remote Config entry and lets the user look up one key's
 * value in each typed form. onCreateView builds the layout in code: a key field, a query button,
 * and a shared text area. The text area first holds a dump of all entries, and each lookup
 * overwrites it. Once the view exists, onViewCreated triggers RemoteConfigProxy.sendClientRc, and
 * onStart stretches the dialog window to full screen.
 */
package com.bratelio.sticker.superman.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class CurrentRCDialogFragment : DialogFragment() {

    /**
     * Each typed conversion is wrapped in runCatching, so a value that cannot be read as that type
     * prints null instead of throwing. For example, a string value "abc" gives asBool: null,
     * asDouble: null, asLong: null and asString: abc.
     */
    private fun toOutPutText(value: FirebaseRemoteConfigValue): String {
        return buildString {
            append("asBool: ").append(runCatching { value.asBoolean() }.getOrNull()).append("\n")
                .append("asDouble: ").append(runCatching { value.asDouble() }.getOrNull()).append("\n")
                .append("asLong: ").append(runCatching { value.asLong() }.getOrNull()).append("\n")
                .append("asString: ").append(runCatching { value.asString() }.getOrNull()).append("\n")
                .append("source: ").append(value.source)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // etContent is created before the LinearLayout so the button's click listener, built
        // inside the apply block, can capture it. It is added last, so its MATCH_PARENT height
        // fills the space left below the key field and the button.
        val etContent = EditText(requireContext())
        val vLayout = LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL

            val etKey = EditText(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                this.hint = "请输入RC key"
            }

            addView(etKey)

            val tvConfig = Button(requireContext()).apply {
                text = "查询"
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setOnClickListener {
                    // An empty or blank key does nothing, which leaves the current text in place.
                    if (!etKey.text.isNullOrBlank()) {
                        val rcKey = etKey.text.toString()
                        val asString =
                            FirebaseRemoteConfig.getInstance().getValue(rcKey)
                        etContent.setText(toOutPutText(asString))
                    }
                }
            }
            this.addView(tvConfig)
            etContent.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.addView(etContent)
        }
        view.addView(vLayout)

        // Each entry becomes "key:<name>", a newline, and its string value plus a newline, and
        // entries are joined with another newline. Two entries a=1 and b=x therefore give
        // "key:a\n1\n\nkey:b\nx\n", with a blank line between entries.
        val toString = StringBuilder().apply {
            val entries = FirebaseRemoteConfig.getInstance().all.entries
            entries.map {
                "key:${it.key}\n${it.value.asString()}\n"
            }.joinTo(this, separator = "\n")
        }
        etContent.setText(toString)
        return view
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog window exists and has been shown, so the full-screen size is
        // applied to the live window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // This runs every time the fragment's view is created, so reopening or recreating the
        // dialog sends again.
        RemoteConfigProxy.sendClientRc()
    }
}
