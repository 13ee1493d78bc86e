/*
 * Shows a paged list of Telegram sticker pack entries, rendering ordinary entries as pack rows and
 * banner entries as an embedded web page. getItemViewType picks the row type from the entity's
 * isBanner flag, and onCreateViewHolder builds the matching holder. Each banner holder gets its
 * own WebView, which loads the banner page and stays hidden until the page finishes. Every WebView
 * is recorded through a weak reference so that destroy() can later tear down any that are still
 * alive.
 */
package com.bratelio.sticker.moudle.main.packs.telegram.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.main.packs.telegram.model.TelegramPacksEntity
import java.lang.ref.WeakReference
import java.util.Locale

class TelegramPacksAdapter(private val telegramPacksClickListener: ClickListener) : PagingDataAdapter<TelegramPacksEntity, RecyclerView.ViewHolder>(DIFF_UTIL) {

    companion object {
        private const val TAG = "TelegramPacksAdapter"
        /**
         * Both checks use equals, so an entity that differs in any field is handled as a removed
         * item plus a new one, never as a changed item.
         */
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<TelegramPacksEntity>() {
            override fun areItemsTheSame(oldItem: TelegramPacksEntity, newItem: TelegramPacksEntity): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: TelegramPacksEntity, newItem: TelegramPacksEntity): Boolean {
                return oldItem == newItem
            }
        }
        /**
         * The numbers only need to differ from each other and from the base adapter's default
         * type.
         */
        const val TYPE_ITEM = 2
        const val TYPE_TELEGRAM_BANNER = 4
    }

    /**
     * Weak references let WebViews be collected with their holders; entries are never removed, so
     * cleared ones yield null and are skipped in destroy().
     */
    private val webViewReferences = ArrayList<WeakReference<WebView>>()
    fun destroy() {
        Log.d(TAG, "destroy: ")
        webViewReferences.forEach {
            // Each WebView is destroyed in its own try, so one failure does not stop the rest.
            try {
                it.get()?.destroy()
            } catch (e: Throwable) {
                Log.e(TAG, "destroy: ${e.stackTraceToString()}")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item is a paging placeholder that has not loaded yet, so the base class type is
        // used.
        val item = getItem(position) ?: return super.getItemViewType(position)
        if (item.isBanner) {
            return TYPE_TELEGRAM_BANNER
        }
        return TYPE_ITEM
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders bind nothing, and banner holders need no binding because their WebView is
        // fully set up when the holder is created.
        val item = getItem(position) ?: return
        if (holder is TelegramPacksViewHolder) {
            holder.render(item, telegramPacksClickListener, position)
        } else if (holder is TelegramBannerViewHolder) {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_telegram_packs, parent, false)
                TelegramPacksViewHolder(view)
            }

            TYPE_TELEGRAM_BANNER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_telegram_banner, parent, false)
                val holder = TelegramBannerViewHolder(view)
                val context = parent.context
                // The WebView is created once per banner holder rather than on each bind, so a
                // recycled banner keeps its loaded page.
                val webView = WebView(context)
                // The default locale is sent in the query so the banner page can match the device
                // language.
                val url = "https://packs-banner.example/stickers_info/android?lang=${Locale.getDefault()}"
                webView.loadUrl(url)
                // A transparent background together with alpha 0 keeps the row empty until loading
                // completes.
                webView.setBackgroundColor(0)
                webView.settings.javaScriptEnabled = true
                // -1 is MATCH_PARENT, so the WebView fills the banner layout in both directions.
                holder.binding.root.addView(webView, ViewGroup.LayoutParams(-1, -1))
                webView.alpha = 0f

                webView.webViewClient = object : WebViewClient() {
                    // Links tapped in the banner open outside the app.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                        AnalysisManager.sendEvent(
                            "PackList_Telegram_Banner_Click", EventParams.buildPortal("Telegram")
                        )
                        // If no app can handle the link, the exception is only logged; returning
                        // true stops the WebView from navigating itself in either case.
                        try {
                            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            Log.e(TAG, "shouldOverrideUrlLoading: ${e.stackTraceToString()}")
                        }
                        return true
                    }

                    // When a load fails, the WebView is made invisible but keeps its layout space.
                    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        webView.visibility = View.INVISIBLE
                    }
                }
                webView.webChromeClient = object : WebChromeClient() {
                    // Progress can reach 100 more than once, for example on a reload, so this flag
                    // makes the fade-in run only once per WebView.
                    var didShow = false
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        if (newProgress == 100 && !didShow) {
                            didShow = true
                            view.animate().alpha(1f).setDuration(300).setInterpolator(DecelerateInterpolator()).start()
                        }
                    }
                }
                webViewReferences.add(WeakReference(webView))
                holder
            }

            else -> super.createViewHolder(parent, viewType)
        }
    }

    /**
     * The row calls these back. The download callback also receives the adapter position that was
     * bound at render time.
     */
    interface ClickListener {
        fun onTelegramPacksClick(entity: TelegramPacksEntity)
        fun onDownloadClick(entity: TelegramPacksEntity, position: Int)
        fun onShareClick(entity: TelegramPacksEntity)
    }
}
