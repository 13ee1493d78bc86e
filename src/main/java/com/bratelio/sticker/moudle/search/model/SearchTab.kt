package com.bratelio.sticker.moudle.search.model

import androidx.annotation.Keep

/**
 * The result tabs of the search page. The names are the ones used in the remote config
 * (SearchTabConfigTool) and, in lower case, in a search link's tab parameter (SearchActivity);
 * being an enum, a tab travels in intents and arguments as a Serializable.
 */
@Keep
enum class SearchTab {
    All,
    Sticker,
    Pack,
    Tag,
    Template,
    AIGenerated
}
