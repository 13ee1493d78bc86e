package com.bratelio.sticker.moudle.search.suggest.tag

import androidx.annotation.Keep

/**
 * One recommended tag of the search page: the tag's name and its cover image. Gson fills it from
 * the items of /r/t/tags/recommends ({"tag": …, "cover": …}); SearchTagUtils.getSearchItems builds
 * the local ones with apply.
 */
@Keep
class SearchTagItemEntity {
    var tag: String = ""
    var cover: String? = null
}
