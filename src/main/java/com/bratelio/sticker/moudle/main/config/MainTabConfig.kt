/*
 * Builds the tab lists for the sticker and pack screens of the main page and turns each list into
 * fragments. getTabsConfig parses the remote config string "main_tab_conf" with
 * MainTabJsonAdapter, falls back to a hard-coded default list for a section that is missing, null
 * or unparseable, and then stamps each top-level tab's hotSaveKey with "sticker" or "pack".
 * Callers pass the result of getStickerTabsConfig or getPackTabsConfig to the matching
 * get*ListFragment, which picks a fragment class for each tab from its url, key and children. The
 * default lists are built once, when the object is first touched, and every later call shares
 * them.
 */
package com.bratelio.sticker.moudle.main.config

import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.main.base.TabBaseFragment
import com.bratelio.sticker.moudle.main.packs.OnlinePackListFragment
import com.bratelio.sticker.moudle.main.packs.PackMixFragment
import com.bratelio.sticker.moudle.main.packs.telegram.TelegramPacksFragment
import com.bratelio.sticker.moudle.share.locale.UserLocale
import com.bratelio.sticker.moudle.stickers.OnlineStickerListFragment
import com.bratelio.sticker.moudle.stickers.StickerMixFragment
import com.bratelio.sticker.pgc.PgcArtistListFragment
import com.bratelio.sticker.utils.CollectionUtils
import java.lang.reflect.Type

object MainTabConfig {
    /**
     * Built when the object is initialised, so the titles come from ObjectStore's context at that
     * moment, and that context must already be set. uiStyle = 1 is UI_STYLE_TOP and hotStyle = 2
     * is HOT_STYLE_LIFETIME.
     */
    private val defaultStickerTabs = mutableListOf<Tab>().apply {
        add(
            Tab(
                getString(R.string.main_sticker_mix),
                "for_you",
                children = mutableListOf<Tab>().apply {
                    add(
                        Tab(
                            getString(R.string.main_sticker_online),
                            "new",
                            url = "/r/s/tabs/news"
                        )
                    )
                    add(
                        Tab(
                            getString(R.string.main_sticker_online_diy),
                            "diy",
                            url = "/r/s/tabs/diys"
                        )
                    )
                    add(
                        Tab(
                            getString(R.string.main_sticker_online_daily_download),
                            "daily_top",
                            uiStyle = 1,
                            url = "/r/s/tabs/trendings"
                        )
                    )
                    add(
                        Tab(
                            getString(R.string.main_sticker_online_download),
                            "trending",
                            uiStyle = 1,
                            url = "/r/s/tabs/tops"
                        )
                    )
                },
            )
        )
        add(
            Tab(
                getString(R.string.main_sticker_online_anim),
                "animate",
                hotStyle = 2,
                isAnim = true,
                url = "/r/s/tabs/news",
            )
        )
        add(
            Tab(
                getString(R.string.main_sticker_online_hd),
                "hd",
                url = "/r/s/tabs/hds",
            )
        )
    }

    private val defaultPackTabs = mutableListOf<Tab>().apply {
        add(
            Tab(
                getString(R.string.main_sticker_mix),
                "for_you",
                children = mutableListOf<Tab>().apply {
                    add(
                        Tab(
                            getString(R.string.main_pack_online),
                            "new",
                            url = "/r/p/tabs/news"
                        )
                    )
                    add(
                        Tab(
                            getString(R.string.main_pack_online_daily_download),
                            "daily_top",
                            uiStyle = 1,
                            url = "/r/p/tabs/trendings"
                        )
                    )
                    add(
                        Tab(
                            getString(R.string.main_pack_online_download),
                            "trending",
                            uiStyle = 1,
                            url = "/r/p/tabs/tops"
                        )
                    )
                },
            )
        )
        add(
            Tab(
                getString(R.string.main_pack_online_anim),
                "animate",
                hotStyle = 2,
                isAnim = true,
                url = "/r/p/tabs/news"
            )
        )
        // Evaluated only once, at initialisation. The artist tab exists only if the BR or HK
        // locale check passes then, and it shifts the positions of the tabs after it.
        if (UserLocale.isTargetLocale(UserLocale.BR, UserLocale.HK)) {
            add(Tab(getString(R.string.artist), "pgc"))
        }
        add(
            Tab(
                getString(R.string.main_pack_online_hd),
                "hd",
                url = "/r/p/tabs/hds",
            )
        )
        add(
            Tab(
                getString(R.string.main_pack_online_top_share),
                "top_share",
                url = "/r/p/tabs/top/shares",
            )
        )
        // With an empty url and no children, this tab skips the url and mix branches of
        // getPackListFragment and reaches the telegram branch.
        add(Tab(getString(R.string.telegram), "telegram", url = "", hotStyle = 0))
    }

