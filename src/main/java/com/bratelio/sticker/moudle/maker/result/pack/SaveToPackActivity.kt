/*
 * Shows a bottom sheet for saving the sticker list from the intent into a pack. On a fresh start
 * it loads local packs through the view model and only then adds the sheet. On recreation it hooks
 * the dismiss callback onto the sheet the fragment manager restored. Dismissing the sheet closes
 * both sheets and finishes the activity.
 */
package com.bratelio.sticker.moudle.maker.result.pack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dratetia.textsticker.databinding.ActivitySaveToPackBinding
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment
import kotlinx.coroutines.launch

class SaveToPackActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySaveToPackBinding
    private val viewModel by viewModels<SaveToPackBottomSheetViewModel>()

    /**
     * Built only on the fresh-start path, so a restored sheet is never duplicated.
     */
    private val saveToPackBottomSheetDialogFragment by lazy {
        SaveToPackBottomSheetDialogFragment().apply {
            onDismiss = {
                close()
            }
        }
    }

    fun close() {
        // Dismissing with state loss allowed lets this run even after state has been saved.
        supportFragmentManager.findFragmentByTag("SaveToPackBottomSheetDialogFragment")?.let {
            (it as? SaveToPackBottomSheetDialogFragment)?.dismissAllowingStateLoss()
        }
        supportFragmentManager.findFragmentByTag("CreatePackSheetDialogFragment")?.let {
            (it as? CreatePackSheetDialogFragment)?.dismissAllowingStateLoss()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveToPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.stickers = intent?.getStringArrayListExtra(EXTRA_STICKERS)
        (supportFragmentManager.findFragmentByTag("SaveToPackBottomSheetDialogFragment") as? SaveToPackBottomSheetDialogFragment)?.let {
            // A restored fragment has lost its lambda, so it is set again; returning skips adding
            // a second sheet.
            it.onDismiss = {
                close()
            }
            return
        }
        lifecycleScope.launch {
            viewModel.getLocalPacks()
            // Runs after getLocalPacks returns; commitNow attaches the sheet at once.
            supportFragmentManager.beginTransaction()
                .add(
                    saveToPackBottomSheetDialogFragment,
                    "SaveToPackBottomSheetDialogFragment"
                )
                .commitNow()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when finishing, so a configuration change keeps the getter.
        if (isFinishing) {
            activityGetter = null
        }
    }

    companion object {
        private const val EXTRA_STICKERS = "stickers"
        var activityGetter: (()->FragmentActivity)? = null

        fun start(context: Context, stickers: ArrayList<String>, activityGetter: ()->FragmentActivity) {
            // Static field, so the latest call to start replaces any earlier getter.
            this.activityGetter = activityGetter
            Intent(context, SaveToPackActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_STICKERS, stickers)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
