package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

import java.util.List;

/**
 * An artist from the artist search and list APIs: profile fields, follower count and some of the
 * artist's packs with their stickers' image URLs.
 */
public class SearchArtistEntity extends BaseModel {
    private String id;
    private String name;
    private String avatar;
    private String background;
    private String desc;
    private long followers;
    private List<PacksBean> packs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getDesc() {
        return desc;
    }

    public long getFollowers() {
        return followers;
    }

    public List<PacksBean> getPacks() {
        return packs;
    }

    public static class PacksBean {
        private String identifier;
        private String name;
        private List<StickersBean> stickers;

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }

        public List<StickersBean> getStickers() {
            return stickers;
        }

        /**
         * Image URLs of a sticker; the newest thumbnail is preferred, then the thumbnail, then
         * the original.
         */
        public static class StickersBean {
            private String newThumb;
            private String thumb;
            private String original;

            public String getNewThumb() {
                return newThumb;
            }

            public String getThumb() {
                return thumb;
            }

            public String getOriginal() {
                return original;
            }
        }
    }
}
