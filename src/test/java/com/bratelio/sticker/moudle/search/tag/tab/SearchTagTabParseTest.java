package com.bratelio.sticker.moudle.search.tag.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratelio.sticker.moudle.search.tag.tab.model.OnlineStickerAdapter;
import com.bratelio.sticker.moudle.search.tag.tab.model.SearchTagTabEntity;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Tag tab's page of tag sections, read as its repository reads the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class SearchTagTabParseTest {

    @Test
    public void aStickerWithNullTagListsKeepsThePage() throws Exception {
        JsonAdapter<List<SearchTagTabEntity>> adapter = new Moshi.Builder().add(new OnlineStickerAdapter()).build()
                .adapter(Types.newParameterizedType(List.class, SearchTagTabEntity.class));

        List<SearchTagTabEntity> page = adapter.fromJson("[{\"tag\":\"cat\",\"stickers\":["
                + "{\"id\":\"s_1\",\"tags\":null,\"aiTags\":null,\"emojis\":null,\"anim\":0},"
                + "{\"id\":\"s_2\",\"tags\":[\"cat\"]}]}]");

        assertEquals(1, page.size());
        assertEquals(2, page.get(0).getStickers().size());
        assertNull(page.get(0).getStickers().get(0).getTags());
        assertEquals(List.of("cat"), page.get(0).getStickers().get(1).getTags());
    }
}