    private val TAG = "MainTabConfig"

    private fun getTabsConfig(isStickerTab: Boolean): List<Tab> {
        val rcConfig = ConfigLoader.getInstance().getRemoteConfigStringValue("main_tab_conf")
        Logger.d(TAG, "rcConfig : $rcConfig")

        // Any parse exception, for example from malformed JSON, is logged and becomes null, which
        // selects both default lists.
        val tabList: MainTab? = try {
            val moshi = Moshi.Builder().build()
            MainTabJsonAdapter(moshi).fromJson(rcConfig)
        } catch (e: Exception) {
            Logger.d(TAG, "Exception : ${e.message}")
            null
        }
        // The fallback works per section: a config with stickers but no packs, or with "packs":
        // null, still gets the default pack tabs.
        val tabs = if (isStickerTab) {
            tabList?.stickers ?: defaultStickerTabs
        } else {
            tabList?.packs ?: defaultPackTabs
        }

        val prefixSaveKey = if (isStickerTab) {
            "sticker"
        } else {
            "pack"
        }
        // Only top-level tabs get the prefix, so children keep their initial "sticker". When the
        // defaults are in use, this writes into the shared default Tab objects, and each call
        // writes the same value.
        tabs.forEach {
            it.hotSaveKey = prefixSaveKey
        }

        return tabs
    }

    fun getPackTabsConfig(): List<Tab> {
        return getTabsConfig(false)
    }

    /**
     * Each tab is checked in the order url, pgc key, children, telegram key, and the first match
     * wins. A tab that matches none gets no fragment, so the result can be shorter than tabs and
     * their indexes stop lining up. Example: the default for_you tab has url "" and three
     * children, so it becomes a PackMixFragment. A null list gives an empty result.
     */
    fun getPackListFragment(tabs: List<Tab>?): List<TabBaseFragment> {
        val fragments = mutableListOf<TabBaseFragment>()
        if (tabs != null) {
            for (tab in tabs) {
                if (!TextUtils.isEmpty(tab.url)) {
                    fragments.add(OnlinePackListFragment().apply { setTab(tab) })
                } else if (tab.key == "pgc") {
                    fragments.add(PgcArtistListFragment().apply { setTab(tab) })
                }else if (!CollectionUtils.isEmpty(tab.children)) {
                    fragments.add(PackMixFragment().apply { setTab(tab) })
                } else if (tab.key == "telegram") {
                    fragments.add(TelegramPacksFragment().apply { setTab(tab) })
                }
            }
        }
        return fragments
    }

    fun getStickerTabsConfig(): List<Tab> {
        return getTabsConfig(true)
    }

    /**
     * There are only two cases: a non-empty url gives an OnlineStickerListFragment, and otherwise
     * non-empty children give a StickerMixFragment. Any other tab, such as a remote one keyed
     * telegram with no url, is dropped.
     */
    fun getStickerListFragment(tabs: List<Tab>?): List<TabBaseFragment> {
        val fragments = mutableListOf<TabBaseFragment>()
        if (tabs != null) {
            for (tab in tabs) {
                if (!TextUtils.isEmpty(tab.url)) {
                    fragments.add(OnlineStickerListFragment().apply { setTab(tab) })
                } else if (!CollectionUtils.isEmpty(tab.children)) {
                    fragments.add(StickerMixFragment().apply { setTab(tab) })
                }
            }
        }
        return fragments
    }

    // Gson type of T that keeps its generic arguments
    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    /**
     * Resolves a string resource against the context held by ObjectStore.
     */
    fun getString(string: Int): String {
        return ObjectStore.getContext().getString(string)
    }
}
