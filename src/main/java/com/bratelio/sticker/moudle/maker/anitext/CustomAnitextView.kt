/*
 * Hosts a transparent, JavaScript-enabled WebView that plays a text animation built from an HTML
 * template and a JSON config in the app's assets, and records it into bytes through
 * CustomAnitextViewRecord. changeText reads both assets on an IO dispatcher and fills the
 * template's placeholders with the user's text, the chosen font or config defaults. It then loads
 * the page with the asset folder as base URL and shows a loading overlay briefly. isLoaded turns
 * false at each new text and true when the page finishes. changeText and saveAnimText both check
 * the record status before acting, and asset text and line heights sit in companion maps shared by
 * every instance.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.databinding.FragmentTextAnimCreaterBinding
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

@SuppressLint("AppCompatCustomView")
class CustomAnitextView : FrameLayout {
    companion object {
        /**
         * A config entry whose "type" equals one of these strings picks how its placeholder is
         * filled; an entry of any other type gets its default.
         */
        private const val HTML_TYPE_TEXT = "10"
        private const val HTML_TYPE_COLOR = "30"
        private const val HTML_TYPE_FONT = "60"
        private const val TAG = "AnitextView"
        /**
         * Keyed by asset path and shared by all instances; every access synchronizes on this map.
         */
        private val mAssetsMap = mutableMapOf<String, String>()
        /**
         * Line height per key from the CSV asset, filled only while it is empty.
         */
        private val mLineMap = mutableMapOf<String, Double>()
    }

    private lateinit var binding: FragmentTextAnimCreaterBinding
    private lateinit var record: CustomAnitextViewRecord
    /**
     * Set false when changeText starts a load and set true by the WebViewClient once the page
     * finishes.
     */
    var isLoaded = false
        private set
    /** The page load in progress: a newer text cancels it, so an older, slower load cannot land last. */
    private var loadJob: Job? = null
    /**
     * Kept as fields so changeText can remove pending posts of these exact instances before
     * posting again.
     */
    private val showLoadingRunnable = Runnable {
        binding.loading.visibility = View.VISIBLE
    }
    private val hindLoadingRunnable = Runnable {
        binding.loading.visibility = View.INVISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init(context: Context, attrs: AttributeSet?) {
        val parent = this
        binding = FragmentTextAnimCreaterBinding.inflate(
            LayoutInflater.from(context),
            parent,
            true
        )
        val webSettings = binding.animWebview.settings
        binding.animWebview.setBackgroundColor(Color.TRANSPARENT)
        webSettings.javaScriptEnabled = true
        binding.animWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isLoaded = true
            }
        }
        record = CustomAnitextViewRecord(
            findViewTreeLifecycleOwner()?.lifecycleScope,
            binding.animWebview,
        )
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Returns the asset's text with its lines joined and the line breaks dropped; an existing map
     * entry for the path is returned without reading. An IOException is printed, and whatever was
     * read before it is returned.
     */
    fun loadConfigFromAssets(path: String): String? {
        synchronized(mAssetsMap) {
            if (mAssetsMap.containsKey(path)) {
                return mAssetsMap[path]
            }
        }
        val result = StringBuilder()
        try {
            val stream = context.assets.open(path)
            val bufferReader = BufferedReader(InputStreamReader(stream))
            var line: String?
            while (bufferReader.readLine().also { line = it } != null) {
                result.append(line)
            }
            bufferReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        synchronized(mAssetsMap) {
            if (mAssetsMap.containsKey(path)) {
                return mAssetsMap.put(path, result.toString())
            }
        }
        return result.toString()
    }

    /**
     * Reads the template page the same way loadConfigFromAssets reads the config.
     */
    fun loadHTMLFromAssets(path: String): String? {
        synchronized(mAssetsMap) {
            if (mAssetsMap.containsKey(path)) {
                return mAssetsMap[path]
            }
        }
        val result = StringBuilder()
        try {
            val stream = context.assets.open(path)
            val bufferReader = BufferedReader(InputStreamReader(stream))
            var line: String?
            while (bufferReader.readLine().also { line = it } != null) {
                result.append(line)
            }
            bufferReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        synchronized(mAssetsMap) {
            if (mAssetsMap.containsKey(path)) {
                return mAssetsMap.put(path, result.toString())
            }
        }
        return result.toString()
    }

    // Reads "key,lineHeight" rows into the shared line height table once.
    private fun loadLineHFromAssets() {
        synchronized(mLineMap) {
            if (mLineMap.isNotEmpty()) {
                return
            }
        }
        val tmpMap = mutableMapOf<String, Double>()
        try {
            val path = "anim_text/res/line_h_en.csv"
            val stream = context.assets.open(path)
            val bufferReader = BufferedReader(InputStreamReader(stream))
            var line: String?
            while (bufferReader.readLine().also { line = it } != null) {
                // Only rows that split into exactly two fields are kept: "abc, 1.25" stores key
                // "abc" with 1.25, while a row with a second comma is skipped.
                val kv = line?.split(",")
                if (kv.orEmpty().size == 2) {
                    tmpMap[kv!![0].trim()] = kv[1].trim().toDouble()
                }
            }
            bufferReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The table is filled only if still empty, so a table already stored is not overwritten.
        synchronized(mAssetsMap) {
            if (mLineMap.isEmpty()) {
                mLineMap.putAll(tmpMap)
            }
        }
    }

    /**
     * Does nothing while the record status is 1 or 2. Otherwise it hides the mask, resets the
     * record, cancels the previous load and starts a new one. The new load runs on the view tree's
     * lifecycle scope, or on a new MainScope when there is no owner.
     */
    fun changeText(
        templateId: Int, fontName: String, fontAssetsName: String, text: String,
        model: AnitextMakerFontAdapter.TextFontModel
    ) {
        if (record.recordStatus == 1 || record.recordStatus == 2) return
        binding.mask.visibility = View.INVISIBLE
        record.resetRecord()
        Logger.d(TAG, "loadAnimText : $templateId")
        isLoaded = false
        loadJob?.cancel()
        loadJob = (findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()).launch {
            // Both assets are read off the main thread; empty config text makes JSONArray throw,
            // which leaves the template unfilled.
            val html = withContext(Dispatchers.IO) {
                loadHTMLFromAssets("anim_text/en/$templateId-template.html")
            }
            val config = withContext(Dispatchers.IO) {
                loadConfigFromAssets("anim_text/en/$templateId-config.txt")
            }
            var resultHtml: String? = html
            withContext(Dispatchers.IO) {
                try {
                    // Fill the template placeholders of the form %$id$% from the config entries
                    val jArray = JSONArray(config)
                    for (i in 0 until jArray.length()) {
                        val jObject = jArray.getJSONObject(i)
                        val id = jObject.optString("id")
                        val type = jObject.optString("type")
                        val default = jObject.optString("default")
                        val predefiend = jObject.optString("predefiend")
                        if (!TextUtils.isEmpty(predefiend)) {
                            // Comma-separated values fill indexed slots: id "t" with predefiend
                            // "red,blue" replaces %$t-0$% with red and %$t-1$% with blue.
                            val pSplit = predefiend.split(",")
                            pSplit.forEachIndexed { index, value ->
                                resultHtml = resultHtml!!.replace("%\$$id-$index\$%", value)
                            }
                        }
                        if (TextUtils.equals(type, HTML_TYPE_TEXT)) {
                            // Encoded so typed markup shows as text: "a<b" becomes "a&lt;b".
                            resultHtml = resultHtml!!.replace("%\$$id\$%", TextUtils.htmlEncode(text))
                        } else if (TextUtils.equals(type, HTML_TYPE_FONT)) {
                            // A font entry also sets %$h$% to 1 and inlines the font resource as
                            // Base64 in %$assetsName$%, then puts the font name in the entry's own
                            // placeholder.
                            resultHtml = resultHtml!!.replace("%\$h\$%", "1")
                            resultHtml = resultHtml!!.replace(
                                "%\$assetsName\$%",
                                CopyFontHelper.fontToBase64(model.resourceId)
                            )
                            resultHtml = resultHtml!!.replace("%\$$id\$%", fontName)
                        } else {
                            resultHtml = resultHtml!!.replace("%\$$id\$%", default)
                        }
                    }
                } catch (e: JSONException) {
                    Logger.d(TAG, "Load Error -> $templateId")
                    e.printStackTrace()
                }
            }
            // With the asset folder as base URL, relative paths in the template resolve to files
            // under anim_text in assets.
            binding.animWebview.loadDataWithBaseURL(
                "file:///android_asset/anim_text/", resultHtml!!,
                "text/html", "UTF-8", null
            )
            // Pending posts from an earlier call are dropped so that its hide cannot cut this
            // overlay short. The overlay stays for a fixed 550 ms, not until the page finishes.
            removeCallbacks(showLoadingRunnable)
            removeCallbacks(hindLoadingRunnable)
            post(showLoadingRunnable)
            postDelayed(hindLoadingRunnable,550)
        }
    }

    /**
     * Starts only when the record status is 0. The listener is replaced on each call and reports
     * success when the end code is 0, passing along the recorded bytes; start and progress events
     * are ignored.
     */
    fun saveAnimText(listener: SaveListener?) {
        if (record.recordStatus != 0) return
        record.setListener(object : CustomAnitextViewRecord.Listener {
            override fun onRecordStart() {}
            override fun onRecordProgress(percent: Float) {}
            override fun onRecordEnd(code: Int, data: ByteArray?) {
                listener?.onSaveResult(code == 0, data)
            }
        })
        record.startRecord()
    }

    /**
     * Destroys only the WebView; a running load job and posted runnables are left as they are.
     */
    fun destroy() {
        binding.animWebview.destroy()
    }

    /**
     * Reads the config on IO and calls back on the main thread with the default of each text-type
     * entry. The callback therefore runs once per such entry, and not at all when there is none or
     * the config does not parse.
     */
    fun superManLoadDefaultText(templateId: Int, callback: ((String?) -> Unit)?) {
        (findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()).launch(Dispatchers.IO) {
            try {
                val config = loadConfigFromAssets("anim_text/en/$templateId-config.txt")
                val jArray = JSONArray(config)
                for (i in 0 until jArray.length()) {
                    val jObject = jArray.getJSONObject(i)
                    val id = jObject.optString("id")
                    val type = jObject.optString("type")
                    val default = jObject.optString("default")
                    val predefiend = jObject.optString("predefiend")
                    if (TextUtils.equals(type, HTML_TYPE_TEXT)) {
                        withContext(Dispatchers.Main) {
                            callback?.invoke(default ?: "")
                        }
                    }
                }
            } catch (e: JSONException) {
                Logger.d(TAG, "Load Error -> $templateId")
                e.printStackTrace()
            }
        }
    }

    /**
     * success is true only when the record ended with code 0.
     */
    interface SaveListener {
        fun onSaveResult(success: Boolean, data: ByteArray?)
    }

    /**
     * Each constructor loads the line height table before init builds the views.
     */
    constructor(context: Context) : super(context) {
        loadLineHFromAssets()
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadLineHFromAssets()
        init(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        loadLineHFromAssets()
        init(context, attrs)
    }
}
