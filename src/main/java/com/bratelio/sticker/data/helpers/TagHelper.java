/*
 * Manages sticker-pack tags: preset tags come from StickerPackUserProxy through ProtocolManager,
 * custom tags and the list of tagged packs live in LiteCache arrays, and TagSelectDialog is opened
 * with tags already selected. loadTags returns custom tags first, in reverse of their stored
 * order, followed by the presets.
 */
package com.bratelio.sticker.data.helpers;

import android.content.Context;

import com.calrolin.common.litecache.LiteCache;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TagHelper {

    private static final String TAG = "TagHelper";
    private static final String KEY_CUSTOM_TAGS = "custom_tags";
    private static final String KEY_TAGED_PACKS = "taged_packs";

    public static List<String> loadPresetTags(){
        return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getPresetTags();
    }

    public static void showTagSelelctDlg(Context context, TagSelectDialog.TagSelectCallback callback,
                                         String... tags){
        TagSelectDialog dlg = new TagSelectDialog(context, callback);
        // Selected tags are set before show, so the dialog opens with them already selected.
        dlg.setSelectedTags(tags);
        dlg.show();
    }

    public static List<String> loadCustomTags(){
        String[] tags = LiteCache.getInstance().getArray(KEY_CUSTOM_TAGS);
        // The tags are copied into an ArrayList so the list can be reversed in place and returned
        // mutable; reversing puts the entry at the highest index first.
        List<String> tagList = new ArrayList<>(Arrays.asList(tags));
        Collections.reverse(tagList);
        return tagList;
    }

    public static List<String> loadTags(){
        String[] tags = LiteCache.getInstance().getArray(KEY_CUSTOM_TAGS);
        List<String> tagList = new ArrayList<>(Arrays.asList(tags));
        Collections.reverse(tagList);
        tagList.addAll(loadPresetTags());
        return tagList;
    }

    public static void addTags(String... tags){
        LiteCache.getInstance().appendArray(KEY_CUSTOM_TAGS, tags);
    }

    public static void removeTags(String... tags){
        LiteCache.getInstance().subArray(KEY_CUSTOM_TAGS, tags);
    }

    public static void recordPackTaged(String packId, String... tags){
        LiteCache.getInstance().appendArray(KEY_TAGED_PACKS, packId);
        // Each pack's tags go under their own key, "tags_" plus the pack ID (pack 42 uses
        // "tags_42"); the pack ID also goes into the list that isPackTaged checks.
        LiteCache.getInstance().appendArray("tags" + "_" + packId, tags);
    }

    public static boolean isPackTaged(String packId){
        return LiteCache.getInstance().contains(KEY_TAGED_PACKS, packId);
    }

}
