/*
 * Maps the remote search-tab config into a SearchTabConfig, turning tab names into SearchTab
 * values in their listed order. searchTabConfig builds it lazily on first access through
 * loadSearchTabConfig, which reads the raw config and passes it to convert.
 */
package com.bratelio.sticker.moudle.search.model

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.config.ConfigLoader

object SearchTabConfigTool {
    private const val TAG = "SearchTab"

    private fun convert(rc:SearchTabConfigRC):SearchTabConfig{
        val tabs = mutableListOf<SearchTab>()
        run {
            rc.tabs.forEach {
                runCatching {
                    // The when has no else, so an unrecognized name is skipped without logging;
                    // e.g. ["Sticker","Foo","Pack"] yields [Sticker, Pack].
                    when(it){
                        "Template" -> tabs.add(SearchTab.Template)
                        "Sticker" -> tabs.add(SearchTab.Sticker)
                        "AIGenerated" -> tabs.add(SearchTab.AIGenerated)
                        "All" -> tabs.add(SearchTab.All)
                        "Tag" -> tabs.add(SearchTab.Tag)
                        "Pack" -> tabs.add(SearchTab.Pack)
                    }
                }.onFailure {
                    Logger.e(TAG, "convert: ${it.stackTraceToString()}", )
                }
            }
        }
        // Any unrecognized default becomes All, even when All is not among the tabs.
        val tab = when(rc.default){
            "Template" -> SearchTab.Template
            "Sticker" -> SearchTab.Sticker
            "AIGenerated" -> SearchTab.AIGenerated
            "All" -> SearchTab.All
            "Tag" -> SearchTab.Tag
            "Pack" -> SearchTab.Pack
            else -> SearchTab.All
        }
        // An empty list, or one whose names are all unrecognized, falls back to All, Sticker,
        // Pack.
        return SearchTabConfig(tabs = if (tabs.isEmpty()) listOf(SearchTab.All,SearchTab.Sticker,SearchTab.Pack) else tabs, default = tab)
    }

    /**
     * Read once, so the tab order and indices stay the same for the whole process.
     */
    val searchTabConfig: SearchTabConfig by lazy { loadSearchTabConfig() }

    private fun loadSearchTabConfig():SearchTabConfig{
        val rc = ConfigLoader.getInstance().getSearchTabConfigRc()
        // A null config throws here; lazy then stays uninitialized and retries on the next access.
        val result = convert(rc!!)
        Logger.d(TAG, "result : $result")
        return result
    }
}
