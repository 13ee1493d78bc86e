/*
 * Hosts the search screen by placing one container fragment into the layout and handing back
 * presses to it first. The static start method puts a portal, a search word and an optional tab
 * name, matched without regard to case to a SearchTab, into the launch intent. onCreate reads the
 * portal and then builds the lazy fragment, which reads the word and tab from that same intent.
 * Opening the screen sends an analytics event with the portal and attaches the floating sticker
 * helper.
 */
package com.bratelio.sticker.moudle.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.helper.StickerFloatHelper
import com.bratelio.sticker.moudle.search.input.suggest.InputSuggestViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import java.util.Locale

/**
 * @Description: 搜索界面
 */
class SearchActivity : PlatformBaseActivity() {
    private val inputSuggestViewModel by viewModels<InputSuggestViewModel>()
    private val searchViewModel by viewModels<SearchViewModel>()

    // 当前界面的portal
    private var mPortal = "MainMaker"

    // 底部有分类结构的搜索界面
    private val searchFragment by lazy {
        // all搜索内容
        val searchWord = intent.getStringExtra(KEY_SEARCH_WORD) ?: ""

        // 输入模块下的搜索默认是一个有默认化子选项的界面
        val tab = intent?.getSerializableExtra(KEY_DEFAULT_TAB) as? SearchTab
        // The tab is null when no tab name was given, and the style is always WITH_SUGGEST for
        // this screen.
        SearchContainerFragment.newInstance(searchWord, mPortal, tab, SearchStyle.WITH_SUGGEST)
    }

    private fun initView() {
        // replace makes this fragment the only one in search_layout, even if a fragment is already
        // attached there.
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.search_layout, searchFragment)
        }.commit()
    }

    override fun onBackPressed() {
        // isAdded keeps back presses that come before the commit out of the fragment, and a true
        // result means the fragment handled the press, so the activity stays open.
        if (searchFragment.isAdded && searchFragment.onBackPress()) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before initView touches searchFragment, because the lazy block reads
        // mPortal once on first use and would otherwise keep the default "MainMaker".
        mPortal = intent.getStringExtra(KEY_PORTAL) ?: "MainMaker"
        setContentView(R.layout.activity_search)

        initView()
        AnalysisManager.sendEvent("Search_Open", hashMapOf("portal" to mPortal))

        StickerFloatHelper.createFloat(this)
    }

    companion object {
        const val KEY_PORTAL = "portal"
        const val KEY_SEARCH_WORD = "searchWord"
        const val KEY_DEFAULT_TAB = "defaultTab"
        const val KEY_SEARCH_STYLE = "searchStyle"
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            portal: String?,
            searchWord: String? = null,
            tabName: String? = null
        ) {
            val i = Intent(context, SearchActivity::class.java)
            i.putExtra(KEY_SEARCH_WORD, searchWord)
            i.putExtra(KEY_PORTAL, portal)
            if (tabName != null) {
                // The name is lowercased first, so "Sticker" maps to SearchTab.Sticker, while an
                // unknown name such as "video" falls back to All.
                val defaultTab = when {
                    TextUtils.equals(tabName.lowercase(Locale.ROOT), "all") -> {
                        SearchTab.All
                    }
                    TextUtils.equals(tabName.lowercase(Locale.ROOT), "sticker") -> {
                        SearchTab.Sticker
                    }
                    TextUtils.equals(tabName.lowercase(Locale.ROOT), "pack") -> {
                        SearchTab.Pack
                    }
                    TextUtils.equals(tabName.lowercase(Locale.ROOT), "tag") -> {
                        SearchTab.Tag
                    }
                    TextUtils.equals(tabName.lowercase(Locale.ROOT), "template") -> {
                        SearchTab.Template
                    }
                    TextUtils.equals(tabName.lowercase(Locale.ROOT), "aigenerated") -> {
                        SearchTab.AIGenerated
                    }
                    else -> SearchTab.All
                }
                // The extra is set only when tabName is non-null, so the fragment's tab stays null
                // otherwise.
                i.putExtra(KEY_DEFAULT_TAB, defaultTab)
            }
            context.startActivity(i)
        }

        private const val TAG = "SearchActivity"
    }
}
